/*
 * Holds avatar, nickname and an int sex as public fields with read-only getters, deriving nothing.
 */
package com.evtabex.ruiyu.zss.model;

/**
 * 修改用户信息（昵称、性别、头像）后服务端返回的当前值
 */
public class ModifyUserInfoModel {

    public String avatar;
    public String nickname;
    public int sex;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }
}
