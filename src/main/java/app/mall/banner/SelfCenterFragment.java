/*
 * Shows the user's profile figures or placeholders, a list of settings entries, and a two-column
 * grid of mall items loaded ten at a time with pull-to-refresh and load-more. bindViews wires
 * every view, sets refreshing and asks for the first page. The refreshing and loadingMore flags
 * tell the response callbacks in loadItems whether to replace or append the adapter data, and
 * those callbacks clear the flags when they finish. Views are reached through findCachedView,
 * whose cache is emptied when the view is destroyed. EventBus messages, registered in bindViews
 * and unregistered in onDestroy, either redraw the profile through updateUi or refresh the
 * cache-size label.
 */
package app.mall.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.MallItemsModel;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ExtensionUtilsKt;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.utils.ZssCacheUtils;
import com.evtabex.ruiyu.zss.widget.ZssItemView;
import com.evtabex.ruiyu.zss.widget.ZssRoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;

import unnamed.ExceptionCopierClickListener;

import app.ui.UserSession;
import app.asset.AssetPlugin;
import app.mall.item.MallGridAdapter;
import app.login.onekey.ErrorHandler;
import app.goods.detail.MallCategoryFragment.GridSpacingDecoration;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import app.util.ItemTagUtil;

/**
 * BaseFragment drives this class through the overridden hooks bindViews, onFirstVisible,
 * getContentLayoutId and getTopLayoutId. The view lookups, paging state and pending requests all
 * live in the fields below.
 */
public final class SelfCenterFragment extends BaseFragment {
    /**
     * Created in bindViews; the item callbacks replace or extend its data.
     */
    public MallGridAdapter adapter;
    /**
     * Maps boxed view ids to looked-up views. findCachedView builds it lazily, and onDestroyView
     * and clearResources empty it.
     */
    public HashMap viewCache;

    /**
     * Two-column grid manager created in bindViews for recy_content.
     */
    public GridLayoutManager layoutManager;

    /**
     * True while a load-more response is awaited; both the success path and the failure path reset
     * it.
     */
    public boolean loadingMore;

    /**
     * True while a refresh response is awaited. bindViews sets it so that the first page replaces
     * the adapter data.
     */
    public boolean refreshing;

    /**
     * Replaced only by a successful refresh. Load-more pages go into the adapter but not into this
     * list.
     */
    public List<? extends MallItemsModel> itemList = new ArrayList<>();

    /**
     * Page number sent to loadItems, starting at 1. A failed load-more steps it back, and the
     * over-30 reset sets it to 0.
     */
    public int pageIndex = 1;

    /**
     * Holds the item requests so that onDestroyView can unsubscribe them before the views they
     * update are gone.
     */
    private final CompositeSubscription itemsSubscriptions = new CompositeSubscription();

