// Stand-in for the DKPlayer library (com.dueeeke.videoplayer, not served): creates player engines.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public abstract class PlayerFactory<P extends AbstractPlayer> {
    public abstract P createPlayer(Context context);
}
