package com.garlanex.app.model.push;

import com.b.a.a.c_2;

public class PushProject {
    @c_2(a = "id")
    private String mId;

    @c_2(a = "title")
    private String mTitle;

    @c_2(a = "description")
    private String mDescription;

    @c_2(a = "QRcodeImg")
    private String mQRcodeImg;

    @c_2(a = "thumb")
    private String mThumb;

    public String getmId() {
        return mId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmDescription() {
        return mDescription;
    }

    public String getmQRcodeImg() {
        return mQRcodeImg;
    }

    public String getmThumb() {
        return mThumb;
    }
}
