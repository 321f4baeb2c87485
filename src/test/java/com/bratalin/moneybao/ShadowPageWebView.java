/*
 * Makes a Robolectric WebView measure, lay out, load and draw a page. loadUrl lets the parent
 * shadow record the URL, then load fetches an http(s) or file page on a daemon thread and pulls
 * out its title, its script bodies and its text without tags. The client callbacks and a redraw
 * are posted back to the view's thread. onDraw reads the volatile fields the loader writes and
 * wraps the text to the view's size, which setFrame and onMeasure make non-zero. Calls to
 * JavaScript interfaces run on the loader thread once the callbacks are posted, which may be
 * before they have run.
 */
package com.bratalin.moneybao;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the WebView's engine (Chromium, native code that the host has not): Robolectric's
 * WebView records what it is given but measures to nothing and draws nothing. This one takes the
 * size its layout gives it, loads an http page it is given (through the JVM's proxy setting, as
 * the app's other requests go) or a local file:// one, tells the page's clients its start, title and end as an engine does
 * once the page has come, and draws the page's text, tags left out (a picture as it is). It runs no script: once the page has come, it
 * makes the calls that the page's scripts make to a JavaScript interface the app added (name.method(), no arguments),
 * on its own thread as an engine's bridge does.
 */
@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {

    @RealObject
    private WebView realWebView;
    /**
     * Written by the loader and by the posted runnable, and read by onDraw and getPageText, hence
     * volatile; empty means no text is drawn.
     */
    private volatile String pageText = "";
    private volatile String pageTitle = "";
    /**
     * Non-null only for an image response; html is then empty, so the title and text are empty
     * too.
     */
    private volatile android.graphics.Bitmap pageImage;

    /** The engine places the view (WebView hands its frame to it): here the view takes its frame as any view does. */
    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // @Direct runs View's own setFrame instead of this shadow method, so the call does not
        // recurse.
        return reflector(ViewReflector.class, realWebView).setFrame(left, top, right, bottom);
    }

    @Implementation
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with a minimum of 0: an EXACTLY or AT_MOST spec of 300 gives 300, and
        // UNSPECIFIED gives 0.
        ReflectionHelpers.callInstanceMethod(View.class, realWebView, "setMeasuredDimension",
                ClassParameter.from(int.class, View.getDefaultSize(0, widthMeasureSpec)),
                ClassParameter.from(int.class, View.getDefaultSize(0, heightMeasureSpec)));
    }

    @Override
    @Implementation
    protected void loadUrl(String url) {
        // The parent keeps the URL for its getters; load then starts the fetch.
        super.loadUrl(url);
        load(url);
    }

    @Override
    @Implementation
    protected void loadUrl(String url, java.util.Map<String, String> headers) {
        super.loadUrl(url, headers);
        load(url);
    }

    private void load(String url) {
        if (url != null && url.startsWith("javascript:")) {
            return; // a script for the page on show (none runs here), not a new page
        }
        // Cleared before the scheme check, so a URL that is not loaded, such as about:blank,
        // leaves the view blank.
        pageText = "";
        pageImage = null;
        if (url == null || !(url.startsWith("http") || url.startsWith("file:"))) {
            return;
        }
        // Without this the view skips onDraw.
        realWebView.setWillNotDraw(false);
        Thread load = new Thread(() -> {
            try {
                // this engine has no TLS: with an HTTP proxy set (the live servers' replacement), an https page is asked
                // of the proxy as a plain request
                boolean proxied = url.startsWith("https:") && System.getProperty("http.proxyHost") != null;
                java.net.URLConnection connection = url.startsWith("file:")
                        ? new java.io.File(android.net.Uri.parse(url).getPath()).toURI().toURL().openConnection()
                        : new URL(proxied ? "http:" + url.substring(6) : url).openConnection();
                // A host that never answers fails within 5 s into the catch block.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                String scripts = "";
                StringBuilder text = new StringBuilder();
                try (InputStream in = connection.getInputStream()) {
                    byte[] bytes = in.readAllBytes();
                    // String.valueOf turns a missing content type into "null" rather than
                    // throwing; bytes that do not decode leave pageImage null and are read as
                    // text.
                    if (String.valueOf(connection.getContentType()).startsWith("image/")) { // a picture: shown as it is
                        pageImage = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                    String html = pageImage != null ? "" : new String(bytes, StandardCharsets.UTF_8);
                    java.util.regex.Matcher title = java.util.regex.Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(html);
                    pageTitle = title.find() ? title.group(1).trim() : "";
                    java.util.regex.Matcher script = java.util.regex.Pattern.compile("(?is)<script[^>]*>(.*?)</script>").matcher(html);
                    while (script.find()) {
                        scripts += script.group(1);
                    }
                    // The backreference \1 closes the same element it opened;
                    // "<p>Hi</p>\n<b>you</b>" becomes "Hi you".
                    text.append(html.replaceAll("(?is)<(script|style|title)[^>]*>.*?</\\1>", " ")
                            .replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
                }
                // as an engine reports a page it has loaded: its text, its title, its progress, its end
                realWebView.post(() -> {
                    pageText = text.toString();
                    if (getWebViewClient() != null) {
                        getWebViewClient().onPageStarted(realWebView, url, null);
                    }
                    if (getWebChromeClient() != null) {
                        getWebChromeClient().onReceivedTitle(realWebView, pageTitle);
                        getWebChromeClient().onProgressChanged(realWebView, 100);
                    }
                    if (getWebViewClient() != null) {
                        getWebViewClient().onPageFinished(realWebView, url);
                    }
                    realWebView.invalidate();
                });
                // the page's scripts call the app's interfaces (appMethod.closeWaitting()): those calls, as they are named
                java.util.regex.Matcher call = java.util.regex.Pattern.compile("(\\w+)\\.(\\w+)\\(\\)").matcher(scripts);
                while (call.find()) {
                    Object bridge = getJavascriptInterface(call.group(1));
                    // A name with no registered interface gives null, and the loop sees no
                    // methods.
                    for (java.lang.reflect.Method method : bridge == null ? new java.lang.reflect.Method[0] : bridge.getClass().getMethods()) {
                        // Only public methods with no parameters that carry @JavascriptInterface
                        // are called; every overload that matches is called.
                        if (method.getName().equals(call.group(2)) && method.getParameterCount() == 0
                                && method.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                            method.invoke(bridge);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception on this thread ends the load here, including one thrown by an
                // invoked interface method.
                pageText = ""; // a page it cannot reach stays blank, as Robolectric's WebView left it
            }
        }, "page-webview");
        // A daemon thread, so a pending load does not keep the test JVM alive.
        load.setDaemon(true);
        load.start();
    }

    @Implementation
    protected void onDraw(Canvas canvas) {
        if (pageImage != null) {
            // Drawn unscaled at the origin; text is then drawn over it when present.
            canvas.drawBitmap(pageImage, 0, 0, null);
        }
        String text = pageText;
        if (text.isEmpty()) {
            return;
        }
        // Sizes scale with density: at 2.0 the text is 32 px and the margin 24, so a 300 px view
        // wraps lines at 252 px.
        float density = realWebView.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(16 * density);
        float margin = 12 * density;
        float width = realWebView.getWidth() - 2 * margin;
        // ascent is negative, so the first line's top sits at the margin.
        float y = margin - paint.ascent();
        int start = 0;
        while (start < text.length() && y < realWebView.getHeight()) {
            // breakText counts the characters that fit; the minimum of 1 keeps start moving when
            // width is zero or negative.
            int count = Math.max(1, paint.breakText(text, start, text.length(), true, width, null));
            canvas.drawText(text, start, start + count, margin, y, paint);
            start += count;
            y += paint.getFontSpacing();
        }
    }

    @ForType(View.class)
    interface ViewReflector {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    /** The text of the page on show, as this draws it. */
    public String getPageText() {
        // Stays empty until the posted runnable has run on the view's thread.
        return pageText;
    }
}
