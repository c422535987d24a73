/*
 * Click listener that opens PicsPreviewActivity on a list of image URLs, starting at the index
 * given when the listener was built.
 */
package app.community.hot;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evtabex.ruiyu.zhuanyu.ui.activity.PicsPreviewActivity;

import java.util.ArrayList;
import java.util.List;

public final class ImagePreviewClickListener implements View.OnClickListener {
    public final Context context;
    public final List imageUrls;
    public final int index;

    public ImagePreviewClickListener(Context context, List imageUrls, int index) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.context, PicsPreviewActivity.class);
        // Copied into an ArrayList because putExtra accepts that as a Serializable, which a plain
        // List is not.
        intent.putExtra("imagesUrl", new ArrayList(this.imageUrls));
        intent.putExtra("index", this.index);
        this.context.startActivity(intent);
    }
}
