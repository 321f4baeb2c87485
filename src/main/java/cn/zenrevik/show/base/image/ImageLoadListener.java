/*
 * Callbacks for one image load into a view, each given the URL: start, failure, completion,
 * cancellation and the decoded bitmap.
 */
package cn.zenrevik.show.base.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadListener {

    void onLoadStarted(String url, ImageView imageView);

    void onLoadFailed(String url, ImageView imageView);

    void onLoadComplete(String url, ImageView imageView);

    void onLoadCancelled(String url, ImageView imageView);

    void onLoadBitmap(String url, ImageView imageView, Bitmap bitmap);

}
