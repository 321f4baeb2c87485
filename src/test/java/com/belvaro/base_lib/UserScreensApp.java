/*
 * Sets BASE_URL and starts DnsLookup before MyApp.onCreate, so the app is built with them. It also
 * offers two static waits for tests whose work runs on other threads: idleUntil pumps the main
 * looper and polls a condition, and awaitLiveRequestThreads fills the live module's pool to learn
 * when it has room.
 */
package com.belvaro.base_lib;

import android.os.Looper;

import com.belvaro.base_lib.config.AppConfig;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import server.live.DnsLookup;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's Application for the user-screen tests: MyApp, with the server address pointed at a
 * closed local port, so every request ends in the screen's error path, and the live module's address
 * lookup answered (DnsLookup), so its requests to servers that can't be had end within their test too.
 */
public class UserScreensApp extends MyApp {

    @Override
    public void onCreate() {
        // Port 1 on localhost has no listener here, so connections are refused at once instead of
        // timing out.
        AppConfig.BASE_URL = "http://localhost:1/";
        DnsLookup.start();
        super.onCreate();
    }

    /**
     * runs the main looper until the condition holds (requests answer on io threads), half a minute
     * at most: a full run's busy request threads may hold an answer for several seconds
     */
    public static boolean idleUntil(BooleanSupplier condition) {
        // 600 rounds with a 50 ms sleep give the half minute; each round idles first, so answers
        // posted from io threads are delivered before the check.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with false, as if time had run out.
                return false;
            }
        }
        return false;
    }

    /**
     * waits (a minute at most) until four of the live module's request threads are free at once: a
     * request to a server that can't be had holds its thread through its retries (about 20 seconds)
     */
    public static boolean awaitLiveRequestThreads() throws InterruptedException {
        int threads = 4;
        // Each of the four tasks counts down once it starts, so reaching zero means four pool
        // threads were running at the same moment.
        CountDownLatch running = new CountDownLatch(threads);
        CountDownLatch release = new CountDownLatch(1);
        for (int i = 0; i < threads; i++) {
            KwThreadPool.runThread(() -> {
                running.countDown();
                try {
                    // The tasks hold their threads until released, so the four can't run one after
                    // another on a single freed thread.
                    release.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        // On a timeout the release below still runs, so tasks that did start are not left blocked.
        boolean free = running.await(60, TimeUnit.SECONDS);
        release.countDown();
        return free;
    }
}
