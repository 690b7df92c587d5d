/*
 * Empty marker type with no members for a topic project model.
 */
package com.garlanex.app.presenter.homepage;

public interface ITopicProjectModel {
}
