/*
 * Stand-in for the cmgame mini-game SDK (com.cmcm.cmgame), which is not served. Its game catalogue
 * comes from the vendor's server, which can't be had: the stand-in keeps the settings and callbacks
 * the app gives it and holds no games, so the game list stays empty.
 */
package com.cmcm.cmgame.image;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.IImageLoader;

/** Loads an image through the app's loader given at init; without one, nothing is loaded. */
public class ImageLoader {
    public static void loadImage(Context context, String url, ImageView imageView) {
        IImageLoader loader = CmGameSdk.getImageLoader();
        if (loader != null) {
            loader.loadImage(context, url, imageView, 0);
        }
    }
}
