/*
 * Shows video-channel tabs: a scrolling tab indicator above a view pager that has one feed
 * fragment per channel, with an optional follow page in front. onActivityCreated creates the page
 * list and starts the category presenter. When channels arrive through setViewPager, one fragment
 * is built per channel in the same order, IndicatorViewPager joins tabs to pages, and a delayed
 * post selects the first page. The channel list is shared by reference with the adapter, so
 * loginStateChange can add or remove the follow entry and its fragment in place and then redraw.
 * The login listener is added only when following is enabled, and it is removed in onDestroyView.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.yilan.sdk.common.util.FSScreen;
import com.yilan.sdk.entity.Channel;
import com.yilan.sdk.ui.category.CategoryContract;
import com.yilan.sdk.ui.category.CategoryPresenter;
import com.yilan.sdk.ui.configs.FeedConfig;
import com.yilan.sdk.ui.feed.FeedFragment;
import com.yilan.sdk.ui.follow.FollowFragment;
import com.yilan.sdk.uibase.mvp.BasePresenter;
import com.yilan.sdk.uibase.ui.BaseFragment;
import com.yilan.sdk.uibase.ui.widget.CustomViewPager;
import com.yilan.sdk.uibase.ui.widget.LoadingView;
import com.yilan.sdk.user.YLUser;
import com.evtabex.ruiyu.zhuanyu.R;

import com.shizhefei.view.indicator.IndicatorViewPager;

import module.ui.app.common.channel.listener.ChannelPageChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class ZYMyChannelFragment extends Fragment implements CategoryContract.View {

	public ScrollIndicatorView indicatorView;
	public CustomViewPager viewPager;
    public LoadingView loadingView;

    public Context context;

    public List<Channel> channels;
    public CategoryContract.Presenter presenter;
    public List<Fragment> fragments;
    public ViewPager.OnPageChangeListener pageChangeListener;
	public Fragment currentFragment;
	public ChannelPagerAdapter pagerAdapter;
	public IndicatorViewPager indicatorHelper;
	/**
	 * Keeps channels and fragments aligned on login changes by inserting or removing the follow
	 * channel (id "-99") and its FollowFragment at index 0 together.
	 */
	public YLUser.LoginStateChange loginStateChange = login -> {
	    // Once channels is non-empty, setViewPager has already created pagerAdapter and
	    // indicatorHelper, which are used below.
	    if(null == channels || channels.isEmpty()) return;
		if(!needShowFollow()) {
			ListIterator<Channel> iterator = channels.listIterator();
			while (iterator.hasNext()) {
				Channel temp = iterator.next();
				if(temp.getId().equals("-99")) iterator.remove();
			}

			// The first page is dropped only when it is a FollowFragment, so feed pages are left
			// untouched.
			if( fragments.size() > 0
					&& fragments.get(0) instanceof FollowFragment ) {
				fragments.remove(0);
			}
		} else {
			Channel channel = new Channel();
			channel.setId("-99");
			channel.setName("关注");
			channels.add(0, channel);

			FollowFragment follow = new FollowFragment();
			fragments.add(0, follow);
		}

        // Because getItemPosition returns POSITION_NONE, this recreates every page, so the shifted
        // indices take effect.
        pagerAdapter.notifyDataSetChanged();
        // getFirstPage is evaluated when the post runs, against the updated list.
        indicatorView.post(() -> {
            indicatorView.setCurrentItem(getFirstPage());
            // 设置ViewPager关联页面
            indicatorHelper.setCurrentItem(getFirstPage(), false);
            // 主动执行pageChangeListener的回调
            if (null != pageChangeListener) {
                pageChangeListener.onPageSelected(getFirstPage());
            }
        });
    };

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View view = inflater.inflate(R.layout.yl_fragment_channel, container, false);

		indicatorView = (ScrollIndicatorView) view.findViewById(R.id.tab_layout);
		viewPager = (CustomViewPager) view.findViewById(R.id.content);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
		RelativeLayout rlTitle=view.findViewById(R.id.rl_title);
		if(FeedConfig.getInstance().getFollowShow()) {
            YLUser.getInstance().addListener(loginStateChange);
        }
        loadingView.setOnRetryListener(() -> {
            loadingView.show();
            presenter.loadCategory();
        });
        pageChangeListener = new ChannelPageChangeListener(this);

		viewPager.addOnPageChangeListener(pageChangeListener);
		return view;
	}

	@Override
	public void setViewPager(List<Channel> data) {
	    channels = data;
		// A null or empty list shows the no-data state instead of building tabs.
		if (null != channels && channels.size() > 0) {
			boolean showFollow = needShowFollow();
            // The follow channel goes into the caller's list itself, since channels holds that
            // same reference.
            if(showFollow) {
                Channel channel = new Channel();
                channel.setId("-99");
                channel.setName("关注");
                channels.add(0, channel);
            }

            loadingView.dismiss();
			// The adapter keeps the same list object as this fragment, so later edits by
			// loginStateChange change getCount without a new adapter.
			pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), channels);

			// 转入页面存储
			for (Channel temp : channels) {
				BaseFragment fragment = null;
                if(temp.getId().equals("-99")){
                    fragment = new FollowFragment();
                    fragments.add(fragment);
                }else {
                    fragment = FeedFragment.newInstance(temp);
                    fragments.add(fragment);
                }
			}

			float select = 18;

			// Dividing by the system font scale keeps the tab text size fixed: at font scale 1.2
			// the unselected size is 18 / 1.2 = 15 and the selected size is 17.
			float unSelectSize = select / getActivity().getResources().getConfiguration().fontScale;
			float selectSize = unSelectSize + 2;

			// tab text colour and size transition between unselected and selected
			OnTransitionTextListener transitionListener = new OnTransitionTextListener();
			int selectColor = context.getResources().getColor(R.color.yl_3B98FC);
			int unSelectColor = context.getResources().getColor(R.color.yl_color_6);
			transitionListener.setColor(selectColor, unSelectColor);
			transitionListener.setSize(selectSize, unSelectSize);
			indicatorView.setOnTransitionListener(transitionListener);

			indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
			indicatorHelper.setAdapter(pagerAdapter);
            // Selection waits 20 ms after the adapter is set, then applies the first page to both
            // indicator and pager.
            indicatorView.postDelayed(() -> {
                indicatorView.setCurrentItem(getFirstPage());
                // 设置ViewPager关联页面
                indicatorHelper.setCurrentItem(getFirstPage(), false);
                // 主动执行pageChangeListener的回调
                if (null != pageChangeListener) {
                    pageChangeListener.onPageSelected(getFirstPage());
                }
            }, 20);

		} else {
            loadingView.show(LoadingView.Type.NODATA);
		}
	}

    public class ChannelPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		public List<Channel> channels;

        public ChannelPagerAdapter(FragmentManager childFragmentManager, List<Channel> channels) {
			super(childFragmentManager);
			this.channels = channels;
		}

		/**
		 * POSITION_NONE for every object makes notifyDataSetChanged recreate all pages, which
		 * loginStateChange relies on.
		 */
		@Override
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE; // 解决`Fragment`页面刷新无效的问题
		}

		@Override
		public int getCount() {
			return channels == null ? 0 : channels.size();
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			try {
				// A recycled tab view is reused; otherwise one is inflated from yl_tab_top, whose
				// root must be a TextView for the cast below.
				if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.yl_tab_top, container, false);
				}
				TextView textView = (TextView) convertView;
				textView.setText(channels.get(position).getName());

                Rect bounds = new Rect();
                String text = textView.getText().toString();
                textView.getPaint().getTextBounds(text, 0, text.length(), bounds);
                int padding = FSScreen.dip2px(convertView.getContext(), 12);
                // Width is the text extent times 1.4 plus 12 dp: for bounds with left 2 and width
                // 60 px this gives (int)(62 * 1.4) = 86 px plus the padding.
                textView.setWidth((int)((bounds.left + bounds.width()) * 1.4f) + padding);
				return textView;
			}catch (Exception e)
			{
				// Any failure, such as a bad cast or index, yields an empty placeholder view
				// instead of propagating.
				return new View(container.getContext());
			}
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// Returns null for positions past the built pages, e.g. before setViewPager has filled
			// the list.
			if(fragments != null && fragments.size() > position) return fragments.get(position);
			else return null;
		}
	}

	public void initPresenter() { }

	public int getFirstPage() {
		// With follow shown and more than one channel, the first page is index 1, just past the
		// follow tab; for [follow, A, B] it is 1, for [follow] alone it is 0.
		return (!needShowFollow() || channels.size() <= 1) ? 0 : 1;
	}

	public boolean needShowFollow() {
        return YLUser.getInstance().isLogin() && FeedConfig.getInstance().getFollowShow();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // The page list must exist before the presenter can deliver channels into setViewPager.
        fragments = new ArrayList<>();
		presenter = new CategoryPresenter(this);
		loadingView.show(LoadingView.Type.LOADING);
		presenter.onCreate();

	}
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroyView() {
        YLUser.getInstance().removeListener(loginStateChange);
        super.onDestroyView();
    }
    @Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentManager fm = getChildFragmentManager();
		if(null == fm) fm = getFragmentManager();
		// Passes the hidden state on to every child fragment; this local list shadows the page
		// list field.
		List<Fragment> fragments = fm.getFragments();
		if (null != fragments) {
			for (Fragment fragment : fragments) {
				fragment.onHiddenChanged(hidden);
			}
		}
	}

    @Override
    public void setPresenter(BasePresenter presenter) {
		CategoryContract.Presenter categoryPresenter = (CategoryContract.Presenter) presenter;
		initPresenter();
    }

    @Override
    public void showError(LoadingView.Type type) {
        // A null type falls back to the no-network state.
        loadingView.show(null == type ? LoadingView.Type.NONET : type);
    }



}
