/*
 * Hosts an X5 web view that loads a URL passed in the intent, with a title bar and back, forward
 * and close controls. The hudongUrl extra is either a plain address or JSON text whose adUrl field
 * holds a URL-encoded address. The web view client ignores certain app-scheme links and loads
 * others in place. On pause, when no type extra was given, it finishes every activity in
 * ApiConfig.activityList whose string form contains the activity extra.
 */
package com.prisatra.sdk.gamesdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisatra.sdk.gamesdk.webview.X5WebView;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLDecoder;

import org.json.JSONObject;

public class HuDongActivity extends Activity {

    /**
     * Set from the hudongUrl extra in onCreate. It must be non-null, because onCreate calls
     * contains on it.
     */
    private String url;
    private String type,activityName;
    private RelativeLayout linearLayout;
    X5WebView webView;
    ImageView backButton,goButton;
    TextView titleText;
    String title;

    /**
     * Returning true for the prefixes below stops the web view from handling those links, so
     * nothing opens for them.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String temp_url) {
            // The title shown is the current page's, read before the new link loads.
            title = webView.getTitle();
            titleText.setText(title);
            if (temp_url.startsWith("mqqopensdkapi")) {
                return true;
            }
            if (temp_url.startsWith("dongma")) {
                return true;
            }
            if(temp_url.startsWith("ucdownloads")){
                return true;
            }
            if(temp_url.startsWith("gamehub")){
                return true;
            }
            // Takes at most the first seven characters, so a short URL such as "ab" is kept whole
            // instead of making substring throw.
            String preUrl = temp_url.substring(0, Math.min(7, temp_url.length()));

            if (preUrl.startsWith("weixin")) {
                return true;
            }
            if(preUrl.startsWith("taobao")){
                return true;
            }

            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            webView.loadUrl(temp_url);
            // Both arrow buttons follow canGoBack together: they are shown while there is history
            // to go back through and hidden otherwise.
            if (webView.canGoBack()) {
                backButton.setVisibility(View.VISIBLE);
                goButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.INVISIBLE);
                goButton.setVisibility(View.INVISIBLE);
            }
            return false;
        }
    };

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up its views by id.
        setContentView(R.layout.activity_hu_dong);

        // initViews runs before the URL is read, so the web view client is attached before the
        // first load.
        initViews();
        url = getIntent().getStringExtra("hudongUrl");
        type = getIntent().getStringExtra("type");
        activityName = getIntent().getStringExtra("activity");


        // A value containing adUrl is parsed as JSON, such as {"adUrl":"<encoded address>"}, and
        // the field is URL-decoded as UTF-8 before loading. If parsing or decoding fails, the
        // stack trace is printed and nothing loads.
        if (url.contains("adUrl")) {
            try {
                JSONObject jsonObject = new JSONObject(url);
                url = jsonObject.getString("adUrl");
                url = URLDecoder.decode(url, "utf-8");
                webView.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            webView.loadUrl(url);
        }

        // Attached after the first loadUrl call. Titles longer than 20 characters are cut to their
        // first 20; for example, a 35-character title shows characters 0 to 19.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An empty title leaves the current text in place.
                if (TextUtils.isEmpty(title)) {
                    super.onReceivedTitle(view, title);
                    return;
                }
                if (title.length() > 20) {
                    titleText.setText(title.substring(0, 20));
                } else {
                    titleText.setText(title);
                }
            }
        });
    }

    private void initViews() {
        webView = (X5WebView) findViewById(R.id.hutongbao_webView);
        findViewById(R.id.game_center_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText = (TextView) findViewById(R.id.hutongbao_text);
        backButton = (ImageView) findViewById(R.id.hutongbao_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Going back always leaves both buttons visible, whatever history remains.
                if (webView.canGoBack()) {
                    webView.goBack();
                    backButton.setVisibility(View.VISIBLE);
                    goButton.setVisibility(View.VISIBLE);
                }
            }
        });
        goButton = (ImageView) findViewById(R.id.hutongbao_go);
        goButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    //只要前进可用就会前进
                    webView.goForward();
                    backButton.setVisibility(View.VISIBLE);
                    goButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // Tapping this container closes the activity, just as the game_center_back button does.
        linearLayout = (RelativeLayout) findViewById(R.id.hutongbao_linear);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
            webView.setWebViewClient(webViewClient);
        IX5WebViewExtension ix5 = webView.getX5WebViewExtension();
        // The X5 extension can be null, and in that case the scrollbar setting is skipped.
        if(null != ix5) {
            ix5.setScrollBarFadingEnabled(false);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        try {

            // Other activities are closed only when no type extra was passed. Matching is a
            // substring test on each activity's toString, so an activityName of "GameActivity"
            // closes every tracked instance of that class. A null activityName throws from
            // contains, and every exception here is swallowed so onPause completes.
            if (TextUtils.isEmpty(type)) {
                if (ApiConfig.activityList == null) {
                    return;
                }
                for (int i = 0; i < ApiConfig.activityList.size(); i++) {
                    if ((ApiConfig.activityList.get(i).toString()).contains(activityName)) {
                        ApiConfig.activityList.get(i).finish();
                    }
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
