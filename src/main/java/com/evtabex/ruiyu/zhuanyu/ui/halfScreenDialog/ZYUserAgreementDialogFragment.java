/*
 * Half-screen dialog that shows the agreement prompt from R.string.zy_user_agreement_tips and
 * connects its cancel and confirm buttons to DialogButtonListener actions 0 and 1. It also turns
 * four fixed character ranges of the prompt into tappable links. Each link is an AgreementLinkSpan
 * that opens ZssWebViewActivity on a bundled HTML page. onDestroyView empties the cachedViews map
 * after the base class teardown.
 */
package com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZssWebViewActivity;

import java.util.HashMap;

public final class ZYUserAgreementDialogFragment extends ZYBaseHalfScreenDialogFragment {
    /**
     * clearCache checks this raw map for null before clearing it, so the map may be absent.
     */
    public HashMap cachedViews;

    @Override
    public int getLayoutId() {
        return R.layout.df_user_agreement_dialog;
    }

    @Override
    public void initViews(View rootView) {
        if (rootView != null) {
            TextView tv_cancel = rootView.findViewById(R.id.tv_cancel);
            if (tv_cancel != null) {

                tv_cancel.setOnClickListener(new DialogButtonListener(0, this));
            }

        }
        if (rootView != null) {
            TextView tv_confirm = rootView.findViewById(R.id.tv_confirm);
            if (tv_confirm != null) {

                tv_confirm.setOnClickListener(new DialogButtonListener(1, this));
            }

        }
        if (rootView != null) {
            TextView tv_agreement = rootView.findViewById(R.id.tv_agreement);
            if (tv_agreement != null) {
                // LinkMovementMethod makes the TextView pass taps on to the ClickableSpans set
                // below; without it the spans are drawn but onClick never fires.
                tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
            }

        }
        if (rootView != null) {
            TextView tv_agreement = rootView.findViewById(R.id.tv_agreement);
            if (tv_agreement != null) {
                // A transparent highlight stops a tapped link from showing a shaded selection
                // background.
                tv_agreement.setHighlightColor(Color.TRANSPARENT);
            }

        }
        CharSequence charSequence = null;
        if (rootView != null) {
            TextView tv_agreement = rootView.findViewById(R.id.tv_agreement);

            if (tv_agreement != null) {
                // The layout's text is the mall's, which has the second links one place earlier.
                tv_agreement.setText(R.string.zy_user_agreement_tips);
                charSequence = tv_agreement.getText();
            }
        }
        // Every setSpan below uses end-exclusive offsets into the resource text, so the string
        // must be at least 102 characters long or setSpan throws IndexOutOfBoundsException. Change
        // the offsets together with the string.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(charSequence);

        // Range 11–19 covers the 8 characters at indices 11 to 18 and opens the userAgreement page
        // (type 0). The next range, 20–26, covers 6 characters and opens the personalPolicy page.
        spannableString.setSpan(new ZYUserAgreementDialogFragment.AgreementLinkSpan(requireActivity(), 0), 11, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ZYUserAgreementDialogFragment.AgreementLinkSpan(requireActivity(), 1), 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second pair places the same two links further on: 87–95 (8 characters) for type 0
        // and 96–102 (6 characters) for type 1.
        spannableString.setSpan(new ZYUserAgreementDialogFragment.AgreementLinkSpan(requireActivity(), 0), 87, 95, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ZYUserAgreementDialogFragment.AgreementLinkSpan(requireActivity(), 1), 96, 102, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (rootView != null) {
            TextView tv_agreement = rootView.findViewById(R.id.tv_agreement);
            if (tv_agreement != null) {
                // Setting the builder as the text is what makes the spans appear; the earlier
                // setText only supplied the source string.
                tv_agreement.setText(spannableString);

            }
        }
    }


    /**
     * ClickableSpan that sends a tap to one of two local HTML pages and draws itself in the
     * buttonGradientColorEnd color.
     */
    public static final class AgreementLinkSpan extends ClickableSpan {
        public final Activity activity;
        public final int linkType; // 0：用户协议，其他：隐私政策

        public AgreementLinkSpan(@NonNull Activity activity, int linkType) {
            super();
            this.activity = activity;
            this.linkType = linkType;
        }

        @Override
        public void onClick(@NonNull View widget) {

            // Every linkType other than 0 falls to personalPolicy.html. Both branches pass 11
            // under the "type" key to ZssWebViewActivity.
            if (linkType == 0) {
                Intent intent = new Intent(activity, ZssWebViewActivity.class);
                intent.putExtra("URL", "file:///android_asset/userAgreement.html");
                intent.putExtra("type", 11);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, ZssWebViewActivity.class);
                intent.putExtra("URL", "file:///android_asset/personalPolicy.html");
                intent.putExtra("type", 11);
                activity.startActivity(intent);
            }

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

            // super applies the default link color and underline to the paint; the next two lines
            // override both.
            super.updateDrawState(ds);

            ds.setColor(activity.getResources().getColor(R.color.buttonGradientColorEnd));
            ds.setUnderlineText(false); // 去除超链接的下划线
        }
    }


    @Override
    public void clearCache() {
        HashMap clear;
        if ((clear = this.cachedViews) != null) {
            clear.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown each time the view is destroyed.
        this.clearCache();
    }
}
