package app.shared.view.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYExchangeRecordDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYReadingTipsDialogFragment;

/**
 * 提现 / 兑换明细，以及阅读小技巧
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** 明细列表，type 与提现页的类型相同 */
    public static void showRecordDialog(FragmentManager fm, int type) {
        ZYExchangeRecordDialogFragment dialog = new ZYExchangeRecordDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        dialog.show(fm, ZYExchangeRecordDialogFragment.class.getSimpleName());
    }

    public static void showTipDialog(FragmentManager fm) {
        new ZYReadingTipsDialogFragment().show(fm, ZYReadingTipsDialogFragment.class.getSimpleName());
    }
}
