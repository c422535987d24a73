/*
 * Lists one material's goods in a two-column grid. The title's back button dismisses the page, and
 * item taps open GoodsDetailFragment2 in the child FragmentManager. materialId and isTask travel
 * in the arguments Bundle, and onCreate restores them. When isTask is set, a hint bar repeats a
 * slide-and-fade until the list first scrolls down. loadData replaces BaseFragment's chain and
 * maps the response onto LoadService states.
 */
package app.goods.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.MallItemsModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

import app.base.BaseFragment;
import app.base.EmptyCallback2;
import app.base.ErrorCallback;
import app.login.onekey.ErrorHandler;
import app.mall.item.MallGridAdapter;
import app.ui.UserSession;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 包邮好货浏览页（Flutter 的 freeShippingBrowse 打开）：两列列出物料 materialId 的商品，点商品看详情。
 * 作为浏览任务打开时，底部提示条显示“下滑开始”并上下跳动，列表一开始下滑就收起
 */
public final class FreeShippingDialog extends BaseFragment {
    public String materialId;
    public boolean isTask;
    private final MallGridAdapter adapter = new MallGridAdapter();

    /**
     * The framework uses this constructor on recreation; the fields then come from the arguments
     * in onCreate.
     */
    public FreeShippingDialog() {
    }

    public FreeShippingDialog(String materialId, boolean isTask) {
        this.materialId = materialId;
        this.isTask = isTask;
        Bundle args = new Bundle();
        args.putString("materialId", materialId);
        args.putBoolean("isTask", isTask);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored before BaseFragment.onCreate, so the fields are set by the time initView and
        // loadData read them.
        Bundle args = getArguments();
        if (args != null) {
            materialId = args.getString("materialId");
            isTask = args.getBoolean("isTask");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.zy_df_free_shipping;
    }

    @Override
    public void initView() {
        ((ZssTitleView) getCachedView(R.id.title_view)).setBack(v -> dismiss());
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recy_content);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            MallItemsModel item = adapter.getItem(position);
            GoodsDetailFragment2 detail = new GoodsDetailFragment2();
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", item);
            detail.setArguments(bundle);
            detail.show(getChildFragmentManager(), GoodsDetailFragment2.class.getSimpleName());
        });
        ConstraintLayout hint = (ConstraintLayout) getCachedView(R.id.cl_container);
        if (!isTask) {
            hint.setVisibility(View.GONE);
            // Non-task pages hide the hint and return before the animation and scroll listener are
            // set up.
            return;
        }
        // 提示条向下滑出 12dp 再回来，一直重复
        float distance = ZssDeviceHelper.dp2px(requireContext(), 12f);
        AnimationSet slide = new AnimationSet(true);
        // Moves only vertically, from 0 to distance. With REVERSE and INFINITE, each 800 ms leg
        // flips direction, so one down-and-back cycle takes 1600 ms.
        TranslateAnimation translate = new TranslateAnimation(0f, 0f, 0f, distance);
        translate.setRepeatCount(Animation.INFINITE);
        translate.setRepeatMode(Animation.REVERSE);
        // Fades between full opacity and 0.6 in step with the slide, sharing the set's 800 ms
        // duration.
        AlphaAnimation alpha = new AlphaAnimation(1f, 0.6f);
        alpha.setRepeatCount(Animation.INFINITE);
        alpha.setRepeatMode(Animation.REVERSE);
        slide.addAnimation(translate);
        slide.addAnimation(alpha);
        slide.setDuration(800);
        // Post defers the work to the main thread until the hint is attached. The runnable gets
        // the hint's margin params, a start of 0, distance and the animation set.
        hint.post(new SlideHintRunnable(hint, this, (ViewGroup.MarginLayoutParams) hint.getLayoutParams(), 0f, distance, slide));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // A positive dy means the list moved toward later items. The visibility check
                // makes the hide happen only once.
                if (dy > 0 && hint.getVisibility() == View.VISIBLE) {
                    hint.clearAnimation();
                    hint.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // E.g. a self_purchase_rate of 0 and a missing grade both send null, while 5 is sent as 5.
        Integer rate = UserSession.userInfo.getGrade() == null ? null : UserSession.userInfo.getGrade().getSelf_purchase_rate();
        // 0 与没有等级一样按 null 发送
        if (rate != null && rate == 0) {
            rate = null;
        }
        // The request runs on a new thread, and results come back on the main thread, where the
        // LoadService can be updated.
        NetClient.getRequest().getItems(1, UserSession.userInfo.getRelation_id(), rate, materialId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(response -> {
                    // Any code other than 1 shows the error page, and an empty list shows the
                    // empty page. Tapping either reruns loadData through onRetry(View).
                    if (response.getCode() != 1) {
                        getLoadService().showCallback(ErrorCallback.class);
                        return;
                    }
                    if (response.getData().isEmpty()) {
                        getLoadService().showCallback(EmptyCallback2.class);
                        return;
                    }
                    getLoadService().showSuccess();
                    adapter.setNewData(response.getData());
                }, throwable -> {
                    // ErrorHandler gets the throwable and the activity, and then the error page is
                    // shown.
                    ErrorHandler.getInstance().handleError(throwable, getActivity());
                    getLoadService().showCallback(ErrorCallback.class);
                });
    }

    public View getCachedView(int id) {
        // Same lookup as findCachedView, so it returns null before the view is created.
        return findCachedView(id);
    }
}
