/*
 * Stand-in for FloatWindow (com.yhao.floatwindow), which is not served: a view floated over other
 * apps through the WindowManager, shown only when the overlay permission is granted.
 */
package com.yhao.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/** One floating window, made by FloatWindow.Builder.build(). */
public class IFloatWindow {
    private final Context context;
    private final View view;
    private final WindowManager.LayoutParams params;
    private final PermissionListener permissionListener;
    private final ViewStateListener viewStateListener;
    private boolean attached;

    IFloatWindow(FloatWindow.Builder b) {
        context = b.context;
        view = b.view;
        permissionListener = b.permissionListener;
        viewStateListener = b.viewStateListener;
        params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // There is no touch handling, so the view never moves and onPositionUpdate and the
        // move-animation callbacks are never called, unlike the library's draggable window.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = b.width;
        params.height = b.height;
        params.x = b.x;
        params.y = b.y;
    }

    private WindowManager windowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Shows the view; without the overlay permission it stays hidden and the listener hears onFail. */
    public void show() {
        if (!attached) {
            // Unlike the library, which first asks the user for the permission and then reports
            // the answer, this stub only reports onFail.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
                if (permissionListener != null) {
                    permissionListener.onFail();
                }
                return;
            }
            windowManager().addView(view, params);
            attached = true;
            if (permissionListener != null) {
                permissionListener.onSuccess();
            }
        }
        view.setVisibility(View.VISIBLE);
        if (viewStateListener != null) {
            viewStateListener.onShow();
        }
    }

    public void hide() {
        view.setVisibility(View.INVISIBLE);
        if (viewStateListener != null) {
            viewStateListener.onHide();
        }
    }

    public boolean isShowing() {
        return attached && view.getVisibility() == View.VISIBLE;
    }

    void dismiss() {
        if (attached) {
            windowManager().removeView(view);
            attached = false;
        }
        if (viewStateListener != null) {
            viewStateListener.onDismiss();
        }
    }
}
