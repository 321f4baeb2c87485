// Stand-in for the DKPlayer library (com.dueeeke.videoplayer, not served): global player settings.
package com.dueeeke.videoplayer.player;

public class VideoViewConfig {
    public final boolean mIsEnableLog;
    public final PlayerFactory mPlayerFactory;
    public final boolean mPlayOnMobileNetwork;
    public final ProgressManager mProgressManager;

    private VideoViewConfig(Builder builder) {
        mIsEnableLog = builder.mIsEnableLog;
        // A null factory stays null here, so VideoView.start creates no engine; the library's
        // builder falls back to AndroidMediaPlayerFactory.
        mPlayerFactory = builder.mPlayerFactory;
        mPlayOnMobileNetwork = builder.mPlayOnMobileNetwork;
        mProgressManager = builder.mProgressManager;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean mIsEnableLog;
        private PlayerFactory mPlayerFactory;
        private boolean mPlayOnMobileNetwork;
        private ProgressManager mProgressManager;

        public Builder setLogEnabled(boolean enableLog) {
            mIsEnableLog = enableLog;
            return this;
        }

        public Builder setPlayerFactory(PlayerFactory playerFactory) {
            mPlayerFactory = playerFactory;
            return this;
        }

        public Builder setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
            mPlayOnMobileNetwork = playOnMobileNetwork;
            return this;
        }

        public Builder setProgressManager(ProgressManager progressManager) {
            mProgressManager = progressManager;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
