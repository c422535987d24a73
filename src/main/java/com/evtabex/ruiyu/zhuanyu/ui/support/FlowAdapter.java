/*
 * Binds each sign-in day to a cell in the given layout: the reward amount (drawn in the fragment's
 * typeface when it has one) and the day label. Cells for days already signed are dimmed by
 * comparing their position with signedCount. The fragment, layout and data are fixed at
 * construction; to change the data, build a new adapter.
 */
package com.evtabex.ruiyu.zhuanyu.ui.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYSignInDialogFragment;
import com.evtabex.ruiyu.zss.model.GetHistorySignInfoModel;

import java.util.List;

/**
 * 签到表格：每格显示当天奖励的赚币数和第几天，已连续签到的前 signedCount 天显示为已签
 */
public class FlowAdapter extends RecyclerView.Adapter<FlowAdapter.ViewHolder> {

    public final ZYSignInDialogFragment fragment;
    public final int layoutId;
    public final List<GetHistorySignInfoModel.Detail> details;
    public final int signedCount;

    public FlowAdapter(ZYSignInDialogFragment fragment, int layoutId,
                       List<GetHistorySignInfoModel.Detail> details, int signedCount) {
        this.fragment = fragment;
        this.layoutId = layoutId;
        this.details = details;
        this.signedCount = signedCount;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetHistorySignInfoModel.Detail detail = details.get(position);
        holder.tvNum.setText(String.valueOf(detail.getGold_num()));
        // The typeface is optional; without it the cell keeps the font from its layout.
        if (fragment.typeface != null) {
            holder.tvNum.setTypeface(fragment.typeface);
        }
        holder.tvDay.setText(detail.getDay());
        // 已签到的格子变淡
        holder.itemView.setAlpha(position < signedCount ? 0.4f : 1f);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells, so onBindViewHolder is never asked for an item.
        return details == null ? 0 : details.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvNum;
        public final TextView tvDay;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item layout must contain tv_num and tv_day, otherwise binding fails with a null
            // view.
            tvNum = itemView.findViewById(R.id.tv_num);
            tvDay = itemView.findViewById(R.id.tv_day);
        }
    }
}
