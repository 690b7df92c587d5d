package com.garlanex.app.util.view;

import android.content.ClipData;
import android.content.ClipDescription;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;

import com.garlanex.app.util.data.HashMapList;
import com.garlanex.app.util.system.ViewUtil;

import java.util.List;

/**
 * Starts system drag and drop with a bitmap shadow and forwards drag events on the registered
 * views to one listener.
 */
public class DragManager {
    private DragEventListener mDragEventListener = new DragEventListener();
    private Drawable shadow;
    private View mView = null;
    private OnDragsListener mOnDragsListener = null;
    private boolean isStopDrag = false;
    /**
     * The root view gets the shared drag listener only once per manager.
     */
    private boolean isAddListener = true;

    /**
     * The map is walked by index from 0 to size - 1; null entries are skipped.
     */
    public void startDrags(View mView, HashMapList<Integer, View> mHashMapList, String label, Bitmap bitmap) {
        for (int i = 0; i < mHashMapList.size(); i++) {
            if (mHashMapList.get(i) != null) {
                mHashMapList.get(i).setOnDragListener(mDragEventListener);
            }
        }
        startDrag(mView, label, bitmap);
    }

    /**
     * Every view in the list gets the shared listener so it reports enter and drop events; a null
     * entry would throw.
     */
    public void startDrags(View mView, List<View> list, String label, Bitmap bitmap) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setOnDragListener(mDragEventListener);
        }
        startDrag(mView, label, bitmap);
    }

    public DragEventListener getOnDragsListener(){
        return mDragEventListener;
    }

    public void setDragEventListener(DragManager.OnDragsListener onDragsListener) {
        mOnDragsListener = onDragsListener;
    }

    public void startDrag(View mLayout, String label, Bitmap bitmap) {
        if(isAddListener) {
            // Attaching to the root lets drops outside every child still produce events.
            ViewUtil.getScreenInfo(mLayout).parentView.setOnDragListener(mDragEventListener);
            isAddListener = false;
        }
        // The shadow is the given bitmap, sized to the dragged view when metrics are requested.
        shadow = new BitmapDrawable(bitmap);
        // The shadow is drawn only while this is true; leaving any registered view sets it false,
        // so later redraws are blank.
        isStopDrag = true;
        mView = mLayout;
        mView.setOnDragListener(mDragEventListener);

        // Create a new ClipData.Item from the label
        ClipData.Item item = new ClipData.Item(label);
        // Create a new ClipData using the label, the plain text MIME type, and
        // the already-created item. This will create a new ClipDescription object within the
        // ClipData, and set its MIME type entry to "text/plain"
        ClipData dragData = new ClipData(label,
                new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);

        // The shadow builder is given the dragged view, so the shadow size is taken from it.
        View.DragShadowBuilder myShadow = new MyDragShadowBuilder(mLayout);

        // Starts the drag

        mLayout.startDrag(dragData,  // the data to be dragged
                myShadow,  // the drag shadow builder
                null,      // no need to use local data
                0);          // flags
    }

    class DragEventListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {

            // Defines a variable to store the action type for the incoming event
            final int action = event.getAction();
            // With no listener every event is declined, so these views receive no more events
            // during the drag.
            if(mOnDragsListener == null)return false;
            // Handles each of the expected events
            switch (action) {

                // Only plain-text drags, the kind started above, are accepted.
                case DragEvent.ACTION_DRAG_STARTED:

                    // Determines if this View can accept the dragged data
                    if (event.getClipDescription().hasMimeType(
                            ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                      mOnDragsListener.onDragStart(v);
                        return (true);
                    }

                    // Returns false. During the current drag and drop operation, this View will
                    // not receive events again until ACTION_DRAG_ENDED is sent.
                    return false;

                case DragEvent.ACTION_DRAG_ENTERED:
                    mOnDragsListener.onDragEnterView(v);

                    return (true);

                case DragEvent.ACTION_DRAG_LOCATION:
                    mOnDragsListener.onDragInView(v);

                    return true;

                case DragEvent.ACTION_DRAG_EXITED:
                    // After the first exit the shadow is no longer drawn.
                    isStopDrag = false;
                    mOnDragsListener.onDragExitView(v, event);
                    return (true);

                case DragEvent.ACTION_DROP:
                    // The drop target view is passed on, so the drop is reported for whichever
                    // view got it, including the root.
                    mOnDragsListener.onDragOutView(v, event);

                    // Returns true. DragEvent.getResult() will return true.
                    return (true);

                case DragEvent.ACTION_DRAG_ENDED:
                    mOnDragsListener.onDragEnd(v, event);

                    // returns true; the value is ignored.
                    return (true);

                // An unknown action type was received.
                default:
                    Log.e("DragDrop Example", "Unknown action type received by OnDragListener.");
                    break;
            }

            return false;
        }
    }


    /**
     * Builds the drag shadow from the stored bitmap instead of a rendering of the view.
     */
    class MyDragShadowBuilder extends View.DragShadowBuilder {

        // Defines the constructor for myDragShadowBuilder
        public MyDragShadowBuilder(View v) {
            // Stores the View parameter passed to myDragShadowBuilder.
            super(v);
        }

        @Override
        public void onProvideShadowMetrics (Point size, Point touch){
            // Defines local variables
            int width;
            int height;

            // Sizes the shadow drawable to the dragged view
            width = getView().getWidth();
            height = getView().getHeight();
            // The bitmap is stretched to the view size, e.g. a 200x80 view gives a 200x80 shadow
            // touched at (100, 40).
            shadow.setBounds(0, 0, width, height);
            // Sets the size parameter's width and height values. These get back to the system
            // through the size parameter.
            size.set(width, height);

            // Sets the touch point's position to be in the middle of the drag shadow
            touch.set(width / 2, height / 2);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            if(!isStopDrag)return;
            shadow.draw(canvas);
        }
    }

    public interface OnDragsListener {
        void onDragStart(View v);

        void onDragEnterView(View v);

        void onDragInView(View v);

        void onDragExitView(View v, DragEvent event);

        void onDragOutView(View v, DragEvent event);

        void onDragEnd(View v, DragEvent event);
    }
}
