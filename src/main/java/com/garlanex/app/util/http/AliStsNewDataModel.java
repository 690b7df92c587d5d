package com.garlanex.app.util.http;

import com.b.a.a.c_2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * JSON model of the credential response. Field names follow the server keys given in the
 * annotations.
 */
public class AliStsNewDataModel {

    /**
     * Temporary access credentials. Expiration is a timestamp string that parseTime turns into
     * epoch milliseconds.
     */
    public static class Credentials {
        @c_2(a = "AccessKeySecret")
        private String mAccessKeySecret;
        @c_2(a = "AccessKeyId")
        private String mAccessKeyId;
        @c_2(a = "Expiration")
        private String mExpiration;
        @c_2(a = "SecurityToken")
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
        @c_2(a = "AssumedRoleId")
        private String mAssumedRoleId;
        @c_2(a = "Arn")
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

    public static class Token {
        @c_2(a = "RequestId")
        private String mRequestId;
        @c_2(a = "AssumedRoleUser")
        private AssumedRoleUser mAssumedRoleUser;
        @c_2(a = "Credentials")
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
     * The upload service reads this from index 7 onward, so it must be at least 7 characters long.
     */
    @c_2(a = "hostId")
    private String mHostId;
    @c_2(a = "bucket")
    private String mBucket;
    @c_2(a = "uploadPath")
    private String mUploadPath;
    @c_2(a = "uploadTemplatePath")
    private String mUploadTemplatePath;
    @c_2(a = "uploadEventPath")
    private String mUploadEventPath;
    @c_2(a = "uploadMusicPath")
    private String mUploadMusicPath;
    @c_2(a = "uploadImagesPath")
    private String mUploadImagesPath;
    @c_2(a = "token")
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
     * Converts a yyyy-MM-ddThh:mm:ssZ string into epoch milliseconds. A null input throws, and a
     * string that does not match the pattern returns 0.
     */
    public static long parseTime(String time) {
        // Replacing T and Z with '-' makes the text match the pattern below. For example,
        // yyyy-MM-ddThh:mm:ssZ becomes yyyy-MM-dd-hh:mm:ss-.
        time = time.replace("T", "-").replace("Z", "-");
        // The pattern has no zone, so the format is set to UTC, which the trailing Z denotes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss-");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = format.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // 0 marks a parse failure, and callers receive it as the expiration value.
            return 0;
        }
    }
}
