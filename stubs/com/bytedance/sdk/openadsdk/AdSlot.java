/*
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: an ad service that fills every request
 * with a plain placeholder ad (one solid box with the word 广告), answered on the main thread after a
 * request's round trip.
 */
package com.bytedance.sdk.openadsdk;

/** A request for ads: the code id and the wishes the app sends with it. */
public class AdSlot {
    /**
     * Only the ad count, the express size and the reward name and amount are ever read back. The
     * code id and the other wishes are stored but change nothing here, whereas the real SDK sends
     * them to choose and shape the ad.
     */
    private String codeId;
    private boolean supportDeepLink;
    private int adCount = 1;
    private float expressViewWidth;
    private float expressViewHeight;
    private int imageWidth;
    private int imageHeight;
    private String rewardName;
    private int rewardAmount;
    private String userID;
    private String mediaExtra;
    private int orientation;

    int getAdCount() {
        return adCount;
    }

    float getExpressViewWidth() {
        return expressViewWidth;
    }

    float getExpressViewHeight() {
        return expressViewHeight;
    }

    String getRewardName() {
        return rewardName;
    }

    int getRewardAmount() {
        return rewardAmount;
    }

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

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewWidth = width;
            slot.expressViewHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
