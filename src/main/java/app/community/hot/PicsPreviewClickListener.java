/*
 * Opens PicsPreviewActivity when a view is clicked. It passes the image list under "imagesUrl" and
 * the start position under "index"; both the list and the position are given to the constructor.
 */
package app.community.hot;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evtabex.ruiyu.zhuanyu.ui.activity.PicsPreviewActivity;

import java.util.ArrayList;
import java.util.List;

public final class PicsPreviewClickListener implements View.OnClickListener {
    public final Context context;
    public final List images;
    public final int index;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.context, PicsPreviewActivity.class);
        // Wrapping the list in an ArrayList gives putExtra a Serializable value and captures the
        // list's contents at click time.
        intent.putExtra("imagesUrl", new ArrayList(this.images));
        intent.putExtra("index", this.index);
        this.context.startActivity(intent);
    }

    public PicsPreviewClickListener(Context context, List images, int index) {
        this.context = context;
        this.images = images;
        this.index = index;
    }
}
