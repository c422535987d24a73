/*
 * Robolectric tests for the 我的 tab and the pages it opens: user info and counters, the paged 猜你喜欢
 * grid, entries that start Flutter or web pages, profile editing, phone change, 淘宝 authorisation,
 * orders, collections, cache clearing and the in-app WebView. One server rule serves every test in
 * the class. Each test builds its own AppHost, reaches the tab through openSelfCenter, and logs in
 * with a phone number when it needs an account. Steps does the taps and fragment lookups, and
 * started activities are read from the Robolectric shadow. Server state is sometimes changed or
 * read directly through NetClient with blocking calls, so UI effects and server effects can be
 * checked against each other.
 */
package app.selfcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ServerTest;
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.model.CollectingBean;
import com.evtabex.ruiyu.zss.model.GetVerifyCodeBean;
import com.evtabex.ruiyu.zss.model.LoginBean;
import com.evtabex.ruiyu.zss.model.MallItemsModel;
import com.evtabex.ruiyu.zss.model.MyOrderModel;
import com.evtabex.ruiyu.zss.ui.ZssEditInfoDialogFragment;
import com.evtabex.ruiyu.zss.utils.ZssCacheUtils;
import com.evtabex.ruiyu.zss.widget.ZssItemView;
import com.google.gson.Gson;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.community.Steps;
import app.login.onekey.InviteShareHelper;
import app.goods.detail.EditInfoFragment;
import app.goods.detail.GoodsDetailFragment2;
import app.goods.detail.MyCollectionFragment;
import app.goods.detail.ModifyTelFragment;
import app.goods.detail.OrderListFragment2;
import app.goods.detail.OrderPagerAdapter;
import app.mall.banner.MyOrderFragment;
import app.mall.banner.SelfCenterFragment;
import app.ui.UserSession;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的 tab：用户信息、猜你喜欢、检查更新、各入口（订单、设置、Flutter 页面）、清除缓存、收藏
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SelfCenterTest {

    /**
     * As a ClassRule, one server instance lives for the whole class; the static helpers reach it
     * through standIn.server for logins and for its base URL.
     */
    @ClassRule
    public static final Steps.Server standIn = new Steps.Server();

    /** 主页面上点“我的”；phone 不为 null 时再用这个号码登录 */
    static Activity openSelfCenter(AppHost host, String phone) throws Exception {
        Activity main = Steps.openMain(host);
        Steps.tapText(main, "我的");
        // Waits up to 5 seconds for the grid to exist and hold items. grid returns null until the
        // fragment and its view exist, so polling before then does not throw. The wait's result is
        // not asserted, so a late first page only shows in later checks.
        host.runUntil(() -> grid(main) != null && grid(main).getAdapter().getItemCount() > 0, 5000);
        // A null phone leaves the user logged out, which the logged-out checks and the cache test
        // rely on.
        if (phone != null) {
            Steps.login(host, standIn.server, phone);
        }
        return main;
    }

    static RecyclerView grid(Activity main) {
        SelfCenterFragment f = Steps.fragment(main, SelfCenterFragment.class);
        // Null is returned while the fragment is absent or has no view yet, which lets callers
        // poll safely.
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.recy_content);
    }

    static String text(Activity main, int id) {
        // Only valid while SelfCenterFragment is attached with a view; otherwise the chained calls
        // throw.
        return ((TextView) Steps.fragment(main, SelfCenterFragment.class).getView().findViewById(id)).getText().toString();
    }

    /** 点了之后打开的页面 */
    static Intent opened(Activity main) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call returns
        // the next start; call it once per tap, in order.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void selfCenterShowsTheUserAndOpensItsEntries() throws Exception {
        AppHost host = new AppHost();
        Activity main = openSelfCenter(host, null);
        // 未登录：显示登录入口，数字为 --；点订单去登录
        assertTrue(AppHost.visibleTexts(main).contains("登录后查看收益"));
        // While logged out, the balance reads -- and the orders entry starts QuickLoginActivity.
        assertEquals("--", text(main, R.id.tv_balance));
        Steps.tapText(main, "我的订单");
        assertEquals(QuickLoginActivity.class.getName(), opened(main).getComponent().getClassName());

        Steps.login(host, standIn.server, "13800003333");
        host.run(500);
        assertFalse(AppHost.visibleTexts(main).contains("登录后查看收益"));
        assertEquals(UserSession.userInfoModel.getNickname(), text(main, R.id.tv_nickname));
        // After login, the invite code is six characters long, a new account's balance is
        // formatted as 0.00, and tv_get_token is hidden.
        assertEquals(6, text(main, R.id.tv_invite_code).length());
        assertEquals("0.00", text(main, R.id.tv_balance));
        assertEquals(View.GONE, Steps.fragment(main, SelfCenterFragment.class).getView().findViewById(R.id.tv_get_token).getVisibility());

        // 猜你喜欢：每页 10 个，滑到底加载下一页
        RecyclerView grid = grid(main);
        // The grid loads 10 items per page; its view two levels up is the container that scrolls.
        assertEquals(10, grid.getAdapter().getItemCount());
        View content = (View) grid.getParent().getParent();
        // canScrollVertically(1) checks for room further down. Each pass scrolls 2000 px until the
        // bottom is reached, which asks for the second page and brings the count to 20.
        while (content.canScrollVertically(1)) {
            content.scrollBy(0, 2000);
        }
        host.runUntil(() -> grid.getAdapter().getItemCount() == 20, 5000);
        assertEquals(20, grid.getAdapter().getItemCount());

        // Flutter 页面
        Steps.tapText(main, "我的团队");
        // Each of these entries starts a BoostFlutterActivity whose EXTRA_URL names the route of
        // the page to show.
        assertEquals("zhuanyu://team-page", opened(main).getStringExtra(BoostFlutterActivity.EXTRA_URL));
        Steps.tapText(main, "邀请好友");
        assertEquals("zhuanyu://invite-friends-page", opened(main).getStringExtra(BoostFlutterActivity.EXTRA_URL));
        Steps.tapText(main, "提现");
        assertEquals("zhuanyu://withdraw-page", opened(main).getStringExtra(BoostFlutterActivity.EXTRA_URL));
        Steps.tapText(main, "我的收益");
        assertEquals("zhuanyu://profit-page", opened(main).getStringExtra(BoostFlutterActivity.EXTRA_URL));

        // 检查更新：与服务端版本相同
        Steps.tapText(main, "检查更新");
        host.run(1000);
        // The app version equals the server's, so the update check ends in the up-to-date toast.
        assertEquals("已经是最新版本，无需更新！", Steps.lastToast());

        // 别处改了昵称，回到“我的”时刷新
        NetClient.getRequest().modifyUserInfo(ZssConfig.TOKEN, NetClient.Companion.generateRequestBody(new java.util.HashMap<>(Collections.singletonMap("nickname", "小鱼干")))).toBlocking().single();
        Steps.tapText(main, "商城");
        Steps.tapText(main, "我的");
        host.run(1000);
        assertEquals("小鱼干", text(main, R.id.tv_nickname));
    }

    @Test
    public void rotatingBeforeTheItemsArriveDoesNotCrash() throws Exception {
        AppHost host = new AppHost();
        Activity main = Steps.openMain(host);
        // 点“我的”后马上转屏：旧页面销毁时猜你喜欢的第一页还没回来，回来时不再崩溃
        Steps.tapText(main, "我的");
        // Pause, stop and destroy are driven by hand right after the tap, so the first 猜你喜欢
        // request is still pending when the activity is gone. The run then delivers it, and the
        // test passes as long as nothing throws.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        host.run(1000);
    }

    /** 在“我的”点一个入口，返回它打开的页面 */
    static <T extends Fragment> T openEntry(AppHost host, Activity main, String entry, Class<T> page) throws Exception {
        // The entry's fragment is looked up 1.5 seconds after the tap; if it has not been added by
        // then, the result is null.
        Steps.tapText(main, entry);
        host.run(1500);
        return Steps.fragment(main, page);
    }

    static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void editProfileNicknameGenderAvatarAndLogout() throws Exception {
        AppHost host = new AppHost();
        Activity main = openSelfCenter(host, "13800004444");
        EditInfoFragment profile = openEntry(host, main, "个人设置", EditInfoFragment.class);
        // The profile page shows the phone number used to log in.
        assertEquals("13800004444", text(profile, R.id.tv_tel));

        // 昵称：空的被服务端拒绝，改成“小鱼”后对话框和“我的”都显示它
        Steps.tapText(main, "昵称");
        host.run(300);
        ZssEditInfoDialogFragment edit = Steps.fragment(main, ZssEditInfoDialogFragment.class);
        ((EditText) edit.getView().findViewById(R.id.et_content)).setText("  ");
        Steps.tapText(main, "确定");
        host.run(1000);
        assertEquals("昵称长度为1-16个字符", Steps.lastToast());
        Steps.tapText(main, "昵称");
        host.run(300);
        edit = Steps.fragment(main, ZssEditInfoDialogFragment.class);
        ((EditText) edit.getView().findViewById(R.id.et_content)).setText("小鱼");
        Steps.tapText(main, "确定");
        host.run(1000);
        assertEquals("修改成功！", Steps.lastToast());
        // On success, the toast and the profile page's tv_nickname both show 小鱼.
        assertEquals("小鱼", text(profile, R.id.tv_nickname));

        // 性别：选“女”存 0
        Steps.tapText(main, "性别");
        // The gender chooser is the most recent Dialog. Picking 女 closes it, shows 女 on the
        // profile and stores sex 0 in the session model.
        Dialog sheet = ShadowDialog.getLatestDialog();
        Steps.tapText(sheet, "女");
        host.run(1000);
        assertFalse(sheet.isShowing());
        assertEquals("女", text(profile, R.id.tv_gender));
        assertEquals(0, UserSession.userInfoModel.getSex());

        // 头像：打开图库，选图裁剪后的文件上传
        Steps.tapText(main, "头像");
        Intent gallery = opened(main);
        assertEquals(PictureSelectorActivity.class.getName(), gallery.getComponent().getClassName());
        // An 8x8 PNG is written to the cache dir and set as both the path and the cut path of a
        // LocalMedia marked as cut. It is then delivered to main as the picker's RESULT_OK result.
        File cut = new File(main.getCacheDir(), "cut.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(cut)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(cut.getPath());
        media.setCutPath(cut.getPath());
        media.setCut(true);
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The upload has finished once the session avatar contains /upload/avatar-; the full value
        // must begin with the server's base URL followed by that path.
        host.runUntil(() -> UserSession.userInfoModel.getAvatar() != null && UserSession.userInfoModel.getAvatar().contains("/upload/avatar-"), 5000);
        assertTrue(UserSession.userInfoModel.getAvatar().startsWith(standIn.server.baseUrl() + "/upload/avatar-"));

        // 微信绑定：本机没有微信
        Steps.tapText(main, "微信");
        // No 微信 app is installed on the device, so the bind entry gives the 您还未安装微信 toast.
        assertEquals("您还未安装微信", Steps.lastToast());

        // 退出登录：回到未登录的“我的”
        Steps.tapText(main, "退出登录");
        // The first tap opens the confirm dialog; the second tap hits that dialog's 退出登录 button.
        Steps.tapText(ShadowDialog.getLatestDialog(), "退出登录");
        host.run(1000);
        assertEquals("退出登录成功", Steps.lastToast());
        // Logging out clears the session, removes EditInfoFragment and shows the logged-out
        // header, while the server keeps 小鱼 as the nickname for that phone.
        assertFalse(UserSession.isLogin(main));
        assertEquals(null, Steps.fragment(main, EditInfoFragment.class));
        assertTrue(AppHost.visibleTexts(main).contains("登录后查看收益"));
        assertEquals("小鱼", standInNickname("13800004444"));
    }

    /** 服务端替身上这个号码的昵称（重新登录后取到的用户信息） */
    static String standInNickname(String phone) {
        // Requests a code, logs in with the code ServerTest.codeFor gives for this phone and the
        // same 1 passed to GetVerifyCodeBean, then reads user info with a JWT-prefixed token. All
        // calls block and do not touch the app's own session.
        NetClient.getRequest().getVerifyCode(new GetVerifyCodeBean(phone, 1)).toBlocking().single();
        String token = NetClient.getRequest().login(new LoginBean(phone, ServerTest.codeFor(phone, 1))).toBlocking().single().getData().getToken();
        return NetClient.getRequest().getUserInfo("JWT " + token).toBlocking().single().getData().getNickname();
    }

    @Test
    public void changePhoneWithVerifyCode() throws Exception {
        AppHost host = new AppHost();
        Activity main = openSelfCenter(host, "13800005555");
        EditInfoFragment profile = openEntry(host, main, "个人设置", EditInfoFragment.class);
        Steps.tapText(main, "手机号");
        host.run(300);
        ModifyTelFragment tel = Steps.fragment(main, ModifyTelFragment.class);
        EditText phone = tel.getView().findViewById(R.id.et_tel);
        EditText code = tel.getView().findViewById(R.id.et_verify_code);

        // 位数不对、与当前号码相同的都不发验证码
        phone.setText("1380000");
        Steps.tapText(main, "获取验证码");
        assertEquals("请输入正确的手机号码！！", Steps.lastToast());
        phone.setText("13800005555");
        Steps.tapText(main, "获取验证码");
        assertEquals("该手机号已绑定！", Steps.lastToast());

        phone.setText("13900006666");
        Steps.tapText(main, "获取验证码");
        host.run(1000);
        assertEquals("发送成功！", Steps.lastToast());
        // ServerTest.codeFor(…, 4) gives the code expected for the new number, which is typed last
        // to complete the change.
        String sent = ServerTest.codeFor("13900006666", 4);
        // 验证码位数不对；错的验证码由服务端拒绝，提示显示在输入框下
        code.setText("123");
        tel.getView().findViewById(R.id.tv_submit).performClick();
        assertEquals("验证码位数不对！", Steps.lastToast());
        // The wrong code still has six digits but differs from the sent one: 000000, or 111111
        // when 000000 is the sent code. The server rejects it, and tv_wrong_code_tips shows 验证码错误.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        tel.getView().findViewById(R.id.tv_submit).performClick();
        host.run(1000);
        TextView tips = tel.getView().findViewById(R.id.tv_wrong_code_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("验证码错误", tips.getText().toString());

        code.setText(sent);
        tel.getView().findViewById(R.id.tv_submit).performClick();
        host.run(1000);
        // With the right code, ModifyTelFragment closes, the profile shows the new number, and the
        // server's username for the current token is the new number.
        assertEquals("修改成功！", Steps.lastToast());
        assertEquals(null, Steps.fragment(main, ModifyTelFragment.class));
        assertEquals("13900006666", text(profile, R.id.tv_tel));
        assertEquals("13900006666", NetClient.getRequest().getUserInfo(ZssConfig.TOKEN).toBlocking().single().getData().getUsername());

        // 新的启动：存着的还是改号前发的令牌，仍然有效，用户还是登录的
        ZssConfig.TOKEN = "";
        UserSession.setUserInfo(new com.evtabex.ruiyu.zss.model.UserInfoModel());
        host.launch();
        assertTrue(host.runUntil(() -> "13900006666".equals(UserSession.userInfoModel.getUsername()), 10000));
        assertFalse(ZssConfig.TOKEN.isEmpty());
    }

    @Test
    public void taobaoAuthorisationFromProfile() throws Exception {
        AppHost host = new AppHost();
        Activity main = openSelfCenter(host, "13800007777");
        openEntry(host, main, "个人设置", EditInfoFragment.class);
        // 新账号没有渠道关系：淘宝授权 → 授权框 → 去授权 → 淘宝授权页带 code 回到 top_code/，授权页关闭
        assertEquals("", UserSession.userInfoModel.getRelation_id());
        Steps.tapText(main, "淘宝授权");
        host.run(300);
        Steps.tapText(main, "去授权");
        assertTrue(host.runUntil(() -> host.current() instanceof WebViewActivity, 3000));
        WebViewActivity auth = (WebViewActivity) host.current();
        // loadPage returns where the auth web view ended up: the domain's top_code/ path with the
        // user id and a code. After that, the auth activity finishes and relation_id is filled.
        String back = AppHost.loadPage(auth.findViewById(R.id.web_view));
        assertTrue(back, back.startsWith(NetClient.Companion.getDomain() + "top_code/?uid=" + UserSession.userInfoModel.getId() + "&code="));
        assertTrue(host.runUntil(auth::isFinishing, 3000));
        assertFalse(UserSession.userInfoModel.getRelation_id().isEmpty());
        // 授权过了：不再弹授权框
        Steps.tapText(main, "淘宝授权");
        host.run(300);
        // Once relation_id is set, tapping 淘宝授权 again shows no 去授权 dialog.
        assertFalse(AppHost.visibleTexts(main).contains("去授权"));
    }

    /** 订单页某一页（0 自购、1 直属）的列表 */
    static RecyclerView orders(OrderListFragment2 list, int page) {
        ViewPager2 pager = list.getView().findViewById(R.id.vp_content_container);
        // The pager's adapter keeps its page fragments in pages; index 0 is 自购 and index 1 is 直属.
        MyOrderFragment f = (MyOrderFragment) ((OrderPagerAdapter) pager.getAdapter()).pages.get(page);
        return f.getView().findViewById(R.id.recy_content);
    }

    static List<MyOrderModel.Result> rows(RecyclerView list) {
        return ((MyOrderFragment.MyOrderAdapter) list.getAdapter()).getData();
    }

    @Test
    public void myOrdersByStatusAndPlatform() throws Exception {
        AppHost host = new AppHost();
        Activity main = openSelfCenter(host, "13800000000");
        OrderListFragment2 list = openEntry(host, main, "我的订单", OrderListFragment2.class);
        assertTrue(AppHost.visibleTexts(main).containsAll(Arrays.asList("自购订单", "直属订单", "我的订单", "全部", "待到账", "已到账", "已失效")));
        RecyclerView mine = orders(list, 0);
        // This account has 8 orders of its own across all statuses.
        assertEquals(8, rows(mine).size());

        // 状态：已到账 2 条、已失效 1 条
        Steps.tapText(main, "已到账");
        host.run(1000);
        assertEquals(2, rows(mine).size());
        // Every 已到账 row has tk_status 3, and the first row's status text reads 已结算.
        for (MyOrderModel.Result r : rows(mine)) {
            assertEquals(3, r.getTk_status());
        }
        assertEquals("已结算", ((TextView) Steps.row(mine, 0, R.id.tv_status)).getText().toString());
        Steps.tapText(main, "已失效");
        host.run(1000);
        assertEquals(1, rows(mine).size());

        // 平台：标题菜单选“京东订单”，两页按京东重建
        Steps.tapText(main, "我的订单");
        host.run(500);
        Steps.tapText(main, "京东订单");
        host.run(1500);
        assertEquals("京东订单", ((TextView) list.titleOrderView.findViewById(R.id.tv_order_type)).getText().toString());
        mine = orders(list, 0);
        // The 京东 filter leaves two orders, each with type 1.
        assertEquals(2, rows(mine).size());
        for (MyOrderModel.Result r : rows(mine)) {
            assertEquals(1, r.getType());
        }
        // The menu is opened again through the title, which now reads 京东订单.
        Steps.tapText(main, "京东订单");
        host.run(500);
        Steps.tapText(main, "饿了么订单");
        host.run(1500);
        assertEquals(1, rows(orders(list, 0)).size());
        // 没有下级的直属订单为空
        Steps.selectTab(list.getView().findViewById(R.id.tab_layout), "直属订单");
        host.run(1000);
        assertEquals(0, rows(orders(list, 1)).size());

        // 订单常见问题：应用内网页
        Steps.tapText(main, "订单常见问题");
        // The FAQ entry opens WebViewActivity, with the page address in the url extra.
        Intent qa = opened(main);
        assertEquals(WebViewActivity.class.getName(), qa.getComponent().getClassName());
        assertEquals("http://h5.example/app/orderqa", qa.getStringExtra("url"));
    }

    @Test
    public void myCollectionPagesAndOpensTheItem() throws Exception {
        AppHost host = new AppHost();
        Activity main = openSelfCenter(host, "13800007777");
        // 还没有收藏：空页面
        MyCollectionFragment collection = openEntry(host, main, "我的收藏", MyCollectionFragment.class);
        RecyclerView list = collection.getView().findViewById(R.id.recy_content);
        assertEquals(0, list.getAdapter().getItemCount());
        collection.dismiss();

        // 在商品详情里收藏了 12 个淘宝商品（用它们的数据收藏）
        List<MallItemsModel> items = NetClient.getRequest().searchItem(null, "r", null, 1, "", 12).toBlocking().single().getData();
        for (MallItemsModel item : items) {
            NetClient.getRequest().collectGoods(ZssConfig.TOKEN, new CollectingBean(item.getPict_url(), item.getTitle(),
                    String.valueOf(item.getZk_final_price()), item.getItem_id(), new Gson().toJson(item), 1)).toBlocking().single();
        }
        collection = openEntry(host, main, "我的收藏", MyCollectionFragment.class);
        RecyclerView rows = collection.getView().findViewById(R.id.recy_content);
        // The collection shows 10 items per page, and the first row's counter reads 1人收藏.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("1人收藏", ((TextView) Steps.row(rows, 0, R.id.tv_collect_user)).getText().toString());
        while (rows.canScrollVertically(1)) {
            rows.scrollBy(0, 2000);
        }
        // Scrolling the list to its end loads the last 2 items, for a total of 12.
        host.runUntil(() -> rows.getAdapter().getItemCount() == 12, 5000);
        assertEquals(12, rows.getAdapter().getItemCount());

        // 点最先收藏的商品：淘宝商品详情
        Steps.row(rows, 11, R.id.tv_price);
        // Position 11 is the last row. Newest collections come first, so that row is items.get(0),
        // the first one collected, and its detail carries that item id.
        rows.findViewHolderForAdapterPosition(11).itemView.performClick();
        host.run(1000);
        GoodsDetailFragment2 detail = Steps.fragment(main, GoodsDetailFragment2.class);
        assertEquals(items.get(0).getItem_id(), ((MallItemsModel) detail.requireArguments().getSerializable("model")).getItem_id());
    }

    @Test
    public void clearCacheAfterConfirming() throws Exception {
        AppHost host = new AppHost();
        Activity main = openSelfCenter(host, null);
        // A 300 KB file of zero bytes (300 * 1024) in the cache dir keeps the reported size in the
        // KB range.
        File cached = new File(main.getCacheDir(), "pages.bin");
        Files.write(cached.toPath(), new byte[300 * 1024]);
        Steps.tapText(main, "清除缓存");
        assertTrue(ZssCacheUtils.getTotalCacheSize(main).endsWith("KB"));
        host.run(300);
        assertTrue(AppHost.visibleTexts(main).contains("系统将会清除所有的下载内容，是否继续？"));
        // 取消：缓存还在
        Steps.tapText(main, "取消");
        host.run(300);
        assertTrue(cached.exists());
        Steps.tapText(main, "清除缓存");
        host.run(300);
        Steps.tapText(main, "继续");
        host.run(300);
        assertEquals("清除成功！", Steps.lastToast());
        assertFalse(cached.exists());
        ZssItemView row = Steps.fragment(main, SelfCenterFragment.class).getView().findViewById(R.id.ziv_clear_cache);
        assertEquals(ZssCacheUtils.getTotalCacheSize(main), ((TextView) row.getChildAt(1)).getText().toString());
    }

    /** 用户离开这一页（去微信）再回来 */
    static void returnTo(Activity page) {
        // A pause followed by a resume is what the page sees when the user leaves for another app
        // and comes back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
    }

    @Test
    public void webViewOpensPagesAuthorizesAndCallsTheBridge() throws Exception {
        AppHost host = new AppHost();
        Activity main = openSelfCenter(host, "13800008888");
        openEntry(host, main, "我的订单", OrderListFragment2.class);
        Steps.tapText(main, "订单常见问题");
        host.run(1000);
        WebViewActivity page = (WebViewActivity) host.current();
        WebView web = page.findViewById(R.id.web_view);
        // The FAQ page loads its url with JavaScript enabled.
        assertEquals("http://h5.example/app/orderqa", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // 下载链接交给系统
        shadowOf(web).getDownloadListener().onDownloadStart(standIn.server.baseUrl() + "/app.apk", "", "", "application/vnd.android.package-archive", 0);
        Intent download = opened(page);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(standIn.server.baseUrl() + "/app.apk", download.getDataString());

        // 分享邀请海报后回到本页：领分享抽奖，再让页面刷新分享值；当天第二次服务端拒绝，不再调用
        new InviteShareHelper(page).shareInvitePoster(page, 0);
        assertEquals("您没有安装微信", Steps.lastToast());
        returnTo(page);
        host.run(1000);
        assertEquals("window.bridge.getShareVal()", shadowOf(web).getLastEvaluatedJavascript());
        // Evaluating an empty script resets the shadow's last evaluated script. An empty value
        // after the second share then proves that no bridge call was made once the server refused
        // the same-day reward.
        web.evaluateJavascript("", null);
        new InviteShareHelper(page).shareInvitePoster(page, 0);
        returnTo(page);
        host.run(1000);
        assertEquals("", shadowOf(web).getLastEvaluatedJavascript());

        // 淘宝授权：授权页回到 top_code 地址时刷新用户信息、关闭，下面的网页重新加载
        WebViewActivity.Launcher.startAuth();
        host.run(1000);
        WebViewActivity auth = (WebViewActivity) host.current();
        WebView authWeb = auth.findViewById(R.id.web_view);
        String redirect = NetClient.Companion.getDomain() + "top_code/?uid=" + UserSession.userInfoModel.getId();
        assertEquals("https://oauth.m.taobao.com/authorize?response_type=code&client_id=YOUR_APP_KEY&view=wap&redirect_uri="
                + Uri.encode(redirect), shadowOf(authWeb).getLastLoadedUrl());
        // A finished load of the redirect with a code makes the auth page refresh user info and
        // finish; the page underneath then runs window.bridge.queryReload().
        shadowOf(authWeb).getWebViewClient().onPageFinished(authWeb, redirect + "&code=abc");
        host.run(1000);
        assertTrue(auth.isFinishing());
        assertEquals("window.bridge.queryReload()", shadowOf(web).getLastEvaluatedJavascript());

        // “关闭”
        Steps.tapText(page, "关闭");
        assertTrue(page.isFinishing());
    }
}
