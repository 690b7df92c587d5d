/*
 * Contract that editable page elements implement so callers can read and change their text and
 * style, colors and background alpha, image cut models and blur, gravity, push-back value and
 * button URL. It also exposes selection state, the selection border, the parent MakaView, left,
 * top, width and height, an int type code with a display name, and calls to resize, relocate,
 * store size data or move the background color and image.
 */
package com.garlanex.app.view.createproject.makainterface;

import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.view.createproject.makaview.MakaSelectBorderView;
import com.garlanex.app.view.createproject.makaview.MakaView;

import java.util.ArrayList;
import java.util.List;

public interface MakaOperateView {
    public String getText();
    public void setText(String text, String textStyle);
    public int getTextColor();
    public void setTextColor(int textColor);
    /**
     * Read as a double while setTextSize takes an int, so a round trip may need a cast.
     */
    public double getTextSize();
    public void setTextSize(int textSize);
    public void setBorderColor(int borderColor);
    public int getBorderColor();
    public boolean isBackgroundColor();
    public int getViewBackgroundColor();
    public void setViewBackgroundColor(int imageColorValues);
    public int getBackgroundColorViewAlpha();
    public void setBackgroundColorViewAlpha(int alpha);
    public ToCutModel getImageFileName();
    public  ArrayList<ToCutModel> getImageFileNames();
    public void setImageFileNames(List<ToCutModel> mMToCutModels);
    public void setImageFileName(ToCutModel toCutModel);
    public MakaSelectBorderView getSelectBorderView();
    public int getViewLeft();
    public int getViewTop();
    public int getViewWidth();
    public int getViewHeight();
    public int getImageBlur();
    public void setImageBlur(int isImageBlur);
    public void setSelect(boolean isSelect);
    public int getOriginalTextSize();
    public int getType();
    public String getTypeName();
    public void setViewSizeData();
    public int getViewGravity();
    public void setViewGravity(int viewGravity);
    public String getDefaultScale();
    public MakaView getParentView();
    /**
     * Arguments follow the same left, top, width, height order as the getViewLeft to getViewHeight
     * getters.
     */
    public void setReViewSize(int left, int top, int width, int height);
    public void moveBackgroundColor();
    public void setReViewLocation();
    public void setPushBackValues(String pushBackValues);
    public String getPushBackValues();
    public void setButtonUrl(String buttonUrl);
    public String getButtonUrl();
    public void moveBackgroundImage();

}
