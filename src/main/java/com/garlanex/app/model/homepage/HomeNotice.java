/*
 * Maps a response with an integer userRed value and a nested noticeRed object, which Gson fills
 * into the static NoticeRed class.
 */
package com.garlanex.app.model.homepage;

import com.google.gson.annotations.SerializedName;

public class HomeNotice {

    /**
     * userRed : 0
     * noticeRed : {"id": "10","status": 0}
     */

    @SerializedName("userRed")
    private int mUserRed;
    /**
     * Null when the noticeRed key is missing, so read its id or status only after a null check.
     */
    @SerializedName("noticeRed")
    private NoticeRed mNoticeRed;

    /**
     * A primitive int, so an absent userRed key leaves 0, the same as a sent 0.
     */
    public int getmUserRed() {
        return mUserRed;
    }

    public void setmUserRed(int mUserRed) {
        this.mUserRed = mUserRed;
    }

    public NoticeRed getmNoticeRed() {
        return mNoticeRed;
    }

    public void setmNoticeRed(NoticeRed mNoticeRed) {
        this.mNoticeRed = mNoticeRed;
    }

    /**
     * Declared static, so it can be built without an enclosing HomeNotice instance.
     */
    public static class NoticeRed {
        /**
         * id : 10
         * status : 0
         */

        @SerializedName("id")
        private String mId;
        /**
         * An absent status key also leaves 0, so it cannot be told apart from a sent 0.
         */
        @SerializedName("status")
        private int mStatus;

        public String getmId() {
            return mId;
        }

        public void setmId(String mId) {
            this.mId = mId;
        }

        public int getmStatus() {
            return mStatus;
        }

        public void setmStatus(int mStatus) {
            this.mStatus = mStatus;
        }
    }
}
