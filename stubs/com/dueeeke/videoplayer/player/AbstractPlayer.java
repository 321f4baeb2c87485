// Stand-in for the DKPlayer library (com.dueeeke.videoplayer, not served): the player engine base.
package com.dueeeke.videoplayer.player;

/**
 * 播放内核。stand-in 中不解码，只记录地址与循环开关。
 */
public abstract class AbstractPlayer {
    protected String mDataSource;
    protected boolean mLooping;

    public void setDataSource(String path) {
        mDataSource = path;
    }

    public String getDataSource() {
        return mDataSource;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void release() {
        mDataSource = null;
    }
}
