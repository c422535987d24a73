/*
 * Shows a paged list of items for one material id. initView picks a single-column or two-column
 * adapter and layout manager, initEvent wires back, pull-to-refresh and load-more, and loadData
 * fetches the current page. The page field is shared: refresh resets it to 1, load-more increments
 * it before loading, and a failed later page rolls it back. Page 1 replaces the adapter data and
 * switches the load service to empty or success, while later pages append. The id and layout flag
 * survive recreation through the saved state bundle.
 */
package app.mall.dialog;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.MallItemsModel;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import app.base.BaseFragment;
import app.base.EmptyCallback2;
import app.base.ErrorCallback;
import app.goods.detail.GoodsDetailFragment2;
import app.goods.detail.GoodsDetailFragment3;
import app.login.onekey.ErrorHandler;
import app.mall.item.LinearItemAdapter;
import app.mall.item.MallGridAdapter;
import app.ui.UserSession;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 物料商品列表（首页 banner 类型 4）：按 material_id 分页加载商品，下拉刷新、上拉加载更多，
 * 点击商品打开详情。linear 为 true 时单列列表，否则两列网格
 */
public final class MaterialDetailDialog extends BaseFragment {
    /**
     * Null when built with the no-argument constructor, until onCreate restores it from saved
     * state.
     */
    private String materialId;
    private boolean linear;
    private BaseQuickAdapter<MallItemsModel, BaseViewHolder> adapter;
    /**
     * Next page to request, starting at 1. It is changed by the refresh and load-more handlers and
     * by onLoadFailed.
     */
    private int page = 1;

    private static final String KEY_MATERIAL_ID = "material_id";
    private static final String KEY_LINEAR = "linear";

    /**
     * No-argument constructor for framework recreation; the real values come from the saved bundle
     * in onCreate.
     */
    public MaterialDetailDialog() {
        this(null, false);
    }

    public MaterialDetailDialog(String materialId, boolean linear) {
        this.materialId = materialId;
        this.linear = linear;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores only when no id is set, so an id from the two-argument constructor is kept. It
        // runs before super.onCreate, so the fields are filled before the base class continues.
        if (savedInstanceState != null && this.materialId == null) {
            this.materialId = savedInstanceState.getString(KEY_MATERIAL_ID);
            this.linear = savedInstanceState.getBoolean(KEY_LINEAR);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both keys are written on every save so onCreate can read them back after recreation.
        outState.putString(KEY_MATERIAL_ID, this.materialId);
        outState.putBoolean(KEY_LINEAR, this.linear);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.zy_df_icon_banner_detail_without_head_bg;
    }

    @Override
    public void initView() {
        if (linear) {
            adapter = new LinearItemAdapter();
        } else {
            adapter = new MallGridAdapter();
        }
        // The item is looked up in the adapter at click time, so clicks on appended pages resolve
        // to the right item.
        adapter.setOnItemClickListener((a, view, position) -> openDetail(adapter.getItem(position)));
        RecyclerView recyclerView = requireView().findViewById(R.id.recy_content);
        // The layout manager follows the same flag as the adapter, so grid cells always get two
        // columns.
        recyclerView.setLayoutManager(linear ? new LinearLayoutManager(requireContext()) : new GridLayoutManager(requireContext(), 2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        ZssTitleView titleView = requireView().findViewById(R.id.title_view);
        titleView.setBack(v -> dismiss());
        SmartRefreshLayout refreshLayout = requireView().findViewById(R.id.rl_refresh_layout);
        refreshLayout.setOnRefreshListener(layout -> {
            // Refresh restarts from page 1, so its reply takes the replace path.
            page = 1;
            loadData();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Incremented before loading, for example from 1 to 2; if that request fails,
            // onLoadFailed steps it back to 1.
            page++;
            loadData();
        });
    }

    @Override
    public void loadData() {
        // A null grade also sends no rate, the same as a rate of 0.
        UserInfoModel.Grade grade = UserSession.userInfo.getGrade();
        Integer rate = grade == null ? null : grade.getSelf_purchase_rate();
        // 自购比例为 0 时不传
        if (rate != null && rate == 0) {
            rate = null;
        }
        // Copies page now, because a later gesture may change page before the reply arrives; the
        // reply is handled for the page it asked for.
        final int requestPage = page;
        NetClient.getRequest().getItems(requestPage, UserSession.userInfo.getRelation_id(), rate, materialId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(model -> {
                    // Drops replies that arrive after the view is gone, since the handlers look up
                    // views with requireView.
                    if (getView() == null) {
                        return;
                    }
                    SmartRefreshLayout refreshLayout = requireView().findViewById(R.id.rl_refresh_layout);
                    List<MallItemsModel> data = model.getData();
                    // A code other than 1 is handled like a thrown error for the requested page.
                    if (model.getCode() != 1) {
                        onLoadFailed(refreshLayout, requestPage);
                    } else if (requestPage == 1) {
                        refreshLayout.finishRefresh(1000);
                        adapter.setNewData(data);
                        // A null or empty first page shows EmptyCallback2 instead of the list.
                        if (data == null || data.isEmpty()) {
                            getLoadService().showCallback(EmptyCallback2.class);
                        } else {
                            getLoadService().showSuccess();
                        }
                    } else {
                        refreshLayout.finishLoadMore(1000);
                        // A null later page leaves the list unchanged but still ends the load-more
                        // state.
                        if (data != null) {
                            adapter.addData(data);
                        }
                    }
                }, throwable -> {
                    if (getView() == null) {
                        return;
                    }
                    ErrorHandler.getInstance().handleError(throwable, requireActivity());
                    onLoadFailed(requireView().findViewById(R.id.rl_refresh_layout), requestPage);
                });
    }

    private void onLoadFailed(SmartRefreshLayout refreshLayout, int requestPage) {
        // A failed first page ends the refresh with no delay.
        if (requestPage == 1) {
            refreshLayout.finishRefresh(0);
        } else {
            // Rolls back only if no newer gesture changed page. For example, page 3 failing while
            // page is still 3 leaves 2, but if a refresh reset it to 1 meanwhile it stays 1.
            if (page == requestPage) {
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        getLoadService().showCallback(ErrorCallback.class);
    }

    /** 淘宝、天猫商品打开淘宝详情，京东、拼多多商品打开对应平台的详情 */
    private void openDetail(MallItemsModel item) {
        if (item == null) {
            return;
        }
        Integer type = item.getUser_type();
        // user_type 3 or 4 opens GoodsDetailFragment3 with the item in its constructor. Null or
        // any other type passes the item as the serializable "model" argument to
        // GoodsDetailFragment2.
        if (type != null && (type == 3 || type == 4)) {
            new GoodsDetailFragment3(item).show(getChildFragmentManager(), GoodsDetailFragment3.class.getSimpleName());
        } else {
            GoodsDetailFragment2 fragment = new GoodsDetailFragment2();
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", item);
            fragment.setArguments(bundle);
            fragment.show(getChildFragmentManager(), GoodsDetailFragment2.class.getSimpleName());
        }
    }
}
