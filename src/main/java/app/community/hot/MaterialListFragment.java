/*
 * Shows a paged, pull-to-refresh list of community material, built by initViews, which wires the
 * adapter, the refresh layout and the click and scroll listener classes to this fragment. loadData
 * sends the request on a new thread and handles the reply on the main thread. The shared page
 * counter and the refreshing and loadingMore flags, set by the listeners, decide whether a reply
 * replaces the rows or is appended to them. View lookups go through getCachedView, whose map is
 * cleared when the view is destroyed. The scroll-to-top button fades in and out through two alpha
 * animations that cancel each other.
 */
package app.community.hot;

import android.content.Context;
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.CommunityThemeMaterialModel;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.MallItemsModel;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;
import com.evtabex.ruiyu.zss.widget.zywidget.ZyViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.schedulers.Schedulers;

import app.ui.UserSession;
import app.login.onekey.ErrorHandler;
import app.base.BaseFragment2;
import app.base.ErrorCallback;
import app.base.LoadingCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import app.util.ItemTagUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class MaterialListFragment extends BaseFragment2 {
    /**
     * The page number last requested, starting at 1; RefreshListener and reload reset it to 1, and
     * LoadMoreListener increments it.
     */
    public int page = 1;

    public Integer communityType;

    /**
     * Set before a load-more request and cleared when a successful reply is appended, so the reply
     * handler knows to add rows.
     */
    public boolean loadingMore;
    public Integer themeId;
    /**
     * True once a reply carries no next link; load-more is then switched off.
     */
    public boolean lastPage;
    /**
     * Set by refresh, reload and retry so the next successful reply replaces the rows instead of
     * extending them.
     */
    public boolean refreshing;

    @Override
    public int getContentLayoutId() {
        return R.layout.zy_fragment_prop_child;
    }

    public AlphaAnimation showTopAnimation;
    public AlphaAnimation hideTopAnimation;

    public RecyclerView.LayoutManager layoutManager;
    public PropChildAdapter adapter;

    /**
     * Maps view ids to their found views; created on first use by getCachedView and emptied on
     * view destruction.
     */
    public HashMap viewCache;

    @Override
    public void initViews(View view) {
        // Bundle.getInt yields 0 for a missing "id", and the int is boxed, so themeId holds a
        // number here.
        themeId = requireArguments().getInt("id");
        // an id of -1 lists by community type instead of by theme
        if(themeId == null || themeId!= -1){
            // Theme mode: the request carries the theme id and no community type.
            communityType = null;
        } else {
            // Type mode: the request carries community type 1 and drops the theme id.
            communityType = 1;
            themeId = null;
        }

        adapter = new PropChildAdapter(this);
        adapter.setNewData(null);
        // Orientation 1 is vertical and the layout is not reversed.
        this.layoutManager = new LinearLayoutManager(requireContext(), 1, false);

        RecyclerView recy_content = (RecyclerView)getCachedView(R.id.recy_content);
        recy_content.setLayoutManager(this.layoutManager);
        RecyclerView recyContentForAdapter = (RecyclerView) getCachedView(R.id.recy_content);
        recyContentForAdapter.setAdapter(this.adapter);
        // Long clicks arrive only from the title and second-copy views that convert registers.
        adapter.setOnItemChildLongClickListener(new SecondCopyLongClickListener(this));

        // Child clicks arrive from the share, save, message-share, copy and tip views registered
        // in convert.
        adapter.setOnItemChildClickListener(new MaterialChildClickListener(this));

        ((ImageView) getCachedView(R.id.iv_scroll_to_top_button)).setOnClickListener(new ScrollTopClickListener2(this));
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) getCachedView(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Auto load-more starts a page load when the list reaches its end, and the next setting
        // allows it even while the rows don't fill the screen.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));

        ((RecyclerView) getCachedView(R.id.recy_content)).addOnScrollListener(new ScrollTopScrollListener(this));

    }

    /**
     * Binds one material row: an image grid, split copy text, release time, comment and invite
     * code, plus the child views that report clicks back to the fragment.
     */
    public static final class PropChildAdapter extends BaseQuickAdapter {
        public MaterialListFragment fragment;

        @Override
        public void convert(BaseViewHolder helper, Object rawItem) {
            // The row item may be null; every read below falls back to null text or no images.
            CommunityThemeMaterialModel.Result item = (CommunityThemeMaterialModel.Result) rawItem;
            Context context = fragment.requireContext();
            // The invite code is read from the session on each bind, so a change shows on the next
            // bind of the row.
            String user_code = UserSession.state.getInvite_code();

            int half;
            int margin = ZssDeviceHelper.dp2px(context, 5.0F);
            // Half of the 5dp margin is passed twice to the ZyViewGroup constructor; a new group
            // is built on each bind.
            ViewGroup myViewGroup = new ZyViewGroup(context, half = margin / 2, half);
            myViewGroup.removeAllViews();
            MallItemsModel item_data = null;
            List<String> picList = null;
            if(item != null) {
                item_data = item.getItem_data();
                if(item_data != null) {
                    picList = item_data.getImages();
                }
            }

            RelativeLayout rl_pics = (RelativeLayout) helper.itemView.findViewById(R.id.rl_pics);
            // Row views are recycled, so the previous item's image group must be removed before
            // the new one is added.
            rl_pics.removeAllViews();

            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
            // Example: a 1080px-wide screen at 3x density gives 1080 − 132 − 30 = 918px, and the
            // next line makes each cell 918 / 3 = 306px square.
            int screenLargeImageWidth = ZssDeviceHelper.getScreenWidth(context) - ZssDeviceHelper.dp2px(context, 44.0F) - margin * 2;
            int widthImg = (int)((double)screenLargeImageWidth / (double)3);


            if(picList != null){

                // at most nine images are shown
                int imgWidth = picList.size() > 9 ? 9 : picList.size();


                for (int size = 0; size < imgWidth ; size++) {
                    ImageView ivImage = new ImageView(context);
                    // A single image is shown at a fixed 135×200dp; two or more use square cells
                    // of widthImg.
                    RelativeLayout.LayoutParams layoutParams = imgWidth == 1? new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ZssDeviceHelper.dp2px(context, 135),
                            ZssDeviceHelper.dp2px(context, 200))): new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(widthImg,widthImg));
                    ivImage.setLayoutParams(layoutParams);
                    // Corner radius is 5 for a single image and 4 otherwise; the options from the
                    // last pass are reused by the four-image branch below.
                    options = RequestOptions.bitmapTransform(new RoundedCorners(imgWidth == 1? 5: 4))
                            .placeholder(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder)
                            .error(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder);

                    RequestBuilder<Drawable> requestBuilder = Glide.with(ivImage.getContext()).load(picList.get(size));
                    requestBuilder.apply(options);
                    requestBuilder.into(ivImage);

                    myViewGroup.addView(ivImage);
                    // Each tap opens the preview at that image's index in the full list.
                    ivImage.setOnClickListener(new ImagePreviewClickListener(context,picList,size));


                }

                // With exactly four images a fifth view loading picList.get(2) is appended, the
                // child at index 2 is hidden, and that extra view opens ImageListClickListener
                // with the whole list rather than an indexed preview.
                if(imgWidth == 4) {
                    Context thirdImageContext = context;
                    ImageView ivThirdImage = new ImageView(thirdImageContext);
                    RelativeLayout.LayoutParams thirdImageLayout = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(widthImg,widthImg));
                    // Only this extra view is center-cropped; the loop's views keep the default
                    // scale type.
                    ivThirdImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ivThirdImage.setLayoutParams(thirdImageLayout);
                    //添加图片
                    RequestBuilder<Drawable> thirdImageBuilder = Glide.with(ivThirdImage.getContext()).load(picList.get(2));
                    thirdImageBuilder.apply(options);
                    thirdImageBuilder.into(ivThirdImage);
                    myViewGroup.addView(ivThirdImage);
                    View thirdChild = myViewGroup.getChildAt(2);
                    thirdChild.setVisibility(View.INVISIBLE);
                    ivThirdImage.setOnClickListener(new ImageListClickListener(context,picList));



                }

            }

            // The group is attached only after its children are added, and the earlier
            // removeAllViews keeps it the single child of rl_pics.
            rl_pics.addView((View)myViewGroup);

            CharSequence[] strs = null;
            if(item != null){
                String material_copywriter = item.getMaterial_copywriter();
                if (material_copywriter != null) {
                    // The title and second-copy lines below read strs[0] and strs[1], so the split
                    // result must hold at least two entries.
                    strs = ItemTagUtil.splitText(material_copywriter, context, 31.0F);//传递文案
                }
            }



            // A null item leaves the time, title, second copy and comment fields with null text.
            helper.setText(R.id.tv_time,  (item != null ? item.getRelease_date() : null));
            helper.setText(R.id.tv_title, (strs != null ? strs[0]:null));
            helper.setText(R.id.tv_second_copy, (strs != null ? strs[1]:null));
            helper.setText(R.id.tv_content, item != null ? item.getComment_copywriter() : null);
            helper.setText(R.id.tv_invitation_code, "邀请码：" + user_code);
            // These two long-click registrations are what SecondCopyLongClickListener receives.
            helper.addOnLongClickListener(R.id.tv_title);
            helper.addOnLongClickListener(R.id.tv_second_copy);
            View rlComment = helper.itemView.findViewById(R.id.rl_comment);
            ((RelativeLayout)rlComment).setVisibility((TextUtils.isEmpty(item != null ? item.getComment_copywriter() : null))?8:0);
            View codeView = helper.itemView.findViewById(R.id.tv_invitation_code);
            TextView tvCode = (TextView)codeView;
            // The invite code line is shown only when the session reports invitations enabled.
            tvCode.setVisibility(UserSession.is_invitation_enable(context)?0:8);

            helper.addOnClickListener(new int[]{R.id.tv_share});
            helper.addOnClickListener(new int[]{R.id.tv_save});
            helper.addOnClickListener(new int[]{R.id.tv_msg_share});
            helper.addOnClickListener(new int[]{R.id.tv_copy});
            helper.addOnClickListener(new int[]{R.id.tv_tip});


        }

        public PropChildAdapter(MaterialListFragment mFragment) {
            // Each row inflates zy_item_prop_child, and the adapter starts with no data.
            super(R.layout.zy_item_prop_child, (List)null);
            this.fragment = mFragment;
        }
    }

    /**
     * Fetches one page for the current theme or community type and applies it through the
     * refreshing and loadingMore flags, which must be set before calling.
     */
    public final void loadData(final int page) {


        UserInfoModel.Grade grade = UserSession.state.getGrade();
        // A missing grade sends no self-purchase rate.
        Integer purchaseRate = grade != null?grade.getSelf_purchase_rate():null;
        // a rate of 0 is sent as no rate
        if(purchaseRate != null && purchaseRate.intValue() == 0) {
            purchaseRate = null;
        }

        // Runs on the main thread because of observeOn below, so it may touch views and the
        // adapter.
        Action1 result = new Action1() {
            public final void call(Object response) {

                HttpResponseModel it = (HttpResponseModel)response;
                boolean noNextPage;
                // Only code 1 counts as success; any other code shows the error page and leaves
                // the rows unchanged.
                if(it.getCode() == 1) {
                    getLoadService().showSuccess();
                    ArrayList<CommunityThemeMaterialModel.Result> items;
                    // A non-null next link means more pages exist.
                    if(((CommunityThemeMaterialModel)it.getData()).getNext() != null) {
                        noNextPage = false;
                    } else {
                        noNextPage = true;
                    }

                    lastPage = noNextPage;


                    items = ((CommunityThemeMaterialModel)it.getData()).getResults();
                    // On the last page load-more is switched off so the layout stops asking for
                    // pages.
                    if(lastPage) {
                        ((SmartRefreshLayout) getCachedView(R.id.refresh_layout)).setEnableLoadMore(false);
                    }

                    // A refresh replaces all rows with this page, and finishRefresh(1000) ends the
                    // refresh animation after a 1000 ms delay.
                    if(refreshing) {
                        refreshing = false;
                        adapter.setNewData(items);
                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout)getCachedView(R.id.refresh_layout);
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(1000);
                        }
                    }

                    // A load-more appends this page and ends the footer animation; if neither flag
                    // is set the page is not put into the adapter.
                    if(loadingMore) {
                        loadingMore = false;
                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout)getCachedView(R.id.refresh_layout);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                        adapter.addData(items);
                    }
                } else {
                    getLoadService().showCallback(ErrorCallback.class);
                }
            }
        };
        // Network or parsing failures go to the shared error handler with the activity and then
        // show the error page.
        Action1 error = new Action1() {
            public final void call(Object throwable) {
                Throwable it = (Throwable)throwable;
                ErrorHandler.getInstance().handleError(it, requireActivity());
                getLoadService().showCallback(ErrorCallback.class);
            }
        };
        // subscribeOn runs the request on a new thread and observeOn delivers the reply to the
        // main thread; arguments go as community type, page, theme id, rate.
        NetClient.Companion.getRequest().getCommunityThemeMaterial(this.communityType,page,this.themeId,purchaseRate).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(result, error);

    }


    /**
     * Emptying the map makes later getCachedView calls look views up again instead of returning
     * ones from a destroyed layout.
     */
    @Override
    public void clearViewCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the base teardown so no cached view outlives the destroyed view hierarchy.
        this.clearViewCache();
    }


    @Override
    public void reload() {
        // Reloads from page 1 and replaces all rows with it.
        refreshing = true;
        page = 1;
        loadData(page);
    }

    /**
     * Looks a view up once and memoizes it by id; returns null while the fragment has no view and
     * the id is not cached yet.
     */
    public View getCachedView(int idRes) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cachedView = (View)this.viewCache.get(idRes);
        if(cachedView == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            cachedView = root.findViewById(idRes);
            // A null lookup result is stored too, but get then returns null again, so the id is
            // searched anew on the next call.
            this.viewCache.put(idRes, cachedView);
        }

        return cachedView;

    }


    @Override
    public void onRetry( View v) {
        // The loading page is shown for one second before the request is sent.
        getLoadService().showCallback(LoadingCallback.class);
        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
            public final void run() {
                // Retries the current page, not page 1, and the reply replaces all rows because
                // refreshing is set.
                refreshing = true;
                loadData(page);
            }
        }, 1000L);

    }


    /**
     * Fades the scroll-to-top button from transparent to opaque over 200 ms; fillAfter keeps the
     * final alpha.
     */
    public final void showScrollTopButton() {
        // Both fades are cancelled first so a running hide cannot keep acting on the button while
        // it is being shown.
        if(this.showTopAnimation != null) {
            this.showTopAnimation.cancel();
        }

        if(this.hideTopAnimation != null) {
            this.hideTopAnimation.cancel();
        }

        this.showTopAnimation = new AlphaAnimation(0.0F, 1.0F);
        if(this.showTopAnimation != null) {
            this.showTopAnimation.setDuration(200L);
        }

        if(this.showTopAnimation != null) {
            this.showTopAnimation.setFillAfter(true);
        }

        if(this.showTopAnimation != null) {
            this.showTopAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart( Animation arg0) {
                    // The button is made visible when the fade starts, since a finished hide
                    // leaves it GONE.
                    ImageView scrollTopButton = (ImageView)getCachedView(R.id.iv_scroll_to_top_button);
                    scrollTopButton.setVisibility(View.VISIBLE);
                }

                public void onAnimationRepeat( Animation arg0) {
                }

                public void onAnimationEnd( Animation arg0) {
                }
            });

        }
        ((ImageView)getCachedView(R.id.iv_scroll_to_top_button)).startAnimation(this.showTopAnimation);
    }

    /**
     * Fades the button out over 200 ms and removes it from layout only when the fade ends.
     */
    public final void hideScrollTopButton(){
        if(this.hideTopAnimation != null) {
            this.hideTopAnimation.cancel();
        }

        if(showTopAnimation != null) {
            this.showTopAnimation.cancel();
        }

        this.hideTopAnimation = new AlphaAnimation(1.0F, 0.0F);
        if(this.hideTopAnimation != null) {
            this.hideTopAnimation.setDuration(200L);
        }

        if(this.hideTopAnimation != null) {
            this.hideTopAnimation.setFillAfter(true);
        }

        if(this.hideTopAnimation != null) {
            this.hideTopAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart( Animation arg0) {
                }

                public void onAnimationRepeat( Animation arg0) {
                }

                public void onAnimationEnd( Animation arg0) {
                    ImageView scrollTopButton = (ImageView)getCachedView(R.id.iv_scroll_to_top_button);
                    // GONE is set at the end so the fade stays visible while it runs.
                    scrollTopButton.setVisibility(View.GONE);
                }
            });

        }
        ((ImageView)getCachedView(R.id.iv_scroll_to_top_button)).startAnimation(this.hideTopAnimation);
    }







}
