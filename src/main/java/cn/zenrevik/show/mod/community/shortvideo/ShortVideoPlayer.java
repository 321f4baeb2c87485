/*
 * Plays one short video at a time into a TextureView placed inside a caller's FrameLayout or
 * RelativeLayout, building on PlayerBase. start() creates the TextureView, and attach only inserts
 * it once that has happened. attach stops any previous playback, adds the view beneath the
 * parent's other children, and prepares the new URL. When the first frame renders, the cover view
 * is hidden and ShortVideoDispatcher.notifyAttach fires. Completion, error and stop remove the
 * view, show the cover again, and send detach or release events. Video size changes shrink the
 * view to keep the video's aspect inside the window box, while mute and looping settings persist
 * across attach calls.
 */
package cn.zenrevik.show.mod.community.shortvideo;

import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.manager.ModuleLifecycle;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.player.PlayerBase;

import java.math.BigDecimal;

public class ShortVideoPlayer extends PlayerBase implements ModuleLifecycle {

    private static final String TAG = "ShortVideoPlayImpl";
    private TextureView textureView;
    /**
     * True from onSurfaceTextureAvailable until the texture is destroyed or stop runs. hideCover
     * needs both this and playing.
     */
    private boolean surfaceReady = false;
    private ViewGroup parentView;
    private View coverView;
    /**
     * Set on the first rendered frame and cleared on completion, error or stop. stop reads it to
     * decide whether a detach event is owed.
     */
    private boolean playing = false;

    /**
     * The box the video is fitted into. It starts from the screen size and is replaced in attach
     * by the parent's measured size when that is positive.
     */
    private int windowWidth;
    private int windowHeight;
    /**
     * Starts true, so videos play silent until setMuted(false). attach reapplies it to every new
     * source.
     */
    private boolean muted = true;
    private String videoUrl;
    private boolean looping = false;

    {
        // E.g. with a 1080 px short side and dpToPx(30) giving 90: width is (1080-90)/2 = 495, and
        // height is 495*9/16 = 278 after integer division.
        windowWidth = (DeviceInfo.getScreenShortSide() - ScreenUtility.dpToPx(30.0F)) / 2;
        windowHeight = windowWidth * 9 / 16;
    }

