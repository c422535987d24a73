/*
 * A feed row holder with two empty hooks, onAttach and onDetach; rows that need to react to
 * entering or leaving the window override them.
 */
package com.wellatro.newssdk.libraries.bra;

import android.view.View;

/**
 * 信息流列表的行：在列表适配器的 BaseViewHolder 上加了进出窗口的通知（由 MultipleItemQuickAdapter 调用）
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    /** 行进入窗口 */
    public void onAttach() {
    }

    /** 行离开窗口 */
    public void onDetach() {
    }
}
