/*
 * Plays gift animations one at a time in the gift_gif_img view. Gifts enter a FIFO pending queue,
 * and playingGifts holds the gift being shown; addGift starts playback only when nothing is
 * playing. A gift plays through FrameAnimationController when CarResourceManager reports its
 * resources as latest; otherwise a download is started and the gift is finished at once. Either
 * the controller's onFinished callback or finishGift frees the slot and calls tryPlayNext, which
 * moves the queue forward.
 */
package cn.zenrevik.show.ui.chat.gift;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import cn.zenrevik.jx.base.image.KwImageLoader;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.jx.chat.widget.animation.FrameAnimationController;
import cn.zenrevik.jx.chat.widget.animation.FrameAnimationImageView;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.mod.response.CarResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class GiftGifPlayer {
    /**
     * Null when the player was built with a null parent view.
     */
    FrameAnimationController animationController;
    private ImageView gifImageView;
    /**
     * Holds the gift currently playing; an empty list means the player is idle.
     */
    private List<JSONObject> playingGifts;
    private LinkedList<JSONObject> pendingGifts = new LinkedList();
    private FrameAnimationController.OnFrameAnimationListener frameListener = new FrameAnimationController.OnFrameAnimationListener() {
        public void onFinished(Object... args) {
            // Removes the finished gift; if it is not in the list, the list is cleared anyway so
            // the slot does not stay taken, then the next gift is tried.
            if (GiftGifPlayer.this.playingGifts != null && args[0] != null && !GiftGifPlayer.this.playingGifts.remove(args[0])) {
                GiftGifPlayer.this.playingGifts.clear();
            }
            GiftGifPlayer.this.tryPlayNext();
        }

        public void onFailed(String url, int errorCode) {
        }

        public void onStart(String url, int requestId) {
        }
    };

    public GiftGifPlayer(View parentView) {
        // Capacity 1 matches the single-playback rule checked in startNextGift.
        this.playingGifts = new ArrayList(1);
        // With a null parent, gifImageView and animationController stay null.
        ErrorReporter.check(parentView != null);
        if (parentView != null) {
            this.gifImageView = (ImageView) parentView.findViewById(R.id.gift_gif_img);
            // The controller reports completion through frameListener, which keeps the queue
            // moving.
            this.animationController = new FrameAnimationController((FrameAnimationImageView) this.gifImageView, this.gifImageView.getHandler());
            this.animationController.setOnFrameAnimationListener(this.frameListener);
        }
    }

    public void addGift(JSONObject giftObj) {
        if (giftObj != null) {
            enqueueGift(giftObj);
        }
    }

    private void enqueueGift(JSONObject gift) {
        // The gift is queued before the check, so when something is already playing it waits until
        // tryPlayNext runs from onFinished or finishGift.
        this.pendingGifts.add(gift);
        // Only one gift animation plays at a time.
        if (this.playingGifts == null || this.playingGifts.size() < 1) {
            tryPlayNext();
        }
    }

    /**
     * Starts the next pending gift if there is one; also called from onFinished and finishGift
     * after a gift ends.
     */
    public void tryPlayNext() {
        if (this.pendingGifts != null && !this.pendingGifts.isEmpty()) {
            startNextGift();
        }
    }

    private void startNextGift() {
        // Takes the oldest pending gift; poll returns null on an empty queue, and then nothing
        // happens.
        JSONObject gift = this.pendingGifts.poll();
        if (gift != null) {
            if (this.playingGifts != null) {
                this.playingGifts.add(gift);
                // Reports when more than one gift is marked as playing.
                ErrorReporter.check(this.playingGifts.size() <= 1);
            }
            // A missing gid becomes "", which takes the finish path below.
            String gid = gift.optString("gid", "");
            // A gift without a gid cannot be played, so it is finished right away and later gifts
            // don't wait on it.
            if (StringUtils.isNotEmpty(gid)) {
                if (CarResourceManager.isLatest(gid)) {
                    playFrameAnimation(gid, this.gifImageView, gift);
                    return;
                }
                // Resources missing: start the download and skip this gift.
                CarResourceManager.getInstance().download(gid, false);
                // Finishing here recurses through tryPlayNext, so a run of gifts whose resources
                // are missing is drained in one call chain.
                finishGift(gift);
            } else {
                finishGift(gift);
            }
        }
    }

    @Deprecated
    private void playFrameDrawables(String gid, ImageView imageView, final JSONObject gift) {
        try {
            if (StringUtils.isNotEmpty(gid) && imageView != null && CarResourceManager.isLatest(gid)) {
                this.gifImageView.setVisibility(View.VISIBLE);
                String gifVideoDir = CarResourceManager.getCarDir(gid);
                int frameCount = new File(gifVideoDir).list().length;
                int frameDurationMs = 125;
                Drawable drawable = new AnimationDrawable();
                ((AnimationDrawable) drawable).setOneShot(true);
                for (int i = 0; i < frameCount; i++) {
                    String gifFrame = String.format("%s" + gid + "_%d.png", new Object[]{gifVideoDir, Integer.valueOf(i)});
                    try {
                        Bitmap gifImage = KwImageLoader.decodeBitmapFromFile(gifFrame);
                        if (gifImage != null) {
                            Drawable frame = new BitmapDrawable(gifImage);
                            ((AnimationDrawable) drawable).addFrame(frame, frameDurationMs);
                        }
                    } catch (OutOfMemoryError error) {
                        error.printStackTrace();
                        ErrorReporter.report(false, error);
                        StatUtils.onEvent(KuwoLiveSdk.getContext(), "GiftPcQueue " + error.getMessage());
                    }
                }
                imageView.setImageDrawable(drawable);
                ((AnimationDrawable) drawable).start();
                ObserverManager.postDelayed(frameCount * frameDurationMs, new ObserverManager.DelayedCallback() {
                    public void run() {
                        GiftGifPlayer.this.finishGift(gift);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends a gift without waiting for the controller: hides the view, frees the playing slot the
     * same way onFinished does, releases any frame bitmaps, then starts the next gift.
     */
    private void finishGift(JSONObject gift) {
        if (this.gifImageView != null) {
            this.gifImageView.setVisibility(View.GONE);
        }
        if (this.playingGifts != null && gift != null && !this.playingGifts.remove(gift)) {
            this.playingGifts.clear();
        }
        // Recycling comes before tryPlayNext, so bitmaps of an AnimationDrawable left in the view
        // are freed before the next gift starts.
        recycleFrames();
        tryPlayNext();
    }

    private void recycleFrames() {
        if (this.gifImageView != null) {
            Drawable originDrawable = this.gifImageView.getDrawable();
            // Only an AnimationDrawable is handled; any other drawable, or none, is left alone.
            if (originDrawable != null && (originDrawable instanceof AnimationDrawable)) {
                AnimationDrawable drawable = (AnimationDrawable) originDrawable;
                int count = drawable.getNumberOfFrames();
                for (int i = 0; i < count; i++) {
                    Drawable frame = drawable.getFrame(i);
                    if (frame != null) {
                        if (frame instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) frame).getBitmap();
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }
                        // Clearing the callbacks detaches each frame and the animation from the
                        // view so they no longer refer back to it.
                        frame.setCallback(null);
                    }
                }
                drawable.setCallback(null);
            }
        }
    }

    private void playFrameAnimation(String gid, ImageView imageView, JSONObject gift) {
        try {
            if (StringUtils.isNotEmpty(gid) && imageView != null && CarResourceManager.isLatest(gid)) {
                this.gifImageView.setVisibility(View.VISIBLE);
                // The gid doubles as the numeric id passed to the controller, so a non-numeric gid
                // throws NumberFormatException, which the catch below only prints; the gift object
                // is passed along with the frame directory.
                this.animationController.startFrameAnimation(CarResourceManager.getCarDir(gid), Integer.parseInt(gid), gift);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
