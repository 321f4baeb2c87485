/*
 * Turns horizontal flings on bound views into four panel and clear-screen callbacks, tracked by
 * two flags. A GestureDetector watches the touches passed in by bindView and drops flings that are
 * short or mostly vertical. The rest go by direction to swipeLeft or swipeRight, which move
 * between three states: normal, panel open and cleared. A listener must be set; without one,
 * swipes are ignored and the state does not change.
 */
package com.brirovio.clearscreenhelper;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 识别绑定视图上的横向滑动：
 * 向左滑打开面板，面板已打开时向左滑恢复屏幕；向右滑收起面板，面板已收起时向右滑清屏。
 */
public class GestureControl {

    private static final int MIN_DISTANCE_DP = 50;

    private final ViewGroup rootView;
    private final GestureDetector detector;
    private final float minDistance;
    private GestureListener listener;
    private boolean panelOpen;
    private boolean cleared;

    public GestureControl(Context context, ViewGroup rootView) {
        this.rootView = rootView;
        // The 50 dp threshold is converted to pixels, giving 150 px at density 3.
        this.minDistance = MIN_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event lets the detector keep the gesture and report
                // the fling later.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The start event can be null, and such a fling is ignored.
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // A move shorter than the threshold, or more vertical than horizontal, is not a
                // swipe. With a 150 px threshold, dx -200 and dy 50 counts as a left swipe, while
                // dx 100 is dropped.
                if (Math.abs(dx) < minDistance || Math.abs(dx) < Math.abs(dy)) {
                    return false;
                }
                if (dx < 0) {
                    swipeLeft();
                } else {
                    swipeRight();
                }
                return true;
            }
        });
    }

    /** 在 view 上识别手势；view 自身的点击等事件照常处理 */
    public void bindView(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // Only the down event of a non-clickable view is claimed, which keeps that view's
                // touch stream coming here. Clickable views get false throughout, so their own
                // click handling still runs while the detector still sees every event.
                return event.getActionMasked() == MotionEvent.ACTION_DOWN
                        && !v.isClickable() && !v.isLongClickable();
            }
        });
    }

    public void setGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    void swipeLeft() {
        if (listener == null) {
            return;
        }
        // From cleared, a left swipe restores the screen; from normal it opens the panel; with the
        // panel already open it does nothing. As a result the two flags are never both true.
        if (cleared) {
            cleared = false;
            listener.onRecoverScreen();
        } else if (!panelOpen) {
            panelOpen = true;
            listener.onOpenPanel();
        }
    }

    void swipeRight() {
        if (listener == null) {
            return;
        }
        // Mirrors swipeLeft: an open panel closes, normal becomes cleared, and a right swipe while
        // cleared is ignored.
        if (panelOpen) {
            panelOpen = false;
            listener.onClosePanel();
        } else if (!cleared) {
            cleared = true;
            listener.onClearScreen();
        }
    }
}
