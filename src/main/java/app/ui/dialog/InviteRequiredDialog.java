/*
 * Wires the cancel and invite TextViews to InviteRequiredClickListener with indices 0 and 1. That
 * listener reads this dialog's listener field when invite is tapped.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Two-button dialog. Cancel only closes it; invite closes it and then calls the listener, which
 * is null after the dialog is restored.
 */
public final class InviteRequiredDialog extends BaseDialogFragment {

    public final InviteListener listener;

    /**
     * Constructor for framework recreation. Nothing is written to saved state, so the invite
     * callback cannot come back.
     */
    public InviteRequiredDialog() {
        super();
        this.listener = null;
    }

    public InviteRequiredDialog(InviteListener inviteListener) {
        super();
        // A null listener is rejected here, so only the no-arg constructor leaves the field null.
        Intrinsics.checkParameterIsNotNull(inviteListener, "listener");
        this.listener = inviteListener;
    }

    @Override
    public void initViews(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(
                new InviteRequiredClickListener(0, this));
        ((TextView) view.findViewById(R.id.tv_invite)).setOnClickListener(
                new InviteRequiredClickListener(1, this));

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.zy_lyg_invalid_dialog;
    }

    @Override
    public void release() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface InviteListener {
        void onInvite();
    }
}
