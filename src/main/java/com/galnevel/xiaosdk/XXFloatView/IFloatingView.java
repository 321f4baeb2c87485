/*
 * Fluent contract for a floating view: all methods but getView return a FloatingView so calls can
 * chain, and attach and detach take an Activity or a FrameLayout parent.
 */
package com.galnevel.xiaosdk.XXFloatView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public interface IFloatingView {

    FloatingView icon(int resId);

    FloatingView listener(MagnetViewListener magnetViewListener);

    FloatingView layoutParams(ViewGroup.LayoutParams params);

    FloatingView add();

    FloatingView remove();

    FloatingView attach(Activity activity);

    FloatingView detach(Activity activity);

    FloatingView attach(FrameLayout parent);

    FloatingView detach(FrameLayout parent);

    View getView();
}
