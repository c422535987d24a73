/*
 * Holds a user's profile in private fields behind plain getters and setters, with nested Bind,
 * Grade and Operate objects. Only getRelation_id adds logic: it turns a null channel id into an
 * empty string. The class and its nested types implement Serializable, so the whole tree can be
 * written with Java serialization, for example into a Bundle. Primitive fields read 0 or false
 * until set, while strings, Grade's rate and the nested objects stay null.
 */
package com.evtabex.ruiyu.zss.model;

import java.io.Serializable;

/**
 * 用户信息（user/ 接口返回）
 */
public class UserInfoModel implements Serializable {

    private int id;
    private int show_id;
    private int master_id;
    private String username;
    private String nickname;
    private String avatar;
    private int sex;
    /**
     * This amount and the *_fee fields are kept as String; parse them before doing arithmetic, for
     * instance into a Number for DoubleUtil.
     */
    private String surplus_money;
    private String alipay_account;
    private int gold_num;
    private boolean is_display;
    /**
     * Starts as an empty string, so a freshly built object already meets getRelation_id's non-null
     * result; a setter or a deserializer can still store null here.
     */
    private String relation_id = "";
    private String invite_code;
    private String taobao_user_nick;
    /**
     * is_tlj and is_lyg, like is_display, read false until set; their getters keep the isIs_
     * prefix taken from the field names.
     */
    private boolean is_tlj;
    private boolean is_lyg;
    private String lyg_pub_share_pre_fee;
    private int disciple_count;
    private String month_pub_share_fee;
    private String month_pub_share_pre_fee;
    private String today_pub_share_pre_fee;
    private String yesterday_pub_share_pre_fee;
    /**
     * These nested objects are null until set, so callers must null-check getBind, getGrade and
     * getOperate before reading their fields.
     */
    private Bind bind;
    private Grade grade;
    private Operate operate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShow_id() {
        return show_id;
    }

    public void setShow_id(int show_id) {
        this.show_id = show_id;
    }

    public int getMaster_id() {
        return master_id;
    }

    public void setMaster_id(int master_id) {
        this.master_id = master_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSurplus_money() {
        return surplus_money;
    }

    public void setSurplus_money(String surplus_money) {
        this.surplus_money = surplus_money;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public int getGold_num() {
        return gold_num;
    }

    public void setGold_num(int gold_num) {
        this.gold_num = gold_num;
    }

    public boolean isIs_display() {
        return is_display;
    }

    public void setIs_display(boolean is_display) {
        this.is_display = is_display;
    }

    /** 未做淘宝授权时没有渠道关系，为空串（商城、搜索的请求把它当作非空参数传） */
    public String getRelation_id() {
        // Example: after setRelation_id(null) this returns an empty string, and after
        // setRelation_id("123") it returns "123".
        return relation_id == null ? "" : relation_id;
    }

    /**
     * Accepts null without complaint; only the getter maps it to an empty string.
     */
    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getTaobao_user_nick() {
        return taobao_user_nick;
    }

    public void setTaobao_user_nick(String taobao_user_nick) {
        this.taobao_user_nick = taobao_user_nick;
    }

    public boolean isIs_tlj() {
        return is_tlj;
    }

    public void setIs_tlj(boolean is_tlj) {
        this.is_tlj = is_tlj;
    }

    public boolean isIs_lyg() {
        return is_lyg;
    }

    public void setIs_lyg(boolean is_lyg) {
        this.is_lyg = is_lyg;
    }

    public String getLyg_pub_share_pre_fee() {
        return lyg_pub_share_pre_fee;
    }

    public void setLyg_pub_share_pre_fee(String lyg_pub_share_pre_fee) {
        this.lyg_pub_share_pre_fee = lyg_pub_share_pre_fee;
    }

    public int getDisciple_count() {
        return disciple_count;
    }

    public void setDisciple_count(int disciple_count) {
        this.disciple_count = disciple_count;
    }

    public String getMonth_pub_share_fee() {
        return month_pub_share_fee;
    }

    public void setMonth_pub_share_fee(String month_pub_share_fee) {
        this.month_pub_share_fee = month_pub_share_fee;
    }

    public String getMonth_pub_share_pre_fee() {
        return month_pub_share_pre_fee;
    }

    public void setMonth_pub_share_pre_fee(String month_pub_share_pre_fee) {
        this.month_pub_share_pre_fee = month_pub_share_pre_fee;
    }

    public String getToday_pub_share_pre_fee() {
        return today_pub_share_pre_fee;
    }

    public void setToday_pub_share_pre_fee(String today_pub_share_pre_fee) {
        this.today_pub_share_pre_fee = today_pub_share_pre_fee;
    }

    public String getYesterday_pub_share_pre_fee() {
        return yesterday_pub_share_pre_fee;
    }

    public void setYesterday_pub_share_pre_fee(String yesterday_pub_share_pre_fee) {
        this.yesterday_pub_share_pre_fee = yesterday_pub_share_pre_fee;
    }

    public Bind getBind() {
        return bind;
    }

    public void setBind(Bind bind) {
        this.bind = bind;
    }

    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public Operate getOperate() {
        return operate;
    }

    public void setOperate(Operate operate) {
        this.operate = operate;
    }

    /**
     * Bind is an inner (non-static) class, so each instance is tied to an enclosing UserInfoModel.
     * Its toString prints both ids and shows a null one as null.
     */
    public class Bind implements Serializable {
        private String qq;
        private String wx;

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getWx() {
            return wx;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }

        @Override
        public String toString() {
            return "Bind{qq=" + qq + ", wx=" + wx + "}";
        }
    }

    public static class Grade implements Serializable {
        private String name;
        private String icon;
        /**
         * This is a boxed Integer, so an absent rate stays null instead of 0; unboxing it into an
         * int while it is null throws NullPointerException.
         */
        private Integer self_purchase_rate;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public Integer getSelf_purchase_rate() {
            return self_purchase_rate;
        }

        public void setSelf_purchase_rate(Integer self_purchase_rate) {
            this.self_purchase_rate = self_purchase_rate;
        }
    }

    /**
     * Holds a single icon string with a getter and setter.
     */
    public static class Operate implements Serializable {
        private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
