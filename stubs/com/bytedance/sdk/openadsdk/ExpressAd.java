/*
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: a template (express) ad holding the
 * placeholder box at the size the slot asks for.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

final class ExpressAd implements TTNativeExpressAd {
    private final View view;
    private final float widthDp;
    private final float heightDp;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTDislikeDialogAbstract dislikeDialog;
    private int slideIntervalMillis;
    private boolean canInterruptVideoPlay = true;
    private boolean destroyed;

    ExpressAd(android.content.Context context, AdSlot slot) {
        widthDp = slot.getExpressViewWidth();
        heightDp = slot.getExpressViewHeight();
        view = PlaceholderAd.box(context, widthDp, heightDp);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(view, getInteractionType());
                }
            }
        });
        PlaceholderAd.onFirstShow(view, new Runnable() {
            @Override
            public void run() {
                if (!destroyed && interactionListener != null) {
                    interactionListener.onAdShow(view, getInteractionType());
                }
            }
        });
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    /** The placeholder gives the user no reasons to choose from. */
    @Override
    public List<FilterWord> getFilterWords() {
        return new ArrayList<>();
    }

    /** Rendering the template takes the service's round trip; then the box is ready at its size. */
    @Override
    public void render() {
        PlaceholderAd.later(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && interactionListener != null) {
                    interactionListener.onRenderSuccess(view, widthDp, heightDp);
                }
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** An interaction ad opens over the activity until the user closes it. */
    @Override
    public void showInteractionExpressAd(Activity activity) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (interactionListener instanceof AdInteractionListener) {
                    ((AdInteractionListener) interactionListener).onAdDismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void setSlideIntervalTime(int intervalMillis) {
        // Stored but never used. The real SDK rotates a banner's content at this interval, while
        // this single box never changes.
        slideIntervalMillis = intervalMillis;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        canInterruptVideoPlay = canInterrupt;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void setExpressInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }

    /** The placeholder is no video, so the video listener hears nothing. */
    @Override
    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoAdListener = listener;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // Stored but never called, since the stub has no dislike dialog in which a user could pick
        // a reason.
        dislikeCallback = callback;
    }

    @Override
    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    @Override
    public TTAdDislike getDislikeDialog(Activity activity) {
        // An object with nothing in it. The real SDK returns a dislike dialog the app can show.
        return new TTAdDislike() {
        };
    }
}
