/*
 * Describes one page of a project: background picture and its placement, effect, thumbnail, lock
 * flag, owning project id, and the items on the page. writeToParcel writes the scalar fields in
 * order and the item list as a single Gson JSON string. The Parcel constructor reads them back in
 * the same order, and EditorDataUnit turns the JSON back into a list. clone copies the scalar
 * fields and clones each item into a new LinkedList.
 */
package com.garlanex.app.model.createproject;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.garlanex.app.ui.createproject.EditorDataUnit;

import java.util.LinkedList;
import java.util.List;

/**
 * 页面元数据实体类
 */
public class BasePageDataModel extends BaseDataModel implements Parcelable {

    private String effect = "";

    /**
     * 背景图
     */
    private String bgpic = "";

    private String bgpictop = "";

    private String bgpicleft = "";

    private String bgpicheight = "";

    private String bgpicwidth = "";

    /**
     * 背景图缩放
     */
    private String bgscale = "";

    /**
     * 缩略图
     */
    private String thumbnail = "";

    /**
     * 是否加锁
     */
    private boolean lock;

    private String projectId = "";

    /**
     * 当前页元素集合
     */
    private List<BaseItemDataModel> content = null;

    public BasePageDataModel() {
        super();
    }

    /**
     * Reads BaseDataModel's part through super(in), then each field in the same order
     * writeToParcel writes it. A change to one order must be matched in the other, or every later
     * field gets the wrong value.
     */
    protected BasePageDataModel(Parcel in) {
        super(in);
        effect = in.readString();
        bgpic = in.readString();
        bgpictop = in.readString();
        bgpicleft = in.readString();
        bgpicheight = in.readString();
        bgpicwidth = in.readString();
        bgscale = in.readString();
        thumbnail = in.readString();
        // The lock flag is stored inverted: true is written as 0, and 0 reads back as true. Change
        // this line only together with the matching write.
        lock = in.readInt() == 0;
        projectId = in.readString();
        // The whole item list arrives as the single JSON string written last by writeToParcel, so
        // items cross the parcel as JSON rather than through their own Parcelable code.
        content = EditorDataUnit.getBaseItemDataModels(in.readString());
    }

    /**
     * Parcelable requires this CREATOR; Android uses it to rebuild pages and arrays of pages.
     * newArray returns an array of nulls.
     */
    public static final Creator<BasePageDataModel> CREATOR = new Creator<BasePageDataModel>() {
        @Override
        public BasePageDataModel createFromParcel(Parcel in) {
            return new BasePageDataModel(in);
        }

        @Override
        public BasePageDataModel[] newArray(int size) {
            return new BasePageDataModel[size];
        }
    };

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it change this
     * page.
     */
    public List<BaseItemDataModel> getContent() {
        return content;
    }

    /**
     * Stores the given list reference as is, which may be null.
     */
    public void setContent(List<BaseItemDataModel> basePageItemModels) {
        this.content = basePageItemModels;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getBgpic() {
        return bgpic;
    }

    public void setBgpic(String bgpic) {
        this.bgpic = bgpic;
    }

    public String getBgpictop() {
        return bgpictop;
    }

    public void setBgpictop(String bgpictop) {
        this.bgpictop = bgpictop;
    }

    public String getBgpicleft() {
        return bgpicleft;
    }

    public void setBgpicleft(String bgpicleft) {
        this.bgpicleft = bgpicleft;
    }

    public String getBgpicheight() {
        return bgpicheight;
    }

    public void setBgpicheight(String bgpicheight) {
        this.bgpicheight = bgpicheight;
    }

    public String getBgpicwidth() {
        return bgpicwidth;
    }

    public void setBgpicwidth(String bgpicwidth) {
        this.bgpicwidth = bgpicwidth;
    }

    public String getBgscale() {
        return bgscale;
    }

    public void setBgscale(String bgscale) {
        this.bgscale = bgscale;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(effect);
        dest.writeString(bgpic);
        dest.writeString(bgpictop);
        dest.writeString(bgpicleft);
        dest.writeString(bgpicheight);
        dest.writeString(bgpicwidth);
        dest.writeString(bgscale);
        dest.writeString(thumbnail);
        // Written inverted, so true becomes 0; the Parcel constructor reads 0 as true.
        dest.writeInt(lock ? 0 : 1);
        dest.writeString(projectId);
        // Gson serializes each item's fields, including those inherited from BaseDataModel, and
        // uses the hyphenated names for the border fields. This string must stay the last value
        // written, because the constructor reads it last.
        dest.writeString((new Gson()).toJson(this.content));
    }

    @Override
    public BasePageDataModel clone() {
        // The scalar fields are Strings and a boolean, so copying them directly is enough. The
        // list, however, is new, and each entry is the result of that item's own clone.
        BasePageDataModel basePageDataModel = (BasePageDataModel) super.clone();
        basePageDataModel.effect = this.effect;
        basePageDataModel.bgpic = this.bgpic;
        basePageDataModel.bgpictop = this.bgpictop;
        basePageDataModel.bgpicleft = this.bgpicleft;
        basePageDataModel.bgpicheight = this.bgpicheight;
        basePageDataModel.bgpicwidth = this.bgpicwidth;
        basePageDataModel.bgscale = this.bgscale;
        basePageDataModel.thumbnail = this.thumbnail;
        basePageDataModel.lock = this.lock;
        basePageDataModel.projectId = this.projectId;
        List<BaseItemDataModel> cloneBaseItemDataModels = new LinkedList<>();
        // If content is still null, which is the field's default, the clone gets an empty list.
        for (int i = 0; this.content != null && i < this.content.size(); i++) {
            BaseItemDataModel baseItemDataModel = this.content.get(i);
            cloneBaseItemDataModels.add(baseItemDataModel.clone());
        }
        basePageDataModel.content = cloneBaseItemDataModels;
        return basePageDataModel;
    }
}
