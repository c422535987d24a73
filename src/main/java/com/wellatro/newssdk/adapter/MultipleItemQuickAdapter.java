/*
 * A multi-type feed adapter that builds the feed's own BaseViewHolder and forwards window attach
 * and detach events to the row.
 */
package com.wellatro.newssdk.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.wellatro.newssdk.libraries.bra.BaseViewHolder;

import java.util.List;

/**
 * 信息流的多类型列表适配器：按条目类型选布局，行进出窗口时通知行（卡片）
 */
public abstract class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public MultipleItemQuickAdapter(List<MultiItemEntity> data) {
        super(data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // This returns the subclass so the attach and detach calls below have the holder type they
        // expect.
        return new BaseViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The base adapter's handling runs first, then the row is told.
        holder.onAttach();
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetach();
    }
}
