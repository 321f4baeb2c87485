/*
 * Shows a skip label that counts down in whole seconds on the main thread, and tells a listener
 * when it reaches zero. start resets remaining from countDownTime, shows it at once and posts tick
 * one second later. tick decrements, redraws and reposts itself until remaining drops to zero or
 * below. stop and onDetachedFromWindow remove the pending tick, so no callback fires after the
 * view leaves its window.
 */
package com.belvaro.adtogeter.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 开屏广告的跳过按钮，按秒倒计时，结束时通知监听
 */
public class CountDownView extends TextView {

    private static final long TICK = 1000;

    /**
     * 倒计时的秒数
     */
    private int countDownTime = 3;
    /**
     * Seconds still to show, only meaningful while running is true; with countDownTime 3 the label
     * reads 3, 2, 1, 0 and the listener fires about three seconds after start.
     */
    private int remaining;
    private boolean running;
    private OnCountDownFinishListener onCountDownFinishListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs on the main looper, so the fields are only touched from one thread; the finish branch
     * does not repost, which ends the chain.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining <= 0) {
                running = false;
                showTime(0);
                if (onCountDownFinishListener != null) {
                    onCountDownFinishListener.onFinish();
                }
            } else {
                showTime(remaining);
                handler.postDelayed(this, TICK);
            }
        }
    };

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置倒计时秒数；已在计时时从新的秒数接着倒数
     */
    public void setCountDownTime(int seconds) {
        countDownTime = seconds;
        if (running) {
            // remaining is overwritten without reposting, so the tick already queued continues
            // from the new value minus one, e.g. set to 5 mid-run shows 5, then 4 at the next
            // tick.
            remaining = seconds;
            showTime(remaining);
        }
    }

    public void start() {
        // Removing first keeps a repeated start from queuing two ticks that would each decrement
        // remaining.
        handler.removeCallbacks(tick);
        remaining = countDownTime;
        running = true;
        showTime(remaining);
        handler.postDelayed(tick, TICK);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }

    public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        this.onCountDownFinishListener = listener;
    }

    private void showTime(int seconds) {
        setText("跳过 " + seconds);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }
}
