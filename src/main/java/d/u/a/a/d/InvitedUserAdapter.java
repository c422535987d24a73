/*
 * Binds each invited friend into one row of a BaseQuickAdapter list; convert runs for each bound
 * row, sets the nickname and loads the avatar with Glide.
 */
package d.u.a.a.d;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.GetMyInvitationModel;

import java.util.List;

/**
 * 已邀请的好友：头像与昵称
 */
public final class InvitedUserAdapter extends BaseQuickAdapter<GetMyInvitationModel.GoodFriend, BaseViewHolder> {
    private final Activity activity;

    public InvitedUserAdapter(Activity activity, int layoutResId, List<GetMyInvitationModel.GoodFriend> friends) {
        super(layoutResId, friends);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetMyInvitationModel.GoodFriend item) {
        helper.setText(R.id.tv_nickname, item.getNickname());
        // Glide.with(activity) ties the request to that Activity's lifecycle, and the placeholder
        // covers a recycled row's old avatar until the new one arrives.
        Glide.with(activity).load(item.getAvatar()).placeholder(R.drawable.zy_ic_avatar_placeholder).into((ImageView) helper.getView(R.id.iv_avatar));
    }
}
