/*
 * Builds the layout in code: a full-screen ViewPager2 with three GuideChildFragment pages, and an
 * "enter" button overlaid at the bottom. The button is shown only on the last page, and tapping it
 * starts MainActivity and closes the guide.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

import app.mall.banner.GuideChildFragment;

/**
 * 首次打开的引导页：三页引导图，最后一页的按钮进入主页面
 */
public class GuideActivity extends BaseActivity {
    private static final int PAGE_COUNT = 3;

    @Override
    public void initView() {
        FrameLayout root = new FrameLayout(this);
        ViewPager2 pager = new ViewPager2(this);
        // The pager gets a resource id, because Android saves and restores view state only for
        // views that have an id.
        pager.setId(R.id.view_pager2);
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        TextView enter = new TextView(this);
        enter.setText("立即体验");
        enter.setTextColor(Color.WHITE);
        enter.setTextSize(16);
        enter.setGravity(Gravity.CENTER);
        enter.setBackgroundResource(R.drawable.bg_button);
        enter.setVisibility(View.GONE);
        // All sizes come from one 10dp unit: 30dp side padding, 10dp top and bottom padding, and a
        // 60dp bottom margin.
        int padding = ZssDeviceHelper.dp2px(this, 10);
        enter.setPadding(padding * 3, padding, padding * 3, padding);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = padding * 6;
        root.addView(enter, lp);
        setContentView(root);

        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return GuideChildFragment.newInstance(position);
            }

            @Override
            public int getItemCount() {
                return PAGE_COUNT;
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // With PAGE_COUNT 3, only position 2 shows the button, and swiping back hides it
                // again.
                enter.setVisibility(position == PAGE_COUNT - 1 ? View.VISIBLE : View.GONE);
            }
        });
        enter.setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing the guide means pressing back on the main page does not return here.
            finish();
        });
    }
}
