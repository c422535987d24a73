/*
 * Starts the StandInServer once before each subclass's first test and stops it after the last;
 * before every test, Screens.newUser resets the app to a logged-out new user.
 */
package app.goods.detail;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * 这些测试的共同开头：测试类开始前启动服务端替身（应用按 zss.server 连它），每个测试都是未登录的新用户
 */
public abstract class StandInTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        Screens.stopServer();
    }

    @Before
    public void newUser() throws Exception {
        Screens.newUser();
    }
}
