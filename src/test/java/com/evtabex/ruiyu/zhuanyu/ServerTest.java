/*
 * Base class for server-backed tests. Once per class, it starts the server on a free port and
 * points NetClient at it through a system property before the application reads it. Afterwards it
 * stops the server and clears that property and onekey.phone.
 */
package com.evtabex.ruiyu.zhuanyu;

import com.evtabex.ruiyu.zss.net.NetClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import server.StandInServer;

/**
 * 登录类测试的共同部分：应用创建前启动服务端替身（应用按 zss.server 初始化 NetClient），结束后停止；
 * 服务端替身没有短信，发出的验证码打印在它的日志里
 */
public abstract class ServerTest {
    public static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the OS choose a free port, which baseUrl then reports.
        server = StandInServer.start(0);
        System.setProperty(NetClient.SERVER_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
        System.clearProperty(NetClient.SERVER_PROPERTY);
        System.clearProperty("onekey.phone");
    }

    /** 服务端日志里发给这个手机号（该用途）的最后一个验证码 */
    public static String codeFor(String mobile, int type) {
        String prefix = "verify code for " + mobile + " (type " + type + "): ";
        // Keeps overwriting on each match, so the last matching log line wins; the result is null
        // if none matches.
        String code = null;
        for (String line : server.log()) {
            if (line.startsWith(prefix)) {
                code = line.substring(prefix.length());
            }
        }
        return code;
    }
}
