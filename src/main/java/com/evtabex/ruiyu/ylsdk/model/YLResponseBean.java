/*
 * Holds a response's return code, message, log id and data string in public fields with matching
 * accessors. The constructor takes logid as an int and widens it into the long field, so a log id
 * beyond int range can only be stored through setLogid.
 */
package com.evtabex.ruiyu.ylsdk.model;

public class YLResponseBean {

    /**
     * Data stays a raw string; decoding it, for instance with YLRequestUtils.decryptAES, is up to
     * the caller.
     */
    public String data;
    public long logid;
    public String retcode;
    public String retmsg;

    public YLResponseBean(String retcode, String retmsg, int logid, String data) {
        this.retcode = retcode;
        this.retmsg = retmsg;
        this.logid = logid;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public long getLogid() {
        return logid;
    }

    public String getRetcode() {
        return retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setLogid(long logid) {
        this.logid = logid;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }
}
