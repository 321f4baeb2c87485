/*
 * Stand-in for the cmgame mini-game SDK (com.cmcm.cmgame), which is not served. Its game catalogue
 * comes from the vendor's server, which can't be had: the stand-in keeps the settings and callbacks
 * the app gives it and holds no games, so the game list stays empty.
 */
package com.cmcm.cmgame.gamedata;

/** The app's settings for the game SDK: app id, host, reward mode and the TT ad slots. */
public class CmGameAppInfo {
    private String appId;
    private String appHost;
    private boolean rewarded;
    private TTInfo ttInfo;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppHost(String appHost) {
        this.appHost = appHost;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public void setTtInfo(TTInfo ttInfo) {
        this.ttInfo = ttInfo;
    }

    public static class TTInfo {
        private String fullVideoId;
        private String rewardVideoId;
        private String gameLoadExAdId;
        private String expressInteractionId;
        private String gameEndExpressFeedAdId;
        private String gameListExpressFeedId;
        private String expressBannerId;

        public void setFullVideoId(String id) {
            fullVideoId = id;
        }

        public void setRewardVideoId(String id) {
            rewardVideoId = id;
        }

        public void setGameLoad_EXADId(String id) {
            gameLoadExAdId = id;
        }

        public void setExpressInteractionId(String id) {
            expressInteractionId = id;
        }

        public void setGameEndExpressFeedAdId(String id) {
            gameEndExpressFeedAdId = id;
        }

        public void setGameListExpressFeedId(String id) {
            gameListExpressFeedId = id;
        }

        public void setExpressBannerId(String id) {
            expressBannerId = id;
        }
    }
}
