package com.a.a.a.b.c;

/**
 * Stand-in for the cloud object-storage upload SDK's StsTokenGetter: asked for credentials before
 * each request.
 */
public interface s {
    i getFederationToken();
}
