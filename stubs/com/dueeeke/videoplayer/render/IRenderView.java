// Stand-in for the DKPlayer library (com.dueeeke.videoplayer, not served): the surface a player draws on.
package com.dueeeke.videoplayer.render;

import android.view.View;

import com.dueeeke.videoplayer.player.AbstractPlayer;

public interface IRenderView {
    void attachToPlayer(AbstractPlayer player);

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoRotation(int degree);

    void setScaleType(int scaleType);

    View getView();

    void release();
}
