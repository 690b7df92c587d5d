/*
 * Holds the data for one form element: a list of FormModel questions plus its button label,
 * colour, success message and ids, on top of the fields kept by BaseItemDataModel. It travels
 * between Android components as a Parcelable. The constructor that takes a Parcel must read the
 * fields in exactly the order writeToParcel writes them, base fields first. clone gives a copy
 * with a new question list filled with cloned questions, so editing the copy leaves the original's
 * questions untouched.
 */
package com.garlanex.app.model.createproject;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class FormViewDataModel extends BaseItemDataModel implements Parcelable {

    private String sucmsg = "";
    private String id = "";
    private List<FormModel> qlist;
    private String btn_name = "";
    private String formcolor = "";
    private String formid = "";

    public FormViewDataModel() {
    }

    /**
     * Reads the base fields through super, then the six own fields in the same order writeToParcel
     * uses; swapping any two reads would put values into the wrong fields.
     */
    protected FormViewDataModel(Parcel in) {
        super(in);
        sucmsg = in.readString();
        id = in.readString();
        // A fresh list is created before reading, so qlist is never null after unparceling.
        qlist = new ArrayList<>();
        in.readList(qlist, CREATOR.getClass().getClassLoader());
        btn_name = in.readString();
        formcolor = in.readString();
        formid = in.readString();
    }

    public static final Creator<FormViewDataModel> CREATOR = new Creator<FormViewDataModel>() {
        @Override
        public FormViewDataModel createFromParcel(Parcel in) {
            return new FormViewDataModel(in);
        }

        @Override
        public FormViewDataModel[] newArray(int size) {
            return new FormViewDataModel[size];
        }
    };

    public String getFormid() {
        return formid;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public String getSucmsg() {
        return sucmsg;
    }

    public void setSucmsg(String sucmsg) {
        this.sucmsg = sucmsg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<FormModel> getQlist() {
        return qlist;
    }

    public void setQlist(List<FormModel> qlist) {
        this.qlist = qlist;
    }

    public String getBtn_name() {
        return btn_name;
    }

    public void setBtn_name(String btn_name) {
        this.btn_name = btn_name;
    }

    public String getFormcolor() {
        return formcolor;
    }

    public void setFormcolor(String formcolor) {
        this.formcolor = formcolor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(sucmsg);
        dest.writeString(id);
        dest.writeList(qlist);
        dest.writeString(btn_name);
        dest.writeString(formcolor);
        dest.writeString(formid);
    }


    public FormViewDataModel clone() {
        Log.i("FormViewDataModel", "--clone-->" + this);
        FormViewDataModel formViewDataModel = (FormViewDataModel) super.clone();
        formViewDataModel.sucmsg = sucmsg;
        formViewDataModel.id = id;
        formViewDataModel.btn_name = btn_name;
        formViewDataModel.formcolor = formcolor;
        formViewDataModel.formid = formid;
        List<FormModel> list = new ArrayList<>();
        // Each question is cloned one by one; qlist must be non-null here, since its size is read
        // directly.
        for (int i = 0; i < qlist.size(); i++) {
            list.add(qlist.get(i).clone());
        }
        formViewDataModel.qlist = list;
        return formViewDataModel;
    }
}
