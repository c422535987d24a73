/*
 * Small replacement for BaseRecyclerViewAdapterHelper 2.x (entity.MultiItemEntity), written for
 * this project: a row item that tells BaseMultiItemQuickAdapter which layout it uses.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
