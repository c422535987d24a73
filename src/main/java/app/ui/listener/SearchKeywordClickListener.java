/*
 * Click listener on one hot keyword chip built by KeywordsLoadCallback. A click closes the soft
 * keyboard for the et_search field and copies the chip's text into that field. It then calls
 * SearchActivity.doSearch for the owning activity.
 */
package app.ui.listener;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.SearchActivity;
import com.evtabex.ruiyu.zss.utils.ZssInputMethodUtils;

public final class SearchKeywordClickListener implements View.OnClickListener
{
    public final KeywordsLoadCallback owner;
    public final TextView keywordView;

    public SearchKeywordClickListener(KeywordsLoadCallback owner, int padding, int padding2,
                                      LinearLayout.LayoutParams p3, int index, TextView keywordView)
    {
        this.owner = owner;
        this.keywordView = keywordView;
    }

    @Override
    public final void onClick(View p0)
    {
        SearchActivity searchActivity = owner.searchActivity;
        ZssInputMethodUtils.closeKeyBoard(searchActivity, (EditText) searchActivity.findViewCached(R.id.et_search));
        ((EditText) owner.searchActivity.findViewCached(R.id.et_search))
            .setText(keywordView.getText().toString());
        // The field is filled first, so doSearch runs with the chosen keyword already in
        // et_search.
        SearchActivity.doSearch(owner.searchActivity);
    }
}
