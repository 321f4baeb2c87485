/*
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: a splash ad whose view is the
 * placeholder box filling its container; once on show it stays until its own time is over.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class SplashAd implements TTSplashAd {
    private final View view;
    private AdInteractionListener listener;
    private TTAppDownloadListener downloadListener;

    SplashAd(Context context) {
        view = PlaceholderAd.box(context, 0, 0);
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(view, getInteractionType());
                }
            }
        });
        PlaceholderAd.onFirstShow(view, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(view, getInteractionType());
                }
                // The box has no skip button, so onAdSkip is never called. The only ending is
                // onAdTimeOver, 5000 ms after first show, and even that is dropped if the host
                // activity is finishing.
                PlaceholderAd.later(new Runnable() {
                    @Override
                    public void run() {
                        // the screen that showed it has already gone on
                        Context host = view.getContext();
                        if (host instanceof Activity && ((Activity) host).isFinishing()) {
                            return;
                        }
                        if (listener != null) {
                            listener.onAdTimeOver();
                        }
                    }
                }, PlaceholderAd.SPLASH_MS);
            }
        });
    }

    @Override
    public View getSplashView() {
        return view;
    }

    @Override
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }
}
