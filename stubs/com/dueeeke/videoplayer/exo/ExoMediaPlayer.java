// Stand-in for the DKPlayer Exo module (com.dueeeke.videoplayer.exo, not served): the Exo engine.
package com.dueeeke.videoplayer.exo;

import android.content.Context;

import com.dueeeke.videoplayer.player.AbstractPlayer;

public class ExoMediaPlayer extends AbstractPlayer {
    private final Context mAppContext;

    public ExoMediaPlayer(Context context) {
        // Keeps the context only, where the library's engine wraps ExoPlayer.
        mAppContext = context.getApplicationContext();
    }
}
