/*
 * Wraps one invite code, set through the only constructor into a public field.
 */
package com.evtabex.ruiyu.zss.model;

/**
 * 填写邀请码参数
 */
public class SubmitInvitationCodeBean {

    public String invite_code;

    public SubmitInvitationCodeBean(String invite_code) {
        this.invite_code = invite_code;
    }
}
