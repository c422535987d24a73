/*
 * Base for fragments that inflate a layout named by the subclass, bind its views with ButterKnife
 * and can add a status-bar margin to a top view. Bindings are released in onDestroy.
 */
package com.evtabex.ruiyu.zhuanyu.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evtabex.ruiyu.zss.utils.ZssStatusBarUtil;

public abstract class ZssBaseFragment extends Fragment {
  public View rootView;
  public Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Not attached to container here; the fragment manager adds the returned view.
    rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), container, false);
    unbinder = ButterKnife.bind(this, rootView);
    // Zero, the default, means no top layout, so no margin is applied.
    if (getTopLayoutId() != 0) {
      ZssStatusBarUtil.setMarginForTopLayout(rootView, getTopLayoutId(), requireActivity());
    }
    return rootView;
  }

  public abstract int getLayoutId();

  public int getTopLayoutId(){
    return 0;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // unbinder stays null if onCreateView never ran.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  public void showToast(String content) {
    Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
  }

}
