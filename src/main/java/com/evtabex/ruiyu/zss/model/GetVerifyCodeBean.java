/*
 * Mutable pair of a mobile string and an integer obtain_type. The constructor sets both, and
 * afterwards they change through the public fields or the setters. Neither value is checked, so a
 * null or empty mobile passes through unchanged.
 */
package com.evtabex.ruiyu.zss.model;

public class GetVerifyCodeBean {

    public String mobile;
    public int obtain_type;

    public GetVerifyCodeBean(String mobile, int obtain_type) {
        this.mobile = mobile;
        this.obtain_type = obtain_type;
    }

    public String getMobile() {
        return mobile;
    }

    public int getObtain_type() {
        return obtain_type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setObtain_type(int obtain_type) {
        this.obtain_type = obtain_type;
    }
}
