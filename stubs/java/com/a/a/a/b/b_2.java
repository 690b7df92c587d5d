package com.a.a.a.b;

import android.content.Context;

import com.a.a.a.b.c.a_2;
import com.a.a.a.b.c.s;
import com.a.a.a.b.d.e;
import com.a.a.a.b.d.f;

/**
 * Stand-in for the cloud object-storage upload SDK's service: keeps the host, credentials getter
 * and client settings, and hands out buckets and data objects. The ACL, authentication type and
 * clock offset are taken and not used: the stand-in storage neither signs nor checks them.
 */
public class b_2 {
    public Context context;
    public String hostId;
    public s tokenGetter;
    public com.a.a.a.b.c.c_2 config = new com.a.a.a.b.c.c_2();

    b_2() {
    }

    /** setApplicationContext */
    public void a(Context context) {
        this.context = context;
    }

    /** setGlobalDefaultHostId (a host name, with or without scheme) */
    public void b(String hostId) {
        this.hostId = hostId;
    }

    /** setGlobalDefaultACL */
    public void a(a_2 acl) {
    }

    /** setAuthenticationType */
    public void a(com.a.a.a.b.c.b_2 authType) {
    }

    /** setGlobalDefaultStsTokenGetter */
    public void a(s tokenGetter) {
        this.tokenGetter = tokenGetter;
    }

    /** setCustomStandardTimeWithEpochSec */
    public void a(long epochSec) {
    }

    /** setClientConfiguration */
    public void a(com.a.a.a.b.c.c_2 config) {
        this.config = config;
    }

    /** getOssBucket */
    public e a(String bucketName) {
        return new e(this, bucketName);
    }

    /** getOssData */
    public f b(e bucket, String objectKey) {
        return new f(bucket, objectKey);
    }
}
