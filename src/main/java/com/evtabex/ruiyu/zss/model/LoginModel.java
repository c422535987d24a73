package com.evtabex.ruiyu.zss.model;

/**
 * 登录结果：服务端签发的 token（不带 "JWT " 前缀）
 */
public class LoginModel {

    public String token;

    public String getToken() {
        return token;
    }
}
