/*
 * Sends each HttpRequest as a UTF-8 form POST on a shared pool of two worker threads, reads the
 * whole reply on that thread, and posts the outcome back to the main looper. A 200 reply is parsed
 * into a GameResult and goes to the listener's onSuccess. Any other status, or a thrown exception,
 * goes to onFailure with the status code (or -1) and a message. All callers share the one lazily
 * created instance and its pool.
 */
package com.prisatra.sdk.gamesdk.net;

import android.os.Handler;
import android.os.Looper;

import com.prisatra.sdk.gamesdk.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程执行 HttpRequest，结果回到主线程
 */
public class HttpClient {

    private static HttpClient instance;

    /**
     * Two threads, so at most two requests are in flight at once and later ones wait in the
     * executor's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * Synchronized so that two threads calling first at the same moment still get one instance and
     * one pool.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void execute(final HttpRequest request) {
        // Bound to the main looper rather than the caller's, so listeners run on the main thread
        // whichever thread calls execute.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                GameResult result = null;
                // Stays -1 when the exception comes before a status is read, for example on a bad
                // URL or a refused connection, and onFailure then gets -1.
                int code = -1;
                String message;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    OutputStream os = connection.getOutputStream();
                    os.write(request.getBody().getBytes("utf-8"));
                    os.close();
                    // The body stream is closed first; getResponseCode is the call that waits for
                    // the server's reply.
                    code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream is = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int len;
                        // Copies the reply in 4096-byte chunks until read returns -1, so a body of
                        // any length is read whole before it is decoded as UTF-8.
                        while ((len = is.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        is.close();
                        result = GameResult.parse(out.toString("utf-8"));
                        message = result.getMessage();
                    } else {
                        message = connection.getResponseMessage();
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    // String.valueOf turns an exception without a message into the text "null"
                    // instead of a null message.
                    message = String.valueOf(e.getMessage());
                }
                Logger.log(request.getUrl() + " --> " + code + " " + message);
                // Copied into finals because the anonymous Runnable below can only capture
                // effectively final locals.
                final GameResult finalResult = result;
                final int finalCode = code;
                final String finalMessage = message;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ResponseListener<GameResult> listener = request.getListener();
                        // A request built with a null listener still runs and is logged, but its
                        // outcome is dropped.
                        if (listener == null) {
                            return;
                        }
                        // Success is decided by whether a result was parsed, not by the code: a
                        // non-200 status or any exception leaves result null.
                        if (finalResult != null) {
                            listener.onSuccess(finalResult);
                        } else {
                            listener.onFailure(finalCode, finalMessage);
                        }
                    }
                });
            }
        });
    }
}
