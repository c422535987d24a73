/*
 * Two-icon dialog with a quit icon and a stay icon, whose int variant selects its text. Variant 0
 * replaces the tips line and two content lines with fixed strings, and any other variant keeps the
 * layout's own text. variant is saved in the Bundle and restored in onCreate, so a recreated
 * dialog shows the same text. Clicks go to InviteBonusClickListener.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import kotlin.jvm.internal.Intrinsics;

public final class InviteBonusDialog extends BaseDialogFragment {

    public int variant;

    private static final String KEY_VARIANT = "variant";

    /**
     * Framework constructor used on recreation; variant stays 0 until onCreate reads the saved
     * value.
     */
    public InviteBonusDialog() {
        super();
    }

    public InviteBonusDialog(int variant) {
        this.variant = variant;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate. On a first show savedInstanceState is null, so the value
        // from the constructor is kept.
        if (savedInstanceState != null) {
            this.variant = savedInstanceState.getInt(KEY_VARIANT);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_VARIANT, this.variant);
    }

    @Override
    public void initViews(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Example: new InviteBonusDialog(0) shows the invite tip, the promo line and "0", while
        // new InviteBonusDialog(1) leaves all three TextViews as inflated.
        if (this.variant == 0) {
            TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
            Intrinsics.checkExpressionValueIsNotNull(tv_tips, "view.tv_tips");
            tv_tips.setText("邀请好友也能获得免单机会哦");
            TextView tv_content0 = (TextView) view.findViewById(R.id.tv_content0);
            Intrinsics.checkExpressionValueIsNotNull(tv_content0, "view.tv_content0");
            tv_content0.setText("限时特惠 天天抢");
            TextView tv_content1 = (TextView) view.findViewById(R.id.tv_content1);
            Intrinsics.checkExpressionValueIsNotNull(tv_content1, "view.tv_content1");
            tv_content1.setText("0");
        }
        ((ImageView) view.findViewById(R.id.iv_quit)).setOnClickListener(new InviteBonusClickListener(0, this));
        ((ImageView) view.findViewById(R.id.iv_stay)).setOnClickListener(new InviteBonusClickListener(1, this));
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.zy_quit_lyg_dialog;
    }

    @Override
    public void release() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