    /**
     * Sends an update check with ZssConfig.channelId on a new thread and hands the result or the
     * error to actions that hold the fragment, on the main thread. This subscription is not added
     * to itemsSubscriptions, so onDestroyView does not cancel it.
     */
    public static final void checkAppUpdate(SelfCenterFragment fragment) {
        NetClient.Companion.getRequest().checkUpdate(666666, ZssConfig.channelId).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread()).subscribe(new UpdateCheckSuccessAction(fragment), new UpdateCheckErrorAction(fragment));
    }

    public static final void requestUserInfo(SelfCenterFragment fragment) {
        // Passes the host activity and an OpenProfitPageAction bound to this fragment to
        // ItemTagUtil.execute.
        ItemTagUtil.execute(fragment.getHostActivity(), new OpenProfitPageAction(fragment));
    }

    /**
     * Requests one page of ten items on a new thread and handles the response on the main thread.
     * The rate comes from the user's grade, or is null when there is no grade. For example, a
     * grade rate of 5 sends 5, and a missing grade sends null.
     */
    public final void loadItems(int page) {
        UserInfoModel.Grade grade = UserSession.userInfoModel.getGrade();
        Integer selfPurchaseRate;
        if (grade != null) {
            selfPurchaseRate = grade.getSelf_purchase_rate();
        } else {
            selfPurchaseRate = null;
        }
        // a rate of 0 is sent as no rate at all
        Integer rate = selfPurchaseRate == null || selfPurchaseRate.intValue() != 0 ? selfPurchaseRate : null;

        NetClient.RequestService request = NetClient.Companion.getRequest();
        // Keeping the subscription in itemsSubscriptions lets onDestroyView drop both callbacks
        // before they reach a destroyed layout.
        this.itemsSubscriptions.add(request.getItems(page, 10, UserSession.userInfoModel.getRelation_id(), rate, "102").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1() {
            @Override
            public void call(Object result) {
                HttpResponseModel model = (HttpResponseModel) result;
                // Only code 1 changes the list. Any other code, like an error, ends both states and
                // steps a load-more's pageIndex back.
                if(model.getCode() == 1) {
                    List data = (List)model.getData();
                    // A refresh replaces both itemList and the adapter data, then closes the
                    // header after 1000 ms.
                    if(SelfCenterFragment.this.refreshing) {
                        SelfCenterFragment.this.refreshing = false;
                        SelfCenterFragment.this.itemList = data;
                        SelfCenterFragment.this.adapter.setNewData(data);
                        ((SmartRefreshLayout)SelfCenterFragment.this.findCachedView(R.id.refresh_layout)).finishRefresh(1000);
                    }

                    // A response can end a refresh and a load-more together if both flags were
                    // set.
                    if(SelfCenterFragment.this.loadingMore) {
                        SelfCenterFragment.this.loadingMore = false;
                        ((SmartRefreshLayout)SelfCenterFragment.this.findCachedView(R.id.refresh_layout)).finishLoadMore(1000);
                        // past 30 items the list starts over with the new page
                        if(SelfCenterFragment.this.adapter.getItemCount() > 30) {
                            // getItemCount is read before this page is added. With full pages of
                            // ten and only items in the adapter, pages one to three reach 30 and
                            // still append, page four brings the count to 40, and the next page
                            // then replaces everything with its ten items and sets pageIndex to 0.
                            SelfCenterFragment.this.pageIndex = 0;
                            SelfCenterFragment.this.adapter.setNewData(data);
                        } else {
                            SelfCenterFragment.this.adapter.addData(data);
                        }
                    }
                } else {
                    // A response with any code other than 1 gets the same cleanup as a failed
                    // request, but no call to the error handler.
                    SelfCenterFragment.this.endFailedLoad();
                }

            }
        }, new Action1() {
            @Override
            public void call(Object error) {
                // Cleanup runs first, so the refresh layout is released even if the handler call
                // below throws.
                SelfCenterFragment.this.endFailedLoad();
                // requireActivity throws IllegalStateException when the fragment is no longer
                // attached.
                ErrorHandler.getInstance().handleError((Throwable) error, SelfCenterFragment.this.requireActivity());
            }
        }));
    }

    /**
     * Ends a failed or refused page: both states end, and a load-more steps pageIndex back.
     */
    private void endFailedLoad() {
        // The refresh state is ended and finishRefresh(0) is called even when no refresh was
        // pending.
        this.refreshing = false;
        ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).finishRefresh(0);
        if(this.loadingMore) {
            this.loadingMore = false;
            // Only a failed load-more steps the page back; a failed refresh leaves pageIndex
            // unchanged.
            this.pageIndex--;
            ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).finishLoadMore();
        }
    }

    /**
     * Runs on the main thread. It accepts any posted object but acts only on a ZssMessageEvent
     * with a non-null message. zy_clear_cache only updates the cache-size label. The update, login
     * and logout messages redraw the profile through updateUi. Any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void event(Object event) {
        if(event instanceof ZssMessageEvent) {
            String msg = ((ZssMessageEvent)event).getMessage();
            if (msg != null) {
                switch (msg) {
                    case "zy_clear_cache":
                        try {
                            // The cache size is computed twice: once for the log and once for the
                            // label.
                            ZLog.e(ZssCacheUtils.getTotalCacheSize(this.requireActivity()));
                            ((ZssItemView) this.findCachedView(R.id.ziv_clear_cache)).setSecondaryText(
                                    ZssCacheUtils.getTotalCacheSize(this.requireActivity()));
                            // Returning here keeps the cache message from falling through to
                            // updateUi.
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    case "zy_update_mine_fragment":
                        break;
                    case "zy_login":
                        break;
                    case "action_logout":
                        break;
                    default:
                        return;
                }
                this.updateUi();
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing drops item responses that would otherwise reach views of the destroyed
        // layout.
        this.itemsSubscriptions.clear();
        // Cached views belong to the old hierarchy, so a recreated view must be looked up again.
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onFirstVisible() {
        // The profile header is first drawn when the fragment first becomes visible.
        this.updateUi();
    }

    /**
     * Redraws the header from UserSession. When logged in, it fills the texts and loads the grade,
     * operate and avatar images from userInfoModel. Otherwise it shows the login prompt with "--"
     * placeholders. The profit and team sections then follow ZssConfig.APP_STATUS_IS_UPPER_SHELF
     * whatever the login state.
     */
    public final void updateUi() {
        if(UserSession.isLogin(this.getAppContext())) {
            ViewGroup noLoginLayout = (ConstraintLayout)this.findCachedView(R.id.cc_nologin);
            noLoginLayout.setVisibility(View.GONE);
            ViewGroup userInfoLayout = (ConstraintLayout)this.findCachedView(R.id.cc_user_info);
            userInfoLayout.setVisibility(View.VISIBLE);
            TextView nicknameView = (TextView)this.findCachedView(R.id.tv_nickname);
            nicknameView.setText(UserSession.userInfoModel.getNickname());
            TextView balanceView = (TextView)this.findCachedView(R.id.tv_balance);
            balanceView.setText(UserSession.userInfoModel.getSurplus_money());
            TextView discipleCountView = (TextView)this.findCachedView(R.id.tv_disciple_count);
            discipleCountView.setText(String.valueOf(UserSession.userInfoModel.getDisciple_count()));
            TextView inviteCodeView = (TextView)this.findCachedView(R.id.tv_invite_code);
            inviteCodeView.setText(UserSession.userInfoModel.getInvite_code());
            TextView monthGainedView = (TextView)this.findCachedView(R.id.tv_month_gained_profit);
            monthGainedView.setText(UserSession.userInfoModel.getMonth_pub_share_fee());
            TextView monthPredictView = (TextView)this.findCachedView(R.id.tv_month_predict_profit);
            monthPredictView.setText(UserSession.userInfoModel.getMonth_pub_share_pre_fee());
            TextView todayPredictView = (TextView)this.findCachedView(R.id.tv_today_predict_profit);
            todayPredictView.setText(UserSession.userInfoModel.getToday_pub_share_pre_fee());
            TextView yesterdayPredictView = (TextView)this.findCachedView(R.id.tv_yesterday_predict_profit);
            yesterdayPredictView.setText(UserSession.userInfoModel.getYesterday_pub_share_pre_fee());
            UserInfoModel.Grade grade = UserSession.userInfoModel.getGrade();
            Uri gradeUri = Uri.parse(grade.getIcon());
            // timestamp parameter forces the grade icon to be fetched again
            Uri gradeIconUri = ExtensionUtilsKt.addUriParameter(gradeUri, "t", String.valueOf(System.currentTimeMillis()));
            ImageView gradeView = (ImageView)this.findCachedView(R.id.iv_user_grade);
            RequestBuilder<Drawable> gradeRequest = Glide.with(gradeView.getContext()).load(gradeIconUri.toString());
            // skipMemoryCache stops Glide from reusing a copy held in memory, and because the
            // timestamped URL changes on every call, the disk cache key changes with it.
            gradeRequest.apply(new RequestOptions().priority(Priority.LOW).dontAnimate().skipMemoryCache(true));
            gradeRequest.into((ImageView)this.findCachedView(R.id.iv_user_grade));
            UserInfoModel.Operate operate = UserSession.userInfoModel.getOperate();
            // The operate icon is shown only when both the operate object and its icon are
            // non-null.
            if((operate != null ? operate.getIcon() : null) != null) {
                ImageView operateView = (ImageView)this.findCachedView(R.id.iv_user_operate_icon);
                RequestManager operateManager = Glide.with(operateView.getContext());
                UserInfoModel.Operate currentOperate = UserSession.userInfoModel.getOperate();
                RequestBuilder<Drawable> operateRequest = operateManager.load(currentOperate.getIcon());
                // Disk and memory caching are both off, so every redraw downloads the icon again.
                // The community drawable stands in while it loads and when the load fails.
                operateRequest.apply(new RequestOptions().priority(Priority.LOW).dontAnimate()
                        .error(com.evtabex.ruiyu.zss.R.drawable.zy_ic_self_center_promote_grade_community)
                        .placeholder(com.evtabex.ruiyu.zss.R.drawable.zy_ic_self_center_promote_grade_community).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true));
                operateRequest.into((ImageView)this.findCachedView(R.id.iv_user_operate_icon));
                ImageView operateIcon = (ImageView)this.findCachedView(R.id.iv_user_operate_icon);
                operateIcon.setVisibility(View.VISIBLE);
            } else {
                ImageView operateIcon = (ImageView)this.findCachedView(R.id.iv_user_operate_icon);
                operateIcon.setVisibility(View.GONE);
                // Clearing the bitmap keeps an old icon from showing if the view is made visible
                // again.
                operateIcon.setImageBitmap(null);
            }

            ImageView avatarView = (ZssRoundImageView)this.findCachedView(R.id.iv_avatar);
            RequestManager avatarManager = Glide.with(avatarView.getContext());
            RequestBuilder<Drawable> avatarRequest = avatarManager.load(UserSession.userInfoModel.getAvatar());
            // centerCrop fills the round view, and the placeholder shows while the avatar loads
            // and when the load fails.
            avatarRequest.apply(new RequestOptions().priority(Priority.LOW).dontAnimate().centerCrop().error(com.evtabex.ruiyu.zss.R.drawable.zy_ic_avatar_placeholder)
                    .placeholder(com.evtabex.ruiyu.zss.R.drawable.zy_ic_avatar_placeholder));
            avatarRequest.into((ZssRoundImageView)this.findCachedView(R.id.iv_avatar));
        } else {
            ViewGroup noLoginLayout = (ConstraintLayout)this.findCachedView(R.id.cc_nologin);
            noLoginLayout.setVisibility(View.VISIBLE);
            ViewGroup userInfoLayout = (ConstraintLayout)this.findCachedView(R.id.cc_user_info);
            userInfoLayout.setVisibility(View.GONE);
            ImageView operateIcon = (ImageView)this.findCachedView(R.id.iv_user_operate_icon);
            operateIcon.setVisibility(View.GONE);
            // Logged out, every figure shows "--" instead of a value.
            TextView balanceView = (TextView)this.findCachedView(R.id.tv_balance);
            balanceView.setText("--");
            TextView discipleCountView = (TextView)this.findCachedView(R.id.tv_disciple_count);
            discipleCountView.setText("--");
            TextView monthGainedView = (TextView)this.findCachedView(R.id.tv_month_gained_profit);
            monthGainedView.setText("--");
            TextView monthPredictView = (TextView)this.findCachedView(R.id.tv_month_predict_profit);
            monthPredictView.setText("--");
            TextView todayPredictView = (TextView)this.findCachedView(R.id.tv_today_predict_profit);
            todayPredictView.setText("--");
            TextView yesterdayPredictView = (TextView)this.findCachedView(R.id.tv_yesterday_predict_profit);
            yesterdayPredictView.setText("--");
            ImageView avatarView = (ZssRoundImageView)this.findCachedView(R.id.iv_avatar);
            // Loading the placeholder through Glide, instead of setting the image directly,
            // replaces any avatar request still running on this view.
            RequestBuilder<Drawable> avatarRequest = Glide.with(avatarView.getContext())
                    .load(Integer.valueOf(com.evtabex.ruiyu.zss.R.drawable.zy_ic_avatar_placeholder));
            avatarRequest.apply(new RequestOptions().priority(Priority.LOW).dontAnimate().centerCrop());
            avatarRequest.into((ZssRoundImageView)this.findCachedView(R.id.iv_avatar));
            ((ImageView)this.findCachedView(R.id.iv_user_grade)).setImageBitmap(null);
        }

        // Only this flag decides whether the profit, my-profit, team and grade sections are shown.
        if(ZssConfig.APP_STATUS_IS_UPPER_SHELF) {
            LinearLayout profitSection = (LinearLayout)this.findCachedView(R.id.ll_profit_section);
            profitSection.setVisibility(View.VISIBLE);
            LinearLayout myProfit = (LinearLayout)this.findCachedView(R.id.ll_my_profit);
            myProfit.setVisibility(View.VISIBLE);
            LinearLayout myTeam = (LinearLayout)this.findCachedView(R.id.ll_my_team);
            myTeam.setVisibility(View.VISIBLE);
            ViewGroup gradeContainer = (ConstraintLayout)this.findCachedView(R.id.cc_grade_container);
            gradeContainer.setVisibility(View.VISIBLE);
        } else {
            LinearLayout profitSection = (LinearLayout)this.findCachedView(R.id.ll_profit_section);
            profitSection.setVisibility(View.GONE);
            LinearLayout myProfit = (LinearLayout)this.findCachedView(R.id.ll_my_profit);
            myProfit.setVisibility(View.GONE);
            LinearLayout myTeam = (LinearLayout)this.findCachedView(R.id.ll_my_team);
            myTeam.setVisibility(View.GONE);
            ViewGroup gradeContainer = (ConstraintLayout)this.findCachedView(R.id.cc_grade_container);
            gradeContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void bindViews(View view) {
        // Set before the first loadItems so that its response takes the refresh branch and
        // replaces the adapter data.
        this.refreshing = true;

        // A failure to read the cache size is only printed, and binding continues.
        try {
            ((ZssItemView)this.findCachedView(R.id.ziv_clear_cache)).setSecondaryText(ZssCacheUtils.getTotalCacheSize(this.requireActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.updateUi();
        AssetPlugin assetPlugin = UserSession.assetPlugin;
        Activity activity = ZYApplication.getTopActivity();
        // The font is applied to the count, invite-code and profit texts using the application's
        // top activity.
        assetPlugin.applyFont(activity, new TextView[]{(TextView)this.findCachedView(R.id.tv_disciple_count), (TextView)this.findCachedView(R.id.tv_invite_code), (TextView)this.findCachedView(R.id.tv_month_gained_profit), (TextView)this.findCachedView(R.id.tv_month_predict_profit), (TextView)this.findCachedView(R.id.tv_today_predict_profit), (TextView)this.findCachedView(R.id.tv_yesterday_predict_profit)});
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findCachedView(R.id.refresh_layout);
        // Refresh and load-more are both on, and load-more may also start automatically or when
        // the grid does not fill the screen.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
        // The refresh and load-more listeners hold this fragment. The click listeners set up next
        // also take it, and the ExceptionCopierClickListener instances differ only in the int
        // passed with it.
        refreshLayout.setOnLoadMoreListener(new HomeLoadMoreListener(this));
        ((ConstraintLayout)this.findCachedView(R.id.cc_user_info)).setOnClickListener((new ExceptionCopierClickListener(6, this)));
        ((ImageView)this.findCachedView(R.id.iv_user_operate_icon)).setOnClickListener((new ExceptionCopierClickListener(7, this)));
        ((LinearLayout)this.findCachedView(R.id.ll_profit_section)).setOnClickListener((new ExceptionCopierClickListener(8, this)));
        ((LinearLayout)this.findCachedView(R.id.ll_my_order)).setOnClickListener(new InfoDialogClickListener(this));
        ((LinearLayout)this.findCachedView(R.id.ll_my_team)).setOnClickListener((new TeamPageClickListener(this)));
        ((LinearLayout)this.findCachedView(R.id.ll_my_profit)).setOnClickListener((new ExceptionCopierClickListener(9, this)));
        ((LinearLayout)this.findCachedView(R.id.ll_invite_friends)).setOnClickListener(new InviteFriendsClickListener(this));
        ((TextView)this.findCachedView(R.id.tv_balance_withdraw)).setOnClickListener((new WithdrawClickListener(this)));
        ((TextView)this.findCachedView(R.id.tv_invite_code_copy)).setOnClickListener((new ExceptionCopierClickListener(0, this)));
        ((TextView)this.findCachedView(R.id.tv_login)).setOnClickListener((new ExceptionCopierClickListener(1, this)));
        ((ZssItemView)this.findCachedView(R.id.ziv_about_us)).setOnClickListener((new ExceptionCopierClickListener(2, this)));
        ((ZssItemView)this.findCachedView(R.id.ziv_check_update)).setOnClickListener((new ExceptionCopierClickListener(3, this)));
        ((ZssItemView)this.findCachedView(R.id.ziv_clear_cache)).setOnClickListener((new ClearCacheClickListener(this)));
        ((ZssItemView)this.findCachedView(R.id.ziv_contact_us)).setOnClickListener((new ExceptionCopierClickListener(4, this)));
        ((ZssItemView)this.findCachedView(R.id.ziv_help_reply)).setOnClickListener((new ExceptionCopierClickListener(5, this)));
        ((ZssItemView)this.findCachedView(R.id.ziv_my_collect)).setOnClickListener((new ChildFragmentClickListener(this)));
        ((ZssItemView)this.findCachedView(R.id.ziv_user_settings)).setOnClickListener((new FilterDialogClickListener(this)));
        (this.adapter = new MallGridAdapter()).setOnItemClickListener(new ChildItemClickListener(this));
        Context context = this.requireContext();
        // Two items per row.
        this.layoutManager = new GridLayoutManager(context, 2);
        RecyclerView contentView = (RecyclerView)this.findCachedView(R.id.recy_content);
        contentView.setLayoutManager(this.layoutManager);
        contentView.setAdapter(this.adapter);
        Context decorationContext = this.requireContext();
        contentView.addItemDecoration(new GridSpacingDecoration(decorationContext));
        // The first request uses pageIndex as it stands, which is 1 for a new fragment.
        this.loadItems(this.pageIndex);
        ((SmartRefreshLayout)this.findCachedView(R.id.refresh_layout)).setHeaderInsetStart(0.0F);
        // EventBus throws if a subscriber registers twice. bindViews can run again for a new view
        // while unregistering happens only in onDestroy, so the check is needed.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // In debug builds, two extra controls appear: one logs the token through
        // DebugClickListener, and the other replaces the token.
        if(ZssConfig.isDebug) {
            TextView getTokenView = (TextView)this.findCachedView(R.id.tv_get_token);
            getTokenView.setVisibility(View.VISIBLE);
            getTokenView.setOnClickListener(DebugClickListener.instance);
            TextView invalidTokenView = (TextView)this.findCachedView(R.id.tv_set_an_invalid_token);
            invalidTokenView.setVisibility(View.VISIBLE);
            invalidTokenView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Writes the same value both to the in-memory token and to the app config
                    // entry user.token.
                    ZssConfig.TOKEN = "invalid_token";
                    Context appContext = SelfCenterFragment.this.getAppContext();
                    ZssConfig.getAppConfig(appContext).set("user.token", "invalid_token");
                }
            });
        }

    }

    public static final void refreshViews(SelfCenterFragment fragment) {
        // Static entry point for code that holds only a reference to the fragment.
        fragment.updateUi();
    }

    /**
     * Looks a view up under getView() once and serves later calls from viewCache. Returns null
     * without caching anything when the fragment has no view. A lookup that finds nothing stores
     * null, which the next call treats as a miss and searches again.
     */
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public int getContentLayoutId() {
        // Layout inflated for this fragment.
        return R.layout.fragment_selfcenter;
    }

    @Override
    public int getTopLayoutId() {
        // Returns the id of the header view inside that layout, not a layout resource.
        return R.id.rl_header;
    }

    @Override
    public void clearResources() {
        // Drops the cached views, so the next findCachedView searches the current view again.
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in bindViews; the check skips a fragment that never
        // registered.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
}
