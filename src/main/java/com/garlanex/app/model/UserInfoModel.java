/*
 * Records how the user logged in, as a string meant to match EMAIL ("1") or THIRD ("2"). loadType
 * is null until set.
 */
package com.garlanex.app.model;

/**
 * 用户信息model
 */
public class UserInfoModel {

    /**
     * 邮箱登录
     */
    public  static final String EMAIL="1";

    /**
     * 第三方登录
     */
    public static final String THIRD="2";

    /**
     * 登录方式--邮箱或者是第三方
     */
    private String loadType;


    public String getLoadType() {
        return loadType;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }
}
