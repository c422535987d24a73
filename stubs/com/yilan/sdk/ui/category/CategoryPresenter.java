package com.yilan.sdk.ui.category;

/**
 * Stand-in for the YiLan channel-category presenter (替身, 非真实 SDK).
 * There is no YiLan server to list channels, so loading answers the view with the no-network
 * error state, as the SDK does when the request fails.
 */
public class CategoryPresenter implements CategoryContract.Presenter {

    private final CategoryContract.View view;

    public CategoryPresenter(CategoryContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onCreate() {
        loadCategory();
    }

    @Override
    public void loadCategory() {
        view.showError(com.yilan.sdk.uibase.ui.widget.LoadingView.Type.NONET);
    }
}
