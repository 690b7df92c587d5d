/*
 * Static helpers that build the editor's layout parameters, element views and default element
 * data. Web sizes given as strings are converted with MakaUtil.getWebToNativeSize and rounded with
 * getRounded. They are then handed to the int overload, where a zero width or height becomes
 * WRAP_CONTENT. createDataView maps a type string to a MakaView subclass, and the three data
 * factories fill fixed defaults plus the same three-part animation setup: a fade-in entrance with
 * an empty loop and exit. setBaseDataModel adds the type and opacity, which the factories leave
 * unset.
 */
package com.garlanex.app.view.createproject.util;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.app.model.createproject.AnimationItemModel;
import com.garlanex.app.model.createproject.AnimationModel;
import com.garlanex.app.model.createproject.BaseItemDataModel;
import com.garlanex.app.model.createproject.ButtonViewDataModel;
import com.garlanex.app.model.createproject.ImageViewDataModel;
import com.garlanex.app.model.createproject.TextViewDataModel;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.view.createproject.makaview.MakaButtonView;
import com.garlanex.app.view.createproject.makaview.MakaFormView;
import com.garlanex.app.view.createproject.makaview.MakaGalleryImageView;
import com.garlanex.app.view.createproject.makaview.MakaImageView;
import com.garlanex.app.view.createproject.makaview.MakaShapeView;
import com.garlanex.app.view.createproject.makaview.MakaTextView;
import com.garlanex.app.view.createproject.makaview.MakaView;

/**
 * ClassName : MakaCreateView
 * Description : 新建页面工具类 生成 布局
 */

public class MakaCreateView
{
    /**
     * Log tag shared by the layout-param helpers and by createDataView's console output.
     */
    public static String Tag = "MakaCreateView";

    /**
     * 创建一个 图片控件
     */
    public static ImageView createImageView(Context mContext)
    {
        ImageView mImageView = new ImageView(mContext);

        return mImageView;
    }

    /**
     * 创建一个 文字控件
     */
    public static TextView createTextView(Context context)
    {
        TextView textView = new TextView(context);
        return textView;
    }

    /**
     * 创建RelativeLayoutParams 参数为网页尺寸 转换为本地尺寸
     */
    public static FrameLayout.LayoutParams createRelativeLayoutParams(String top, String left, String w, String h)
    {
        Log.i(Tag, "t = " + top + "  l = " + left + " w=" + w + " h=" + h);
        // Each string is converted and rounded on its own, so all four values go through the same
        // rint rule before reaching the int overload.
        return createRelativeLayoutParams(getRounded(MakaUtil.getWebToNativeSize(top)), getRounded(MakaUtil.getWebToNativeSize(left)),
                getRounded(MakaUtil.getWebToNativeSize(w)), getRounded(MakaUtil.getWebToNativeSize(h)));
    }

    /**
     * 创建RelativeLayoutParams
     */
    public static FrameLayout.LayoutParams createRelativeLayoutParams(int top, int left, int w, int h)
    {
        Log.i(Tag, "t = " + top + "  l = " + left + " w=" + w + " h=" + h);
        // A zero width or height is replaced with WRAP_CONTENT rather than giving a zero-sized
        // view; a tiny converted size such as 0.4 rounds to 0 and also ends up wrapping.
        w = (w == 0) ? FrameLayout.LayoutParams.WRAP_CONTENT : w;
        h = (h == 0) ? FrameLayout.LayoutParams.WRAP_CONTENT : h;
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(w, h);
        // Position is carried as top and left margins, which a FrameLayout parent honours to place
        // the element at (left, top).
        mParams.topMargin = top;
        mParams.leftMargin = left;
        return mParams;
    }

    /**
     * 创建 LinearLayoutParams
     */
    public static LinearLayout.LayoutParams createLinearLayoutLayoutParams(int top, int left, int w, int h)
    {
        // Unlike the FrameLayout version, 0 is passed through as a real zero size and is not
        // mapped to WRAP_CONTENT.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(w, h);
        mParams.topMargin = top;
        mParams.leftMargin = left;
        return mParams;
    }

    /**
     * 构建view
     */
    public static MakaView createDataView(String type, Context mActivity)
    {
        System.out.println(Tag + " 初始化的   " + type);
        // Stays null for any type not listed below, so callers get null for unknown types; a null
        // type throws NullPointerException at the switch.
        MakaView makaView = null;
        switch (type)
        {
            // Both text types share one view class.
            case "text":
            case "ptext":
                makaView = new MakaTextView(mActivity);
                break;
            case "btn":
                makaView = new MakaButtonView(mActivity);
                break;
            case "pic":
                makaView = new MakaImageView(mActivity);
                break;
            case "pshape":
                makaView = new MakaShapeView(mActivity);
                break;
            case "slide":
                makaView = new MakaGalleryImageView(mActivity);
                break;
            case "eleform":
                makaView = new MakaFormView(mActivity);
                break;
        }
        return makaView;
    }

    public static int getRounded(double d)
    {
        // Math.rint rounds halves to the even neighbour: 2.5 gives 2, 3.5 gives 4 and 2.6 gives 3.
        return (int) Math.rint(d);
    }

