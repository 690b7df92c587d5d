/*
 * Callback that reports success with one boolean flag, isLastModify.
 */
package com.garlanex.app.util.http;

public interface OkHttpGetHeadCallback {

    public void getHeadSuccess(boolean isLastModify);

}
