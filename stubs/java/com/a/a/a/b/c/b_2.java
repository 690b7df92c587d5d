package com.a.a.a.b.c;

/**
 * Stand-in for the cloud object-storage upload SDK's AuthenticationType.
 */
public enum b_2 {
    ORIGIN_AKSK, FEDERATION_TOKEN
}
