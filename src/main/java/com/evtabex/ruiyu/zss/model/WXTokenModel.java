/*
 * Holds the access token, its expires_in number and the openid as public fields with read-only
 * getters.
 */
package com.evtabex.ruiyu.zss.model;

/**
 * 微信 oauth2/access_token 接口的返回
 */
public class WXTokenModel {

    public String access_token;
    public int expires_in;
    public String openid;

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }
}
