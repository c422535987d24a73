package com.yilan.sdk.ui.configs;

/**
 * Stand-in for the YiLan comment options holder (替身).
 */
public class CommentConfig {

    public enum CommentType {
        DISMISS_COMMENT
    }
}
