/*
 * Carries one event string, such as "zy_login", that subscribers compare to pick their action.
 */
package com.evtabex.ruiyu.zss.message;

/**
 * EventBus 消息：以字符串区分事件
 */
public class ZssMessageEvent {
    private final String message;

    public ZssMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
