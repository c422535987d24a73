/*
 * Opens PicsPreviewActivity with the given image list under "imagesUrl", always starting at a
 * fixed index.
 */
package app.community.hot;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evtabex.ruiyu.zhuanyu.ui.activity.PicsPreviewActivity;

import java.util.ArrayList;
import java.util.List;

public final class PicsPreviewFirstClickListener implements View.OnClickListener {
    public final Context context;
    public final List images;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.context, PicsPreviewActivity.class);
        intent.putExtra("imagesUrl", new ArrayList(this.images));
        // The start position is the constant 2, whatever view was clicked and however long the
        // list is.
        intent.putExtra("index", 2);
        this.context.startActivity(intent);
    }

    public PicsPreviewFirstClickListener(Context context, List images) {
        this.context = context;
        this.images = images;
    }
}
