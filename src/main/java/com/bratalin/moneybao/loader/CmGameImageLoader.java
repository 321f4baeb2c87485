/*
 * Adapts the game SDK's image-loading hook to Glide, loading a URL into an ImageView with a
 * fallback resource.
 */
package com.bratalin.moneybao.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cmcm.cmgame.IImageLoader;

public class CmGameImageLoader implements IImageLoader {


    @Override
    public void loadImage(Context context, String url, ImageView imageView, int defaultRes) {
        // defaultRes serves as both placeholder and error image, so a slow, failed or empty URL
        // leaves it visible. RESOURCE caching stores only the decoded result on disk.
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);

    }
}
