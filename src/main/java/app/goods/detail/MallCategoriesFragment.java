/*
 * Category page built from injected requests. The constructor receives a title, an observable for
 * the tab categories, a function that builds item requests from an integer and a string, and a
 * click handler for items. loadData runs the category request off the main thread and delivers its
 * result to MallTabsCallback, or on error to CategoryErrorAction. Views are looked up through
 * findCachedView. Its cache is emptied when the view is destroyed, so lookups after the view is
 * recreated find views in the new layout.
 */
package app.goods.detail;

import android.view.View;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.MallItemsModel;
import com.evtabex.ruiyu.zss.model.TabCategoriesModel;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.BaseFragment;
import rx.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.fragment.app.FragmentManager;

public final class MallCategoriesFragment extends BaseFragment {
    public final String title;
    public final Observable<HttpResponseModel<ArrayList<TabCategoriesModel>>> categoryRequest;
    public final Function2<Integer, String, Observable<HttpResponseModel<List<MallItemsModel>>>> innerRequest;
    public final Function2<FragmentManager, MallItemsModel, Unit> adapterClickListener;
    public boolean isLoaded;
    public ArrayList<TabCategoriesModel> categories;
    public HashMap viewCache;

    /**
     * All four arguments are checked as non-null at once, failing fast with the parameter name.
     * The wildcard function types are narrowed by unchecked casts so the fields can hold exact
     * types.
     */
    public MallCategoriesFragment(String title, Observable<HttpResponseModel<ArrayList<TabCategoriesModel>>> categoryRequest, Function2<? super Integer, ? super String, ? extends Observable<HttpResponseModel<List<MallItemsModel>>>> innerRequest, Function2<? super FragmentManager, ? super MallItemsModel, Unit> adaptersClickListener) {
        super();
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(categoryRequest, "categoryRequest");
        Intrinsics.checkParameterIsNotNull(innerRequest, "innerRequest");
        Intrinsics.checkParameterIsNotNull(adaptersClickListener, "adaptersClickListener");
        this.title = title;
        this.categoryRequest = categoryRequest;
        this.innerRequest = (Function2<Integer, String, Observable<HttpResponseModel<List<MallItemsModel>>>>) (Function2) innerRequest;
        this.adapterClickListener = (Function2<FragmentManager, MallItemsModel, Unit>) adaptersClickListener;
    }

    @Override
    public void loadData() {
        // subscribeOn starts the request on a new thread, while observeOn delivers both the result
        // and any error on the main thread, where the two callbacks touch views.
        this.categoryRequest.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new MallTabsCallback(this), new CategoryErrorAction(this));
    }

    /**
     * 按id缓存查找到的View，根布局不存在时返回null
     */
    public View findCachedView(int i2) {
        // The map is created lazily on the first lookup, so it stays null until some view is
        // requested.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i2));
        // On a miss, findViewById runs on the root view and the result is stored. If there is no
        // root view, for example after onDestroyView, nothing is cached and null is returned.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i2);
            this.viewCache.put(Integer.valueOf(i2), view);
        }
        return view;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.df_categories_tab;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initView() {
        // initView relies on the root view already existing, because the looked-up title view is
        // used without a null check.
        ZssTitleView zssTitleView = (ZssTitleView) findCachedView(R.id.ztv_title_view);
        zssTitleView.setTitleText(this.title);
        zssTitleView.setBack(new BackAction());
    }

    /**
     * Back button handler that closes the page with dismissAllowingStateLoss, which does not throw
     * if the state has already been saved.
     */
    private final class BackAction extends Lambda<Unit> implements Function0<Unit> {
        BackAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            MallCategoriesFragment.this.dismissAllowingStateLoss();
            return Unit.INSTANCE;
        }
    }

    @Override
    public void clearResources() {
        // Entries point into the destroyed view hierarchy. They must be gone before the next
        // layout is inflated, or lookups would return stale views.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, so the cache is emptied every time the view goes away.
        clearResources();
    }
}
