/*
 * Stand-in for the GDT (Tencent) ad SDK, which is not served: an ad service that fills no request.
 * Every load answers on the main thread through the listener's no-ad path (error 5004), so the
 * app goes on the way it does when no ad is filled.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame a native ad's video plays in. */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
