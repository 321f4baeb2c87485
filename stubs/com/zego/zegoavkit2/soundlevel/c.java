// Stand-in for the Zego RTC SDK (its native engine is not available here): the sound level monitor
// (obfuscated name soundlevel.c). While started it reports every cycle; the stand-in engine
// captures and plays no audio, so the captured level is 0 and no played stream is reported.
package com.zego.zegoavkit2.soundlevel;

import android.os.Handler;
import android.os.Looper;

public class c {
    private static c instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private int cycle = 200;
    private a callback;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (callback != null) {
                b captured = new b();
                captured.a = "";
                captured.b = 0f;
                callback.a(captured);
                callback.a(new b[0]);
            }
            main.postDelayed(this, cycle);
        }
    };

    public static synchronized c a() {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    /** Report cycle in ms (100..3000). */
    public boolean a(int ms) {
        if (ms < 100 || ms > 3000) {
            return false;
        }
        cycle = ms;
        return true;
    }

    public void a(a cb) {
        callback = cb;
    }

    public boolean b() {
        if (running) {
            return true;
        }
        running = true;
        main.postDelayed(tick, cycle);
        return true;
    }

    public void c() {
        running = false;
        main.removeCallbacks(tick);
    }
}
