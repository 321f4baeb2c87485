/*
 * Stand-in for the GDT (Tencent) ad SDK, which is not served: an ad service that fills every request
 * with a plain placeholder ad (one solid box with the word 广告), answered on the main thread after a
 * request's round trip.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.PlaceholderAd;

/** An interstitial: the placeholder box, in a dialog (or over the whole screen) until it is closed. */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private int videoPlayPolicy;
    private int minVideoDuration;
    private int maxVideoDuration;
    private boolean destroyed;
    private boolean received;
    private Dialog dialog;

    /**
     * appId and posId are ignored and nothing is requested; the GDT SDK fetches an ad for that
     * slot with them.
     */
    public UnifiedInterstitialAD(Activity activity, String appId, String posId,
                                 UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAD() {
        answer();
    }

    public void loadFullScreenAD() {
        answer();
    }

    /**
     * Every load succeeds after one round trip, with onADReceive then onVideoCached; onNoAD is
     * never called here, though the real service reports no fill through it.
     */
    private void answer() {
        PlaceholderAd.later(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    received = true;
                    listener.onADReceive();
                    listener.onVideoCached();
                }
            }
        });
    }

    public void show() {
        open(new Dialog(activity));
    }

    public void showFullScreenAD(Activity activity) {
        open(new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen));
    }

    /** Nothing received, or already destroyed: nothing opens. */
    private void open(Dialog window) {
        if (!received || destroyed) {
            return;
        }
        received = false;
        dialog = window;
        dialog.setContentView(PlaceholderAd.box(window.getContext(), 0));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onADClosed();
            }
        });
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        destroyed = true;
        close();
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void setVideoPlayPolicy(int policy) {
        videoPlayPolicy = policy;
    }

    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }
}
