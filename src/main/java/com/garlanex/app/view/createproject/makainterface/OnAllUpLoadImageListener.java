/*
 * Callback for overall image upload success, or for failure with an accompanying object.
 */
package com.garlanex.app.view.createproject.makainterface;

public interface OnAllUpLoadImageListener {
    void onUpLoadImageSuccess();
    void onUpLoadImageFail(Object o);
}
