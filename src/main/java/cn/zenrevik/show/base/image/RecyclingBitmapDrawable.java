package cn.zenrevik.show.base.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.zenrevik.jx.base.log.LogMgr;

/**
 * 当该图片不被使用时自动回收
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {

    private static final String TAG = "ImageLoader";
    protected boolean hasBeenDisplayed;
    /**
     * Counts of caches and views holding this drawable.
     */
    private int cacheRefCount = 0;
    private int displayRefCount = 0;

    public RecyclingBitmapDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    /**
     * Notify the drawable that the displayed state has changed. Internally a count is kept so that the drawable
     * knows when it is no longer being displayed.
     *
     * @param isDisplayed - Whether the drawable is being displayed
     */
    public void setDisplaying(boolean isDisplayed) {

        synchronized (this) {
            if (isDisplayed) {
                displayRefCount++;
                hasBeenDisplayed = true;
            } else {
                displayRefCount--;
            }
        }

        recycleIfUnused();
    }

    /**
     * Notify the drawable that the cache state has changed. Internally a count is kept so that the drawable knows
     * when it is no longer being cached.
     *
     * @param isCached - Whether the drawable is being used in a memory cache
     */
    public void setCached(boolean isCached) {

        synchronized (this) {
            if (isCached) {
                cacheRefCount++;
            } else {
                cacheRefCount--;
            }
        }

        recycleIfUnused();
    }

    /**
     * Check the state of the display and cache counters. If both are zero and the bitmap has been displayed, then
     * recycle.
     */
    private synchronized void recycleIfUnused() {
        // Recycles only after it has been shown once and both counts reach zero, so a bitmap that
        // was cached but never shown is kept.
        if (cacheRefCount <= 0 && displayRefCount <= 0 && hasBeenDisplayed && hasValidBitmap()) {
            LogMgr.d(TAG, "No longer being used or cached so recycling ");
            getBitmap().recycle();
        }
    }

    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
