/*
 * Carries one request's access key, parameter string, signature, timestamp and load type, all
 * supplied at once by the constructor. The same public fields are also reachable through
 * same-named getters and setters, so both routes share one storage and nothing is checked or
 * derived.
 */
package com.evtabex.ruiyu.ylsdk.model;

public class YLPersonalizedVideoBean {

    public String access_key;
    public String params;
    public String sign;
    /**
     * Held as a long, so millisecond-scale epoch values fit without overflow.
     */
    public long timestamp;
    public int load_type;

    public YLPersonalizedVideoBean(String access_key, String params, String sign, long timestamp, int load_type) {
        this.access_key = access_key;
        this.params = params;
        this.sign = sign;
        this.timestamp = timestamp;
        this.load_type = load_type;
    }

    public String getAccess_key() {
        return access_key;
    }

    public int getLoad_type() {
        return load_type;
    }

    public String getParams() {
        return params;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public void setLoad_type(int load_type) {
        this.load_type = load_type;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
