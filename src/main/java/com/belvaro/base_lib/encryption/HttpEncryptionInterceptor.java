/*
 * Rewrites successful HTTP responses: the whole body is passed through httpDecryptionMethod, and
 * the trimmed result replaces the body. Responses that are not successful pass through untouched.
 */
package com.belvaro.base_lib.encryption;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * 解密拦截器
 */
public class HttpEncryptionInterceptor implements Interceptor {
    private static final String TAG = "HttpEncryptionIntercept";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);

        // isSuccessful covers status codes 200 to 299. Any other response keeps its original body.
        if (response.isSuccessful())  {
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Reads the entire body into memory as UTF-8 and consumes the stream, which is why a
            // new body has to be built.
            String encryptionResponseBody = source.readUtf8();
            HttpEncryption encryption = new HttpEncryption();
            String decryptionString = encryption.httpDecryptionMethod(encryptionResponseBody);

            MediaType contentType = responseBody.contentType();
            response.body().close();

            // Keeps the original media type and strips leading and trailing whitespace from the
            // decrypted text.
            ResponseBody newBody = ResponseBody.create(contentType,decryptionString.trim());
            response = response.newBuilder().body(newBody).build();
        }
        return response;
    }
}
