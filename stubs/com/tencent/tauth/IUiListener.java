package com.tencent.tauth;

/**
 * Stand-in for the QQ Connect SDK callback com.tencent.tauth.IUiListener (替身).
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
