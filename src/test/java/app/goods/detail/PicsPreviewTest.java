/*
 * Opens PicsPreviewActivity from the poster on a logged-in share page and checks the image list
 * carried in its intent: four URLs, with the saved poster first. It then finds the ViewPager in
 * the window and moves to page 2. It checks that every attached page has a picture and
 * long-presses one to save it through the dialog that appears. Finally it closes the preview with
 * the button beside the photo.
 */
package app.goods.detail;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.PicsPreviewActivity;
import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 图片预览（PicsPreviewActivity）：从分享页的海报打开，海报在前、商品图在后，左右滑动，长按保存到相册，左上角关闭
 */
@RunWith(RobolectricTestRunner.class)
public class PicsPreviewTest extends StandInTest {

    private static PhotoView photo(View page) {
        // Each pager page is a ViewGroup whose first child is the PhotoView; its second child is
        // the close button used at the end.
        return (PhotoView) ((ViewGroup) page).getChildAt(0);
    }

    @Test
    public void previewFromTheSharePageSwipesAndSavesOnLongPress() throws Exception {
        AppHost host = new AppHost();
        ShareGoodsFragment share = ShareGoodsTest.share(host, "13900000031");
        Screens.click(Screens.root(share).findViewById(R.id.iv_pic));
        host.run(2000);
        PicsPreviewActivity preview = (PicsPreviewActivity) host.current();
        // The list travels in the intent as a serializable extra, hence the unchecked cast back to
        // ArrayList.
        ArrayList<String> urls = (ArrayList<String>) preview.getIntent().getSerializableExtra("imagesUrl");
        assertEquals(4, urls.size());
        assertEquals(share.getShareImagePath(), urls.get(0));

        ViewPager pager = findPager(preview.getWindow().getDecorView());
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        host.run(2000);
        assertEquals(2, pager.getCurrentItem());
        // 滑到的那页和两边的页都已载入图片
        PhotoView third = null;
        // Only the current page and its neighbours are attached as children, so loaded images are
        // checked on those, and third ends up holding the last child visited.
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertTrue(photo(pager.getChildAt(i)).getDrawable() != null);
            third = photo(pager.getChildAt(i));
        }
        third.performLongClick();
        Dialog save = Screens.latestDialog();
        assertTrue(save.isShowing());
        Screens.click(AppHost.find(save.getWindow().getDecorView(), "保存图片"));
        assertEquals("图片已保存至相册", Screens.toast());

        // 左上角关闭
        Screens.click(((ViewGroup) third.getParent()).getChildAt(1));
        // Clicking close finishes the activity; isFinishing is read at once, without running the
        // clock.
        assertTrue(preview.isFinishing());
    }

    private static ViewPager findPager(View view) {
        // Depth-first search that returns the first ViewPager in child order, or null when the
        // tree has none.
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
