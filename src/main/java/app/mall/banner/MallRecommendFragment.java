/*
 * Builds the mall recommendation screen: a two-column item grid whose header holds a banner
 * carousel, three source tabs and a strip of three favorite items. onViewCreated inflates the
 * header, fires the banner request and wires up the grid, the refresh layout and the listeners.
 * loadData and refresh then call loadPage, which picks a request by tab code 1, 3 or 4 and hands
 * the response to MallDataCallback. That callback calls access$showItems to replace or append grid
 * data. These steps share page, tabType, headerView and adapter, and findCachedView memoises views
 * until onDestroyView empties the cache; EventBus registration is undone in onDetach.
 */
package app.mall.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.UserSession;
import app.mall.item.MallGridAdapter;
import app.asset.AssetPlugin;
import app.base.BaseFragment;
import app.base.ErrorCallback;
import app.base.LoadingCallback;
import app.login.onekey.ErrorHandler;
import app.common.MaterialDialogHelper;
import app.goods.detail.MallCategoriesFragment;
import app.mall.dialog.MaterialDetailDialog;
import app.goods.detail.MallCategoryFragment2;

import com.kingja.loadsir.core.LoadService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;
import com.evtabex.ruiyu.zhuanyu.ui.widget.CustomBannerView;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.HttpResponseModel2;
import com.evtabex.ruiyu.zss.model.MallBannerModel;
import com.evtabex.ruiyu.zss.model.MallItemsModel;
import com.evtabex.ruiyu.zss.model.TabCategoriesModel;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.DoubleUtil;
import com.evtabex.ruiyu.zss.utils.ExtensionUtilsKt;
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Observable;
import rx.Subscription;
import kotlin.jvm.internal.Reflection;
import app.util.ItemTagUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import unnamed.MallItemDialogClickListener;
import unnamed.ScrollTopClickListener;

public final class MallRecommendFragment extends BaseFragment {
    public ArrayList<MallBannerModel.BannerModel> indexBannerList;
    public ArrayList<MallBannerModel.BannerModel> topBannerList;
    public ArrayList<MallBannerModel.BannerModel> categoryBannerList;
    public ArrayList<MallBannerModel.BannerModel> iconBannerList;
    public MallGridAdapter adapter;
    public GridLayoutManager layoutManager;
    public int lastPosition;
    public boolean isLoading;
    public int bannerBgColor;
    /**
     * These two fields hold the current fade-in and fade-out of iv_scroll_to_top_button. Both show
     * and hide cancel both before starting, so two fades never run at once.
     */
    public AlphaAnimation showAnimation;
    public AlphaAnimation hideAnimation;
    /**
     * Set in onViewCreated and added to the adapter as its header at index 0. It is null until
     * then, and switchTab reads it without a check, so onViewCreated must have run first.
     */
    public View headerView;
    /**
     * Maps a view id to the view found for it. findCachedView creates it lazily and clearViewCache
     * empties it.
     */
    public HashMap viewCache;
    /**
     * access$showItems replaces this only on a refresh. A load-more appends to the adapter and
     * leaves this list as it was.
     */
    public List<? extends MallItemsModel> items = new ArrayList<>();
    /**
     * Page number for the next request; switchTab and refresh reset it to 1. For tabs 3 and 4,
     * loadPage sends this value instead of its pageNo argument.
     */
    public int page = 1;
    /**
     * Tab code 1, 3 or 4, as understood by loadPage and switchTab. loadData and refresh reload
     * with this code.
     */
    public int tabType = 1;
    public boolean isFirstLoad = true;
    /**
     * loadFavorites applies these options to all three favorite-item images.
     */
    public final RequestOptions requestOptions;
    /**
     * Holds the last subscription from loadFavorites, so onDestroyView can unsubscribe it and a
     * late response does not bind into the old header.
     */
    private Subscription favoritesSubscription;

