/*
 * Shows an activity page backed by an ElmActivityModel. On each resume it requests that model when
 * the user has a relation id, and otherwise opens an AuthDialog that closes the page when
 * dismissed. Views are looked up through a per-fragment id cache that is emptied in onDestroyView.
 * initEvent wires the back button and two ElmClickHandler buttons, which read activityModel
 * through the static accessor. initView sizes the header and swaps texts and the header image when
 * ZssConfig.APP_STATUS_IS_UPPER_SHELF is false. The request subscription lives from onResume to
 * onPause.
 */
package app.goods.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.kingja.loadsir.core.LoadService;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.ElmActivityModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

import java.util.HashMap;

import app.base.BaseFragment;
import app.login.onekey.AuthDialogModel;
import app.ui.UserSession;
import app.ui.dialog.AuthDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ElmFragment extends BaseFragment {
    /**
     * Static accessor used by ElmClickHandler; it returns null until something assigns
     * activityModel.
     */
    public static final ElmActivityModel getActivityModel(ElmFragment elmFragment) {
        return elmFragment.activityModel;
    }

    /**
     * Lets helper classes in this package reach the fragment's load service, for example to change
     * its displayed state.
     */
    public static final LoadService loadServiceOf(ElmFragment elmFragment) {
        return elmFragment.getLoadService();
    }

    public ElmActivityModel activityModel;
    /**
     * Maps view ids to views found under the root view. It is created lazily and cleared when the
     * view is destroyed, so views from an old layout are not handed out again.
     */
    public HashMap viewCache;
    private Subscription activitySubscription;

    /**
     * Returns the cached view for an id, or else finds it under getView() and caches it. Returns
     * null without caching when the fragment has no view yet. A failed lookup is stored as null,
     * but since only non-null hits return early, that id is searched again on the next call.
     */
    public View findView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View foundView = rootView.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), foundView);
        return foundView;
    }

    @Override
    public void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.df_elm;
    }

    @Override
    public void initEvent() {
        // Function object given to the title view as its back handler; invoking it closes this
        // fragment.
        final class BackAction extends Lambda<Unit> implements Function0<Unit> {
            BackAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                ElmFragment.this.dismiss();
                return Unit.INSTANCE;
            }
        }
        ((ZssTitleView) findView(R.id.title_view)).setBack(new BackAction());
        ((TextView) findView(R.id.tv_extension)).setOnClickListener(new ElmClickHandler(0, this));
        ((TextView) findView(R.id.tv_order)).setOnClickListener(new ElmClickHandler(1, this));
    }

    @Override
    public void initView() {
        // The header height is 0.424 of the screen width: a 1080 px wide screen gives 457.92,
        // which the int cast truncates to 457.
        double headerHeight = ZssDeviceHelper.getScreenWidth(requireContext()) * 0.424;
        ImageView imageView = (ImageView) findView(R.id.iv_header_bg);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ZssDeviceHelper.getScreenWidth(requireContext()), (int) headerHeight));
        // When the flag is false, the reward and extension texts, two attention notes and the
        // header image are replaced with their alternate versions.
        if (!ZssConfig.APP_STATUS_IS_UPPER_SHELF) {
            TextView stepRewardView = (TextView) findView(R.id.tv_step_reward);
            stepRewardView.setText("等奖励");
            TextView extensionView = (TextView) findView(R.id.tv_extension);
            extensionView.setText("分享活动");
            TextView attentionView1 = (TextView) findView(R.id.tv_elm_attention_1);
            attentionView1.setText(getMContext().getResources().getString(R.string.df_elm_attention1_shield));
            TextView attentionView6 = (TextView) findView(R.id.tv_elm_attention_6);
            attentionView6.setText(getMContext().getResources().getString(R.string.df_elm_attention6_shield));
            ((ImageView) findView(R.id.iv_header_bg)).setImageResource(R.drawable.zy_bg_elm_shield);
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache after the view is gone makes a recreated view get fresh lookups.
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing stops a pending response from reaching the page while it is paused.
        // Nulling the field lets the next onResume start a new request.
        if (this.activitySubscription != null) {
            this.activitySubscription.unsubscribe();
            this.activitySubscription = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a relation id, the activity is requested again on every resume. subscribeOn affects
        // the whole chain wherever it is placed, so the request runs on a new thread while the
        // results arrive on the main thread.
        if (!TextUtils.isEmpty(UserSession.userInfoModel.getRelation_id())) {
            NetClient.RequestService request = NetClient.Companion.getRequest();
            String relation_id = UserSession.userInfoModel.getRelation_id();
            this.activitySubscription = request.getElmActivity(relation_id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new ActivityModelAction(this), new ActivityErrorAction2(this));
            // Returning here keeps the authorization dialog from opening when a request was
            // started.
            return;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        ElmDismissListener dismissListener = new ElmDismissListener(this);
        AuthDialogModel.AuthType authType;
        DialogFragment dialog;
        // If this package is installed and AlibcLogin reports no login, the dialog asks for login
        // before authorization; in the other cases it asks for authorization only.
        if (ZssDeviceHelper.checkAppInstalled(ZYApplication.getContext(), "com.taobao.taobao")) {
            AlibcLogin alibcLogin = AlibcLogin.getInstance();
            if (!alibcLogin.isLogin()) {
                authType = AuthDialogModel.AuthType.LoginBeforeAuth;
                dialog = new AuthDialog(authType, dismissListener);
            } else {
                if (!TextUtils.isEmpty(UserSession.userInfoModel.getRelation_id())) {
                    return;
                }
                authType = AuthDialogModel.AuthType.AuthOnly;
                dialog = new AuthDialog(authType, dismissListener);
            }
        } else {
            authType = AuthDialogModel.AuthType.AuthOnly;
            dialog = new AuthDialog(authType, dismissListener);
        }
        // The dialog is added to the child fragment manager, tagged with its simple class name.
        // Dismissing it closes this fragment through ElmDismissListener.
        dialog.show(childFragmentManager, Reflection.getOrCreateKotlinClass(AuthDialog.class).getSimpleName());
    }
}
