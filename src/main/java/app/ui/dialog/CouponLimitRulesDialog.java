/*
 * Shows the coupon limit rules layout and closes it when the root layout is tapped. It holds no
 * state, and its release and onDestroyView add nothing to the base behavior.
 */
package app.ui.dialog;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtabex.ruiyu.zhuanyu.R;

public final class CouponLimitRulesDialog extends BaseDialogFragment {
    @Override
    public void initViews(View view) {
        // cl_root is cast without a null check, so the layout must contain it.
        ConstraintLayout find1 = (ConstraintLayout) view.findViewById(R.id.cl_root);
        find1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CouponLimitRulesDialog.this.dismiss();
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.zy_coupon_limit_rules_df;
    }

    @Override
    public void release() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
