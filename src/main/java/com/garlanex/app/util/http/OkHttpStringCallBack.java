/*
 * Callback that receives a successful load's result as a plain String.
 */
package com.garlanex.app.util.http;

public interface OkHttpStringCallBack {

    public void onLoadSuccess(String string);
    
}