    // Opens what a banner points to, chosen by the banner's type
    public static final void access$onBannerClick(MallRecommendFragment fragment, MallBannerModel.BannerModel model) {
        // Type 0 goes to the else branch and opens MallCategoryFragment2 with params stored under
        // material_id. Types 3, 9 and 10 only pick a BannerTypeAction kind (0, 1 or 2) and break
        // to the shared ItemTagUtil.execute call after the switch. Types 4 to 8 show their own
        // dialog or page and return. Every other type does nothing.
        int type = model.getType();
        if (type != 0) {
            Activity activity;
            BannerTypeAction action;
            FragmentManager childFragmentManager;
            DialogFragment dialog;
            switch (type) {
                case 3:
                    activity = fragment.getHostActivity();
                    action = new BannerTypeAction(0, fragment);
                    break;
                case 4:
                    {
                        FragmentManager fragmentManager = fragment.getChildFragmentManager();
                        String params = model.getParams();
                        // The dialogs here are shown in the child fragment manager, tagged with
                        // their Kotlin simple class name.
                        new MaterialDetailDialog(params, false)
                                .show(fragmentManager, Reflection.getOrCreateKotlinClass(MaterialDetailDialog.class).getSimpleName());
                        return;
                    }
                case 5:
                    {
                        FragmentManager fragmentManager = fragment.getChildFragmentManager();
                        // params must parse as an int, because Integer.parseInt throws
                        // NumberFormatException for any non-numeric text.
                        MaterialDialogHelper.show(fragmentManager, Integer.parseInt(model.getParams()), model.getName());
                        return;
                    }
                case 6:
                    {
                        UserSession.nativeBridgePlugin.replaceUrlParams(model.getParams(), new OpenWebViewFunction(fragment));
                        return;
                    }
                case 7:
                    {
                        childFragmentManager = fragment.getChildFragmentManager();
                        Observable<HttpResponseModel<ArrayList<TabCategoriesModel>>> jdCategories = NetClient.Companion.getRequest()
                                .getJDCategories();
                        // Case 7 passes the shared FetchJdItemsRequest.INSTANCE, while case 8
                        // builds a PddCategoryItemsRequest bound to this fragment. Each dialog
                        // gets its own categories request, item-request function and matching
                        // CategoryItemClickListener constant.
                        kotlin.jvm.functions.Function2 innerRequest = FetchJdItemsRequest.INSTANCE;
                        CategoryItemClickListener clickListener = CategoryItemClickListener.jd;
                        dialog = new MallCategoriesFragment("\u4eac\u4e1c", jdCategories, innerRequest, clickListener);
                        dialog.show(childFragmentManager, Reflection.getOrCreateKotlinClass(MallCategoriesFragment.class).getSimpleName());
                        return;
                    }
                case 8:
                    {
                        childFragmentManager = fragment.getChildFragmentManager();
                        Observable<HttpResponseModel<ArrayList<TabCategoriesModel>>> pddCategories = NetClient.Companion.getRequest()
                                .getPDDCategories();
                        kotlin.jvm.functions.Function2 innerRequest = new PddCategoryItemsRequest(fragment);
                        CategoryItemClickListener clickListener = CategoryItemClickListener.pdd;
                        dialog = new MallCategoriesFragment("\u62fc\u591a\u591a", pddCategories, innerRequest, clickListener);
                        dialog.show(childFragmentManager, Reflection.getOrCreateKotlinClass(MallCategoriesFragment.class).getSimpleName());
                        return;
                    }
                case 9:
                    activity = fragment.getHostActivity();
                    action = new BannerTypeAction(1, fragment);
                    break;
                case 10:
                    activity = fragment.getHostActivity();
                    action = new BannerTypeAction(2, fragment);
                    break;
                default:
                    return;
            }
            // Reached only by types 3, 9 and 10, which run the chosen action through
            // ItemTagUtil.execute with the host activity.
            ItemTagUtil.execute(activity, action);
        } else {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            String params = model.getParams();
            MallCategoryFragment2 materialDialog = new MallCategoryFragment2();
            Bundle bundle = new Bundle();
            bundle.putString("material_id", params);
            materialDialog.setArguments(bundle);
            materialDialog.show(childFragmentManager, Reflection.getOrCreateKotlinClass(MallCategoryFragment2.class).getSimpleName());
        }
    }

    /**
     * Returns the banner height in pixels, or null when the header is not inflated or has no
     * banner view. Before the first layout pass the height is 0.
     */
    public static final Integer access$getBannerHeight(MallRecommendFragment fragment) {
        View header = fragment.headerView;
        if (header != null) {
            RelativeLayout banner = (CustomBannerView) header.findViewById(R.id.banner);
            if (banner != null) {
                return banner.getHeight();
            }
        }
        return null;
    }
    public final Integer getBannerHeight() {
        return access$getBannerHeight(this);
    }


