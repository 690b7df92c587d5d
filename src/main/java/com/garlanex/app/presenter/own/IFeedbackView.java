/*
 * Callback that a feedback screen implements so its input can be cleared.
 */
package com.garlanex.app.presenter.own;

public interface IFeedbackView {

    void clearMessage();
}
