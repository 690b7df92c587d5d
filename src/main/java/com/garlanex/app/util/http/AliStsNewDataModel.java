/*
 * Gson model of the key response read by the upload code: host, bucket, path prefixes for each
 * kind of upload, and a token holding temporary credentials and assumed-role details. Every field
 * is bound to its JSON key by @SerializedName, so a Java field can be renamed freely, but the
 * annotation strings must match the response keys. parseTime converts the credentials' Expiration
 * text to epoch milliseconds.
 */
package com.garlanex.app.util.http;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AliStsNewDataModel {

    /**
     * These four values are what the upload code's token provider copies. Expiration stays as text
     * until parseTime converts it.
     */
    public static class Credentials {
        @SerializedName("AccessKeySecret")
        private String mAccessKeySecret;
        @SerializedName("AccessKeyId")
        private String mAccessKeyId;
        @SerializedName("Expiration")
        private String mExpiration;
        @SerializedName("SecurityToken")
        private String mSecurityToken;

        public String getmAccessKeySecret() {
            return mAccessKeySecret;
        }

        public void setmAccessKeySecret(String mAccessKeySecret) {
            this.mAccessKeySecret = mAccessKeySecret;
        }


        public String getmAccessKeyId() {
            return mAccessKeyId;
        }

        public void setmAccessKeyId(String mAccessKeyId) {
            this.mAccessKeyId = mAccessKeyId;
        }

        public String getmExpiration() {
            return mExpiration;
        }

        public void setmExpiration(String mExpiration) {
            this.mExpiration = mExpiration;
        }

        public String getmSecurityToken() {
            return mSecurityToken;
        }

        public void setmSecurityToken(String mSecurityToken) {
            this.mSecurityToken = mSecurityToken;
        }
    }

    public static class AssumedRoleUser {
        @SerializedName("AssumedRoleId")
        private String mAssumedRoleId;
        @SerializedName("Arn")
        private String mArn;

        public String getmAssumedRoleId() {
            return mAssumedRoleId;
        }

        public void setmAssumedRoleId(String mAssumedRoleId) {
            this.mAssumedRoleId = mAssumedRoleId;
        }

        public String getmArn() {
            return mArn;
        }

        public void setmArn(String mArn) {
            this.mArn = mArn;
        }
    }

    /**
     * The upload code reaches the credentials through getmToken().getmCredentials(), so a response
     * without "token" or "Credentials" leaves null at that point.
     */
    public static class Token {
        @SerializedName("RequestId")
        private String mRequestId;
        @SerializedName("AssumedRoleUser")
        private AssumedRoleUser mAssumedRoleUser;
        @SerializedName("Credentials")
        private Credentials mCredentials;

        public String getmRequestId() {
            return mRequestId;
        }

        public void setmRequestId(String mRequestId) {
            this.mRequestId = mRequestId;
        }

        public AssumedRoleUser getmAssumedRoleUser() {
            return mAssumedRoleUser;
        }

        public void setmAssumedRoleUser(AssumedRoleUser mAssumedRoleUser) {
            this.mAssumedRoleUser = mAssumedRoleUser;
        }

        public Credentials getmCredentials() {
            return mCredentials;
        }

        public void setmCredentials(Credentials mCredentials) {
            this.mCredentials = mCredentials;
        }
    }

    /**
     * The upload code uses this value with its first 7 characters removed, so it must be at least
     * 7 characters long.
     */
    @SerializedName("hostId")
    private String mHostId;
    @SerializedName("bucket")
    private String mBucket;
    @SerializedName("uploadPath")
    private String mUploadPath;
    @SerializedName("uploadTemplatePath")
    private String mUploadTemplatePath;
    /**
     * Prefix for text uploads: the object key is this path, a separator and the task's file name.
     */
    @SerializedName("uploadEventPath")
    private String mUploadEventPath;
    @SerializedName("uploadMusicPath")
    private String mUploadMusicPath;
    /**
     * Prefix for image uploads, both for the random "<uuid>.jpeg" names and for caller-supplied
     * ids.
     */
    @SerializedName("uploadImagesPath")
    private String mUploadImagesPath;
    @SerializedName("token")
    private Token mToken;


    public String getmHostId() {

        return mHostId;
    }

    public void setmHostId(String mHostId) {
        this.mHostId = mHostId;
    }

    public String getmBucket() {
        return mBucket;
    }

    public void setmBucket(String mBucket) {
        this.mBucket = mBucket;
    }

    public String getmUploadPath() {
        return mUploadPath;
    }

    public void setmUploadPath(String mUploadPath) {
        this.mUploadPath = mUploadPath;
    }

    public Token getmToken() {
        return mToken;
    }

    public void setmToken(Token mToken) {
        this.mToken = mToken;
    }

    public String getmUploadTemplatePath() {
        return mUploadTemplatePath;
    }

    public void setmUploadTemplatePath(String mUploadTemplatePath) {
        this.mUploadTemplatePath = mUploadTemplatePath;
    }

    public String getmUploadEventPath() {
        return mUploadEventPath;
    }

    public void setmUploadEventPath(String mUploadEventPath) {
        this.mUploadEventPath = mUploadEventPath;
    }

    public String getmUploadMusicPath() {
        return mUploadMusicPath;
    }

    public void setmUploadMusicPath(String mUploadMusicPath) {
        this.mUploadMusicPath = mUploadMusicPath;
    }

    public String getmUploadImagesPath() {
        return mUploadImagesPath;
    }

    public void setmUploadImagesPath(String mUploadImagesPath) {
        this.mUploadImagesPath = mUploadImagesPath;
    }

    /**
     * Expects text of the form yyyy-MM-ddTHH:mm:ssZ and returns epoch milliseconds, or 0 when
     * parsing fails. Null input throws NullPointerException.
     */
    public static long parseTime(String time) {
        // "…T08:30:00Z" becomes "…-08:30:00-", which matches the pattern below. Fractional seconds
        // such as "08:30:00.000Z" leave "." where the literal "-" is expected, so parsing fails
        // and 0 is returned.
        time = time.replace("T", "-").replace("Z", "-");
        // The pattern has no zone, so the format is set to UTC, which the trailing Z denotes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss-");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = format.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
