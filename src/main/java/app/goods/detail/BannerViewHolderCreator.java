/*
 * Supplies the banner widget with view holders: each createViewHolder call builds a new
 * GoodsDetailFragment2.BannerViewHolder2 bound to the stored banner view, while the stored
 * fragment reference is not read here.
 */
package app.goods.detail;

import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public final class BannerViewHolderCreator<VH extends MZViewHolder<Object>> implements MZHolderCreator<MZViewHolder<?>> {
    public final GoodsDetailFragment2 fragment;
    public final MZBannerView bannerView;

    public BannerViewHolderCreator(GoodsDetailFragment2 fragment, MZBannerView bannerView) {
        this.fragment = fragment;
        this.bannerView = bannerView;
    }

    @Override
    public MZViewHolder<?> createViewHolder() {
        return new GoodsDetailFragment2.BannerViewHolder2(bannerView);
    }
}
