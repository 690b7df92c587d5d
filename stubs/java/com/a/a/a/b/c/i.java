package com.a.a.a.b.c;

/**
 * Stand-in for the cloud object-storage upload SDK's OSSFederationToken: {@code a(ak)},
 * {@code b(sk)}, {@code c(securityToken)}, {@code a(long expiration)}.
 */
public class i {
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public long expiration;

    public void a(String ak) {
        accessKeyId = ak;
    }

    public void b(String sk) {
        accessKeySecret = sk;
    }

    public void c(String token) {
        securityToken = token;
    }

    public void a(long expiration) {
        this.expiration = expiration;
    }
}
