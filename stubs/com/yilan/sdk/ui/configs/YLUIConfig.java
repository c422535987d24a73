package com.yilan.sdk.ui.configs;

/**
 * Stand-in for the YiLan UI options com.yilan.sdk.ui.configs.YLUIConfig (替身).
 * Keeps the switches; the stand-in video pages do not read them.
 */
public class YLUIConfig {

    private static final YLUIConfig INSTANCE = new YLUIConfig();

    private boolean littleLikeShow;
    private boolean littleShareShow;
    private CommentConfig.CommentType littleComment;
    private CommentConfig.CommentType videoComment;
    private boolean videoLikeShow;
    private boolean videoShareShow;
    private boolean followAvailable;
    private boolean feedAvatarClickable;

    public static YLUIConfig getInstance() {
        return INSTANCE;
    }

    public YLUIConfig littleLikeShow(boolean show) {
        littleLikeShow = show;
        return this;
    }

    public YLUIConfig littleShareShow(boolean show) {
        littleShareShow = show;
        return this;
    }

    public YLUIConfig littleComment(CommentConfig.CommentType type) {
        littleComment = type;
        return this;
    }

    public YLUIConfig videoComment(CommentConfig.CommentType type) {
        videoComment = type;
        return this;
    }

    public YLUIConfig videoLikeShow(boolean show) {
        videoLikeShow = show;
        return this;
    }

    public YLUIConfig videoShareShow(boolean show) {
        videoShareShow = show;
        return this;
    }

    public YLUIConfig followAvailable(boolean available) {
        followAvailable = available;
        return this;
    }

    public YLUIConfig feedAvatarClickable(boolean clickable) {
        feedAvatarClickable = clickable;
        return this;
    }
}
