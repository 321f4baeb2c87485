// Stand-in for the Zego RTC SDK (its native engine is not available here): the stream mixer (obfuscated name
// mixstream.m). It checks each mix config, keeps the last one per output, and answers the result
// callback: 0 for a config with an output target, ERROR_NO_OUTPUT without one. No media is mixed,
// so the relay-state and quality callbacks are only kept.
package com.zego.zegoavkit2.mixstream;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class m {
    public static final int ERROR_NO_OUTPUT = -1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, e> configs = new HashMap<>();
    private b resultCallback;
    private c relayCallback;
    private d qualityCallback;
    private int lastSeq;

    public void a(b callback) {
        resultCallback = callback;
    }

    public void a(c callback) {
        relayCallback = callback;
    }

    public void a(d callback) {
        qualityCallback = callback;
    }

    public boolean a(final e config, int seq) {
        if (config == null) {
            return false;
        }
        lastSeq = seq;
        final boolean ok = config.a != null && config.a.length() > 0;
        final j info = new j();
        if (ok) {
            if (config.i == null) {
                configs.remove(config.a);
            } else {
                configs.put(config.a, config);
                info.a = config.i.length;
            }
        }
        final b callback = resultCallback;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.a(ok ? 0 : ERROR_NO_OUTPUT, config.a, info);
                }
            }
        });
        return true;
    }
}
