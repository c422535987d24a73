/*
 * Builds the user's invitation page. initView sizes the header and promo images from the screen
 * width and toggles views on ZssConfig.APP_STATUS_IS_UPPER_SHELF. initEvent fetches invitation
 * data with ZssConfig.TOKEN and fills in the code, the friend count and list, and the rotating
 * tips; it also creates shareHelper. onViewClicked opens the rules dialog, copies the code, opens
 * a bottom share sheet, or shares directly through shareHelper. The direct share rows do nothing
 * until a successful fetch has set shareHelper. onDestroyView cancels the fetch.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYInvitationRulesDialogFragment;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.GetMyInvitationModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;
import com.evtabex.ruiyu.zss.widget.ZssBottomDialog;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;
import com.evtabex.ruiyu.zss.widget.ZySingleSwitcherView;

import d.r.b.j.SinaClickListener;
import d.r.b.j.WechatClickListener;
import d.r.b.j.QqClickListener;
import d.r.b.j.QzoneClickListener;
import d.r.b.j.MomentClickListener;
import d.u.a.a.d.InvitedUserAdapter;
import app.login.onekey.ErrorHandler;
import d.u.a.a.h.ShareHelper;
import d.u.a.a.h.ShareTarget;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 邀请好友
 */
public class ZYInviteFriendsDialogFragment extends ZYBaseFullScreenDialogFragment {
    public ZssTitleView ztvTitleView;
    public ImageView ivInviteFriendsHead;
    public RelativeLayout rlContent;
    public ImageView ivInviteFriendsList;
    public TextView tvMyCode;
    public TextView tvCopy;
    public LinearLayout llInviteCode;
    public LinearLayout llShareWechat;
    public LinearLayout llShareWechatMoment;
    public LinearLayout llShareQQ;
    public LinearLayout llShareQzone;
    public TextView tvInvite;
    public ImageView ivInviteMethod1;
    public ImageView ivInviteMethod2;
    public ImageView ivInviteMethod1Shield;
    public ImageView ivRules;
    public TextView tvInvitedNum;
    public RecyclerView recyFriends;
    public ConstraintLayout llEmpty;
    public ZySingleSwitcherView zssSwitcherView;
    /**
     * Null until the fetch succeeds. The tv_invite share sheet reads it at tap time, so before
     * then it receives null.
     */
    public String inviteCode;
    public String guideUrl;
    /**
     * Starts as an empty list in initView and is replaced by the server's list on success.
     */
    public List<GetMyInvitationModel.GoodFriend> goodFriends;
    /**
     * Created only in a successful response, which is why every direct share row checks it for
     * null.
     */
    public ShareHelper shareHelper;
    public List<String> tips;
    private Subscription invitationSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.df_invite_friends;
    }

    @Override
    public void initView(View view) {
        // Gives goodFriends a non-null value before the asynchronous response arrives.
        goodFriends = new ArrayList<>();
        //判断上下架 增加默认操作
        if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) {
            zssSwitcherView.setVisibility(View.VISIBLE);
            ivInviteMethod1.setVisibility(View.VISIBLE);
            ivInviteMethod1Shield.setVisibility(View.GONE);
        } else {
            zssSwitcherView.setVisibility(View.GONE);
            ivInviteMethod1.setVisibility(View.GONE);
            ivInviteMethod1Shield.setVisibility(View.VISIBLE);
        }

        //获取全屏等比图片，需要进行的等比处理
        float screenWidth = ZssDeviceHelper.getScreenWidth(requireContext());//获取屏幕宽度
        RelativeLayout.LayoutParams headLp = (RelativeLayout.LayoutParams) ivInviteFriendsHead.getLayoutParams();
        // Height is derived from the width by a fixed ratio. On a 1080 px wide screen, 1080 /
        // 0.732421875 = 1474.56, which truncates to 1474.
        headLp.height = (int) (screenWidth / 0.732421875);
        ivInviteFriendsHead.setLayoutParams(headLp);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlContent.getLayoutParams();
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) ivInviteFriendsList.getLayoutParams();
        // For a width of 1080, 1080 / 1.4886515353805074 ≈ 725.49, so the content block is 725 px
        // tall.
        lp.height = (int) (screenWidth / 1.4886515353805074);
        rlContent.setLayoutParams(lp);
        // The list background image takes the container's height so it covers the whole block.
        lp2.height = lp.height;
        ivInviteFriendsList.setLayoutParams(lp2);

        if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) ivInviteMethod1.getLayoutParams();

            // The same ratio is used on both branches and applied to whichever image is visible. A
            // width of 1080 gives about 884 px.
            p.height = (int) (screenWidth / 1.221498371335505);
            ivInviteMethod1.setLayoutParams(p);
        } else {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) ivInviteMethod1Shield.getLayoutParams();
            p.height = (int) (screenWidth / 1.221498371335505);
            ivInviteMethod1Shield.setLayoutParams(p);
        }
        LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) ivInviteMethod2.getLayoutParams();
        // For a width of 1080, 1080 / 0.9541984732824428 ≈ 1131.84, which the int cast truncates
        // to 1131.
        p2.height = (int) (screenWidth / 0.9541984732824428);
        ivInviteMethod2.setLayoutParams(p2);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the views are torn down so a late response does not write into
        // destroyed views.
        if (invitationSubscription != null) {
            invitationSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void initEvent() {
        // The request runs on a new thread and the callback on the main thread so it can update
        // views directly.
        invitationSubscription = NetClient.getRequest().getMyInvitationData(ZssConfig.TOKEN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(responseBody -> {
                    // Code 1 means success. Otherwise the message is only logged, and the views
                    // keep their layout defaults with shareHelper still null.
                    if (responseBody.getCode() == 1) {
                        goodFriends = responseBody.getData().getGood_friend();
                        guideUrl = responseBody.getData().getGuide_url();
                        inviteCode = responseBody.getData().getInvite_code();
                        shareHelper = new ShareHelper(requireActivity(), inviteCode, guideUrl);
                        tvMyCode.setText(responseBody.getData().getInvite_code());
                        inviteCode = responseBody.getData().getInvite_code();

                        //判断是否有好友情况
                        if (goodFriends.size() == 0) {//没有好友
                            tvInvitedNum.setVisibility(View.INVISIBLE);
                            llEmpty.setVisibility(View.VISIBLE);
                            recyFriends.setVisibility(View.GONE);

                        } else {//有好友
                            // With three friends, the label reads "共邀请好友3人" and the adapter lists
                            // them horizontally.
                            tvInvitedNum.setText("共邀请好友" + goodFriends.size() + "人");
                            llEmpty.setVisibility(View.INVISIBLE);
                            recyFriends.setVisibility(View.VISIBLE);
                            InvitedUserAdapter quickAdapter = new InvitedUserAdapter(requireActivity(), R.layout.item_invited_user, goodFriends);
                            recyFriends.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
                            recyFriends.setAdapter(quickAdapter);
                        }
                        //轮播小字
                        tips = new ArrayList<>();
                        if (responseBody.getCode() == 1) {
                            // The tips feed the rotating switcher even when the switcher is hidden
                            // because the shelf flag is false.
                            tips = responseBody.getData().getTips();
                            zssSwitcherView.setArticleList(tips);
                        }

                    } else {
                        ZLog.e(responseBody.getMsg());
                    }
                }, throwable -> ErrorHandler.getInstance().handleError(throwable, getActivity()));

        // The title back action closes the whole page.
        ztvTitleView.setBack(v -> dismiss());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_rules:
                // The rules dialog is a child of this fragment, so it follows this fragment's
                // lifecycle.
                FragmentManager fragmentManager = getChildFragmentManager();
                ZYInvitationRulesDialogFragment dialogFragment = new ZYInvitationRulesDialogFragment();
                dialogFragment.show(fragmentManager, "ZYInvitationRulesDialogFragment");
                break;
            case R.id.tv_copy:
                // Copies the text currently displayed, which is the layout default until the fetch
                // fills in the code.
                ZssDeviceHelper.copyToClipboard(requireActivity(), tvMyCode.getText().toString());
                showToast("复制成功！");
                break;
            case R.id.tv_invite:
                //邀请好友
                FragmentActivity activity = getActivity();
                View inflate = View.inflate(activity, R.layout.zss_pop_view_share, null);
                ShareHelper popShareHelper = new ShareHelper(activity, inviteCode, guideUrl);
                Dialog bottomDialog = new ZssBottomDialog(activity, R.style.dialog_vChat);
                bottomDialog.setContentView(inflate);
                LinearLayout sinna = inflate.findViewById(R.id.ll_live_shar_sinna);
                LinearLayout wechat = inflate.findViewById(R.id.ll_live_shar_wechat);
                LinearLayout qq = inflate.findViewById(R.id.ll_live_shar_qq);
                LinearLayout qqzone = inflate.findViewById(R.id.ll_live_shar_qqzone);
                LinearLayout pyq = inflate.findViewById(R.id.ll_live_shar_pyq);
                sinna.setOnClickListener(SinaClickListener.INSTANCE);
                wechat.setOnClickListener(new WechatClickListener(popShareHelper));
                qq.setOnClickListener(new QqClickListener(popShareHelper));
                qqzone.setOnClickListener(new QzoneClickListener(popShareHelper, activity));
                pyq.setOnClickListener(new MomentClickListener(popShareHelper, activity));
                bottomDialog.setCancelable(true);
                bottomDialog.show();
                break;
            case R.id.ll_share_wechat:
                // The ll_share_wechat and ll_share_wechat_moment rows pass no ShareTarget, while
                // the ll_share_qq and ll_share_qzone rows pass one built from the activity.
                if (shareHelper != null) shareHelper.share(R.id.ll_share_wechat, null);
                break;
            case R.id.ll_share_wechat_moment:
                if (shareHelper != null) shareHelper.share(R.id.ll_share_wechat_moment, null);
                break;
            case R.id.ll_share_qq:
                // Logs the current time in milliseconds before the QQ-row share.
                ZLog.e(System.currentTimeMillis() + "");
                if (shareHelper != null) shareHelper.share(R.id.ll_share_qq, new ShareTarget(getActivity()));
                break;
            case R.id.ll_share_qzone:
                if (shareHelper != null) shareHelper.share(R.id.ll_share_qzone, new ShareTarget(getActivity()));
                break;
        }
    }


}