    @Override
    public void start() {

        // Uses MainActivity.getInstance() as the view's context, so that activity must exist when
        // start runs.
        textureView = new TextureView(MainActivity.getInstance());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                LogMgr.e(TAG, "surfaceCreated");
                Surface surface = new Surface(surfaceTexture);
                // The new Surface is handed to PlayerBase before surfaceReady flips, so hideCover
                // never sees a ready flag without a surface.
                ShortVideoPlayer.this.setSurface(surface, textureView);
                surfaceReady = true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning false tells Android the listener releases the SurfaceTexture itself,
                // which is why release() is called here.
                surfaceTexture.release();
                surfaceReady = false;
                LogMgr.e(TAG, "surfaceDestroyed");
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });

    }

    @Override
    public void release() {
        // Release only stops playback and removes the view. The TextureView is kept, so a later
        // attach can reuse it.
        stop();
    }

    @Override
    public void onBufferingUpdate(float percent) {

    }

    @Override
    public void onBufferingPercent(int percent) {

    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onVideoRenderingStart() {
        // The first rendered frame, not onPrepared, marks playback as started. The cover is hidden
        // only if the surface is also ready.
        playing = true;
        hideCover();
        ShortVideoDispatcher.notifyAttach();
        LogMgr.e(TAG, "onStartPlaying");
    }

    @Override
    public void onCompletion() {
        if (looping) {
            // A looping video starts over in the same view instead of detaching.
            seekTo(0);
            start2();
            return;
        }
        // playing is cleared before detaching, so a later stop() does not send a second detach
        // event.
        playing = false;
        detachPlayer();
        ShortVideoDispatcher.notifyDetach();
    }

    @Override
    public void onError() {
        // The error path sends release rather than detach. playing is cleared, so a following stop
        // stays silent.
        playing = false;
        detachPlayer();
        ShortVideoDispatcher.notifyRelease();
    }

    @Override
    public void onLiveEnd() {

    }

    /**
     * Reuses the view's existing params, reset to the current window size, if it has any;
     * otherwise it builds params matching the
     * parent type at the current window size. Returns null when no view or parent is set.
     */
    private ViewGroup.MarginLayoutParams createLayoutParams() {
        if (textureView == null || parentView == null) {
            return null;
        }
        // Any params already on the view must be MarginLayoutParams or one of its subclasses, or
        // this cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();
        if (params != null) {
            params.width = windowWidth;
            params.height = windowHeight;
            return params;
        }
        if (parentView instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(windowWidth, windowHeight);
        } else if (parentView instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(windowWidth, windowHeight);
        }
        // Reached only when no params exist and the parent is neither supported type, which yields
        // null. attach rules that parent type out beforehand.
        return params;
    }

    private void adjustAspect(TextureView textureView, float ratio) {
        int width = windowWidth;
        int height = windowHeight;
        // An unmeasured or zero-sized box leaves the layout untouched.
        if (width <= 0 || height <= 0) {
            return;
        }
        float windowRatio = (float) width / height;


        // nothing to do when the video already has the window's aspect ratio
        if (textureView != null) {
            // BigDecimal compares the exact float values, so only an exact match skips the resize.
            // A ratio that differs in the last bit still resizes.
            BigDecimal videoRatio = BigDecimal.valueOf(ratio);
            BigDecimal currentRatio = BigDecimal.valueOf(windowRatio);
            if (videoRatio.compareTo(currentRatio) == 0) {
                return;
            }
        }

        LogMgr.i(TAG, "windowWidth:" + width + " windowHeight:" + height);
        int w = width;
        int h = height;
        // E.g. in a 495x278 box (ratio about 1.78): a 4:3 video (1.333) gives w = (int)(1.333*278)
        // = 370 and h = 278. A 2:1 video gives w = 495 and h = (int)(495/2) = 247.
        if (windowRatio > ratio) {
            //宽度过长
            w = (int) (ratio * height);
        } else {
            //高度过高
            h = (int) (width / ratio);
        }
        // The existing params are edited in place. attach supplies them when it adds the view.
        ViewGroup.LayoutParams lp = textureView.getLayoutParams();
        lp.width = w;
        lp.height = h;
        // Centering keeps the shrunk view in the middle of the window box, using gravity for
        // FrameLayout and a rule for RelativeLayout.
        if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
            flp.gravity = Gravity.CENTER;
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        LogMgr.i(TAG, "lp.width:" + lp.width + " lp.height:" + lp.height);
        textureView.setLayoutParams(lp);
    }

    /**
     * Throws IllegalArgumentException when the parent is null or is not a FrameLayout or
     * RelativeLayout. coverView may be null.
     */
    public void attach(String url, ViewGroup parentView, View coverView) {
        if (parentView == null) {
            throw new IllegalArgumentException("父容器不可以为空");
        }

        if (!(parentView instanceof FrameLayout || parentView instanceof RelativeLayout)) {
            throw new IllegalArgumentException("需要传入FrameLayout或RelativeLayout类型的Parents");
        }

        // stop removes the view from any earlier parent first. Android's addView throws
        // IllegalStateException for a view that already has a parent.
        stop();

        // These fields are set only after stop, because stop's detachPlayer clears parentView and
        // coverView.
        this.parentView = parentView;
        this.coverView = coverView;
        this.videoUrl = url;
        // A parent not yet measured keeps the previous box size for that dimension.
        if (parentView.getWidth() > 0) {
            windowWidth = parentView.getWidth();
        }
        if (parentView.getHeight() > 0) {
            windowHeight = parentView.getHeight();
        }

        if (parentView != null && textureView != null) {
            // The cover is kept as the view's tag so detachPlayer can make it visible again after
            // removing the view.
            textureView.setTag(coverView);
            ViewGroup.MarginLayoutParams layoutParams = createLayoutParams();
            // Index 0 draws the video beneath the parent's existing children, such as the cover
            // and any overlays.
            parentView.addView(textureView, 0, layoutParams);
        }

        // The stored mute state is applied to each newly prepared source.
        setUri(url, false);
        prepare(false);
        setMuted(muted);
    }

    /**
     * There are only two volume levels, 0.0 or 1.0 on both channels.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
        if (muted) {
            setVolume(0.0F, 0.0F);

        } else {
            setVolume(1.0F, 1.0F);
        }
    }


    public boolean isMuted() {
        return muted;
    }

    /**
     * Runs under this player's lock. The view is detached before PlayerBase stops, and the detach
     * event is sent only if playback had started, so stopping an idle player sends nothing.
     */
    @Override
    public synchronized void stop() {
        detachPlayer();
        super.stop();
        if (playing) {
            ShortVideoDispatcher.notifyDetach();
        }
        surfaceReady = false;
        playing = false;
    }

    /**
     * Public and repeatable: with no parent and no tag it only clears the two fields.
     */
    public void detachPlayer() {
        if (textureView != null) {
            ViewParent parent = textureView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(textureView);
            }
            Object tag = textureView.getTag();
            // The tag holds the cover set in attach. It is made visible again so the placeholder
            // shows once the video is gone.
            if (tag instanceof View) {
                ((View) tag).setVisibility(View.VISIBLE);
            }
            textureView.setTag(null);
        }
        parentView = null;
        coverView = null;
    }

    private void hideCover() {
        // hideCover is called only from onVideoRenderingStart, so both flags must already be true
        // at that moment.
        if (playing && surfaceReady) {
            if (coverView != null) {
                coverView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        // Zero or negative sizes are ignored, which also avoids dividing by zero.
        if (width <= 0 || height <= 0) {
            return;
        }
        // E.g. 1280x720 gives a ratio of about 1.78.
        float ratio = ((float) width) / height;

        adjustAspect(textureView, ratio);

    }

    /* Names the screens use. */

    public void play(String url, ViewGroup parentView, View coverView) {
        attach(url, parentView, coverView);
    }

    public void resume() {
        // Continues through PlayerBase.start2 without re-attaching or re-preparing.
        start2();
    }

    public void stopVideo() {
        stop();
    }

    public void setLooping(boolean looping) {
        // Read only in onCompletion, and kept across attach calls until changed.
        this.looping = looping;
    }

    public long getCurrentTime() {
        // Returns PlayerBase's position as is, in whatever unit it reports.
        return getCurrentPosition();
    }

    public long getTotalTime() {
        return getDuration();
    }
}
