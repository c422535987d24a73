/*
 * Builder fills one AdSlot in place; NoAdNative ignores the slot, so its values change nothing.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad request description com.bytedance.sdk.openadsdk.AdSlot (替身).
 * Holds the values only.
 */
public class AdSlot {

    private String codeId;
    private boolean supportDeepLink;
    private int imageWidth;
    private int imageHeight;

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