    /**
     * MallDataCallback calls this on the main thread with one page of items. If the fragment has
     * no view, findCachedView returns null and the page is dropped. With refresh true, the adapter
     * data and the items field are replaced and the pull-to-refresh is finished. With refresh
     * false, the load-more is finished and the items are appended. In both cases the banner
     * carousel is started again afterwards.
     */
    public static final void access$showItems(MallRecommendFragment fragment, List newItems, boolean refresh) {
        if ((SmartRefreshLayout) fragment.findCachedView(R.id.refresh_layout) != null) {
            ((SmartRefreshLayout) fragment.findCachedView(R.id.refresh_layout)).setHeaderInsetStart(0.0F);
            if (refresh) {
                fragment.items = newItems;
                BaseQuickAdapter adapter = fragment.adapter;
                adapter.setNewData(newItems);
                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) fragment.findCachedView(R.id.refresh_layout);
                if (refreshLayout != null) {
                    // The 1000 ms delay keeps the refresh header in view for a second before it
                    // closes.
                    refreshLayout.finishRefresh(1000);
                }
            } else {
                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) fragment.findCachedView(R.id.refresh_layout);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(1000);
                }
                BaseQuickAdapter adapter = fragment.adapter;
                adapter.addData(newItems);
                RecyclerView.Adapter recyclerAdapter = fragment.adapter;
                recyclerAdapter.notifyDataSetChanged();
            }
            View header = fragment.headerView;
            if (header != null) {
                MZBannerView banner = (CustomBannerView) header.findViewById(R.id.banner);
                if (banner != null) {
                    banner.start();
                }
            }
        }
    }

    public static final void switchTab(MallRecommendFragment fragment, int tab) {
        access$switchTab(fragment, tab);
    }

    /**
     * Selects the title and description views of the chosen tab and deselects the other two pairs.
     * Tab 1 selects the tv_recy_tab_taobao pair, 3 the pdd pair and 4 the jd pair. Any other value
     * changes no selection, and loadPage then returns without making a request. headerView must be
     * non-null. Ends by loading the first page with refresh true, so the grid is replaced.
     */
    public static final void access$switchTab(MallRecommendFragment fragment, int tab) {
        View header;
        TextView jdDesc;
        if (tab != 1) {
            if (tab != 3) {
                if (tab == 4) {
                    View header2 = fragment.headerView;
                    TextView taobaoTitle = (TextView) header2.findViewById(R.id.tv_recy_tab_taobao_title);
                    taobaoTitle.setSelected(false);
                    View header3 = fragment.headerView;
                    TextView taobaoDesc = (TextView) header3.findViewById(R.id.tv_recy_tab_taobao_desc);
                    taobaoDesc.setSelected(false);
                    View header4 = fragment.headerView;
                    TextView pddTitle = (TextView) header4.findViewById(R.id.tv_recy_tab_pdd_title);
                    pddTitle.setSelected(false);
                    View header5 = fragment.headerView;
                    TextView pddDesc = (TextView) header5.findViewById(R.id.tv_recy_tab_pdd_desc);
                    pddDesc.setSelected(false);
                    View header6 = fragment.headerView;
                    TextView jdTitle = (TextView) header6.findViewById(R.id.tv_recy_tab_jd_title);
                    jdTitle.setSelected(true);
                    View header7 = fragment.headerView;
                    TextView jdDesc2 = (TextView) header7.findViewById(R.id.tv_recy_tab_jd_desc);
                    jdDesc2.setSelected(true);
                }
            } else {
                View header2 = fragment.headerView;
                TextView taobaoTitle = (TextView) header2.findViewById(R.id.tv_recy_tab_taobao_title);
                taobaoTitle.setSelected(false);
                View header3 = fragment.headerView;
                TextView taobaoDesc = (TextView) header3.findViewById(R.id.tv_recy_tab_taobao_desc);
                taobaoDesc.setSelected(false);
                View header4 = fragment.headerView;
                TextView pddTitle = (TextView) header4.findViewById(R.id.tv_recy_tab_pdd_title);
                pddTitle.setSelected(true);
                View header5 = fragment.headerView;
                TextView pddDesc = (TextView) header5.findViewById(R.id.tv_recy_tab_pdd_desc);
                pddDesc.setSelected(true);
                View header6 = fragment.headerView;
                TextView jdTitle = (TextView) header6.findViewById(R.id.tv_recy_tab_jd_title);
                jdTitle.setSelected(false);
                header = fragment.headerView;
                jdDesc = (TextView) header.findViewById(R.id.tv_recy_tab_jd_desc);
                jdDesc.setSelected(false);
            }
        } else {
            View header2 = fragment.headerView;
            TextView taobaoTitle = (TextView) header2.findViewById(R.id.tv_recy_tab_taobao_title);
            taobaoTitle.setSelected(true);
            View header3 = fragment.headerView;
            TextView taobaoDesc = (TextView) header3.findViewById(R.id.tv_recy_tab_taobao_desc);
            taobaoDesc.setSelected(true);
            View header4 = fragment.headerView;
            TextView pddTitle = (TextView) header4.findViewById(R.id.tv_recy_tab_pdd_title);
            pddTitle.setSelected(false);
            View header5 = fragment.headerView;
            TextView pddDesc = (TextView) header5.findViewById(R.id.tv_recy_tab_pdd_desc);
            pddDesc.setSelected(false);
            View header6 = fragment.headerView;
            TextView jdTitle = (TextView) header6.findViewById(R.id.tv_recy_tab_jd_title);
            jdTitle.setSelected(false);
            header = fragment.headerView;
            jdDesc = (TextView) header.findViewById(R.id.tv_recy_tab_jd_desc);
            jdDesc.setSelected(false);
        }
        // page is reset before loadPage because tabs 3 and 4 read this.page, not the pageNo
        // argument.
        fragment.page = 1;
        fragment.loadPage(1, true, tab);
    }

    @Override
    public void onViewCreated(View view) {
        this.adapter = new MallGridAdapter();
        BaseQuickAdapter adapter = this.adapter;
        // setNewData(null) leaves the adapter with an empty list until the first page arrives.
        adapter.setNewData(null);
        adapter.setOnItemClickListener(new MallItemClickListener2(this));
        ViewGroup group = (RecyclerView) findCachedView(R.id.recy_content);
        this.headerView = LayoutInflater.from(group.getContext()).inflate(R.layout.item_mall_fragment_headerview, (SmartRefreshLayout) findCachedView(R.id.refresh_layout), false);
        View view2 = this.headerView;
        if (view2 != null) {
            Observable request = NetClient.Companion.getRequest().getMallBanner();
            // subscribeOn runs the request on a new thread, and observeOn delivers both callbacks
            // on the main thread, where they may touch views. The other requests in this class use
            // the same pairing.
            Observable observable = request.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
            observable.subscribe(new BannerDataCallback(this), new ErrorHandlerAction(this));
            int screenWidth = ZssDeviceHelper.getScreenWidth(requireContext());
            // The banner keeps a 3.1 to 1 width-to-height ratio. On a 1080 px wide screen that is
            // 1080 / 3.1, truncated to 348 px.
            int bannerHeight = (int) (screenWidth / 3.1d);
            // One LayoutParams object is shared: the banner view gets it below and every header
            // listener receives the same instance. An edit made through one of them is therefore
            // seen by all.
            FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(screenWidth, bannerHeight);
            View header = this.headerView;
            if (header != null) {
                TextView taobaoTitle = (TextView) header.findViewById(R.id.tv_recy_tab_taobao_title);
                taobaoTitle.setSelected(true);
                View header2 = this.headerView;
                TextView taobaoDesc = (TextView) header2.findViewById(R.id.tv_recy_tab_taobao_desc);
                taobaoDesc.setSelected(true);
                FrameLayout bannerFrame = (FrameLayout) header.findViewById(R.id.fl_banner);
                // The frame is 10 px taller than the banner, 358 px in the example. v_banner_bg is
                // the banner height divided by 1.8, so 348 gives 193 px.
                bannerFrame.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, bannerHeight + 10));
                View bannerBg = header.findViewById(R.id.v_banner_bg);
                bannerBg.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (int) (bannerHeight / 1.8d)));
                ((ImageView) header.findViewById(R.id.iv_lyg)).setOnClickListener(new ShowDialogClickListener(this, screenWidth, bannerHeight, bannerParams));
                ((LinearLayout) header.findViewById(R.id.ll_tab_pdd)).setOnClickListener(new TabClickListener3(this, screenWidth, bannerHeight, bannerParams));
                ((LinearLayout) header.findViewById(R.id.ll_tab_taobao)).setOnClickListener(new TabClickListener1(this, screenWidth, bannerHeight, bannerParams));
                ((LinearLayout) header.findViewById(R.id.ll_tab_jd)).setOnClickListener(new BottomTabClickListener(this, screenWidth, bannerHeight, bannerParams));
                CustomBannerView bannerView = header.findViewById(R.id.banner);
                // Looping and autoplay start before any banner data has arrived. access$showItems
                // calls start again after each page.
                bannerView.setCanLoop(true);
                bannerView.start();
                bannerView.setBannerPageClickListener(new BannerClickListener(this, screenWidth, bannerHeight, bannerParams));
                bannerView.setIndicatorRes(R.drawable.mzbanner_unselected, com.evtabex.ruiyu.zss.R.drawable.indicator_selected);
                // The 10 dp bottom margin is converted with the top activity as context and set on
                // bannerParams before they are applied.
                bannerParams.bottomMargin = ExtensionUtilsKt.toPx(ZYApplication.getTopActivity(), 10.0f);
                bannerView.setLayoutParams(bannerParams);
                // A global layout listener runs on each layout pass of the tree until it removes
                // itself.
                bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderBannerLayoutListener(this, screenWidth, bannerHeight, bannerParams));
            }
        }
        Context context = requireContext();
        // Two columns. SpaceItemDecoration relies on this when it picks left or right spacing.
        this.layoutManager = new GridLayoutManager(context, 2);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recy_content);
        GridLayoutManager manager = this.layoutManager;
        recyclerView.setLayoutManager(manager);
        ((RecyclerView) findCachedView(R.id.recy_content)).addItemDecoration(new SpaceItemDecoration(requireContext()));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recy_content);
        MallGridAdapter adapter3 = this.adapter;
        recyclerView2.setAdapter(adapter3);
        BaseQuickAdapter adapter4 = this.adapter;
        // With the header at index 0, grid items take adapter positions 1 and up, which
        // SpaceItemDecoration's (position - 1) % 2 test depends on.
        adapter4.addHeaderView(this.headerView, 0);
        ((RecyclerView) findCachedView(R.id.recy_content)).addOnScrollListener(new RecommendScrollListener(this));
        ((ImageView) findCachedView(R.id.iv_lyg_btn)).setOnClickListener(new ScrollTopClickListener(0, this));
        ((ImageView) findCachedView(R.id.iv_scroll_to_top_button)).setOnClickListener(new ScrollTopClickListener(1, this));
        View view3 = this.headerView;
        if (view3 != null) {
            LinearLayout linearLayout = (LinearLayout) view3.findViewById(R.id.tv_buy_now);
            if (linearLayout != null) {
                linearLayout.setOnClickListener(new ScrollTopClickListener(2, this));
            }
        }
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findCachedView(R.id.refresh_layout);
        // Load-more fires on its own at the end of the list, even when the first page does not
        // fill the screen. The two listeners set below handle the pull-to-refresh and the next
        // page.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(new BannerRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
        // The favorites strip and the floating view are set up here and set up again on every
        // refresh.
        loadFavorites();
        updateFloatVisibility();
        ((TextView) findCachedView(R.id.tv_login)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MallRecommendFragment.this.startActivity(new Intent(MallRecommendFragment.this.requireContext(), QuickLoginActivity.class));
            }
        });
        // The isRegistered check avoids a second registration if this method runs again. onDetach
        // removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Requests one page for a tab and sends it to MallDataCallback with the refresh flag. Tab 1
     * calls getItems with pageNo. Tabs 3 and 4 call the top-goods requests with this.page and a
     * fixed 20. Any other tab returns before a request is made. UserSession.userInfo must be set.
     */
    public final void loadPage(int pageNo, boolean refresh, int tab) {
        UserInfoModel.Grade userGrade = UserSession.userInfo.getGrade();
        Integer selfBuyRate = userGrade != null ? userGrade.getSelf_purchase_rate() : null;
        // A self-purchase rate of 0 is sent as null, as is a missing grade. A grade rate of 0
        // gives null, and 15 gives 15.
        Integer selfBuyRate2 = (selfBuyRate == null || selfBuyRate.intValue() != 0) ? selfBuyRate : null;
        Observable source;
        MallDataCallback<Object> callback;
        Action1 logger;
        if (tab != 1) {
            if (tab != 3) {
                if (tab != 4) {
                    return;
                }
                source = NetClient.Companion.getRequest().getJDTopGoods(selfBuyRate2, this.page, 20).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread());
                callback = new MallDataCallback<>(2, this, refresh);
                // Tabs 3 and 4 only log failures through the shared ErrorLogCallback instances and
                // leave the load service as it was. Tab 1's handler also passes the error to
                // ErrorHandler and shows the ErrorCallback page.
                logger = ErrorLogCallback.jdLogger;
            } else {
                source = NetClient.Companion.getRequest().getPDDTopGoods(selfBuyRate2, this.page, 20).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread());
                callback = new MallDataCallback<>(1, this, refresh);
                logger = ErrorLogCallback.pddLogger;
            }
        } else {
            source = NetClient.Companion.getRequest().getItems(pageNo, UserSession.userInfo.getRelation_id(), selfBuyRate2, "102").observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread());
            callback = new MallDataCallback<>(0, this, refresh);
            logger = new Action1() {
                @Override
                public void call(Object o) {
                    Throwable e = (Throwable) o;
                    ErrorHandler.getInstance().handleError(e, MallRecommendFragment.this.requireActivity());
                    MallRecommendFragment.access$getLoadService(MallRecommendFragment.this).showCallback(ErrorCallback.class);
                }
            };
        }
        source.subscribe(callback, logger);
    }

    /**
     * Options are built once per fragment: 12 px rounded corners, with the same holder drawable as
     * both placeholder and error image.
     */
    public MallRecommendFragment() {
        RequestOptions transformations = RequestOptions.bitmapTransform(new RoundedCorners(12)).error(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder)
                .placeholder(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder);
        requestOptions = transformations;
    }

    public static final ArrayList<MallBannerModel.BannerModel> getCategoryBannerList(MallRecommendFragment fragment) {
        return fragment.categoryBannerList;
    }

    public static final ArrayList access$getCategoryBannerList(MallRecommendFragment fragment) {
        return fragment.categoryBannerList;
    }

    public static final ArrayList<MallBannerModel.BannerModel> getIndexBannerList(MallRecommendFragment fragment) {
        return fragment.indexBannerList;
    }

    public static final MallGridAdapter getAdapter(MallRecommendFragment fragment) {
        return access$getAdapter(fragment);
    }

    public static final void onBannerClick(MallRecommendFragment fragment, MallBannerModel.BannerModel model) {
        access$onBannerClick(fragment, model);
    }

    public static final ArrayList access$getIndexBannerList(MallRecommendFragment fragment) {
        return fragment.indexBannerList;
    }

    public static final MallGridAdapter access$getAdapter(MallRecommendFragment fragment) {
        return fragment.adapter;
    }

    /**
     * getLoadService comes from BaseFragment. This static form lets MallDataCallback and the
     * anonymous callbacks reach it.
     */
    public static final LoadService access$getLoadService(MallRecommendFragment fragment) {
        return fragment.getLoadService();
    }

    /**
     * Memoised findViewById on the fragment's root view, keyed by the boxed id. When the fragment
     * has no view it returns null without caching. A null lookup result is stored too, but it
     * reads as a miss next time, so it is looked up again. Entries point into the current view
     * hierarchy, and clearViewCache must drop them when that hierarchy is destroyed.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(viewId);
        viewCache.put(viewId, findViewById);
        return findViewById;
    }

    @Override
    public void loadData() {
        UserInfoModel.Grade userGrade = UserSession.userInfo.getGrade();
        Integer selfBuyRate = userGrade != null ? userGrade.getSelf_purchase_rate() : null;
        Integer selfBuyRate2 = (selfBuyRate == null || selfBuyRate.intValue() != 0) ? selfBuyRate : null;
        NetClient.RequestService request = NetClient.Companion.getRequest();
        Observable subscribe = request.getItems(0, 10, UserSession.userInfo.getRelation_id(), selfBuyRate2, "102");
        Observable subscribe2 = subscribe.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
        subscribe2.subscribe(new HotItemsCallback(this), new LoadErrorListener(this));
        loadPage(this.page, true, this.tabType);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_mall_child_recommend;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void refresh() {
        page = 1;
        View view = getView();
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    MallRecommendFragment fragment = MallRecommendFragment.this;
                    fragment.loadPage(fragment.page, true, fragment.tabType);
                    MallRecommendFragment.this.loadFavorites();
                    MallRecommendFragment.this.updateFloatVisibility();
                }
            }, 200L);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (favoritesSubscription != null) {
            favoritesSubscription.unsubscribe();
        }
        clearViewCache();
    }

    @Override
    public void onDetach() {
        // Pairs with the registration made in onViewCreated.
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void event(Object event) {
        if (event instanceof ZssMessageEvent) {
            String message = ((ZssMessageEvent) event).getMessage();
            if (message != null && message.hashCode() == -2071895240 && message.equals("action_lyg_time_over")) {
                loadFavorites();
            }
        }
    }

    /**
     * Fetches favorites for ZssConfig.TOKEN. On code 1, with a header present, it loads the first
     * three items' pictures into iv_free_buy0 to iv_free_buy2. The data list must hold at least
     * three items, since get(2) throws on fewer. Errors go to ErrorHandler and leave the load
     * service state unchanged.
     */
    public final void loadFavorites() {
        NetClient.RequestService request = NetClient.Companion.getRequest();
        String str = ZssConfig.TOKEN;
        Observable subscribe = request.getFavorites(str, 1);
        Observable subscribe2 = subscribe.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
        favoritesSubscription = subscribe2.subscribe(new RecommendItemHolder() {
            @Override
            public void call(Object o) {
                HttpResponseModel response = (HttpResponseModel2) o;
                if (response.getCode() == 1 && MallRecommendFragment.this.headerView != null) {
                    RequestBuilder<Drawable> c = Glide.with(MallRecommendFragment.this.requireContext()).load(ZssBitmapUtil.fitPicUrl(((MallItemsModel) ((List) response.getData()).get(0)).getPict_url()));
                    c.apply(MallRecommendFragment.this.requestOptions);
                    View header = MallRecommendFragment.this.headerView;
                    c.into((ImageView) header.findViewById(R.id.iv_free_buy0));
                    RequestBuilder<Drawable> c2 = Glide.with(MallRecommendFragment.this.requireContext()).load(ZssBitmapUtil.fitPicUrl(((MallItemsModel) ((List) response.getData()).get(1)).getPict_url()));
                    c2.apply(MallRecommendFragment.this.requestOptions);
                    View header2 = MallRecommendFragment.this.headerView;
                    c2.into((ImageView) header2.findViewById(R.id.iv_free_buy1));
                    RequestBuilder<Drawable> c3 = Glide.with(MallRecommendFragment.this.requireContext()).load(ZssBitmapUtil.fitPicUrl(((MallItemsModel) ((List) response.getData()).get(2)).getPict_url()));
                    c3.apply(MallRecommendFragment.this.requestOptions);
                    View header3 = MallRecommendFragment.this.headerView;
                    c3.into((ImageView) header3.findViewById(R.id.iv_free_buy2));
                    View header4 = MallRecommendFragment.this.headerView;
                    ((ImageView) header4.findViewById(R.id.iv_free_buy0)).setOnClickListener(new MallItemDialogClickListener(0, this, response));
                    View header5 = MallRecommendFragment.this.headerView;
                    ((ImageView) header5.findViewById(R.id.iv_free_buy1)).setOnClickListener(new MallItemDialogClickListener(1, this, response));
                    View header6 = MallRecommendFragment.this.headerView;
                    ((ImageView) header6.findViewById(R.id.iv_free_buy2)).setOnClickListener(new MallItemDialogClickListener(2, this, response));
                    View header7 = MallRecommendFragment.this.headerView;
                    ((ImageView) header7.findViewById(R.id.btn_free_buy0)).setOnClickListener(new MallItemDialogClickListener(3, this, response));
                    View header8 = MallRecommendFragment.this.headerView;
                    ((ImageView) header8.findViewById(R.id.btn_free_buy1)).setOnClickListener(new MallItemDialogClickListener(4, this, response));
                    View header9 = MallRecommendFragment.this.headerView;
                    ((ImageView) header9.findViewById(R.id.btn_free_buy2)).setOnClickListener(new MallItemDialogClickListener(5, this, response));
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                Throwable e = (Throwable) o;
                ErrorHandler.getInstance().handleError(e, MallRecommendFragment.this.requireActivity());
            }
        });
    }

    public final void updateFloatVisibility() {
        // GONE rather than INVISIBLE, so the hidden ll_float takes no layout space.
        if (UserSession.shouldHideFloat(getAppContext())) {
            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.ll_float);
            linearLayout.setVisibility(View.GONE);
            return;
        }
        LinearLayout linearLayout2 = (LinearLayout) findCachedView(R.id.ll_float);
        linearLayout2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRetry(View view) {
        getLoadService().showCallback(LoadingCallback.class);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                MallRecommendFragment.this.loadData();
            }
        }, 1000L);
    }

    /**
     * Cancels both fades so a half-run show cannot finish after this hide, then fades from opaque
     * to clear over 200 ms. fillAfter keeps the final alpha. When the fade ends the view is set to
     * GONE, so it no longer takes space or touches.
     */
    public final void hideScrollTopButton() {
        AlphaAnimation alphaAnimation = this.hideAnimation;
        if (alphaAnimation != null) {
            alphaAnimation.cancel();
        }
        AlphaAnimation alphaAnimation2 = this.showAnimation;
        if (alphaAnimation2 != null) {
            alphaAnimation2.cancel();
        }
        this.hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        AlphaAnimation alphaAnimation3 = this.hideAnimation;
        if (alphaAnimation3 != null) {
            alphaAnimation3.setDuration(200);
        }
        AlphaAnimation alphaAnimation4 = this.hideAnimation;
        if (alphaAnimation4 != null) {
            alphaAnimation4.setFillAfter(true);
        }
        AlphaAnimation alphaAnimation5 = this.hideAnimation;
        if (alphaAnimation5 != null) {
            alphaAnimation5.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ImageView imageView = (ImageView) MallRecommendFragment.this.findCachedView(R.id.iv_scroll_to_top_button);
                    imageView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
        }
        ((ImageView) findCachedView(R.id.iv_scroll_to_top_button)).startAnimation(this.hideAnimation);
    }

    /**
     * Mirrors hideScrollTopButton. The view is made VISIBLE as the fade-in starts, because a GONE
     * view would not show the animation. fillAfter keeps it opaque afterwards.
     */
    public final void showScrollTopButton() {
        AlphaAnimation alphaAnimation = this.showAnimation;
        if (alphaAnimation != null) {
            alphaAnimation.cancel();
        }
        AlphaAnimation alphaAnimation2 = this.hideAnimation;
        if (alphaAnimation2 != null) {
            alphaAnimation2.cancel();
        }
        this.showAnimation = new AlphaAnimation(0.0f, 1.0f);
        AlphaAnimation alphaAnimation3 = this.showAnimation;
        if (alphaAnimation3 != null) {
            alphaAnimation3.setDuration(200);
        }
        AlphaAnimation alphaAnimation4 = this.showAnimation;
        if (alphaAnimation4 != null) {
            alphaAnimation4.setFillAfter(true);
        }
        AlphaAnimation alphaAnimation5 = this.showAnimation;
        if (alphaAnimation5 != null) {
            alphaAnimation5.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    ImageView imageView = (ImageView) MallRecommendFragment.this.findCachedView(R.id.iv_scroll_to_top_button);
                    imageView.setVisibility(View.VISIBLE);
                }
            });
        }
        ((ImageView) findCachedView(R.id.iv_scroll_to_top_button)).startAnimation(this.showAnimation);
    }

    /**
     * MZViewHolder for one banner page. createView inflates banner_item under parent without
     * attaching it and keeps its banner_image, which onBind then fills through Glide. createView
     * must run before onBind, which uses the stored imageView.
     */
    public static final class BannerHolder implements MZViewHolder {
        public ImageView imageView;
        public final ViewGroup parent;

        @Override
        public void onBind(Context context, int position, Object data) {
            MallBannerModel.BannerModel model = (MallBannerModel.BannerModel) data;
            ImageView imageView2 = this.imageView;
            RequestBuilder<Drawable> c = Glide.with(imageView2.getContext()).load(model != null ? model.getImage() : null);
            ImageView imageView3 = this.imageView;
            c.into(imageView3);
        }

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, this.parent, false);
            this.imageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        public BannerHolder(ViewGroup parent2) {
            this.parent = parent2;
        }
    }

    /**
     * Binds hot-item cells from zy_item_mall_hot_item and starts with no data. convert resets
     * every visibility it may change, because a recycled cell keeps what the previous item set.
     */
    public static final class HotItemAdapter extends BaseQuickAdapter {
        public HotItemAdapter() {
            super(R.layout.zy_item_mall_hot_item, null);
        }

        @Override
        public void convert(BaseViewHolder helper, Object obj) {
            MallItemsModel item = (MallItemsModel) obj;
            // Reset to VISIBLE on every bind because positions past 2 make it INVISIBLE, and the
            // cell may be recycled into a top position.
            helper.itemView.findViewById(R.id.rl_hot_bottom0).setVisibility(View.VISIBLE);
            // A new options object with 6 px corners is built on each bind, half the radius used
            // for the favorite images.
            RequestOptions requestOption = RequestOptions.bitmapTransform(new RoundedCorners(6)).error(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder).placeholder(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder);
            View view = helper.itemView;
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_hot);
            RequestBuilder<Drawable> c = Glide.with(imageView.getContext()).load(new StringBuilder("https:").append(item != null ? item.getPict_url() : null).toString());
            c.apply(requestOption);
            View view2 = helper.itemView;
            c.into((ImageView) view2.findViewById(R.id.iv_hot));
            Double price;
            if (item != null) {
                price = item.getZk_final_price();
            } else {
                price = null;
            }
            // The current price is DoubleUtil.sub of the final price and the coupon amount. The
            // struck-through old price shows the final price after a ￥ sign.
            helper.setText(R.id.tv_price_now, String.valueOf(DoubleUtil.sub(price.doubleValue(), item.getCoupon_amount())));
            helper.setText(R.id.tv_price_before, "￥" + item.getZk_final_price());
            TextView textView = (TextView) helper.itemView.findViewById(R.id.tv_price_before);
            TextPaint paint = textView.getPaint();
            // setFlags replaces all flags, so anti-aliasing is set again right after.
            paint.setFlags(android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
            TextPaint paint2 = textView.getPaint();
            paint2.setAntiAlias(true);
            // Both coupon views are made visible and the label set to 券 before the branch, so
            // every bind starts from the same state.
            helper.itemView.findViewById(R.id.tv_regain_tip).setVisibility(View.VISIBLE);
            helper.itemView.findViewById(R.id.tv_regain).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_regain_tip, "券");
            // Negative commission with coupon 0 hides both coupon views. Negative commission with
            // a coupon shows the amount with the 券：￥ label. Any other commission keeps the 券 label
            // and shows the amount. For example, commission -1 and coupon 5 gives 券：￥ and 5.
            if (item.getCommission_fee() < 0.0d) {
                if (item.getCoupon_amount() == 0) {
                    helper.itemView.findViewById(R.id.tv_regain_tip).setVisibility(View.GONE);
                    helper.itemView.findViewById(R.id.tv_regain).setVisibility(View.GONE);
                } else {
                    helper.setText(R.id.tv_regain, String.valueOf(item.getCoupon_amount()));
                    helper.setText(R.id.tv_regain_tip, "券：￥");
                }
            } else {
                helper.setText(R.id.tv_regain, String.valueOf(item.getCoupon_amount()));
            }
            // Layout positions 0, 1 and 2 get ranks NO.1 to NO.3. Later cells get an empty rank
            // and an INVISIBLE rl_hot_bottom0, which still takes up its space, so all cells keep
            // the same height.
            int layoutPosition = helper.getLayoutPosition();
            if (layoutPosition == 0) {
                helper.setText(R.id.tv_rank, "NO.1");
            } else if (layoutPosition == 1) {
                helper.setText(R.id.tv_rank, "NO.2");
            } else if (layoutPosition != 2) {
                helper.setText(R.id.tv_rank, "");
                helper.itemView.findViewById(R.id.rl_hot_bottom0).setVisibility(View.INVISIBLE);
            } else {
                helper.setText(R.id.tv_rank, "NO.3");
            }
            // Applies the same font to the coupon, current price and old price views through
            // UserSession.assetPlugin, using the adapter's context.
            AssetPlugin assetPlugin = UserSession.assetPlugin;
            Context context = mContext;
            TextView[] views = new TextView[3];
            View findViewById6 = helper.itemView.findViewById(R.id.tv_regain);
            views[0] = (TextView) findViewById6;
            View findViewById7 = helper.itemView.findViewById(R.id.tv_price_now);
            views[1] = (TextView) findViewById7;
            View findViewById8 = helper.itemView.findViewById(R.id.tv_price_before);
            views[2] = (TextView) findViewById8;
            assetPlugin.applyFont(context, views);
        }
    }

    public static final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Used only to convert dp values to pixels.
         */
        public final Context context;

        public SpaceItemDecoration(Context context2) {
            this.context = context2;
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            int i = 0;
            super.getItemOffsets(outRect, itemPosition, parent);
            // Position 0 is the header; the grid items after it alternate left and right columns
            if (itemPosition > 0) {
                if ((itemPosition - 1) % 2 == 0) {
                    outRect.left = ExtensionUtilsKt.toPx(this.context, 12.0f);
                    outRect.top = ExtensionUtilsKt.toPx(this.context, 10.0f);
                    i = ExtensionUtilsKt.toPx(this.context, 5.0f);
                } else {
                    outRect.left = ExtensionUtilsKt.toPx(this.context, 5.0f);
                    outRect.top = ExtensionUtilsKt.toPx(this.context, 10.0f);
                    i = ExtensionUtilsKt.toPx(this.context, 12.0f);

                }
                outRect.right = i;
                outRect.bottom = ExtensionUtilsKt.toPx(this.context, 0.0f);
            }
        }
    }

    /** loadFavorites 的结果回调；免单按钮的点击监听从它取得所在的 fragment */
    public abstract class RecommendItemHolder implements rx.functions.Action1 {
        /**
         * Because the class is inner, each holder is created against a fragment instance, and this
         * method returns that enclosing instance.
         */
        public MallRecommendFragment getFragment() {
            return MallRecommendFragment.this;
        }
    }
}
