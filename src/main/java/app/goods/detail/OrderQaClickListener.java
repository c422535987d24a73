/*
 * Stateless click listener, shared through INSTANCE, that opens the order Q&A web page in
 * WebViewActivity with the flag false.
 */
package app.goods.detail;

import android.view.View;

import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;

public final class OrderQaClickListener implements View.OnClickListener {
    public static final OrderQaClickListener INSTANCE = new OrderQaClickListener();

    @Override
    public final void onClick(View view) {
        WebViewActivity.Launcher.openPage("http://h5.example/app/orderqa", false);
    }
}
