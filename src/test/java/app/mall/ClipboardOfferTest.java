/*
 * Checks the clipboard search offer on the main page. Text on the clipboard at startup yields a
 * ClipboardSearchDialog once the zero-cost teaser is closed, and the iv_search_jd icon opens
 * SearchResultActivity on its second tab with that text. Text that starts with the app's share
 * marker is dropped without an offer. In both cases the clipboard ends up empty.
 */
package app.mall;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.SearchResultActivity;

import org.junit.Test;

import java.util.Arrays;

import app.mall.banner.SearchResultFragment;
import app.ui.dialog.ClipboardSearchDialog;
import app.ui.dialog.FreeBuyDialog;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 剪贴板：回到应用（0 元购弹窗关掉之后）剪贴板上有字就问要不要搜，选京东进京东的搜索结果；
 * 看过就清空剪贴板；带本应用分享标记的文字不问
 */
public class ClipboardOfferTest extends MallTestBase {

    /**
     * Sends a back key down and then up to each FreeBuyDialog; a dialog handles back on key-up, so
     * both events are needed to close it as a user would.
     */
    private void closeFreeBuyTeaser(Activity main) throws Exception {
        for (DialogFragment d : AppHost.dialogs(main)) {
            if (d instanceof FreeBuyDialog) {
                d.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                d.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        }
        host.run(1000);
    }

    @Test
    public void clipboardTextOffersSearchOnThreePlatforms() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) host.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is set before launch so the text is already there when the main page comes up.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "男士"));
        MainActivity main = MallUser.toMain(host);
        closeFreeBuyTeaser(main);

        ClipboardSearchDialog offer = MallUser.find(main, ClipboardSearchDialog.class);
        View shown = MallUser.root(offer);
        assertTrue(MallUser.texts(shown).contains("男士"));
        // Showing the offer has already emptied the clipboard, so the same text cannot be offered
        // again.
        assertFalse(clipboard.hasPrimaryClip());

        // 选京东：京东标签上的搜索结果
        shown.findViewById(R.id.iv_search_jd).performClick();
        host.run(3000);
        Activity results = host.current();
        assertTrue(results instanceof SearchResultActivity);
        assertEquals("男士", results.getIntent().getStringExtra("content"));
        // Index 1 of the pager is the tab the icon selects; the searched text travels as the
        // content extra.
        assertEquals(1, ((ViewPager2) results.findViewById(R.id.view_pager2)).getCurrentItem());
        SearchResultFragment jd = MallUser.find(results, SearchResultFragment.class);
        assertEquals(Arrays.asList("京东自营 男士纯棉内裤4条装", "男士控油爽肤水"),
                MallUser.titles((RecyclerView) jd.getView().findViewById(R.id.recy_content)));
        results.finish();
        host.run(500);

        // 再次打开应用：剪贴板上是带分享标记的文字，不问，也清掉
        clipboard.setPrimaryClip(ClipData.newPlainText("", "\uD83D\uDC1F\uD83D\uDC1F\uD83D\uDC1F\uD83D\uDC1F 男士控油爽肤水"));
        host.launch();
        // Waits for a new MainActivity instance, because the old one stays current until the
        // relaunch replaces it.
        host.runUntil(() -> host.current() instanceof MainActivity && host.current() != main, 15000);
        MainActivity again = (MainActivity) host.current();
        host.run(2000);
        closeFreeBuyTeaser(again);
        assertNull(MallUser.find(again, ClipboardSearchDialog.class));
        assertFalse(clipboard.hasPrimaryClip());
    }
}
