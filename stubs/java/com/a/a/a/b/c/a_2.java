package com.a.a.a.b.c;

/**
 * Stand-in for the cloud object-storage upload SDK's AccessControlList.
 */
public enum a_2 {
    PRIVATE, PUBLIC_READ, PUBLIC_READ_WRITE
}
