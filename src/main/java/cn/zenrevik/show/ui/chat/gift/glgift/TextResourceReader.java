/*
 * Reads a raw Android resource as UTF-8 text and returns it as one string. Read errors and missing
 * resources become unchecked exceptions that carry the resource id.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextResourceReader {
    public static String readRawResource(Context context, int resourceId) {
        StringBuilder body = new StringBuilder();
        try {
            InputStream inputStream = context.getResources().openRawResource(resourceId);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String nextLine;
            // readLine strips line endings, so each line is re-joined with '\n'. CRLF text comes
            // back with LF only, the last line always gains a trailing newline, and an empty
            // resource returns an empty string.
            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine).append('\n');
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not open resource: " + resourceId, e);
        } catch (Resources.NotFoundException nfe) {
            throw new RuntimeException("Resource not found: " + resourceId, nfe);
        }
        return body.toString();
    }
}
