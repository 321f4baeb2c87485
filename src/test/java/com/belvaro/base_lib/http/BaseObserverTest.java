/*
 * Checks the message that BaseObserver hands to onError for each kind of failure. A refused
 * connection goes through the real Retrofit client, while an HTTP error, a timeout and plain
 * exceptions are fed straight in through Observable.error. The base address is saved when the test
 * object is built and restored after each test, because the unreachable case rewrites the shared
 * static.
 */
package com.belvaro.base_lib.http;

import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.config.AppConfig;
import com.belvaro.base_lib.gson.AppConfigGson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * BaseObserver turns every failure of a request into the text that the screens show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // MyApp is not in the build yet
public class BaseObserverTest {

    /**
     * Captured per test instance, before the test changes the static.
     */
    private final String baseUrl = AppConfig.BASE_URL;

    @After
    public void restoreServer() {
        AppConfig.BASE_URL = baseUrl;
    }

    /** A server that can't be reached ends in onError with the no-network text, never in onNext. */
    @Test
    public void unreachableServerGivesNoNetworkMessage() throws Exception {
        int port;
        // Binding port 0 gets a free port from the system, and closing the socket at once leaves
        // that port with no listener, so the connect is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        AppConfig.BASE_URL = "http://127.0.0.1:" + port + "/";
        AtomicReference<String> error = new AtomicReference<>();
        AtomicReference<BaseGson<AppConfigGson>> data = new AtomicReference<>();

        // The assertions follow subscribe with no waiting, so they depend on this call ending on
        // the calling thread.
        RetrofitUtils.getInstance().create().getAppConfig("")
                .subscribe(new BaseObserver<BaseGson<AppConfigGson>>() {
                    @Override
                    public void onError(String msg) {
                        error.set(msg);
                    }

                    @Override
                    public void onNext(BaseGson<AppConfigGson> gson) {
                        data.set(gson);
                    }
                });

        assertEquals(BaseObserver.MSG_NO_NETWORK, error.get());
        assertNull(data.get());
    }

    @Test
    public void serverErrorCarriesItsStatusCode() {
        Response<Object> response = Response.error(502,
                ResponseBody.create(MediaType.parse("text/plain"), "bad gateway"));
        // The status code of the HttpException is appended in parentheses to the server text.
        assertEquals(BaseObserver.MSG_SERVER + "(502)", messageOf(new HttpException(response)));
    }

    @Test
    public void timeoutAndUnknownFailures() {
        assertEquals(BaseObserver.MSG_TIMEOUT, messageOf(new SocketTimeoutException("read timed out")));
        // An unrecognised exception that has a message passes that message through; without a
        // message it falls back to MSG_UNKNOWN.
        assertEquals("boom", messageOf(new IllegalStateException("boom")));
        assertEquals(BaseObserver.MSG_UNKNOWN, messageOf(new IllegalStateException()));
    }

    /**
     * Observable.error calls onError during subscribe on this thread, so the reference is filled
     * by the time it is read.
     */
    private static String messageOf(Throwable failure) {
        AtomicReference<String> error = new AtomicReference<>();
        Observable.<String>error(failure).subscribe(new BaseObserver<String>() {
            @Override
            public void onError(String msg) {
                error.set(msg);
            }

            @Override
            public void onNext(String s) {
            }
        });
        return error.get();
    }
}
