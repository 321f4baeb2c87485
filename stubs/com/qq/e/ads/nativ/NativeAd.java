/*
 * Stand-in for the GDT (Tencent) ad SDK, which is not served: an ad service that fills every request
 * with a plain placeholder ad (one solid box with the word 广告), answered on the main thread after a
 * request's round trip.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.PlaceholderAd;

import java.util.ArrayList;
import java.util.List;

/**
 * One native ad: its content is the placeholder box, which it puts in the media view it is bound to
 * (the pattern of an ad whose content goes there). It is exposed when its container is first on show.
 */
final class NativeAd implements NativeUnifiedADData {
    /** The pattern of an ad whose content the media view holds. */
    private static final int PATTERN_MEDIA = 2;

    private final View box;
    private final int pictureHeight;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private boolean destroyed;

    NativeAd(Context context) {
        // 16:9 of the screen's width
        pictureHeight = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
        box = PlaceholderAd.box(context, pictureHeight);
    }

    @Override
    public int getAdPatternType() {
        return PATTERN_MEDIA;
    }

    @Override
    public String getTitle() {
        return "广告";
    }

    @Override
    public String getDesc() {
        return "广告";
    }

    /** The placeholder has no icon, image or image list: its box is drawn, not loaded. */
    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImgUrl() {
        return null;
    }

    @Override
    public List<String> getImgList() {
        return new ArrayList<>();
    }

    @Override
    public int getPictureHeight() {
        return pictureHeight;
    }

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /** Taps on the clickable views are the ad's clicks; the container's first show is its exposure. */
    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickableViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed && eventListener != null) {
                    eventListener.onADClicked();
                }
            }
        };
        if (clickableViews != null) {
            for (View view : clickableViews) {
                view.setOnClickListener(click);
            }
        }
        box.setOnClickListener(click);
        Runnable exposed = new Runnable() {
            @Override
            public void run() {
                if (!destroyed && eventListener != null) {
                    eventListener.onADExposed();
                }
            }
        };
        if (container.isAttachedToWindow()) {
            exposed.run();
        } else {
            PlaceholderAd.onFirstShow(container, exposed);
        }
    }

    /** The placeholder is no video: the media view shows the box and the media listener hears nothing. */
    @Override
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaListener = listener;
        if (box.getParent() instanceof ViewGroup) {
            ((ViewGroup) box.getParent()).removeView(box);
        }
        mediaView.addView(box);
    }

    /**
     * startVideo, pauseVideo and stopVideo do nothing here since nothing plays; in the GDT SDK
     * they drive the video bound by bindMediaView.
     */
    @Override
    public void startVideo() {
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public void stopVideo() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        destroyed = true;
        if (box.getParent() instanceof ViewGroup) {
            ((ViewGroup) box.getParent()).removeView(box);
        }
    }
}
