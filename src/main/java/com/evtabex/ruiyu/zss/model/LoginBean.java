/*
 * Request body for a code login; field names match the sent parameters.
 */
package com.evtabex.ruiyu.zss.model;

/**
 * 手机号 + 验证码登录参数
 */
public class LoginBean {

    public String mobile;
    public String verify_code;

    public LoginBean(String mobile, String verify_code) {
        this.mobile = mobile;
        this.verify_code = verify_code;
    }
}
