/*
 * Supplies banner view holders to an MZBannerView; each createViewHolder call builds a new
 * GoodsDetailFragment.BannerViewHolder around the stored bannerView.
 */
package app.goods.detail;

import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * 创建banner的ViewHolder
 */
public final class BannerHolderFactory<VH extends MZViewHolder<Object>> implements MZHolderCreator<MZViewHolder<?>> {
    public final GoodsDetailFragment detailFragment;
    public final MZBannerView bannerView;

    @Override
    public MZViewHolder<?> createViewHolder() {
        // The banner view passed in at construction goes to every holder this factory creates.
        return new GoodsDetailFragment.BannerViewHolder(this.bannerView);
    }

    public BannerHolderFactory(GoodsDetailFragment goodsDetailFragment, MZBannerView mZBannerView) {
        this.detailFragment = goodsDetailFragment;
        this.bannerView = mZBannerView;
    }
}
