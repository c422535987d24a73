/*
 * Base-fragment subclass that only names R.layout.fragment_test as its layout, returns 0 as its
 * top layout id and adds nothing to view creation.
 */
package com.evtabex.ruiyu.zhuanyu.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.evtabex.ruiyu.zhuanyu.R;

public class ZYTestFragment extends ZssBaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    public int getTopLayoutId() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
