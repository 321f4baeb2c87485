/*
 * Schedules ticks on the main-thread Handler, so the callback always runs on the main thread. The
 * remaining count tracks finite runs, and the elapsed count tracks ticks delivered since the last
 * start. The running flag lets a stop() win even when a tick is already queued.
 */
package cn.zenrevik.show.base.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程定时器：start(interval) 每隔 interval 毫秒回调一次直到 stop；start(interval, times) 回调 times 次后自动停止。
 */
public class CountDownTimer2 {

    /**
     * The tick callback. Callers name it differently (onTick, onTimer, onFinish, onTimerFinished,
     * onTimeout); the timer calls onTick, and the defaults hand it on down that list to the one an
     * implementation overrides.
     */
    public interface TimerCallback {
        default void onTick(CountDownTimer2 timer) {
            // Each default hands on to the next name, so an implementation overriding any one of
            // them receives every tick.
            onTimer(timer);
        }

        default void onTimer(CountDownTimer2 timer) {
            onFinish(timer);
        }

        default void onFinish(CountDownTimer2 timer) {
            onTimerFinished(timer);
        }

        default void onTimerFinished(CountDownTimer2 timer) {
            onTimeout(timer);
        }

        default void onTimeout(CountDownTimer2 timer) {
        }
    }

    public interface Listener extends TimerCallback {
    }

    public interface OnTimerListener extends TimerCallback {
    }

    /**
     * times value of start(interval): tick until stopped.
     */
    public static final int FOREVER = -1;

    /**
     * A single static Handler is shared by all timers. Each timer removes only its own tick
     * Runnable.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final TimerCallback callback;
    private int interval;
    private int remaining;
    private int elapsed;
    private boolean running;

    /**
     * The next tick is posted before the callback runs, so a callback that calls stop() or start()
     * removes that post. For example, start(1000, 3) ticks at 1, 2 and 3 s with remaining 2, 1 and
     * 0, and the third tick does not repost.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            elapsed++;
            if (remaining > 0) {
                // FOREVER, or any negative count, is never decremented, so it never reaches 0 and
                // the timer ticks until stopped.
                remaining--;
            }
            boolean last = remaining == 0;
            if (last) {
                running = false;
            } else {
                handler.postDelayed(this, interval);
            }
            if (callback != null) {
                callback.onTick(CountDownTimer2.this);
            }
        }
    };

    public CountDownTimer2(TimerCallback callback) {
        this.callback = callback;
    }

    public void start(int intervalMs) {
        start(intervalMs, FOREVER);
    }

    /**
     * (Re)starts the timer; the first tick comes after intervalMs.
     */
    public void start(int intervalMs, int times) {
        // Any earlier run is cancelled first, so a restart never leaves two tick chains running.
        stop();
        interval = Math.max(0, intervalMs);
        remaining = times;
        elapsed = 0;
        // A count of 0 returns with the timer stopped and no tick scheduled.
        if (times == 0) {
            return;
        }
        running = true;
        handler.postDelayed(tick, interval);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void cancel() {
        stop();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Ticks still to come; FOREVER for a timer without end.
     */
    public int getRemainingCount() {
        return remaining;
    }

    public int getElapsedCount() {
        return elapsed;
    }

    public int getTickCount() {
        return getElapsedCount();
    }
}
