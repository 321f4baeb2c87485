/*
 * Opens TCP connections on a short-lived daemon thread and returns each one, as a
 * SocketConnection, on the main thread. Each connection then runs a reader thread and a single
 * writer thread. The reader splits incoming bytes at line ends and queues them in a
 * ByteBufferList; the writer sends frames in call order. A connection ends only through its
 * reader: close() just shuts the socket, and finish then reports the end.
 */
package cn.zenrevik.show.base.socket;

import android.os.Handler;
import android.os.Looper;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.socket.callback.CompletedCallback;
import cn.zenrevik.show.base.socket.callback.ConnectCallback;
import cn.zenrevik.show.base.socket.callback.DataCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 聊天 TCP 连接的建立者。连接、读、写都在后台线程；所有回调（连接结果、数据、关闭、写完成）都回到主线程。
 * 收到的数据按行（以 '\n' 结尾）成块交出，这样 GB2312 的双字节字符不会被拆开。
 */
public class ChatConnectionManager {
    private static final String TAG = "ChatConnMgr";
    /**
     * Limit in milliseconds for the TCP connect; when it is exceeded the attempt fails with an
     * exception.
     */
    public static final int CONNECT_TIMEOUT_MS = 10000;
    /**
     * Bytes per socket read; a line longer than this spans several reads through the carry buffer.
     */
    private static final int READ_BUFFER = 8192;

    private static ChatConnectionManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ChatConnectionManager getInstance() {
        if (instance == null) {
            instance = new ChatConnectionManager();
        }
        return instance;
    }

