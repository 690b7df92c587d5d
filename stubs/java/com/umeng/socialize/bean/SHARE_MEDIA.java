package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's share platform enum.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
