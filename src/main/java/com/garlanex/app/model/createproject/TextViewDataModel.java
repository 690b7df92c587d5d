/*
 * Holds the text and styling of one text element as strings and booleans, plus an optional
 * animation model. It can be passed through an Android Parcel: writeToParcel writes the superclass
 * data and then every field except animationVersion and elementAnimations, and the Parcel
 * constructor reads them back in the same order. Because those two fields are not written, an
 * object rebuilt from a parcel has 0 and null there. clone starts from the superclass copy, copies
 * the fields one by one, and gives the copy its own AnimationModel when one is set.
 */
package com.garlanex.app.model.createproject;

import android.os.Parcel;
import android.os.Parcelable;

public class TextViewDataModel extends BaseItemDataModel implements Parcelable {

    /**
     * The string fields start as empty strings rather than null, but a setter can still store
     * null, and Parcel.writeString and readString carry a null back as null.
     */
    private String con = "";//文字内容
    private String afterpara = "";//段后
    private String tl = "";
    private String lineheight="";//行高
    private String ftcolor = "";//字体颜色
    private String boxshadow = "";
    private String version="";//版本标记
    private String ftsize="";//字体大小
    private String textalign="";//水平对齐方式
    private String selectedAnimationShow = "";//显示动画

    private String marginTop="";

    private boolean udl;
    private String prepara = "";//段前
    private boolean fontitalic = false;//是否斜体
    private boolean fontbold;
    private String selectedAnimationSpeed = "";
    /**
     * This field is not parcelled; clone gives the copy its own AnimationModel through
     * AnimationModel.clone instead of sharing this one.
     */
    private AnimationModel elementAnimations;


    private String textvalign = "";//垂直对齐方式

    /**
     * This field is not parcelled, so it reads back as 0 after a parcel round trip; clone leaves
     * it as the superclass copy made it.
     */
    private int animationVersion;

    public int getAnimationVersion() {
        return animationVersion;
    }

    public void setAnimationVersion(int animationVersion) {
        this.animationVersion = animationVersion;
    }

    public AnimationModel getAnimationModel() {
        return elementAnimations;
    }

    public void setAnimationModel(AnimationModel elementAnimations) {
        this.elementAnimations = elementAnimations;
    }
    /**
     * Reads the superclass fields, then this class's fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a read here without the matching write shifts every later value.
     */
    protected TextViewDataModel(Parcel in) {
        super(in);
        con = in.readString();
        afterpara = in.readString();
        tl = in.readString();
        lineheight = in.readString();
        ftcolor = in.readString();
        boxshadow = in.readString();
        version = in.readString();
        ftsize = in.readString();
        textalign = in.readString();
        // Here a stored 0 means true, which matches writeToParcel writing fontbold?0:1. For
        // example, bold text writes 0 and reads back as true. The same inverted rule applies to
        // udl and fontitalic, so the reader and the writer must change together.
        fontbold = in.readInt() == 0;
        selectedAnimationShow = in.readString();
        udl = in.readInt() == 0;
        marginTop=in.readString();
        prepara = in.readString();
        fontitalic = (in.readInt() == 0);
        selectedAnimationSpeed = in.readString();
        textvalign = in.readString();
    }

