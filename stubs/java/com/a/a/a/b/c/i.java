package com.a.a.a.b.c;

/**
 * Stand-in for the cloud object-storage upload SDK's OSSFederationToken: {@code a(ak)},
 * {@code b(sk)}, {@code c(securityToken)}, {@code a(long expiration)}. Only the security token is
 * kept (sent with each request); nothing is signed with the keys.
 */
public class i {
    public String securityToken;

    public void a(String ak) {
    }

    public void b(String sk) {
    }

    public void c(String token) {
        securityToken = token;
    }

    public void a(long expiration) {
    }
}
