/*
 * Shows a reward dialog whose views are inflated and looked up once in the constructor, filled by
 * setData and closed by the confirm button. setData relies on the views the constructor bound. A
 * listener passed to setOnDisMissListner runs on each dismissal, including the one from the
 * confirm button.
 */
package com.evtabex.ruiyu.zss.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.LuckMoneyAccount;

/**
 * 领到红包后的奖励信息：获得的赚币数和已领取次数；关闭时回调 setOnDisMissListner 设的监听
 */
public class ZssRewardInfoDialog extends Dialog {

    /**
     * 阅读资讯得到的奖励
     */
    public static final int TYPE_TOP_NEWS = 1;

    private final TextView tvTitle;
    private final TextView tvNum;
    private final TextView tvTips;

    public ZssRewardInfoDialog(Context context) {
        super(context, R.style.dialog_vChat);
        setContentView(R.layout.zss_dialog_reward_info);
        tvTitle = findViewById(R.id.tv_title);
        tvNum = findViewById(R.id.tv_num);
        tvTips = findViewById(R.id.tv_tips);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }

    public void setData(LuckMoneyAccount account, int type) {
        if (type == TYPE_TOP_NEWS) {
            // Only TYPE_TOP_NEWS changes the title; any other type keeps the title from the
            // layout.
            tvTitle.setText("阅读奖励");
        }
        // Example: a luck money of 50 and a num of 3 produce "+50赚币" and "已领取3次".
        tvNum.setText("+" + account.getLuck_money() + "赚币");
        tvTips.setText("已领取" + account.getNum() + "次");
    }

    public void setOnDisMissListner(OnDisMissListner listener) {
        // Replaces any dismiss listener set earlier on this dialog.
        setOnDismissListener(dialog -> listener.onDismiss());
    }

    public interface OnDisMissListner {
        void onDismiss();
    }
}
