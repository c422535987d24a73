package com.yilan.sdk.ui.category;

import com.yilan.sdk.entity.Channel;
import com.yilan.sdk.uibase.mvp.BasePresenter;
import com.yilan.sdk.uibase.ui.widget.LoadingView;

import java.util.List;

/**
 * Stand-in for the YiLan channel-category MVP contract (替身).
 */
public interface CategoryContract {

    interface View {

        void setPresenter(BasePresenter presenter);

        void setViewPager(List<Channel> channels);

        void showError(LoadingView.Type type);
    }

    interface Presenter extends BasePresenter {

        void loadCategory();
    }
}
