/*
 * Stand-in for the cmgame mini-game SDK (com.cmcm.cmgame), which is not served. Its game catalogue
 * comes from the vendor's server, which can't be had: the stand-in keeps the settings and callbacks
 * the app gives it and holds no games, so the game list stays empty.
 */
package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The game list view. With no catalogue it shows no games. */
public class GameView extends FrameLayout {
    private Activity activity;

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the list to its activity, which starts the games the user taps. */
    public void inflate(Activity activity) {
        this.activity = activity;
        // Leaves the view empty; the real view fills itself with the catalogue's games here.
        removeAllViews();
    }
}
