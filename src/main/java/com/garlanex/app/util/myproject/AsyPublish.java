/*
 * Lets background work check for cancellation and publish integer progress values.
 */
package com.garlanex.app.util.myproject;

public interface AsyPublish {

    boolean isCancel();

    void publishProgressDevelopment(Integer... values);
}
