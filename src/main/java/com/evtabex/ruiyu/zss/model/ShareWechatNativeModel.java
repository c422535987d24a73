/*
 * Adds a final int type to ShareNativeModel and passes id, text and data to the parent
 * constructor.
 */
package com.evtabex.ruiyu.zss.model;

public final class ShareWechatNativeModel extends ShareNativeModel {

    public final int type;

    public ShareWechatNativeModel(int type, int id, String text, byte[] data) {
        super(id, text, data);
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
