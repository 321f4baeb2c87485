/*
 * Plays a frame-by-frame animation from numbered PNG files in a directory onto a view that
 * implements FrameAnimation, decoding one bitmap at a time. A start creates a FrameProducer, whose
 * AsyncTask decodes a frame. Its onPostExecute stores the frame as mNext and, once the rest of the
 * current frame's 125 ms has passed, setFrame shows it and offer() starts the next decode. The
 * code keeps three frames: mCurrent on screen, mNext waiting, and mPrevious, whose bitmap the next
 * decode reuses through inBitmap or recycles. When the index reaches the directory's entry count,
 * the finish runnable fires after the last frame's duration, clears frames and notifies the
 * listener.
 */
package cn.zenrevik.jx.chat.widget.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import cn.zenrevik.jx.base.log.LogMgr;

import java.io.File;

public class FrameAnimationController {

    private static final String TAG = "FrameAnimationController";

    /**
     * When true (the default), a natural finish recycles the last frame and hides the view. When
     * false, the last frame stays on screen. Release uses its own argument instead.
     */
    private boolean isCurrentFrameRecycled = true;

    private Handler mHandler;
    /**
     * Uptime in ms at which the current frame was shown; reset to -1 at each start.
     */
    private long mLastFrameTime = -1;
    /**
     * Extras from the last start call, passed to onFinished once and then cleared.
     */
    private Object[] mExtra;

    private OnFrameAnimationListener mListener;
    public boolean isRunning;
    private FrameAnimation mTarget;
    private IFrameProducer mProducer;
    private DrawableFrame mNext, mCurrent;
    /**
     * The frame shown before mCurrent, which is no longer on screen; decodeBitmapFromFile reads it
     * on the background thread to reuse or recycle its bitmap.
     */
    private volatile DrawableFrame mPrevious;

    /**
     * Counts frames shown since the last start; zero marks the first frame, which re-enables
     * drawing.
     */
    private int frameIndex = 0;
    private Runnable mNextFrameDelayRunnable = new Runnable() {
        @Override
        public void run() {
            nextFrame();
        }
    };

    private Runnable mAnimationFinished = new Runnable() {
        @Override
        public void run() {
            isRunning = false;
            mTarget.updateRunning(isRunning);
            clear(isCurrentFrameRecycled);
            if (mListener != null) {
                Object[] tempExtra = mExtra;
                // Clearing before the callback lets a start made inside onFinished store fresh
                // extras without them being wiped afterwards.
                mExtra = null;
                // the extra array is handed over as a single argument
                mListener.onFinished(new Object[]{tempExtra});
            }
            LogMgr.d(TAG, "animationFinish: mPrevious = " + mPrevious + " mCurrent = " + mCurrent);
        }
    };

