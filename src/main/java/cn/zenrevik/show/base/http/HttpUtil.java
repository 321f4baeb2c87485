/*
 * Performs plain GET and POST over HttpURLConnection, returning the body bytes only for a 200
 * response and null on any failure. openConnection2 adds a scheme if needed and opens the
 * connection. post or get then checks the status, and readBytes drains the input stream into a
 * byte array. Each request disconnects its connection when done.
 */
package cn.zenrevik.show.base.http;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    static HttpURLConnection openConnection2(String urlStr) {
        String url = urlStr;
        if (!urlStr.toUpperCase().startsWith("HTTP")) {
            url = "http://" + urlStr;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
        } catch (Exception e1) {

        }

        return conn;
    }


    static byte[] readBytes(HttpURLConnection conn) {
        BufferedInputStream input = null;
        ByteArrayOutputStream output = null;
        int bufferLen = 4096;
        try {
            input = new BufferedInputStream(conn.getInputStream());
            output = new ByteArrayOutputStream();
            byte[] buffer = new byte[bufferLen];
            while (true) {
                int len;
                try {
                    // Reads in 4096-byte chunks until read returns 0 or -1. A read error discards
                    // what was collected and returns null.
                    len = input.read(buffer, 0, bufferLen);
                } catch (Exception e1) {
                    return null;
                }

                if (len <= 0) {
                    break;
                }

                try {
                    output.write(buffer, 0, len);
                } catch (IndexOutOfBoundsException e) {
                    return null;
                }
            }

            return output.toByteArray();
        } catch (Exception e1) {

        } finally {
            // Closing runs on every exit. If a close throws, this return replaces any result with
            // null.
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                return null;
            }
        }

        return null;
    }

    public static byte[] post(String url, byte[] body) {
        HttpURLConnection con = openConnection2(url);
        if (con == null) {
            return null;
        }

        // Output must be enabled before getOutputStream is called, or that call fails.
        con.setDoOutput(true);
        con.setDoInput(true);

        try {
            BufferedOutputStream os = new BufferedOutputStream(con.getOutputStream());
            os.write(body);
            os.flush();
        } catch (IOException e) {
            return null;
        }

        try {
            // Any status other than 200 returns null without reading the body, and the finally
            // block still disconnects.
            if (con.getResponseCode() != HttpStatus.HTTP_OK) {
                return null;
            }

            return readBytes(con);
        } catch (IOException e) {

        } finally {
            con.disconnect();
        }

        return null;
    }

    public static String getString(String url) {
        byte[] bytes = get(url);
        String s = null;

        if (bytes != null) {
            try {
                // Decodes as UTF-8, and gives null when get fails.
                s = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }

        return s;
    }

    public static byte[] get(String url) {
        HttpURLConnection con = openConnection2(url);
        if (con == null) {
            return null;
        }

        try {
            if (con.getResponseCode() != HttpStatus.HTTP_OK) {
                return null;
            }
            return readBytes(con);
        } catch (Exception e) {

        } finally {
            con.disconnect();
        }

        return null;
    }


}
