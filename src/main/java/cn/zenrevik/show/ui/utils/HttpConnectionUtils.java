/*
 * Builds an HttpURLConnection for a URL, optionally through a proxy and starting from a byte
 * offset, and retries the setup up to maxRetries times.
 */
package cn.zenrevik.show.ui.utils;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class HttpConnectionUtils {
	public static final byte[] CRLF_BYTES = { '\r', '\n' };

	public static int maxRetries = 2;
	public static int connectTimeout = 8 * 1000;
	public static int readTimeout = 30 * 1000;

	public static HttpURLConnection openConnection(String url, long start, Proxy proxy) {
		if (url == null) {
			throw new NullPointerException("parameter url is null!");
		}

		HttpURLConnection connection = null;
		int retries = 0;
		while (retries < maxRetries && connection == null) {
			try {
				
				URL newURL = new URL(url);
				if (proxy == null) {
					proxy = Proxy.NO_PROXY;
				}
				connection = (HttpURLConnection) newURL.openConnection(proxy);
				// A positive start requests the rest of the resource; for example, start 100 sends
				// bytes=100-.
				if (start > 0) {
					connection.setRequestProperty("RANGE", "bytes=" + start + "-");
				}
				connection.setConnectTimeout(connectTimeout);
				connection.setReadTimeout(readTimeout);
			}catch(Exception e){
				e.printStackTrace();
				connection = null;
			}
			retries++;
		}

		// Null when every attempt threw; with maxRetries 2, that means two failed attempts.
		return connection;
	}
}
