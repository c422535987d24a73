/*
 * Click listener that opens PicsPreviewActivity over a whole image list, always starting at index
 * 2.
 */
package app.community.hot;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evtabex.ruiyu.zhuanyu.ui.activity.PicsPreviewActivity;

import java.util.ArrayList;
import java.util.List;

public final class ImageListClickListener implements View.OnClickListener {
    public final Context context;
    public final List imageUrls;

    public ImageListClickListener(Context context, List imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.context, PicsPreviewActivity.class);
        // The list is copied into an ArrayList so that it can go into the intent as a Serializable
        // extra, whatever its own type.
        intent.putExtra("imagesUrl", new ArrayList(this.imageUrls));
        intent.putExtra("index", 2);
        this.context.startActivity(intent);
    }
}
