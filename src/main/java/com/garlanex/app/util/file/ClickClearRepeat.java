/*
 * Its only method, clear, has an empty body, so calling it changes nothing.
 */
package com.garlanex.app.util.file;

/**
 * Called by UserManager.logout to clear what the signed-out user left behind; this app keeps
 * nothing of that kind outside the files UserManager clears itself.
 */
public class ClickClearRepeat {

    public void clear() {
    }
}
