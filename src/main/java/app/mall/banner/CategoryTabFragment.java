/*
 * Shows one category's paged item list in a RecyclerView inside a SmartRefreshLayout. The request
 * function given at construction is called with the current page and the category id.
 * Pull-to-refresh and retry reset the page to 1, while load-more advances it. loadItems merges
 * each response into the adapter and picks one load-service state: success, empty or error. Views
 * are found through a per-id cache that is cleared when the view is destroyed, and the latest
 * request subscription is cancelled in onDestroy.
 */
package app.mall.banner;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment2;
import app.base.EmptyCallback2;
import app.base.ErrorCallback;
import app.login.onekey.ErrorHandler;
import app.mall.item.LinearItemAdapter;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.SearchResultActivity;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.MallItemsModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@Metadata
public final class CategoryTabFragment extends BaseFragment2 {
    /**
     * Passed unchanged as the second argument of every request.
     */
    public final String categoryId;
    /**
     * Builds the request Observable for a (page, categoryId) pair.
     */
    public final Function2<Integer, String, Observable<HttpResponseModel<List<MallItemsModel>>>> requestFunction;
    public final Function2<FragmentManager, MallItemsModel, Unit> itemClickListener;
    /**
     * Replaced with each non-empty refresh's data. Load-more pages go straight into the adapter
     * and do not touch this list.
     */
    public List<? extends MallItemsModel> items;
    public LinearItemAdapter adapter;
    /**
     * One-based page number sent with the next request; it starts at 1.
     */
    public int page;
    /**
     * Maps a view id to its found view and is filled lazily by findCachedView.
     */
    public HashMap viewCache;
    /**
     * Holds only the most recent request's subscription, which onDestroy cancels.
     */
    private Subscription subscription;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy. Dropping them makes findCachedView look
        // them up again in the next view.
        this.clearViewCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the latest request so its callbacks do not run against a destroyed fragment.
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void initViews(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // The adapter must exist before any load runs, because every response callback reads it.
        LinearItemAdapter itemAdapter = new LinearItemAdapter();
        itemAdapter.setOnItemClickListener(new MallItemClickListener(this));
        this.adapter = itemAdapter;
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recycler_items);
        LinearItemAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        }

        recyclerView.setAdapter(currentAdapter);
        // Orientation 1 is vertical, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), 1, false));
        recyclerView.addItemDecoration(new SearchResultActivity.SpacingItemDecoration(this.getAppContext()));
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) this.findCachedView(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // With these two settings, a first page too short to fill the screen triggers the next
        // page without a swipe.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(new CategoryRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new CategoryLoadMoreListener(this));
    }

    /**
     * Reloads from the first page as a refresh.
     */
    @Override
    public void onRetry(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        this.page = 1;
        this.loadItems(true);
    }

    @Override
    public void reload() {
        // Unlike onRetry, this keeps the current page. For example, after two load-mores the page
        // is 3, so reload requests page 3 and replaces the rows with it.
        this.loadItems(true);
    }

    /**
     * Requests on a new thread and applies the result on the main thread. With refresh true the
     * visible rows are replaced in place; with false the page is appended. An empty successful
     * refresh shows the empty state and leaves the list untouched.
     */
    public final void loadItems(final boolean refresh) {
        // The request runs on a new thread, and both callbacks run on the main thread because they
        // touch views.
        this.subscription = ((Observable)this.requestFunction.invoke(this.page, this.categoryId)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                HttpResponseModel model = (HttpResponseModel)o;
                LoadService service;
                Class callback;
                if(model.isSucceed()) {
                    if(!((Collection)model.getData()).isEmpty()) {
                        CategoryTabFragment fragment = CategoryTabFragment.this;
                        List data = (List)model.getData();
                        boolean isRefresh = refresh;
                        // findCachedView returns null once the fragment has no view. In that case
                        // the data is dropped, but the success state is still shown.
                        if(((SmartRefreshLayout)fragment.findCachedView(R.id.refresh_layout)) != null) {
                            ((SmartRefreshLayout)fragment.findCachedView(R.id.refresh_layout)).setHeaderInsetStart(0.0F);
                            if(isRefresh) {
                                fragment.items = data;
                                if(fragment.adapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                                }

                                // A refresh into an empty adapter swaps in the whole list at once.
                                if(fragment.adapter.getData().isEmpty()) {
                                    if(fragment.adapter == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                                    }

                                    fragment.adapter.setNewData((List)fragment.items);
                                } else {
                                    // Otherwise rows are overwritten index by index and extra new
                                    // rows are appended. Change notifications are offset by the
                                    // adapter's header count.
                                    int size = data.size();

                                    for(int i = 0; i < size; ++i) {
                                        LinearItemAdapter itemAdapter = fragment.adapter;
                                        if(itemAdapter == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                                        }

                                        Object item = data.get(i);
                                        if(i < itemAdapter.getData().size()) {
                                            ((List)itemAdapter.getData()).set(i, item);
                                            itemAdapter.notifyItemChanged(itemAdapter.getHeaderLayoutCount() + i);
                                        } else {
                                            itemAdapter.addData(java.util.Collections.singletonList((MallItemsModel)item));
                                        }
                                    }

                                    if(fragment.adapter == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                                    }

                                    // Trims trailing rows until the count no longer exceeds the
                                    // new data size. For example, with 10 rows, no headers and a
                                    // refresh of 6 items, indices 9 down to 6 are removed one by
                                    // one, and each removal notifies the range after it.
                                    int itemCount = fragment.adapter.getItemCount();

                                    while(itemCount > data.size()) {
                                        LinearItemAdapter itemAdapter = fragment.adapter;
                                        if(itemAdapter == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                                        }

                                        itemCount--;
                                        itemAdapter.getData().remove(itemCount);
                                        int position = itemAdapter.getHeaderLayoutCount() + itemCount;
                                        itemAdapter.notifyItemRemoved(position);
                                        List<MallItemsModel> itemData = itemAdapter.getData();
                                        if((itemData == null ? 0 : itemData.size()) == 0) {
                                            itemAdapter.notifyDataSetChanged();
                                        }

                                        itemAdapter.notifyItemRangeChanged(position, itemAdapter.getData().size() - position);
                                    }
                                }

                                ((SmartRefreshLayout)fragment.findCachedView(R.id.refresh_layout)).finishRefresh(1000);
                            } else {
                                ((SmartRefreshLayout)fragment.findCachedView(R.id.refresh_layout)).finishLoadMore();
                                if(fragment.adapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                                }

                                fragment.adapter.addData(data);
                            }
                        }

                        service = CategoryTabFragment.this.getLoadService();
                        callback = SuccessCallback.class;
                    } else if(!refresh) {
                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout)CategoryTabFragment.this.findCachedView(R.id.refresh_layout);
                        if(refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }

                        service = CategoryTabFragment.this.getLoadService();
                        callback = SuccessCallback.class;
                    } else {
                        service = CategoryTabFragment.this.getLoadService();
                        callback = EmptyCallback2.class;
                    }
                } else {
                    // The server reported failure, so the indicator is ended and the error state
                    // is shown.
                    CategoryTabFragment.this.endFailedLoad(refresh);
                    service = CategoryTabFragment.this.getLoadService();
                    callback = ErrorCallback.class;
                }

                // Each response ends in exactly one load-service state.
                service.showCallback(callback);
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                // A failed request shows the error state. onRetry then reloads from the first page.
                Throwable error = (Throwable)o;
                CategoryTabFragment.this.endFailedLoad(refresh);
                ErrorHandler.getInstance().handleError(error, CategoryTabFragment.this.requireActivity());
                CategoryTabFragment.this.getLoadService().showCallback(ErrorCallback.class);
            }
        });
    }

    /**
     * Ends a failed page's refresh or load-more, so both work again once the error page's retry
     * (which restarts from page 1) succeeds.
     */
    private void endFailedLoad(boolean refresh) {
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findCachedView(R.id.refresh_layout);
        if(refreshLayout != null) {
            if(refresh) {
                // A delay of 0 ends the refresh at once, unlike the 1000 ms used on success.
                refreshLayout.finishRefresh(0);
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_categories_tab_child;
    }

    /**
     * Returns null when the fragment has no view. If a lookup finds nothing, null is cached, and
     * because a cached null reads like a miss, the next call searches the view again.
     */
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            View view1 = this.getView();
            if(view1 == null) {
                return null;
            } else {
                view = view1.findViewById(id);
                this.viewCache.put(Integer.valueOf(id), view);
                return view;
            }
        } else {
            return view;
        }
    }

    /**
     * The casts only widen the functions' generic types. The request and click functions are
     * null-checked, but categoryId is not and may be null. Items start empty and the page starts
     * at 1.
     */
    public CategoryTabFragment(String categoryId, Function2<? super Integer, ? super String, ? extends Observable<HttpResponseModel<List<MallItemsModel>>>> request, Function2<? super FragmentManager, ? super MallItemsModel, Unit> adaptersClickListener) {
        super();
        Intrinsics.checkParameterIsNotNull(request, "request");
        Intrinsics.checkParameterIsNotNull(adaptersClickListener, "adaptersClickListener");
        this.categoryId = categoryId;
        this.requestFunction = (Function2<Integer, String, Observable<HttpResponseModel<List<MallItemsModel>>>>) (Function2) request;
        this.itemClickListener = (Function2<FragmentManager, MallItemsModel, Unit>) (Function2) adaptersClickListener;
        this.items = new ArrayList<>();
        this.page = 1;
    }
}
