/*
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: an ad service that fills every request
 * with a plain placeholder ad (one solid box with the word 广告), answered on the main thread after a
 * request's round trip.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Has no methods. The real interface lets the app show the dislike dialog.
 */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
