/*
 * Holds a user id, a token and a registration marker, all as strings.
 */
package com.yr.wifiyx.ui.splash.bean;

public class UserInfoBean {
    public String uid;
    public String token;
    /** "1" 表示新注册 */
    public String isRegister;
}
