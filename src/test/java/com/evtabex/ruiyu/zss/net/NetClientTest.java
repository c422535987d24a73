/*
 * Calls the Retrofit request service directly against the test server, blocking on each Rx
 * observable. It checks login by verification code, user info, search paging and filtering,
 * collecting goods, and refused requests. ZssConfig.TOKEN is cleared before each test so every
 * test starts logged out. Tokens are passed explicitly instead, as the JWT header value built by
 * login().
 */
package com.evtabex.ruiyu.zss.net;


import com.evtabex.ruiyu.zhuanyu.ServerTest;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.CollectingBean;
import com.evtabex.ruiyu.zss.model.GetVerifyCodeBean;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.LoginBean;
import com.evtabex.ruiyu.zss.model.LoginModel;
import com.evtabex.ruiyu.zss.model.MallItemsModel;
import com.evtabex.ruiyu.zss.model.MyCollectionModel;
import com.evtabex.ruiyu.zss.model.UserInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * NetClient 对服务端替身（stubs/server）的调用：登录、搜索分页、收藏、被拒绝的请求
 */
@RunWith(RobolectricTestRunner.class)
public class NetClientTest extends ServerTest {

    @Before
    public void setUp() {
        ZssConfig.TOKEN = "";
    }

    /**
     * Requests a code of type 1, then logs in with the matching code from codeFor, and returns the
     * token prefixed with JWT. Both calls must answer with code 1.
     */
    private String login(String mobile) {
        assertEquals(1, NetClient.getRequest().getVerifyCode(new GetVerifyCodeBean(mobile, 1)).toBlocking().single().getCode());
        HttpResponseModel<LoginModel> res = NetClient.getRequest().login(new LoginBean(mobile, codeFor(mobile, 1))).toBlocking().single();
        assertEquals(1, res.getCode());
        return "JWT " + res.getData().getToken();
    }

    @Test
    public void loginWithVerifyCodeThenUserInfo() {
        String token = login("13812345678");
        HttpResponseModel<UserInfoModel> res = NetClient.getRequest().getUserInfo(token).toBlocking().single();
        assertTrue(res.isSucceed());
        assertEquals("13812345678", res.getData().getUsername());
        // The server gives each new user a 6-character invite code.
        assertEquals(6, res.getData().getInvite_code().length());
    }

    @Test
    public void searchFiltersSortsAndPages() {
        NetClient.RequestService request = NetClient.getRequest();
        // Pages 1 and 2 of size 5, sorted by total sales descending, must differ at their first
        // items and keep order across the page boundary. The last item on page 1 must have a
        // volume at least that of the first item on page 2. volume is read as a Number so either
        // numeric type compares.
        List<MallItemsModel> page1 = request.searchItem(null, "r", null, 1, "total_sales_des", 5).toBlocking().single().getData();
        List<MallItemsModel> page2 = request.searchItem(null, "r", null, 2, "total_sales_des", 5).toBlocking().single().getData();
        assertEquals(5, page1.size());
        assertEquals(5, page2.size());
        assertNotEquals(page1.get(0).getItem_id(), page2.get(0).getItem_id());
        assertTrue(((Number) page1.get(4).volume).intValue() >= ((Number) page2.get(0).volume).intValue());

        // With an empty sort and page size 50, every returned title must contain the keyword. Each
        // title doubles as the failure message.
        List<MallItemsModel> found = request.searchItem("连衣裙", "r", null, 1, "", 50).toBlocking().single().getData();
        assertFalse(found.isEmpty());
        for (MallItemsModel item : found) {
            assertTrue(item.getTitle(), item.getTitle().contains("连衣裙"));
        }
    }

    @Test
    public void collectThenListCollections() {
        String token = login("13812345679");
        CollectingBean bean = new CollectingBean("http://127.0.0.1/img/a.png", "法式碎花连衣裙", "71.9", "600000000000", "{}", 1);
        // collectGoods must report the item as collected. Page 1 of the collection must then hold
        // exactly that item id, with user 1.
        assertTrue(NetClient.getRequest().collectGoods(token, bean).toBlocking().single().getData().is_collection());
        MyCollectionModel mine = NetClient.getRequest().getMyCollection(token, 1).toBlocking().single().getData();
        assertEquals(1, mine.getResults().size());
        assertEquals("600000000000", mine.getResults().get(0).getItem_id());
        assertEquals(1, mine.getResults().get(0).getUser());
    }

    @Test
    public void wrongCodeAndMissingTokenAreRefused() {
        String mobile = "13812345670";
        NetClient.getRequest().getVerifyCode(new GetVerifyCodeBean(mobile, 1)).toBlocking().single();
        // The wrong code is chosen to differ from the real one, falling back to 111111 if the real
        // code is 000000.
        String wrong = codeFor(mobile, 1).equals("000000") ? "111111" : "000000";
        HttpResponseModel<LoginModel> res = NetClient.getRequest().login(new LoginBean(mobile, wrong)).toBlocking().single();
        // A wrong code is a normal reply with code 0 and a message, not an HTTP error.
        assertEquals(0, res.getCode());
        assertEquals("验证码错误", res.getMsg());

        // An empty token and a malformed JWT both fail with HTTP 401, which Retrofit raises as
        // HttpException.
        for (String token : new String[]{"", "JWT not.a.token"}) {
            try {
                NetClient.getRequest().getUserInfo(token).toBlocking().single();
                fail("expected HTTP 401");
            } catch (HttpException e) {
                assertEquals(401, e.code());
                assertTrue(e.toString().contains("401"));
            }
        }
    }
}
