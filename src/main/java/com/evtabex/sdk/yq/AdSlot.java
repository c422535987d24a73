/*
 * Carries the request parameters for one ad slot; for now that is only the slot id, set through
 * Builder.
 */
package com.evtabex.sdk.yq;

/**
 * 广告位请求参数
 */
public class AdSlot {

    private String codeId;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {

        /**
         * The builder fills one AdSlot instance, and build returns that same instance, so a
         * setCodeId call after build also changes the slot already returned.
         */
        private final AdSlot adSlot = new AdSlot();

        /**
         * 广告位 id
         */
        public Builder setCodeId(String codeId) {
            adSlot.codeId = codeId;
            return this;
        }

        public AdSlot build() {
            return adSlot;
        }
    }
}
