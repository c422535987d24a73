/*
 * Handles the hot keyword response on the search screen. On code 1 it stores the keyword list in
 * searchActivity.hotKeywords. It then builds one styled TextView chip per keyword inside a
 * ZyViewGroup and appends that group to the ll_content layout. Each chip gets a
 * SearchKeywordClickListener that puts the chip's text in the search box and runs a search.
 */
package app.ui.listener;

import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.SearchActivity;
import com.evtabex.ruiyu.zss.model.GetKeyWordModel;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;
import com.evtabex.ruiyu.zss.widget.zywidget.ZyViewGroup;

import rx.functions.Action1;

public final class KeywordsLoadCallback implements Action1<HttpResponseModel>
{
    public final SearchActivity searchActivity;

    public KeywordsLoadCallback(SearchActivity searchActivity)
    {
        this.searchActivity = searchActivity;
    }

    @Override
    public void call(HttpResponseModel model) {
        // Only code 1 counts as success; any other code leaves hotKeywords and the layout as they
        // were, with no message shown.
        if (model.getCode() == 1)
        {
            searchActivity.hotKeywords = ((GetKeyWordModel) model.getData()).getContent();
            // 动态添加标签
            ViewGroup keywordsContainer = new ZyViewGroup(searchActivity);
            // An empty keyword list still adds an empty container to ll_content.
            int index = 0;
            while (index < searchActivity.hotKeywords.size())
            {
                TextView tv = new TextView(searchActivity);
                // Each value goes through dp2px: chips get 12dp padding left and right and 8dp top
                // and bottom. Margins are 7dp left and right and 5dp top and bottom, since
                // setMargins takes left, top, right, bottom.
                int padding = ZssDeviceHelper.dp2px(searchActivity, 12f);
                int padding2 = ZssDeviceHelper.dp2px(searchActivity, 8f);
                int r = ZssDeviceHelper.dp2px(searchActivity, 7f);
                int l = ZssDeviceHelper.dp2px(searchActivity, 5f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(r, l, r, l);
                tv.setBackgroundResource(R.drawable.zy_bg_r15_f8);
                // setTextAppearance(int) exists only from API 23, so older devices keep the
                // default appearance. The text color is set after this call, so it overrides any
                // color from the style.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) tv.setTextAppearance(R.style.NavigationTextAppearance);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(ContextCompat.getColor(searchActivity, R.color.black66));
                tv.setPadding(padding, padding2, padding, padding2);
                tv.setLayoutParams(params);
                tv.setText(searchActivity.hotKeywords.get(index));
                // The listener keeps the chip view, so a click reads the keyword from the chip's
                // own text.
                tv.setOnClickListener(new SearchKeywordClickListener(this, padding, padding2, params, index, tv));
                // 把关键词按钮添加到容器中
                keywordsContainer.addView(tv);
                index++;
            }
            // 把容器中添加回去到主布局中
            ((LinearLayout) searchActivity.findViewCached(R.id.ll_content)).addView(keywordsContainer);
        }
    }
}
