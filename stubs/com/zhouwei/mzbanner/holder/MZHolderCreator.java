/*
 * Small replacement for MZBannerView (holder.MZHolderCreator), written for this project: makes a
 * new MZViewHolder for each banner page.
 */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