    /**
     * 创建图片数据
     */
    public static ImageViewDataModel createImageViewItemDatamModel(ToCutModel model)
    {
        ImageViewDataModel baseDataModel = new ImageViewDataModel();
        // Location slots 0 and 1 are stored negated as the inner offset, and slots 2 and 3 as the
        // element size.
        float[] floats = model.getmLocation();
        baseDataModel.setInleft(-floats[0] + "");
        baseDataModel.setIntop(-floats[1] + "");
        // Float-to-string concatenation keeps a decimal part, so 120f becomes "120.0".
        baseDataModel.setW("" + floats[2]);
        baseDataModel.setH(floats[3] + "");
        baseDataModel.setInh(model.getmHeight());
        baseDataModel.setInw(model.getmWidth());
        // New image elements always start at left 200, top 100, whatever the location array holds.
        baseDataModel.setLeft("200");
        baseDataModel.setTop("100");
        baseDataModel.setPic_type("designer");
        baseDataModel.setEditable(true);
        baseDataModel.setPicid(MakaUtil.getPicId(model.getmUrl()));

        // The entrance is fadeInNormal after a delay of 600 with speed 1000. The loop and exit
        // items below are blank with zeros, and this same trio is rebuilt in each data factory.
        AnimationItemModel animation_in = new AnimationItemModel();
        animation_in.setDelay("600");
        animation_in.setSpeed("1000");
        animation_in.setShow("fadeInNormal");

        AnimationItemModel animation_on = new AnimationItemModel();
        animation_on.setDelay("0");
        animation_on.setShow("");
        animation_on.setSpeed("0");

        AnimationItemModel animation_out = new AnimationItemModel();
        animation_out.setDelay("0");
        animation_out.setShow("");
        animation_out.setSpeed("0");

        // Each call builds fresh animation objects, so editing one element's animation never
        // changes another's.
        AnimationModel animationModel = new AnimationModel();
        animationModel.setAnimation_in(animation_in);
        animationModel.setAnimation_on(animation_on);
        animationModel.setAnimation_out(animation_out);

        baseDataModel.setAnimationVersion(1);
        baseDataModel.setAnimationModel(animationModel);

        return baseDataModel;
    }

    /**
     * 创建文字数据
     */
    public static TextViewDataModel createTextViewItemDataModel()
    {
        TextViewDataModel baseDataModel = new TextViewDataModel();
        // Default text box is 250 by 56 at (300, 300), with 40px black text centred both ways and
        // one HTML paragraph of placeholder content.
        baseDataModel.setW("250");
        baseDataModel.setH("56");
        baseDataModel.setLeft("300");
        baseDataModel.setTop("300");
        baseDataModel.setVersion("21");
        baseDataModel.setFtsize("40px");
        baseDataModel.setFtcolor("#000000");
        baseDataModel.setTextvalign("middle");
        baseDataModel.setTextalign("center");
        baseDataModel.setCon("<p>请修改文字</p>");
        baseDataModel.setLineheight("1.5");

        AnimationItemModel animation_in = new AnimationItemModel();
        animation_in.setDelay("600");
        animation_in.setSpeed("1000");
        animation_in.setShow("fadeInNormal");

        AnimationItemModel animation_on = new AnimationItemModel();
        animation_on.setDelay("0");
        animation_on.setShow("");
        animation_on.setSpeed("0");

        AnimationItemModel animation_out = new AnimationItemModel();
        animation_out.setDelay("0");
        animation_out.setShow("");
        animation_out.setSpeed("0");

        AnimationModel animationModel = new AnimationModel();
        animationModel.setAnimation_in(animation_in);
        animationModel.setAnimation_on(animation_on);
        animationModel.setAnimation_out(animation_out);

        baseDataModel.setAnimationVersion(1);
        baseDataModel.setAnimationModel(animationModel);

        return baseDataModel;
    }

    /**
     * 创建按钮数据
     */
    public static ButtonViewDataModel createButtonViewItemDataModel()
    {
        ButtonViewDataModel baseDataModel = new ButtonViewDataModel();
        // Button defaults carry both h "80" and height "60"; the two are set independently, and
        // neither is derived from the other.
        baseDataModel.setH("80");
        baseDataModel.setW("300");
        baseDataModel.setLeft("300");
        baseDataModel.setHeight("60");
        baseDataModel.setTop("300");
        baseDataModel.setCon("按钮文字");
        baseDataModel.setFtsize("32px");
        baseDataModel.setFtcolor("#585858");
        baseDataModel.setTextvalign("middle");
        baseDataModel.setTextalign("center");
        baseDataModel.setVersion("21");
        baseDataModel.setLineheight("2");
        // Fully opaque white background with a corner radius of 30 and a preset link url.
        baseDataModel.setBgcolor("rgba(255,255,255,1)");
        baseDataModel.setBorderradius("30");
        baseDataModel.setUrl("www.sample-site.example");

        AnimationItemModel animation_in = new AnimationItemModel();
        animation_in.setDelay("600");
        animation_in.setSpeed("1000");
        animation_in.setShow("fadeInNormal");

        AnimationItemModel animation_on = new AnimationItemModel();
        animation_on.setDelay("0");
        animation_on.setShow("");
        animation_on.setSpeed("0");

        AnimationItemModel animation_out = new AnimationItemModel();
        animation_out.setDelay("0");
        animation_out.setShow("");
        animation_out.setSpeed("0");

        AnimationModel animationModel = new AnimationModel();
        animationModel.setAnimation_in(animation_in);
        animationModel.setAnimation_on(animation_on);
        animationModel.setAnimation_out(animation_out);

        baseDataModel.setAnimationVersion(1);
        baseDataModel.setAnimationModel(animationModel);

        return baseDataModel;
    }

    /**
     * 给MODEL 设置公共属性
     */
    public static void setBaseDataModel(BaseItemDataModel baseDataModel, String type)
    {
        // Only type and opacity are set here; the factories above leave both unset, so elements
        // they build get these values only through this call.
        baseDataModel.setType(type);
        baseDataModel.setOpacity("1");
    }
}
