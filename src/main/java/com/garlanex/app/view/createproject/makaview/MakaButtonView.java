/*
 * Button element built on MakaTextView that reports type 16, a name from string resources and no
 * children. Its background color is kept in the selection border's ImageCanvasParams, and setting
 * it also picks a contrasting text color, while the URL is read from the presenter's button data
 * model.
 */
package com.garlanex.app.view.createproject.makaview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.BaseDataModel;
import com.garlanex.app.util.file.ImageCanvasParams;

public class MakaButtonView extends MakaTextView {

    public static final String TAG = "MakaButton";
    public static final String BORDER_STYLE_SOLID = "solid";
    public static final String BORDER_STYLE_DASHED = "dashed";

    public MakaButtonView(Context context) {
        super(context);
    }

    public MakaButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setData(BaseDataModel baseDataModel) {
        super.setData(baseDataModel);
        // Runs after super.setData, once the base class has loaded the model.
        setOnNoEdit();
    }

    @Override
    public boolean isHaveChild() {
        return false;
    }

    @Override
    public int getType() {
        return 16;
    }

    @Override
    public String getTypeName() {
        return  getResources().getText(R.string.maka_button).toString();
    }
     @Override
     public String getButtonUrl(){
         // Read from the presenter's button data model instead of through the base class.
         return mPresenterMakaView.getButtonViewDataModel().getUrl();
     }
    @Override
    public void setButtonUrl(String buttonUrl) {
        super.setButtonUrl(buttonUrl);
    }

    @Override
    public int getViewBackgroundColor() {
        return mBorderView.getImageCanvasParams().bgColor;
    }

    @Override
    public void setViewBackgroundColor(int imageColorValues) {
        super.setViewBackgroundColor(imageColorValues);
        ImageCanvasParams imageCanvasParams =  mBorderView.getImageCanvasParams();
        imageCanvasParams.bgColor = imageColorValues;
        mBorderView.setImageCanvasParams(imageCanvasParams);
        // Color.WHITE is -1 as an ARGB int, so only pure white gets black text; any other value,
        // transparent included, gets white text.
        if(imageColorValues == -1){
            setTextColor(Color.BLACK);
        }else{
            setTextColor(Color.WHITE);
        }
    }
}
