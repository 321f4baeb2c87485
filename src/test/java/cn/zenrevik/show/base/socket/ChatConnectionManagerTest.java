/*
 * Tests ChatConnectionManager against a loopback ServerSocket that plays the chat server. The
 * connect callback installs data and close callbacks and sends a GB2312 login frame through
 * NetSender. The test thread accepts the socket, checks the bytes, and writes a reply frame in two
 * parts split inside a Chinese character. Finally it closes its end. waitFor idles the main looper
 * between checks so callbacks posted there run.
 */
package cn.zenrevik.show.base.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zenrevik.show.base.net.NetSender;
import cn.zenrevik.show.base.socket.callback.CompletedCallback;
import cn.zenrevik.show.base.socket.callback.ConnectCallback;
import cn.zenrevik.show.base.socket.callback.DataCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The room chat line: a frame sent through NetSender reaches the server byte for byte, and a GB2312
 * &lt;resp&gt; frame that the server writes in two pieces, split inside a Chinese character, comes
 * back whole; the end of the connection is reported once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChatConnectionManagerTest {

    @Test
    public void frameGoesOutAndSplitFrameComesBackWhole() throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Holders the anonymous callbacks can write into, since captured locals must be
        // effectively final.
        final AtomicReference<ChatConnection> conn = new AtomicReference<>();
        final AtomicReference<Exception> connectError = new AtomicReference<>();
        final StringBuilder received = new StringBuilder();
        final AtomicReference<Boolean> closed = new AtomicReference<>(false);
        final AtomicReference<Exception> closeError = new AtomicReference<>();

        final String login = "id=1&sig=s&t=1&channel=0&type=0&content=login:42:guest\r\n";
        final byte[] loginBytes = login.getBytes("GB2312");
        ChatConnectionManager.getInstance().connect(server.getInetAddress().getHostAddress(), server.getLocalPort(),
                new ConnectCallback() {
                    @Override
                    public void onConnectCompleted(Exception ex, ChatConnection c) {
                        connectError.set(ex);
                        // On failure c is null and only the error is kept, which the assertion
                        // after the first wait reports.
                        if (c == null) {
                            return;
                        }
                        // The callbacks are installed before the login is sent, so no reply or
                        // close can arrive without a handler.
                        c.setDataCallback(new DataCallback() {
                            @Override
                            public void onDataAvailable(Source emitter, ByteBufferList data) {
                                try {
                                    // Each chunk is decoded on its own, so a character split
                                    // across two chunks would come out wrong; the exact match at
                                    // the end shows the frame was delivered whole.
                                    received.append(new String(data.getAllBytes(), "GB2312"));
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                        c.setClosedCallback(new CompletedCallback() {
                            @Override
                            public void onCompleted(Exception e) {
                                closeError.set(e);
                                closed.set(true);
                            }
                        });
                        // send returns true while the connection is open; the false case is
                        // checked after the peer closes.
                        assertTrue(NetSender.send(c, loginBytes, null));
                        conn.set(c);
                    }
                });
        // Blocks until the manager's connection arrives; the backlog of 1 suits a single client.
        Socket peer = server.accept();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return conn.get() != null || connectError.get() != null;
            }
        });
        assertNull(connectError.get());

        InputStream in = peer.getInputStream();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        byte[] expected = loginBytes;
        // Reads byte by byte only up to the login's length, so the check neither blocks for more
        // nor mixes in later data; an early -1 stops it, and the array compare then fails.
        while (got.size() < expected.length) {
            int b = in.read();
            if (b < 0) {
                break;
            }
            got.write(b);
        }
        assertArrayEquals(expected, got.toByteArray());

        final String frame = "<resp id=\"2\" type=\"0\"><notify>欢迎进入直播间</notify></resp>\r\n";
        byte[] bytes = frame.getBytes("GB2312");
        // Every character before it is ASCII, one byte each in GB2312, so its char index equals
        // its byte index, and +1 cuts after the first of its two bytes.
        int cut = frame.indexOf("欢") + 1; // ASCII before it, so this byte is inside its two bytes
        OutputStream out = peer.getOutputStream();
        out.write(bytes, 0, cut);
        out.flush();
        // The pause makes the two writes reach the client as separate reads instead of one.
        Thread.sleep(100);
        out.write(bytes, cut, bytes.length - cut);
        out.flush();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares char counts only; the equality check after it catches a wrong decode.
                return received.length() >= frame.length();
            }
        });
        assertEquals(frame, received.toString());

        // Closing the server's end must fire the closed callback, with a null error for an orderly
        // close.
        peer.close();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return closed.get();
            }
        });
        assertNull(closeError.get());
        assertFalse(conn.get().isOpen());
        // After close, send returns false rather than throwing.
        assertFalse(NetSender.send(conn.get(), expected, null));
        server.close();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Waits at most 10 s, polling every 20 ms, and does not fail on timeout, so the assertions
        // that follow report it.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle so that callbacks posted just as the condition turned true still run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
