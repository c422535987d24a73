/*
 * Shows the user agreement prompt. Confirming posts an agreed-agreement event on the default
 * EventBus and closes the dialog, while declining exits the app through DisagreeClickListener. The
 * agreement text from the layout is rebuilt with four clickable spans that open the user agreement
 * or the privacy policy pages, drawn in a theme color with no underline. Each view lookup is
 * null-checked, so a layout missing one of these views skips that step.
 */
package app.ui.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;

import org.greenrobot.eventbus.EventBus;

public final class UserAgreementDialog extends BaseDialogFragment {
    /**
     * spanType picks the target page: 0 opens the user agreement and any other value opens the
     * privacy policy. The activity is held only to resolve the link color when the span is drawn.
     */
    public static final class AgreementSpan extends ClickableSpan {
        public final Activity activity;
        public final int spanType;

        @Override
        public void onClick(View widget) {
            if (this.spanType == 0) {
                WebViewActivity.Launcher.showUserAgreement();
            } else {
                WebViewActivity.Launcher.showPrivacyPolicy();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The color is resolved from the activity on each draw, and the underline is turned
            // off, so links stand out by color alone.
            ds.setColor(ContextCompat.getColor(this.activity, R.color.buttonGradientColorEnd));
            ds.setUnderlineText(false);
        }

        public AgreementSpan(Activity activity, int spanType) {
            super();
            this.activity = activity;
            this.spanType = spanType;
        }
    }

    public void initViews(View view) {
        CharSequence text;
        SpannableStringBuilder builder;
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(DisagreeClickListener.instance);
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_confirm);
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Consent reaches other components only through this string action on the
                    // default EventBus; the dialog itself keeps no record of it.
                    EventBus.getDefault().post(new ZssMessageEvent("action_agreed_agreement"));
                    UserAgreementDialog.this.dismiss();
                }
            });
        }
        textView = (TextView) view.findViewById(R.id.tv_agreement);
        if (textView != null) {
            // LinkMovementMethod is what lets the ClickableSpans set below receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView = (TextView) view.findViewById(R.id.tv_agreement);
        if (textView != null) {
            textView.setHighlightColor(0);
        }
        textView = (TextView) view.findViewById(R.id.tv_agreement);
        if (textView != null) {
            text = textView.getText();
        } else {
            text = null;
        }
        builder = new SpannableStringBuilder(text);
        // link spans at fixed character ranges of the agreement text
        FragmentActivity requireActivity = UserAgreementDialog.this.requireActivity();
        AgreementSpan agreementSpan = new AgreementSpan(requireActivity, 0);
        // The spans sit at fixed character offsets into whatever text the layout supplies: 11–19
        // and 86–94 go to the agreement, and 20–26 and 95–101 go to the policy. Editing the string
        // shifts the links, and text shorter than 101 characters makes setSpan throw.
        builder.setSpan(agreementSpan, 11, 19, 33);
        requireActivity = UserAgreementDialog.this.requireActivity();
        builder.setSpan(new AgreementSpan(requireActivity, 1), 20, 26, 33);
        requireActivity = UserAgreementDialog.this.requireActivity();
        builder.setSpan(new AgreementSpan(requireActivity, 0), 86, 94, 33);
        requireActivity = UserAgreementDialog.this.requireActivity();
        builder.setSpan(new AgreementSpan(requireActivity, 1), 95, 101, 33);
        textView = (TextView) view.findViewById(R.id.tv_agreement);
        if (textView != null) {
            // The spanned copy replaces the original text only after all four spans are in place.
            textView.setText(builder);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.df_user_agreement_dialog;
    }

    @Override
    public void release() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
