/*
 * Provides empty ImageCallback methods so a subclass can override only the image events it needs.
 */
package cn.zenrevik.show.listener;

import android.graphics.Bitmap;

import cn.zenrevik.show.callback.ImageCallback;

public class PhotoListenerAdapter implements ImageCallback {
    @Override
    public void onError(String error) {
    }

    @Override
    public void onImage(boolean loading, Bitmap bitmap) {
    }

    @Override
    public void onMessage(boolean loading, String message) {
    }
}
