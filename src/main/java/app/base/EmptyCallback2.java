/*
 * LoadSir empty state built in code as a centered gray TextView. onCreateView returns 0, meaning
 * no layout resource, so onBuildView supplies the view.
 */
package app.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;

/**
 * 页面状态：没有数据
 */
public class EmptyCallback2 extends Callback {
    @Override
    protected int onCreateView() {
        return 0;
    }

    @Override
    protected View onBuildView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#999999"));
        view.setText("暂无数据");
        return view;
    }
}
