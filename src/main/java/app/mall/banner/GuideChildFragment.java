/*
 * One page of the guide. It is created by newInstance with its position stored under "id", and
 * shows the matching guide image once its views are bound. Views are found through a per-id cache
 * filled from getView(); onDestroyView and clearResources empty it, so a rebuilt view never gets
 * old entries.
 */
package app.mall.banner;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evtabex.ruiyu.zhuanyu.R;

import java.util.HashMap;

public final class GuideChildFragment extends BaseFragment {

    public int position;

    public HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Create pages with this factory rather than the constructor. bindViews reads "id" through
     * requireArguments, which throws when no arguments were set.
     */
    public static final GuideChildFragment newInstance(int i) {
        GuideChildFragment guideChildFragment = new GuideChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", i);
        guideChildFragment.setArguments(bundle);
        return guideChildFragment;
    }

    /**
     * Returns null while the fragment has no view. Otherwise it returns the cached view, or looks
     * the view up and stores it.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.zy_fragment_guide_child;
    }

    @Override
    public void bindViews(View view) {
        this.position = requireArguments().getInt("id");
        int i = this.position;
        // Only positions 0, 1 and 2 have an image. For any other position, the ImageView keeps
        // whatever the layout gives it.
        if (i == 0) {
            ((ImageView) _$_findCachedViewById(R.id.iv_pic)).setImageResource(com.evtabex.ruiyu.zss.R.drawable.zy_bg_guide1);
        } else if (i == 1) {
            ((ImageView) _$_findCachedViewById(R.id.iv_pic)).setImageResource(com.evtabex.ruiyu.zss.R.drawable.zy_bg_guide2);
        } else if (i == 2) {
            ((ImageView) _$_findCachedViewById(R.id.iv_pic)).setImageResource(com.evtabex.ruiyu.zss.R.drawable.zy_bg_guide3);
        }
    }

    @Override
    public void clearResources() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
