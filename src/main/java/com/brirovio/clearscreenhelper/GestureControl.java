package com.brirovio.clearscreenhelper;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Turns horizontal flings on bound views into panel and clear-screen events: left opens the panel
 * (or recovers a cleared screen), right closes it (or clears the screen). A fling counts when it
 * is mostly horizontal and longer than a sixth of the root's width.
 */
public class GestureControl {

    private final ViewGroup root;
    private final GestureDetector detector;
    private GestureListener listener;
    private boolean panelOpen;
    private boolean cleared;

    public GestureControl(Context context, ViewGroup root) {
        this.root = root;
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                return onHorizontalFling(e2.getX() - e1.getX(), e2.getY() - e1.getY());
            }
        });
    }

    public void setGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    public void bindView(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    boolean onHorizontalFling(float dx, float dy) {
        if (listener == null || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        int minDistance = Math.max(1, root.getWidth() / 6);
        if (Math.abs(dx) < minDistance) {
            return false;
        }
        if (dx < 0) {
            if (cleared) {
                cleared = false;
                listener.onRecoverScreen();
            } else if (!panelOpen) {
                panelOpen = true;
                listener.onOpenPanel();
            } else {
                return false;
            }
        } else {
            if (panelOpen) {
                panelOpen = false;
                listener.onClosePanel();
            } else if (!cleared) {
                cleared = true;
                listener.onClearScreen();
            } else {
                return false;
            }
        }
        return true;
    }
}
