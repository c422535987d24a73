/*
 * Order list dialog with two tabs, self-purchase orders and direct orders, each page a
 * MyOrderFragment built with the current orderType. initView sets the visibility of the tabs and
 * the Q&A entry from APP_STATUS_IS_UPPER_SHELF, builds the clickable title view and sets up the
 * pager. Clicking the title flips its arrow icon and opens OrderTypeMenuDialog with this fragment
 * and the current type. bindTitleOrderView(false) relabels the title for a changed orderType
 * without rebuilding it.
 */
package app.goods.detail;

import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

import app.ui.dialog.OrderTypeMenuDialog;
import app.mall.banner.MyOrderFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import androidx.fragment.app.FragmentManager;

public final class OrderListFragment2 extends BaseExtensionDialog {
    public HashMap _$_findViewCache;
    /**
     * Titles for pager positions 0 and 1; onConfigureTab indexes this list by position, so it
     * needs an entry for every page.
     */
    public List<String> tabTitles = CollectionsKt.listOf("自购订单", "直属订单");
    /**
     * Set by bindTitleOrderView(true); the false path and toggleStatusIcon dereference it.
     */
    public View titleOrderView;
    /**
     * -1 matches no case in bindTitleOrderView, so the title shows the generic label until a type
     * from 0 to 4 is set.
     */
    public int orderType = -1;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = this.getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * With create true, this inflates a new title view, wires its click and installs it in the
     * title bar. With create false it only relabels the existing view, so a true call must come
     * first or titleOrderView is null.
     */
    public final void bindTitleOrderView(boolean create) {
        View view;
        String str;
        if (create) {
            // Inflated with the title view as parent for its layout params but not attached;
            // addViewToTitleContainer attaches it further down.
            View inflate = LayoutInflater.from(this.getAppContext()).inflate(R.layout.zy_order_list_title_view, (ZssTitleView) _$_findCachedViewById(R.id.title_view), false);
            this.titleOrderView = inflate;
        }
        View view2 = this.titleOrderView;
        TextView textView = view2.findViewById(R.id.tv_order_type);
        // Maps 0 to 4 to a platform order label; for example 3 passes the 0, 1 and 2 checks and
        // picks the fourth label, and any other value, including the initial -1, gives the generic
        // label.
        int i = this.orderType;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            str = "我的订单";
                        } else {
                            str = "美团订单";
                        }
                    } else {
                        str = "饿了么订单";
                    }
                } else {
                    str = "拼多多订单";
                }
            } else {
                str = "京东订单";
            }
        } else {
            str = "淘宝订单";
        }
        textView.setText(str);
        if (create) {
            view = this.titleOrderView;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    OrderListFragment2 orderListFragment = OrderListFragment2.this;
                    // The arrow flips before the menu opens; the listener sits on titleOrderView,
                    // so that view exists here.
                    orderListFragment.toggleStatusIcon();
                    FragmentManager childFragmentManager = orderListFragment.getChildFragmentManager();
                    // The menu gets this fragment and the current type, and is tagged with the
                    // dialog class's simple name.
                    new OrderTypeMenuDialog(orderListFragment, orderListFragment.orderType)
                            .show(childFragmentManager, Reflection.getOrCreateKotlinClass(OrderTypeMenuDialog.class).getSimpleName());
                }
            });
        }
        if (create) {
            ZssTitleView zssTitleView = (ZssTitleView) _$_findCachedViewById(R.id.title_view);
            View view3 = this.titleOrderView;
            zssTitleView.addViewToTitleContainer(view3);
            zssTitleView.setTitleTextVisible(false);
            // Sets the same dismiss action that initEvent sets, so whichever runs last, back still
            // closes the dialog.
            zssTitleView.setBack(() -> {
                OrderListFragment2.this.dismiss();
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.zy_df_my_order;
    }

    @Override
    public int getTopLayoutId() {
        return R.id.container;
    }

    @Override
    public void initEvent() {
        ZssTitleView zssTitleView = (ZssTitleView) _$_findCachedViewById(R.id.title_view);
        zssTitleView.setTitleTextVisible(false);
        zssTitleView.setBack(() -> {
            OrderListFragment2.this.dismiss();
            return Unit.INSTANCE;
        });
        ((LinearLayout) _$_findCachedViewById(R.id.ll_question)).setOnClickListener(OrderQaClickListener.INSTANCE);
    }

    @Override
    public void initView() {
        HorizontalScrollView horizontalScrollView;
        int visibility;
        // Tabs and the Q&A entry are only visible when APP_STATUS_IS_UPPER_SHELF is set
        if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) {
            TabLayout tabLayout = (TabLayout) _$_findCachedViewById(R.id.tab_layout);
            horizontalScrollView = tabLayout;
            // 0 is View.VISIBLE and 8 is View.GONE; GONE also frees the space of the tab strip and
            // the Q&A entry.
            visibility = 0;
        } else {
            TabLayout tabLayout2 = (TabLayout) _$_findCachedViewById(R.id.tab_layout);
            horizontalScrollView = tabLayout2;
            visibility = 8;
        }
        horizontalScrollView.setVisibility(visibility);
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.ll_question);
        linearLayout.setVisibility(visibility);
        // The true call creates titleOrderView, which later relabels and the arrow toggle depend
        // on.
        bindTitleOrderView(true);
        setupTabs();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final void setupTabs() {
        // Page index 0 and 1 line up with the entries of tabTitles; both pages get the orderType
        // current at this call.
        MyOrderFragment[] myOrderFragmentArr = {MyOrderFragment.newInstance(0, this.orderType), MyOrderFragment.newInstance(1, this.orderType)};
        List fragments = CollectionsKt.listOf(myOrderFragmentArr);
        ViewPager2 viewPager2 = (ViewPager2) _$_findCachedViewById(R.id.vp_content_container);
        // This fragment is passed both as the FragmentStateAdapter host and as the owner.
        viewPager2.setAdapter(new OrderPagerAdapter(this, this, fragments));
        // -1 is ViewPager2's default limit, which leaves keeping offscreen pages to its
        // RecyclerView.
        viewPager2.setOffscreenPageLimit(-1);
        // Swiping is allowed only when the tabs are shown, so with the tabs hidden the user can
        // change pages neither by swiping nor by tapping tabs.
        viewPager2.setUserInputEnabled(ZssConfig.APP_STATUS_IS_UPPER_SHELF);
        ((TabLayout) _$_findCachedViewById(R.id.tab_layout)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                View customView;
                TextView textView;
                // Reselect only restyles an existing custom view; unlike select, it does not
                // create one or set its colour.
                if (tab != null && (customView = tab.getCustomView()) != null) {
                    textView = (TextView) customView.findViewById(android.R.id.text1);
                } else {
                    textView = null;
                }
                // setTextAppearance(int) needs API 23, hence the check; the bold typeface applies
                // on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && textView != null) {
                    textView.setTextAppearance(R.style.SearchTabTextAppearance_active);
                }
                if (textView != null) {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom text layout is set on the first select or unselect of a tab and
                // replaces TabLayout's default text view.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.zy_tab_layout_text);
                }
                View customView = tab.getCustomView();
                TextView textView = customView.findViewById(android.R.id.text1);
                TabLayout tabLayout = (TabLayout) OrderListFragment2.this._$_findCachedViewById(R.id.tab_layout);
                // Colours come from the tab layout, so the custom view follows its selected and
                // normal text colours.
                textView.setTextColor(tabLayout.getTabTextColors());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    textView.setTextAppearance(R.style.SearchTabTextAppearance_active);
                }
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.zy_tab_layout_text);
                }
                View customView = tab.getCustomView();
                TextView textView = customView.findViewById(android.R.id.text1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    textView.setTextAppearance(R.style.SearchTabTextAppearance);
                }
                textView.setTypeface(Typeface.DEFAULT);
            }
        });
        // Attached after the pager adapter is set, which the mediator requires; it makes one tab
        // per page and titles it from tabTitles.
        new TabLayoutMediator((TabLayout) _$_findCachedViewById(R.id.tab_layout), (ViewPager2) _$_findCachedViewById(R.id.vp_content_container), new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int i) {
                tab.setText(OrderListFragment2.this.tabTitles.get(i));
            }
        }).attach();
    }

    /**
     * Switches the arrow between up and down, using the view's tag to remember which drawable was
     * last set; with no tag yet, the first call shows up.
     */
    public final void toggleStatusIcon() {
        ImageView imageView;
        int i;
        View view = this.titleOrderView;
        ImageView imageView2 = (ImageView) view.findViewById(R.id.iv_order_status);
        if (Objects.equals(imageView2.getTag(), Integer.valueOf(com.evtabex.ruiyu.zss.R.drawable.zy_ic_icon_banner_detail_order_up))) {
            imageView = imageView2;
            i = com.evtabex.ruiyu.zss.R.drawable.zy_ic_icon_banner_detail_order_down;
        } else {
            imageView = imageView2;
            i = com.evtabex.ruiyu.zss.R.drawable.zy_ic_icon_banner_detail_order_up;
        }
        imageView.setImageResource(i);
        imageView2.setTag(Integer.valueOf(i));
    }
}
