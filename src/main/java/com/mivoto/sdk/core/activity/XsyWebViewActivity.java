/*
 * Shows a URL passed in the "url" extra in a ProgressBarWebView after normalizing it into
 * something loadable. Page titles arrive as message 0 on messageHandler and replace the toolbar
 * title. The back button walks the web history before closing, and the right button reloads the
 * starting URL. onCreate must normalize url before findViews, because findViews loads it
 * immediately.
 */
package com.mivoto.sdk.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivoto.sdk.R;
import com.mivoto.sdk.core.util.DeviceUtils;
import com.mivoto.sdk.core.widget.webview.ProgressBarWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class XsyWebViewActivity extends Activity {

    private String url;

    private LinearLayout toolbar;
    private TextView titleView;
    private ImageView backButton, closeButton, rightButton;
    private ProgressBarWebView webView;

    /**
     * Message 0 carries the page title in obj; setup registers this handler with the web view.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (msg.obj.toString() != null) {
                    titleView.setText(msg.obj.toString());
                }
            }
        }
    };

    /**
     * A load that throws is retried once; a second failure is only logged.
     */
    private void loadUrlSafely(String url) {
        try {
            if (webView == null) return;
            try {
                webView.loadUrl(url);
            } catch (Exception ex) {
                webView.loadUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The input must be non-null, since trim is called first. The result is either an address with
     * a scheme or URL-encoded text carrying "&ie=UTF-8".
     */
    private static String normalizeUrl(String input) {
        boolean isLikelyHost;
        String result = input.trim();
        if (result.startsWith("")) {
            result = "http://" + result;
        } else if (result.startsWith("ftp.")) {
            result = "ftp://" + result;
        }
        isLikelyHost = result.contains(".") && TextUtils.isDigitsOnly(result.replace(".", "")) &&
                result.replace(".", "").length() >= 4 && result.contains(".");
        boolean hasScheme = result.startsWith("ftp://") || result.startsWith("http://")
                || result.startsWith("file://") || result.startsWith("https://") || isLikelyHost;
        // Counts as an address when it has a dot and no spaces, or contains "about:".
        boolean hasSpacesAndPeriods = !result.contains(" ") && result.contains(".") || result.contains("about:");
        if (isLikelyHost && (!result.startsWith("http://") || !result.startsWith("https://"))) {
            result = "http://" + result;
        }
        // Input that does not look like an address is encoded as a search query
        if (!hasSpacesAndPeriods) {
            try {
                // If encoding fails, the error is logged and the raw text is used.
                result = URLEncoder.encode(result, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            result = "" + result + "&ie=UTF-8";
        } else if (!hasScheme) {
            result = "http://" + result;
        }
        return result;
    }

    /**
     * Pushes the toolbar below the status bar.
     */
    private void adjustToolbarMargin() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.topMargin = DeviceUtils.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through the page history first and closes only when there is nothing
                // left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (canFinish()) {
                    finish();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the starting URL, not the current page.
                loadUrlSafely(url);
            }
        });
    }

    private void findViews() {
        toolbar = (LinearLayout) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.center_title);
        backButton = (ImageView) findViewById(R.id.header_back);
        closeButton = (ImageView) findViewById(R.id.header_close);
        rightButton = (ImageView) findViewById(R.id.header_right);
        webView = (ProgressBarWebView) findViewById(R.id.webview);
        // Must run before the first loadUrl so that title messages reach messageHandler.
        webView.setup(this, messageHandler, 0, 1);
        webView.loadUrl(url);
    }

    /**
     * Gate checked by the back button before finishing; it always returns true here.
     */
    public Boolean canFinish() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xsy_webview);
        // Without the extra, url stays null and findViews loads null.
        if (getIntent().hasExtra("url")) {
            this.url = getIntent().getStringExtra("url");
            this.url = normalizeUrl(this.url);
        }
        findViews();
        adjustToolbarMargin();
        bindClickListeners();
    }
}
