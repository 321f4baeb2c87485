/*
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: the base of an app's own dislike
 * dialog, which the app hands to an ad through TTNativeExpressAd.setDislikeDialog.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;

public abstract class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }

    public TTDislikeDialogAbstract(Context context, int themeResId) {
        super(context, themeResId);
    }
}
