/*
 * Per-image upload callback that also supplies the listener for overall upload results.
 */
package com.garlanex.app.view.createproject.makainterface;

public interface OnUpLoadImageListener {
    public void onUpLoadImageSuccess(Object o);
    public void onUpLoadImageFail(Object o);
    public OnAllUpLoadImageListener getOnAllUpLoadImageListener();
}
