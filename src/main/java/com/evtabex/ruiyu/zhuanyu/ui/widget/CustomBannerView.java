/*
 * An MZBannerView typed to the mall banner model; its two constructors pass straight through to
 * support creating the view in code and from XML.
 */
package com.evtabex.ruiyu.zhuanyu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.evtabex.ruiyu.zss.model.MallBannerModel;
import com.zhouwei.mzbanner.MZBannerView;

/**
 * 首页轮播图
 */
public class CustomBannerView extends MZBannerView<MallBannerModel.BannerModel> {
    public CustomBannerView(Context context) {
        super(context);
    }

    public CustomBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
