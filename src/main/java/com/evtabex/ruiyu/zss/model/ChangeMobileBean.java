/*
 * Request body whose public field names are the parameter names sent.
 */
package com.evtabex.ruiyu.zss.model;

/**
 * 更换手机号参数：新手机号 + 发给新手机号的验证码
 */
public class ChangeMobileBean {

    public String mobile;
    public String verify_code;

    public ChangeMobileBean(String mobile, String verify_code) {
        this.mobile = mobile;
        this.verify_code = verify_code;
    }
}
