/*
 * Stateless, so the one INSTANCE can be reused; the toast takes its Context from the clicked view
 * rather than from a stored Activity.
 */
package d.r.b.j;

import android.view.View;
import android.widget.Toast;

/**
 * 分享面板的“新浪微博”：没有接入微博分享，只作提示
 */
public final class SinaClickListener implements View.OnClickListener {
    public static final SinaClickListener INSTANCE = new SinaClickListener();

    private SinaClickListener() {
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(v.getContext(), "暂不支持分享到微博", Toast.LENGTH_SHORT).show();
    }
}