    /**
     * The platform uses this to rebuild instances from a Parcel. It goes through the protected
     * constructor and so depends on the read order matching the write order.
     */
    public static final Creator<TextViewDataModel> CREATOR = new Creator<TextViewDataModel>() {
        @Override
        public TextViewDataModel createFromParcel(Parcel in) {
            return new TextViewDataModel(in);
        }

        @Override
        public TextViewDataModel[] newArray(int size) {
            return new TextViewDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled form contains no file descriptors.
        return 0;

    }

    /**
     * A model built this way keeps the defaults above: empty strings, false for the booleans, a
     * null animation model and 0 for animationVersion.
     */
    public TextViewDataModel() {

    }

    public String getTextvalign() {
        return textvalign;
    }

    public void setTextvalign(String textvalign) {
        this.textvalign = textvalign;
    }

    public String getCon() {
        return con;
    }

    public void setCon(String con) {
        this.con = con;
    }

    public String getAfterpara() {
        return afterpara;
    }

    public void setAfterpara(String afterpara) {
        this.afterpara = afterpara;
    }

    public String getTl() {
        return tl;
    }

    public void setTl(String tl) {
        this.tl = tl;
    }

    public String getLineheight() {
        return lineheight;
    }

    public void setLineheight(String lineheight) {
        this.lineheight = lineheight;
    }

    public String getFtcolor() {
        return ftcolor;
    }

    public void setFtcolor(String ftcolor) {
        this.ftcolor = ftcolor;
    }

    public String getBoxshadow() {
        return boxshadow;
    }

    public void setBoxshadow(String boxshadow) {
        this.boxshadow = boxshadow;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFtsize() {
        return ftsize;
    }

    public void setFtsize(String ftsize) {
        this.ftsize = ftsize;
    }

    public String getTextalign() {
        return textalign;
    }

    public void setTextalign(String textalign) {
        this.textalign = textalign;
    }

    public String getSelectedAnimationShow() {
        return selectedAnimationShow;
    }

    public void setSelectedAnimationShow(String selectedAnimationShow) {
        this.selectedAnimationShow = selectedAnimationShow;
    }


    public boolean isUdl() {
        return udl;
    }

    public void setUdl(boolean udl) {
        this.udl = udl;
    }


    public String getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(String marginTop) {
        this.marginTop = marginTop;
    }

    public String getPrepara() {
        return prepara;
    }

    public void setPrepara(String prepara) {
        this.prepara = prepara;
    }

    public boolean isFontbold() {
        return fontbold;
    }

    public void setFontbold(boolean fontbold) {
        this.fontbold = fontbold;
    }

    public boolean isFontitalic() {
        return fontitalic;
    }

    public void setFontitalic(boolean fontitalic) {
        this.fontitalic = fontitalic;
    }

    public String getSelectedAnimationSpeed() {
        return selectedAnimationSpeed;
    }

    public void setSelectedAnimationSpeed(String selectedAnimationSpeed) {
        this.selectedAnimationSpeed = selectedAnimationSpeed;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The superclass data goes first because the Parcel constructor calls super(in) before it
        // reads any field of this class.
        super.writeToParcel(dest, i);
        dest.writeString(con);
        dest.writeString(afterpara);
        dest.writeString(tl);
        dest.writeString(lineheight);
        dest.writeString(ftcolor);
        dest.writeString(boxshadow);
        dest.writeString(version);
        dest.writeString(ftsize);
        dest.writeString(textalign);
        // Here true is written as 0 and false as 1. This is the reverse of the usual convention
        // and is only correct because the constructor reads ==0 as true.
        dest.writeInt(fontbold?0:1);
        dest.writeString(selectedAnimationShow);
        dest.writeInt(udl?0:1);
        dest.writeString(marginTop);
        dest.writeString(prepara);
        dest.writeInt(fontitalic?0:1);
        dest.writeString(selectedAnimationSpeed);
        dest.writeString(textvalign);
    }

    @Override
    public TextViewDataModel clone() {
        // The cast needs the superclass clone to produce an object of this runtime class. The
        // assignments below then set each field on that copy explicitly.
        TextViewDataModel model = (TextViewDataModel) super.clone();
        model.con = con;
        model.afterpara = afterpara;
        model.tl = tl;
        model.lineheight = lineheight;
        model.ftcolor = ftcolor;
        model.boxshadow = boxshadow;
        model.version = version;
        model.ftsize = ftsize;
        model.textalign = textalign;
        model.fontbold = fontbold;
        model.selectedAnimationShow = selectedAnimationShow;
        model.udl = udl;
        model.marginTop = marginTop;
        model.prepara = prepara;
        model.fontitalic = fontitalic;
        model.selectedAnimationSpeed = selectedAnimationSpeed;
        model.textalign = textalign;
        model.version = version;
        // The animation is deep-copied only when present, so editing the copy's animation does not
        // touch this one. When it is null, the copy keeps whatever the superclass clone gave it.
        if (elementAnimations != null){
            model.elementAnimations = elementAnimations.clone();
        }
        return model;
    }

    @Override
    public String toString() {
        // Returns just the text content, so logging or adapter code that prints the model shows
        // the text (possibly empty or null).
        return con;
    }
}
