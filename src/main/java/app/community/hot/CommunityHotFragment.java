/*
 * Shows a paged list of community theme materials in a pull-to-refresh RecyclerView, with a fading
 * button that jumps back to the top. The refresh and load-more listeners set the refreshing or
 * loadingMore flag and pageIndex, then call loadThemeMaterials. Its main-thread callback reads
 * those flags to replace or append the adapter data and to finish the matching spinner. Views are
 * looked up through findCachedViewById, whose cache is cleared in onDestroyView.
 * CommunityHotAdapter binds each result into an image grid, copy texts, prices and clickable child
 * views, whose clicks reach the listeners set in initViews.
 */
package app.community.hot;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kingja.loadsir.core.LoadService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.CommunityThemeMaterialModel;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.MallItemsModel;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;
import com.evtabex.ruiyu.zss.utils.ZssTimeFormater;
import com.evtabex.ruiyu.zss.widget.zywidget.ZyViewGroup;

import app.asset.AssetPlugin;
import app.base.BaseFragment2;
import app.base.ErrorCallback;
import app.base.LoadingCallback;
import app.login.onekey.ErrorHandler;
import app.ui.UserSession;
import app.util.ItemTagUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class CommunityHotFragment extends BaseFragment2 {
    /**
     * Page last requested. It starts at 1 and is reset to 1 by a refresh. It is raised before each
     * load-more request and lowered again when that request fails.
     */
    public int pageIndex = 1;
    /**
     * Sent with themeId as the first request argument. It is 0 only when the argument id is -1;
     * otherwise it is null.
     */
    public Integer themeFilterId;
    public Integer themeId;
    /**
     * refreshing and loadingMore tell the response callback whether to replace or append the page.
     * Each is cleared once its response or failure is handled.
     */
    public boolean refreshing;
    public boolean loadingMore;
    /**
     * Set from the last successful response: true when that response has no next link.
     */
    public boolean noMoreData;
    public RecyclerView.LayoutManager layoutManager;
    public CommunityHotAdapter adapter;
    /**
     * Maps view ids to views found under getView(). It is cleared when the view is destroyed.
     */
    public HashMap viewCache;
    /**
     * The current fades of the scroll-to-top button, kept so that a new fade can cancel them.
     */
    public AlphaAnimation showAnimation;
    public AlphaAnimation hideAnimation;

    public CommunityHotFragment() {
        UserSession.userInfo.getInvite_code();
    }

    public static final LoadService loadServiceOf(CommunityHotFragment fragment) {
        return fragment.getLoadService();
    }

    @Override
    public void initViews(View view) {
        // getInt yields 0 when the argument is missing, so themeId is never null at this point.
        // Example: id 5 gives themeId 5 and a null themeFilterId; id -1 gives a null themeId and
        // themeFilterId 0.
        this.themeId = Integer.valueOf(this.requireArguments().getInt("id"));
        int _themeId = this.themeId != null ? this.themeId.intValue() : 0;
        if (_themeId != -1) {
            this.themeFilterId = null;
        } else {
            // -1 stands for the unfiltered list
            this.themeFilterId = 0;
            this.themeId = null;
        }

        this.adapter = new CommunityHotAdapter();
        this.adapter.setNewData(null);
        // Vertical orientation (1), not reversed.
        this.layoutManager = new LinearLayoutManager(this.requireContext(), 1, false);
        RecyclerView recyclerView = (RecyclerView) this.findCachedViewById(R.id.recy_content);
        recyclerView.setLayoutManager(this.layoutManager);
        RecyclerView contentView = (RecyclerView) this.findCachedViewById(R.id.recy_content);
        contentView.setAdapter(this.adapter);

        CommunityHotAdapter hotAdapter = this.adapter;
        hotAdapter.setNewData(null);
        // BaseQuickAdapter routes the child long clicks and clicks registered in convert to these
        // two listeners.
        hotAdapter.setOnItemChildLongClickListener(new CopyLongClickListener(this));
        hotAdapter.setOnItemChildClickListener(new MaterialActionClickListener(this));
        hotAdapter.notifyDataSetChanged();
        ((RecyclerView) this.findCachedViewById(R.id.recy_content)).addOnScrollListener(new ScrollOffsetListener(this));
        ((ImageView) this.findCachedViewById(R.id.iv_scroll_to_top_button)).setOnClickListener(new ScrollTopClickListener(this));
        SmartRefreshLayout rl = (SmartRefreshLayout) this.findCachedViewById(R.id.refresh_layout);

        // Load-more fires automatically near the end of the list, even when one page does not fill
        // the screen.
        rl.setEnableRefresh(true);
        rl.setEnableLoadMore(true);
        rl.setEnableAutoLoadMore(true);
        rl.setEnableLoadMoreWhenContentNotFull(true);

        rl.setOnRefreshListener(new CommunityRefreshListener(this));
        rl.setOnLoadMoreListener(new CommunityLoadMoreListener(this));
    }

    /**
     * Requests one page for the current filter and theme, adding the user's self-purchase rate
     * when a grade exists. The call runs on a new thread and delivers on the main thread, so both
     * callbacks may touch views. Callers must set refreshing or loadingMore first; a success with
     * neither flag set changes no list data.
     */
    public final void loadThemeMaterials(int page) {
        UserInfoModel.Grade grade = UserSession.userInfo.getGrade();
        Integer selfPurchaseRate;
        if (grade != null) {
            selfPurchaseRate = grade.getSelf_purchase_rate();
        } else {
            selfPurchaseRate = null;
        }
        // a rate of 0 is sent as no rate
        Integer rate = selfPurchaseRate == null || selfPurchaseRate.intValue() != 0 ? selfPurchaseRate : null;

        NetClient.Companion.getRequest().getCommunityThemeMaterial(themeFilterId, page, themeId, rate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1() {
            @Override
            public void call(Object e) {
                HttpResponseModel response = (HttpResponseModel) e;
                // Only code 1 counts as success. Any other code clears both flags, steps a
                // load-more's pageIndex back and shows ErrorCallback; the list is left unchanged.
                if (response.getCode() == 1) {
                    CommunityHotFragment.loadServiceOf(CommunityHotFragment.this).showSuccess();
                    CommunityThemeMaterialModel model = (CommunityThemeMaterialModel) response.getData();
                    // A missing next link marks the last page and turns load-more off.
                    if (model.getNext() == null) {
                        noMoreData = true;
                    } else {
                        noMoreData = false;
                    }
                    ArrayList<CommunityThemeMaterialModel.Result> list = ((CommunityThemeMaterialModel) response.getData()).getResults();
                    SmartRefreshLayout refreshLayout;
                    if (noMoreData) {
                        refreshLayout = (SmartRefreshLayout) findCachedViewById(R.id.refresh_layout);
                        if (refreshLayout != null) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    // A refresh replaces the list and finishes its spinner after a 1000 ms delay.
                    // A load-more appends to the list and finishes its spinner at once.
                    if (refreshing) {
                        refreshing = false;
                        CommunityHotAdapter adapter1 = adapter;
                        adapter1.setNewData(list);
                        adapter1.notifyDataSetChanged();

                        refreshLayout = (SmartRefreshLayout) findCachedViewById(R.id.refresh_layout);
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(1000);
                        }
                    }

                    if (loadingMore) {
                        loadingMore = false;
                        refreshLayout = (SmartRefreshLayout) findCachedViewById(R.id.refresh_layout);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }

                        CommunityHotAdapter adapter2 = adapter;
                        adapter2.addData(list);
                        adapter2.notifyDataSetChanged();
                    }
                } else {
                    endFailedLoad();
                    CommunityHotFragment.loadServiceOf(CommunityHotFragment.this).showCallback(ErrorCallback.class);
                }
            }
        }, new Action1() {
            @Override
            public void call(Object e) {
                // Request errors clear the flags as above, go to ErrorHandler, then the page
                // shows ErrorCallback.
                endFailedLoad();
                Throwable tr = (Throwable) e;
                ErrorHandler.getInstance().handleError(tr, requireActivity());
                CommunityHotFragment.loadServiceOf(CommunityHotFragment.this).showCallback(ErrorCallback.class);
            }
        });
    }

    /**
     * Ends a failed or refused page: both flags are cleared, and a load-more steps pageIndex back
     * and stops its spinner.
     */
    private void endFailedLoad() {
        refreshing = false;
        if (loadingMore) {
            loadingMore = false;
            // Example: a load-more for page 3 fails, pageIndex falls back to 2, and the next
            // load-more asks for page 3 again.
            pageIndex--;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findCachedViewById(R.id.refresh_layout);
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Returns the view with this id under the fragment's view and caches it. Returns null without
     * caching when there is no view, such as after onDestroyView. A null lookup is retried on the
     * next call, because a null entry reads as a miss.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onRetry(View v) {
        // Shows the loading state, then after one second reloads pageIndex as a refresh, so the
        // reply replaces the list. After a failed load-more, pageIndex already points back at the
        // last loaded page.
        this.getLoadService().showCallback(LoadingCallback.class);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                refreshing = true;
                loadThemeMaterials(pageIndex);
            }
        }, 1000L);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.zy_fragment_prop_child;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the views of the destroyed view tree, so views of a new tree are looked up fresh.
        this.clearViewCache();
    }

    @Override
    public void loadInitialData() {
        // The flag is set before the call so that the response replaces the list with page 1.
        refreshing = true;
        this.pageIndex = 1;
        this.loadThemeMaterials(this.pageIndex);
    }

    /**
     * Fades the scroll-to-top button out over 200 ms and sets it GONE when the fade ends. Both
     * running fades are cancelled first so that only this one drives the button; fill-after holds
     * zero alpha until then.
     */
    public final void hideScrollTopButton() {
        AlphaAnimation running = hideAnimation;
        if (running != null) {
            running.cancel();
        }

        running = showAnimation;
        if (running != null) {
            running.cancel();
        }

        hideAnimation = new AlphaAnimation(1.0F, 0.0F);
        AlphaAnimation animation = hideAnimation;
        if (animation != null) {
            animation.setDuration(200L);
        }

        animation = hideAnimation;
        if (animation != null) {
            animation.setFillAfter(true);
        }

        animation = hideAnimation;
        if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation arg0) {
                    ImageView button = (ImageView) findCachedViewById(R.id.iv_scroll_to_top_button);
                    button.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationStart(Animation arg0) {
                }
            });
        }

        ((ImageView) this.findCachedViewById(R.id.iv_scroll_to_top_button)).startAnimation(hideAnimation);
    }

    /**
     * Mirror of hideScrollTopButton: sets the button VISIBLE when the fade starts and holds full
     * opacity after 200 ms.
     */
    public final void showScrollTopButton() {
        AlphaAnimation running = showAnimation;
        if (running != null) {
            running.cancel();
        }

        running = hideAnimation;
        if (running != null) {
            running.cancel();
        }

        showAnimation = new AlphaAnimation(0.0F, 1.0F);
        AlphaAnimation animation = showAnimation;
        if (animation != null) {
            animation.setDuration(200L);
        }

        animation = showAnimation;
        if (animation != null) {
            animation.setFillAfter(true);
        }

        animation = showAnimation;
        if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationStart(Animation arg0) {
                    ImageView button = (ImageView) findCachedViewById(R.id.iv_scroll_to_top_button);
                    button.setVisibility(View.VISIBLE);
                }
            });
        }

        ((ImageView) this.findCachedViewById(R.id.iv_scroll_to_top_button)).startAnimation(showAnimation);
    }

    /**
     * Binds each CommunityThemeMaterialModel.Result into zy_item_community_hot. Rows arrive
     * through setNewData and addData.
     */
    public static final class CommunityHotAdapter extends BaseQuickAdapter {
        public CommunityHotAdapter() {
            super(R.layout.zy_item_community_hot, (List) null);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            CommunityThemeMaterialModel.Result data = (CommunityThemeMaterialModel.Result) item;
            View itemView = helper.itemView;
            Context theMContext = itemView.getContext();
            // space is 5 dp in pixels and halfSpace is its half, rounded down; both are used as
            // the grid's gaps.
            int space = ZssDeviceHelper.dp2px(theMContext, 5.0F);
            int halfSpace = space / 2;
            ViewGroup myViewGroup = new ZyViewGroup(theMContext, halfSpace, halfSpace);
            myViewGroup.removeAllViews();
            List<String> imageUrls = null;
            MallItemsModel topRightSellTag = null;
            if (data != null) {
                topRightSellTag = data.getItem_data();
            }
            if (topRightSellTag != null) {
                imageUrls = topRightSellTag.getImages();
            }

            RelativeLayout picsLayout = (RelativeLayout) helper.itemView.findViewById(R.id.rl_pics);
            picsLayout.removeAllViews();
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
            // Side of a grid square: the screen width less 44 dp and two spaces, split into three.
            // Example: if 5 dp is 15 px and 44 dp is 132 px on a 1080 px screen, (1080 - 132 - 30)
            // / 3 = 306.
            int imgSize = (int) ((double) (ZssDeviceHelper.getScreenWidth(theMContext) - ZssDeviceHelper.dp2px(theMContext, 44.0F) - space * 2) / 3.0);
            int o;
            if (imageUrls != null) {
                // At most nine images are shown. A single image gets a fixed 135 x 200 dp box; two
                // or more get imgSize squares.
                o = imageUrls.size() > 9 ? 9 : imageUrls.size();

                for (int i = 0; i < o; ++i) {
                    ImageView view = new ImageView(theMContext);
                    RelativeLayout.LayoutParams imageParams;
                    if (o == 1) {
                        imageParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ZssDeviceHelper.dp2px(theMContext, 135.0F), ZssDeviceHelper.dp2px(theMContext, 200.0F)));
                    } else {
                        imageParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(imgSize, imgSize));
                    }

                    view.setLayoutParams(imageParams);
                    requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(o == 1 ? 5 : 4))
                            .placeholder(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder)
                            .error(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder);
                    RequestBuilder<Drawable> requestBuilder = Glide.with(view.getContext()).load(imageUrls.get(i));
                    requestBuilder.apply(requestOptions);
                    requestBuilder.into(view);
                    myViewGroup.addView(view);

                    // Each image opens the preview at its own index.
                    view.setOnClickListener(new PicsPreviewClickListener(theMContext, imageUrls, i));
                }

                // four images: the third slot is hidden and the third image is shown again after the fourth
                if (o == 4) {
                    ImageView imageView = new ImageView(theMContext);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(imgSize, imgSize));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(params);
                    // requestOptions still holds the last loop's options, which are the ones built
                    // for multi-image tiles.
                    RequestBuilder<Drawable> iDrawable = Glide.with(imageView.getContext()).load(imageUrls.get(2));
                    iDrawable.apply(requestOptions);
                    iDrawable.into(imageView);
                    myViewGroup.addView(imageView);
                    View it = myViewGroup.getChildAt(2);
                    it.setVisibility(View.INVISIBLE);
                    imageView.setOnClickListener(new PicsPreviewFirstClickListener(theMContext, imageUrls));
                }
            } else {
                o = 0;
            }

            picsLayout.addView(myViewGroup);

            String coupon_end_time = null;
            if (data != null) {
                topRightSellTag = data.getItem_data();
            }

            if (topRightSellTag != null) {
                coupon_end_time = topRightSellTag.getCoupon_end_time();
            }

            // For an expired coupon, a translucent text view is laid over the grid, sized from the
            // image count o.
            if (ZssTimeFormater.isOverTime(coupon_end_time)) {
                TextView tv_time = new TextView(theMContext);
                tv_time.setBackgroundColor(Color.parseColor("#30000000"));
                tv_time.setText("您来晚了~\n优惠券已过期");
                tv_time.setTextColor(Color.parseColor("#ffffff"));
                tv_time.setTextSize(19.0F);
                tv_time.setGravity(android.view.Gravity.CENTER);

                // the overlay covers the image grid
                int w;
                int h;
                // Example with imgSize 306 and halfSpace 7: two images give a 619 x 306 overlay
                // and four give 619 x 619. Zero images give a 0 x 0 overlay.
                switch (o) {
                    case 1:
                        w = ZssDeviceHelper.dp2px(theMContext, 135.0F);
                        h = ZssDeviceHelper.dp2px(theMContext, 200.0F);
                        break;
                    case 2:
                        w = imgSize * 2 + halfSpace;
                        h = imgSize;
                        break;
                    case 3:
                        w = imgSize * 3 + space;
                        h = imgSize;
                        break;
                    case 4:
                        w = imgSize * 2 + halfSpace;
                        h = w;
                        break;
                    case 5:
                    case 6:
                        w = imgSize * 3 + space;
                        h = imgSize * 2 + space;
                        break;
                    case 7:
                    case 8:
                    case 9:
                        w = imgSize * 3 + space;
                        h = w;
                        break;
                    default:
                        h = 0;
                        w = 0;
                        break;
                }

                tv_time.setLayoutParams(new ViewGroup.LayoutParams(w, h));
                picsLayout.addView(tv_time);
            }

            String tip;
            // The label text depends on ZssConfig.APP_STATUS_IS_UPPER_SHELF.
            if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) {
                tip = "立赚";
            } else {
                tip = "立奖";
            }

            helper.setText(R.id.tv_earn, tip);
            String copywriter = null;
            if (data != null) {
                copywriter = data.getMaterial_copywriter();
            }

            CharSequence[] copywriterParts = null;
            if (copywriter != null) {
                // The first two entries of the result fill tv_first_copy and tv_second_copy below.
                copywriterParts = ItemTagUtil.splitText(copywriter, theMContext, 31.0F);
            }

            String release_date = null;
            if (data != null) {
                release_date = data.getRelease_date();
            }

            helper.setText(R.id.tv_time, release_date);

            CharSequence text = null;
            if (copywriterParts != null) {
                text = copywriterParts[0];
            }

            helper.setText(R.id.tv_first_copy, text);

            text = null;
            if (copywriterParts != null) {
                text = copywriterParts[1];
            }
            helper.setText(R.id.tv_second_copy, text);

            String comment = null;
            if (data != null) {
                comment = data.getComment_copywriter();
            }

            helper.setText(R.id.tv_comment, comment);
            String title = null;
            if (data != null) {
                title = data.getTitle();
            }

            helper.setText(R.id.tv_title, title);

            Object finalPrice = null;
            if (data != null) {
                finalPrice = data.getZk_final_price();
            }

            helper.setText(R.id.tv_final_price, String.valueOf(finalPrice));

            // tv_reward0 shows the commission fee after a fixed prefix character; tv_reward1 below
            // shows the bare value.
            StringBuilder rewardText = new StringBuilder().append('\uffe5');

            Double commissionFee = null;
            if (data != null) {
                topRightSellTag = data.getItem_data();
                if (topRightSellTag != null) {
                    commissionFee = topRightSellTag.getCommission_fee();
                }
            }

            helper.setText(R.id.tv_reward0, rewardText.append(commissionFee).toString());

            commissionFee = null;
            if (data != null) {
                topRightSellTag = data.getItem_data();
                if (topRightSellTag != null) {
                    commissionFee = topRightSellTag.getCommission_fee();
                }
            }
            helper.setText(R.id.tv_reward1, String.valueOf(commissionFee));
            // Long clicks on the two copy lines go to the fragment's item-child long-click
            // listener.
            helper.addOnLongClickListener(R.id.tv_first_copy);
            helper.addOnLongClickListener(R.id.tv_second_copy);
            AssetPlugin assetPlugin = UserSession.assetPlugin;
            TextView[] priceViews = new TextView[2];
            priceViews[0] = (TextView) helper.getView(R.id.tv_final_price);
            priceViews[1] = (TextView) helper.getView(R.id.tv_reward1);
            // The final price and tv_reward1 views are passed to the plugin's applyFont.
            assetPlugin.applyFont(theMContext, priceViews);
            String p_url = null;
            if (data != null) {
                topRightSellTag = data.getItem_data();

                if (topRightSellTag != null) {
                    p_url = topRightSellTag.getPict_url();
                }
            }

            if (p_url != null) {
                RequestOptions opt = RequestOptions.bitmapTransform(new RoundedCorners(8))
                        .placeholder(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder)
                        .error(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder);
                // The product picture URL goes through fitPicUrl before it is loaded into
                // iv_goods.
                RequestBuilder<Drawable> requestBuilder = Glide.with(theMContext)
                        .load(ZssBitmapUtil.fitPicUrl(data.getItem_data().getPict_url()));
                requestBuilder.apply(opt);
                requestBuilder.into((ImageView) helper.itemView.findViewById(R.id.iv_goods));
            }
            RelativeLayout commentLayout = (RelativeLayout) helper.itemView.findViewById(R.id.rl_comment);
            TextUtils.isEmpty(data != null ? data.getComment_copywriter() : null);
            commentLayout.setVisibility(View.GONE);

            // Clicks on these six child views reach the fragment's item-child click listener.
            helper.addOnClickListener(new int[]{R.id.tv_share});
            helper.addOnClickListener(new int[]{R.id.tv_save});
            helper.addOnClickListener(new int[]{R.id.iv_share});
            helper.addOnClickListener(new int[]{R.id.tv_copy});
            helper.addOnClickListener(new int[]{R.id.tv_tip});
            helper.addOnClickListener(new int[]{R.id.cl_buy_goods});
        }
    }
}
