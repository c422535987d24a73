/*
 * Holds the token returned after the phone number changes.
 */
package com.evtabex.ruiyu.zss.model;

/**
 * 更换手机号结果：新的 token
 */
public class ChangeMobileModel {

    public String token;

    public String getToken() {
        return token;
    }
}
