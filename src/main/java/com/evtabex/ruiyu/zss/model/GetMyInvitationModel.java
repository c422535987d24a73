/*
 * Holds an invite code, a guide URL string, a list of tip strings and a good_friend list of
 * GoodFriend entries, all behind plain getters and setters. Both lists stay null until set.
 * GoodFriend is a static nested class with nickname and avatar strings, so it can be built without
 * an enclosing instance.
 */
package com.evtabex.ruiyu.zss.model;

import java.util.List;

public class GetMyInvitationModel {


    public String invite_code;
    public List<String> tips;
    public List<GoodFriend> good_friend;
    public String guide_url;

    public List<GoodFriend> getGood_friend() {
        return good_friend;
    }

    public String getGuide_url() {
        return guide_url;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public List<String> getTips() {
        return tips;
    }

    public void setGood_friend(List<GoodFriend> good_friend) {
        this.good_friend = good_friend;
    }

    public void setGuide_url(String guide_url) {
        this.guide_url = guide_url;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    /**
     * Static nested, so new GetMyInvitationModel.GoodFriend() works on its own. Both fields start
     * null.
     */
    public static class GoodFriend {
        public String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String avatar;
    }
}