    /**
     * Without a handler, frame switching and the finish callback run on the main looper.
     */
    public FrameAnimationController(FrameAnimation target, Handler handler) {
        mTarget = target;
        if (handler != null) {
            mHandler = handler;
        } else {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    public void setOnFrameAnimationListener(OnFrameAnimationListener listener) {
        mListener = listener;
    }

    private void animationFinish() {
        // Waiting out the current frame's duration keeps the last frame visible for its full time;
        // the delay is 0 if nothing was shown.
        mHandler.postDelayed(mAnimationFinished, mCurrent != null ? mCurrent.duration : 0);
    }

    /**
     * Averages the width and height ratios with integer division, e.g. a 1000x800 image with
     * 300x300 requested gives (3 + 2) / 2 = 2. Returns 1 when any size is 0 or the image already
     * fits, and never returns less than 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;

        int inSampleSize = 1;

        if (reqWidth == 0 || reqHeight == 0 || width == 0 || height == 0 || (width <= reqWidth && height <= reqHeight)) {
            return inSampleSize;
        }
        inSampleSize = Math.max(1, (width / reqWidth + height / reqHeight) / 2);

        return inSampleSize;
    }

    private boolean canUseForInBitmap(Bitmap bitmap, BitmapFactory.Options options) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // e.g. a 400x400 image at inSampleSize 2 into an ARGB_8888 bitmap needs 200 * 200 * 4
            // = 160000 bytes.
            int byteCount = (options.outWidth / options.inSampleSize) * (options.outHeight / options.inSampleSize) *
                    getBytesPerPixel(bitmap.getConfig());
            return byteCount <= bitmap.getAllocationByteCount();
        }

        // On earlier versions, the dimensions must match exactly and the inSampleSize must be 1
        return bitmap.getWidth() == options.outWidth
                && bitmap.getHeight() == options.outHeight
                && options.inSampleSize == 1;
    }

    private int getBytesPerPixel(Bitmap.Config config) {
        if (config == Bitmap.Config.ARGB_8888) {
            return 4;
        } else if (config == Bitmap.Config.RGB_565) {
            return 2;
        } else if (config == Bitmap.Config.ARGB_4444) {
            return 2;
        } else if (config == Bitmap.Config.ALPHA_8) {
            return 1;
        } else {
            // Any other config counts as 1 byte per pixel.
            return 1;
        }
    }

    /**
     * Always recycles mPrevious. The current frame is recycled only on request, and then the view
     * is hidden and blocked from drawing so it does not draw the freed bitmap.
     */
    private void clear(boolean clearCurrent) {
        recycle(mPrevious);
        mPrevious = null;

        if (clearCurrent) {
            recycle(mCurrent);
            mTarget.setLastFrameVisibility(View.GONE);
            mTarget.allowDraw(false);
            mCurrent = null;
        }
    }

    public void setCurrentFrameRecycled(boolean currentFrameRecycled) {
        isCurrentFrameRecycled = currentFrameRecycled;
    }

    /**
     * Runs on the AsyncTask background thread. A bounds-only pass reads the size, then the real
     * pass decodes into a mutable bitmap, reusing mPrevious's memory when it fits. Passing -1 for
     * either size keeps full resolution. Returns null if the file cannot be decoded.
     */
    private Bitmap decodeBitmapFromFile(String pathName, int index, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds = true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        options.inJustDecodeBounds = false;
        if (reqWidth != -1 && reqHeight != -1) {
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        } else {
            options.inSampleSize = 1;
        }

        options.inMutable = true;
        // A local copy, because mPrevious may be replaced by a frame switch during the decode.
        DrawableFrame previous = mPrevious;
        if (previous != null) {
            if (canUseForInBitmap(previous.frame.getBitmap(), options)) {
                options.inBitmap = previous.frame.getBitmap();
            } else {
                // A bitmap too small to reuse is freed now.
                recycle(previous);
            }
        }

        LogMgr.d(TAG, " index = " + index + " inSampleSize = " + options.inSampleSize + " outWidth = " + options.outWidth
        + " outHeight =" + options.outHeight + " width = " + reqWidth + " height = " + reqHeight);

        // Decode bitmap with inSampleSize set
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Called when the directory lists no entries; stops the run without touching frames already
     * shown.
     */
    private void failed(String dir, int id) {
        if (mListener != null) {
            mListener.onFailed(dir, id);
        }
        isRunning = false;
        mTarget.updateRunning(isRunning);
    }

    /**
     * Shows the frame waiting in mNext and only then asks for the next one, so each decode starts
     * right after a frame appears. Does nothing if mNext is already taken.
     */
    private void nextFrame() {
        if (mNext != null) {
            LogMgr.d(TAG, "run: mNext = " + mNext);
            setFrame(mNext);
            mNext = null;
            mProducer.offer();
        }
    }

    private void nextFrame(long delay) {
        mHandler.postDelayed(mNextFrameDelayRunnable, delay);
    }

    /**
     * Frees the bitmap and detaches the drawable's callback; ignores null frames and frames
     * without a drawable.
     */
    private void recycle(DrawableFrame frame) {
        if (frame == null) {
            return;
        }
        BitmapDrawable drawable = frame.frame;
        if (drawable != null) {
            drawable.getBitmap().recycle();
            drawable.setCallback(null);
        }
    }

    /**
     * Stops a running animation early. The pending frame and finish runnables are removed, so
     * onFinished is not called. The producer is cancelled and dropped, so a late onPostExecute no
     * longer matches mProducer and recycles its frame. Does nothing when not running.
     */
    public void releaseFrameAnimation(boolean clearCurrent) {
        if (!isRunning) {
            return;
        }
        isRunning = false;
        mTarget.updateRunning(isRunning);
        mHandler.removeCallbacks(mNextFrameDelayRunnable);
        mHandler.removeCallbacks(mAnimationFinished);
        // A decode still in flight may be writing into the previous frame's bitmap; the cancelled
        // task frees its own result, so the previous frame is only dropped here.
        if (((FrameProducer) mProducer).mCurrentTask != null) {
            mPrevious = null;
        }
        mProducer.cancel();
        mProducer = null;

        clear(clearCurrent);
    }

    private void setFrame(DrawableFrame frame) {
        LogMgr.d(TAG, "setFrame: frameIndex = " + frameIndex);
        if (mCurrent != null) {
            // The replaced frame becomes the one the next decode reuses or recycles.
            mPrevious = mCurrent;
        }
        mCurrent = frame;
        if (frameIndex == 0) {
            // 第一帧刷新完毕，允许ImageView刷新，之前会拦截ImageView的draw方法
            mTarget.allowDraw(true);
        }
        frameIndex++;

        mTarget.setFrame(frame.frame);
        mLastFrameTime = SystemClock.uptimeMillis();
    }

    /**
     * Ignored while running. dir is prefixed directly to file names, so it must end with a
     * separator. Omitted varargs give an empty array that replaces stored extras; only an explicit
     * null keeps the old ones. onFailed can follow onStart at once.
     */
    public void startFrameAnimation(String dir, int id, Object... extra) {
        if (isRunning) {
            return;
        }
        if (extra != null) {
            mExtra = extra;
        }

        if (mListener != null) {
            mListener.onStart(dir, id);
        }
        isRunning = true;
        mTarget.updateRunning(isRunning);

        frameIndex = 0;
        mLastFrameTime = -1;
        mProducer = new FrameProducer(dir, id);
        mProducer.start();
    }

    /**
     * Like startFrameAnimation, but frames are downsampled toward width x height.
     */
    public void startFrameAnimationWithDimens(String dir, int id, int width, int height, Object... extra) {
        if (isRunning) {
            return;
        }

        if (extra != null) {
            mExtra = extra;
        }

        if (mListener != null) {
            mListener.onStart(dir, id);
        }

        isRunning = true;
        mTarget.updateRunning(isRunning);

        frameIndex = 0;
        mLastFrameTime = -1;
        mProducer = new FrameProducer(dir, id, width, height);
        mProducer.start();
    }

    /**
     * Decodes the files at index 0 to size - 1 in order, one AsyncTask per frame; size is the
     * count of entries listed in dir.
     */
    private class FrameProducer implements IFrameProducer {
        private String dir;
        private int mId;
        private int mWidth = -1;
        private int mHeight = -1;
        private int size;
        private AsyncTask<Void, Void, DrawableFrame> mCurrentTask;

        /**
         * Read on the background thread and advanced in onPostExecute after each result.
         */
        public volatile int index = 0;

        public FrameProducer(String dir, int id) {
            this.dir = dir;
            this.mId = id;

            // Counts every entry in dir, not only matching PNGs, and leaves size at 0 if dir
            // cannot be listed.
            String[] list = new File(dir).list();
            if (list != null) {
                size = list.length;
            }
            index = 0;
        }

        public FrameProducer(String dir, int id, int width, int height) {
            this(dir, id);
            this.mWidth = width;
            this.mHeight = height;
        }

        private AsyncTask<Void, Void, DrawableFrame> getTask() {
            //noinspection WeakerAccess
            return new AsyncTask<Void, Void, DrawableFrame>() {
                @Override
                protected DrawableFrame doInBackground(Void... params) {
                    // e.g. dir "/frames/", id 7 and index 3 give "/frames/7_3.png".
                    String file = String.format("%s" + mId + "_%d.png", dir, index);
                    Bitmap bitmap = decodeBitmapFromFile(file, index, mWidth, mHeight);
                    if (bitmap == null) {
                        LogMgr.d(TAG, "doInBackground: bitmap is null. mId = " + mId + " index = " + index);
                        return null;
                    }
                    DrawableFrame frame = new DrawableFrame();
                    frame.frame = new BitmapDrawable(bitmap);
                    // Every frame gets a fixed 125 ms display time.
                    frame.duration = 125;
                    return frame;
                }

                @Override
                protected void onCancelled() {
                    super.onCancelled();
                }

                @Override
                protected void onCancelled(DrawableFrame frame) {
                    LogMgr.d(TAG, "onCancelled: frame = " + frame);
                    if (frame != null) {
                        recycle(frame);
                    }
                }

                @Override
                protected void onPostExecute(DrawableFrame frame) {
                    mCurrentTask = null;
                    // A result from a released or replaced run is freed instead of shown.
                    if (mProducer != FrameProducer.this || !isRunning) {
                        recycle(frame);
                        return;
                    }
                    // The index advances even after a failed decode, so an unreadable file is
                    // skipped.
                    index++;
                    if (frame == null) {
                        offer();
                        return;
                    }
                    mNext = frame;

                    if (mCurrent != null) {
                        // e.g. 40 ms after the current frame appeared, delay = 125 - 40 = 85 ms. A
                        // decode slower than 125 ms leaves no positive delay, so the frame shows
                        // at once.
                        long now = SystemClock.uptimeMillis() - mLastFrameTime;
                        long delay = mCurrent.duration - now;
                        if (delay > 0) {
                            nextFrame(delay);
                            return;
                        }
                    }

                    nextFrame();
                }
            };
        }

        @Override
        public void start() {
            if (size == 0) {
                failed(dir, mId);
                return;
            }

            index = 0;
            getTask().execute();
        }

        @Override
        public void cancel() {
            if (mCurrentTask != null) {
                mCurrentTask.cancel(true);
            }
        }

        @Override
        public void offer() {
            // Once every index is consumed, schedules the finish instead of another decode.
            if (size == index) {
                LogMgr.d(TAG, "offer: index = " + index + " size = " + size);
                animationFinish();
                return;
            }
            mCurrentTask = getTask();
            mCurrentTask.execute();
        }
    }

    public interface FrameAnimation {
        void setFrame(BitmapDrawable drawable);

        void setLastFrameVisibility(int visibility);

        void updateRunning(boolean isRunning);

        /**
         * True lets the view draw; the controller passes true with the first frame and false when
         * it recycles the current frame.
         */
        void allowDraw(boolean block);
    }

    /**
     * onFailed fires when the directory has no entries. onFinished fires only after a natural
     * finish, never on release.
     */
    public interface OnFrameAnimationListener {
        void onStart(String dir, int id);

        void onFailed(String dir, int id);

        void onFinished(Object... extra);
    }

    public class DrawableFrame {
        public BitmapDrawable frame;
        public long duration;
    }

    /**
     * start() begins at index 0, offer() follows each shown frame, and cancel() aborts the pending
     * decode.
     */
    public interface IFrameProducer {
        void start();

        void cancel();

        void offer();
    }
}
