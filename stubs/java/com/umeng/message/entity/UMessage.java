package com.umeng.message.entity;

/**
 * Stand-in for the Umeng push SDK's message entity: {@code custom} is the custom payload text
 * of a notification.
 */
public class UMessage {
    public String custom;

    public UMessage() {
    }

    public UMessage(String custom) {
        this.custom = custom;
    }
}
