/*
 * LoadSir error state built in code as a centered gray TextView, with no layout resource.
 * onReloadEvent is not overridden, so a tap goes on to the page's reload listener, which
 * BaseFragment routes to onRetry.
 */
package app.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;

/**
 * 页面状态：加载失败，点击后重新加载
 */
public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return 0;
    }

    @Override
    protected View onBuildView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#999999"));
        view.setText("加载失败，点击重试");
        return view;
    }
}
