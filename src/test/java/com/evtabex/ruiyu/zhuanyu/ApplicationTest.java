/*
 * Checks that Robolectric builds the manifest's application class, that the runtime application,
 * MyApplication.instance and ZYApplication.getInstance() are one object with wxApi and the context
 * set, and that saveUserInfo and getUserInfo round-trip a UserInfoModel and turn isLoggedIn true.
 */
package com.evtabex.ruiyu.zhuanyu;

import com.evtabex.ruiyu.zss.model.UserInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * 应用在清单下启动，用户配置的保存与读取
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void applicationStartsUnderTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZYApplication);
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.instance);
        assertSame(MyApplication.instance, ZYApplication.getInstance());
        assertNotNull(MyApplication.instance.wxApi);
        assertNotNull(ZYApplication.getContext());
    }

    @Test
    public void userConfigRoundTrips() {
        MyApplication app = MyApplication.instance;
        // Starts logged out; saving user info together with a token is what the later isLoggedIn
        // check depends on.
        assertFalse(app.isLoggedIn());
        UserInfoModel model = new UserInfoModel();
        model.setId(12);
        model.setShow_id(1012);
        model.setNickname("小鱼");
        model.setSex(2);
        model.setGold_num(350);
        model.setSurplus_money("1.25");
        // Bind is an inner class, so it is created through the model instance.
        UserInfoModel.Bind bind = model.new Bind();
        bind.setWx("wx-openid");
        model.setBind(bind);
        app.saveUserInfo(model, "token-1");

        UserInfoModel read = app.getUserInfo();
        assertEquals(12, read.getId());
        assertEquals(1012, read.getShow_id());
        assertEquals("小鱼", read.getNickname());
        assertEquals(2, read.getSex());
        assertEquals(350, read.getGold_num());
        assertEquals("1.25", read.getSurplus_money());
        assertEquals("wx-openid", read.getBind().getWx());
        // The QQ binding was never set and reads back as "" rather than null.
        assertEquals("", read.getBind().getQq());
        assertTrue(app.isLoggedIn());
    }
}
