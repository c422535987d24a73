/*
 * A plain RecyclerView subclass with the two standard constructors; it adds no behaviour of its
 * own, so it lays out like any RecyclerView.
 */
package com.evtabex.ruiyu.zss.widget.recyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表（商城页头部的横向热卖列表）
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
