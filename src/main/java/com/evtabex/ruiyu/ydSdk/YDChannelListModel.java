/*
 * Data holder for a channel list reply, with public fields. reason has no getter, so it is read
 * through the field. Each Channel pairs an id with a display name.
 */
package com.evtabex.ruiyu.ydSdk;

import java.util.List;

/**
 * 资讯频道列表：code 为 0 表示成功
 */
public class YDChannelListModel {

    public int code;
    public String reason;
    public List<Channel> channels;

    public int getCode() {
        return code;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public static class Channel {
        public String channel_id;
        public String channel_name;

        public String getChannel_name() {
            return channel_name;
        }
    }
}
