package app.goods.detail;

import com.zhouwei.mzbanner.MZBannerView;

/**
 * 创建banner的ViewHolder
 */
public final class BannerHolderFactory<VH extends e.r.a.b.b<Object>> implements e.r.a.b.a<e.r.a.b.b<?>> {
    public final GoodsDetailFragment detailFragment;
    public final MZBannerView bannerView;

    @Override
    public e.r.a.b.b<?> a() {
        // Each call returns a new holder bound to the same banner view.
        return new GoodsDetailFragment.BannerViewHolder(this.bannerView);
    }

    public BannerHolderFactory(GoodsDetailFragment goodsDetailFragment, MZBannerView mZBannerView) {
        this.detailFragment = goodsDetailFragment;
        this.bannerView = mZBannerView;
    }
}
