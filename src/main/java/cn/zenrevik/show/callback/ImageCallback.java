/*
 * Declares three callbacks: a boolean with a Bitmap, a boolean with a String, and an error String.
 */
package cn.zenrevik.show.callback;

import android.graphics.Bitmap;

import cn.zenrevik.show.observer.Observer2;

public interface ImageCallback extends Observer2 {
    void onImage(boolean loading, Bitmap bitmap);

    void onMessage(boolean loading, String message);

    void onError(String error);
}
