package com.tencent.tauth;

/**
 * Stand-in for the QQ Connect SDK error holder com.tencent.tauth.UiError (替身).
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
