/*
 * Serves a fixed byte array from a local JDK HttpServer on a free port. It asks PreloadManager for
 * a play address before and after a preload task for that URL. Before the preload, the original
 * URL comes back; once the preload ends, a local file path comes back whose bytes equal the served
 * ones. A fresh server is made before each test and stopped after it.
 */
package com.belvaro.base_lib.util.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * The video pager plays a preloaded video from the cache, and a video that is not cached yet from
 * its own address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // MyApp is not in the build yet
public class PreloadManagerTest {

    private static final byte[] VIDEO = "not really a video, but bytes all the same".getBytes();

    private HttpServer mServer;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, and a backlog of 0 uses the system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/v.mp4", exchange -> {
            // The exact content length is sent before the body, so the client knows when the
            // download is whole.
            exchange.sendResponseHeaders(200, VIDEO.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(VIDEO);
            }
        });
        mServer.start();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    @Test
    public void playsTheCachedCopyOnceThePreloadHasFinished() throws Exception {
        String url = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/v.mp4";
        PreloadManager manager = PreloadManager.getInstance(RuntimeEnvironment.getApplication());
        // Nothing is cached yet, so the original address is returned unchanged.
        assertEquals(url, manager.getPlayUrl(url));

        manager.addPreloadTask(url, 0);
        String playUrl = url;
        // Polls up to 100 times at 50 ms, about five seconds, until the play address differs from
        // the original URL.
        for (int i = 0; i < 100 && playUrl.equals(url); i++) {
            Thread.sleep(50);
            playUrl = manager.getPlayUrl(url);
        }

        assertNotEquals(url, playUrl);
        // The new address is a file path, and reading it must give back exactly the served bytes.
        assertArrayEquals(VIDEO, Files.readAllBytes(new File(playUrl).toPath()));
    }
}