    /**
     * Opens a connection to host:port; callback gets it, or the error, on the main thread.
     */
    public void connect(final String host, final int port, final ConnectCallback callback) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                final SocketConnection conn = new SocketConnection();
                Exception error = null;
                try {
                    conn.socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
                    conn.socket.setTcpNoDelay(true);
                    conn.in = conn.socket.getInputStream();
                    conn.out = conn.socket.getOutputStream();
                    // Marked open only after both streams are obtained, so a half-set-up
                    // connection never reports itself open.
                    conn.open = true;
                } catch (Exception e) {
                    error = e;
                    try {
                        // On failure the socket is closed, and the caller gets the exception with
                        // a null connection.
                        conn.socket.close();
                    } catch (IOException ignored) {
                    }
                }
                final Exception ex = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onConnectCompleted(ex, ex == null ? conn : null);
                        }
                        if (ex == null) {
                            // Reading starts only after the callback has run, so the caller can
                            // set its data and closed callbacks before any bytes are read.
                            conn.startReading();
                        }
                    }
                });
            }
        }, "ChatConnect-" + host + ":" + port);
        t.setDaemon(true);
        t.start();
    }

    /**
     * Wraps an already connected socket (the connection is open and reading starts).
     */
    public ChatConnection wrap(Socket socket) throws IOException {
        // There is no connect callback here. If wrap is called off the main thread, bytes that
        // arrive before setDataCallback wait in pending and go out with the next delivery.
        SocketConnection conn = new SocketConnection(socket);
        conn.in = socket.getInputStream();
        conn.out = socket.getOutputStream();
        conn.open = true;
        conn.startReading();
        return conn;
    }

    private class SocketConnection implements ChatConnection {
        final Socket socket;
        InputStream in;
        OutputStream out;
        /**
         * Written by the connect thread, the reader, wrap and close(), and read from any thread,
         * hence volatile.
         */
        volatile boolean open;
        /**
         * Guards the closed callback so that it runs at most once.
         */
        volatile boolean closedNotified;
        volatile DataCallback dataCallback;
        volatile CompletedCallback closedCallback;
        /**
         * Filled by the reader thread and drained by the data callback on the main thread.
         */
        private final ByteBufferList pending = new ByteBufferList();
        /**
         * One thread, so frames leave in the order in which write was called.
         */
        private final ExecutorService writer = Executors.newSingleThreadExecutor();

        SocketConnection() {
            this(new Socket());
        }

        SocketConnection(Socket socket) {
            this.socket = socket;
        }

        void startReading() {
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    readLoop();
                }
            }, "ChatReader");
            reader.setDaemon(true);
            reader.start();
        }

        private void readLoop() {
            byte[] buf = new byte[READ_BUFFER];
            byte[] carry = new byte[0];
            Exception end = null;
            try {
                int n;
                while ((n = in.read(buf)) > 0) {
                    // keep everything after the last line end for the next read
                    byte[] data = new byte[carry.length + n];
                    System.arraycopy(carry, 0, data, 0, carry.length);
                    System.arraycopy(buf, 0, data, carry.length, n);
                    int lastLf = -1;
                    // Scans backwards for the last '\n'. E.g. with an empty carry, a read of
                    // "ab\ncd" gives lastLf 2: it delivers "ab\n" and carries "cd". A following
                    // "e\n" then delivers "cde\n".
                    for (int i = data.length - 1; i >= 0; i--) {
                        if (data[i] == '\n') {
                            lastLf = i;
                            break;
                        }
                    }
                    if (lastLf < 0) {
                        carry = data;
                        continue;
                    }
                    deliver(data, lastLf + 1);
                    carry = new byte[data.length - lastLf - 1];
                    System.arraycopy(data, lastLf + 1, carry, 0, carry.length);
                }
                // At end of stream, a last line without '\n' is still delivered.
                if (carry.length > 0) {
                    deliver(carry, carry.length);
                }
            } catch (IOException e) {
                // If close() already cleared open, the exception comes from that close, and the
                // end is reported with a null exception.
                if (open) {
                    end = e;
                }
            }
            finish(end);
        }

        private void deliver(byte[] data, int len) {
            // Bytes join pending before the post, so they are already visible to the callback when
            // the runnable runs.
            pending.add(data, 0, len);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DataCallback cb = dataCallback;
                    // The callback gets the whole list, which may hold several deliveries; later
                    // runnables then find it empty and skip. With no callback set, the bytes stay
                    // queued.
                    if (cb != null && !pending.isEmpty()) {
                        cb.onDataAvailable(SocketConnection.this, pending);
                    }
                }
            });
        }

        private void finish(final Exception ex) {
            open = false;
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            // shutdown still lets writes already queued run; on the closed socket they fail and
            // report an IOException to their callbacks.
            writer.shutdown();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (closedNotified) {
                        return;
                    }
                    closedNotified = true;
                    CompletedCallback cb = closedCallback;
                    if (cb != null) {
                        cb.onCompleted(ex);
                    }
                }
            });
        }

        @Override
        public void write(final byte[] data, final CompletedCallback callback) {
            // The refusal is posted rather than called directly, so the callback never runs inside
            // write itself.
            if (!open || data == null) {
                if (callback != null) {
                    final IOException ex = new IOException("connection closed");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCompleted(ex);
                        }
                    });
                }
                return;
            }
            writer.execute(new Runnable() {
                @Override
                public void run() {
                    Exception error = null;
                    try {
                        out.write(data);
                        out.flush();
                    } catch (IOException e) {
                        LogMgr.e(TAG, e);
                        error = e;
                    }
                    final Exception ex = error;
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCompleted(ex);
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void setDataCallback(DataCallback callback) {
            dataCallback = callback;
        }

        @Override
        public DataCallback getDataCallback() {
            return dataCallback;
        }

        @Override
        public void setClosedCallback(CompletedCallback callback) {
            closedCallback = callback;
        }

        @Override
        public CompletedCallback getClosedCallback() {
            return closedCallback;
        }

        @Override
        public boolean isOpen() {
            return open;
        }

        @Override
        public void close() {
            // A second close, or a close after the connection has ended, does nothing.
            if (!open) {
                return;
            }
            // Cleared before the socket is closed, so the reader treats the resulting exception as
            // a normal end.
            open = false;
            try {
                // unblocks the reader, which then reports the end
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
