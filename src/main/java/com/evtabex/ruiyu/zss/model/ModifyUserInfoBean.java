/*
 * Mutable set of user profile fields: avatar, nickname, three alipay fields, id_number, file and
 * an int sex, each a public field with a getter and setter. There is only the default constructor,
 * so the strings start null and sex starts at 0. An unset sex therefore cannot be told apart from
 * a value of 0 set on purpose.
 */
package com.evtabex.ruiyu.zss.model;

public class ModifyUserInfoBean {

    public String avatar;
    public String nickname;
    public String alipay_account;
    public String alipay_name;
    public String alipay_mobile;
    public String id_number;
    /**
     * file is a String, not a File or byte array, so it carries whatever text the caller supplies.
     */
    public String file;
    public int sex;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public String getAlipay_name() {
        return alipay_name;
    }

    public String getAlipay_mobile() {
        return alipay_mobile;
    }

    public String getId_number() {
        return id_number;
    }

    public String getFile() {
        return file;
    }

    public int getSex() {
        return sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public void setAlipay_name(String alipay_name) {
        this.alipay_name = alipay_name;
    }

    public void setAlipay_mobile(String alipay_mobile) {
        this.alipay_mobile = alipay_mobile;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
