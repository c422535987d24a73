/*
 * Shows the content and version number of a new release from an UpdateInfoModel. The update button
 * opens the app-store page for this package, and the cancel icon exits the app through the shared
 * CancelClickListener. The model survives re-creation through the saved-state bundle.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.UpdateInfoModel;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

public final class UpdateDialog extends BaseDialogFragment {
    public UpdateInfoModel model;

    private static final String KEY_MODEL = "model";

    @Override
    public void initViews(View view) {
        ((ImageView) view.findViewById(R.id.iv_cancel)).setOnClickListener(CancelClickListener.instance);
        TextView textView = (TextView) view.findViewById(R.id.tv_content);
        // model must be non-null here; a fragment made with the no-argument constructor only gets
        // it from the bundle in onCreate.
        textView.setText(this.model.getContent());
        textView = (TextView) view.findViewById(R.id.tv_version);
        textView.setText(this.model.getVersion());
        ((TextView) view.findViewById(R.id.tv_update)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ZssDeviceHelper.goToMarketToDownload("com.evtabex.ruiyu.zhuanyu", UpdateDialog.this.getActivity());
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.df_new_version_update;
    }

    @Override
    public void release() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public UpdateDialog() {
        super();
    }

    public UpdateDialog(UpdateInfoModel model) {
        super();
        this.model = model;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && this.model == null) {
            // Restored only when no model is set, so a model passed to the constructor is kept.
            this.model = (UpdateInfoModel) savedInstanceState.getSerializable(KEY_MODEL);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_MODEL, this.model);
    }
}
