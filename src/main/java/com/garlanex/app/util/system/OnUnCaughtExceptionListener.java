/*
 * Callback registered with the uncaught-exception handler through MakaApplication's add and remove
 * methods.
 */
package com.garlanex.app.util.system;

public interface OnUnCaughtExceptionListener {

    public void dispatchException();
}
