/*
 * Opens a URL in a WebView under the shared toolbar, built in code as a vertical LinearLayout of
 * toolbar, a 2 dp progress bar and a WebView taking the remaining height. The WebViewClient shows
 * the bar when a page starts and hides it when it finishes, while the WebChromeClient feeds it
 * 0–100 progress and the page title. Back first walks the WebView history and only then closes the
 * activity; onDestroy detaches and destroys the WebView.
 */
package com.belvaro.base_lib.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.belvaro.base_lib.databinding.CommonToolbarBinding;
import com.belvaro.base_lib.util.IntentKeys;

/**
 * 通用网页页面：标题栏 + 进度条 + WebView，url 由 {@link IntentKeys#URL} 传入，
 * 标题优先用 {@link IntentKeys#TITLE}，没有时用网页自己的标题。
 */
public class BaseWebViewActivity extends AppCompatActivity {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private CommonToolbarBinding mToolbar;
    private boolean hasFixedTitle;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra(IntentKeys.URL, url);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK or the
        // platform throws; start passes no title, so these pages show their own title.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // attachToParent true adds the toolbar as the first child, so it sits above the progress
        // bar and WebView.
        mToolbar = CommonToolbarBinding.inflate(LayoutInflater.from(this), root, true);
        mProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        root.addView(mProgressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (2 * getResources().getDisplayMetrics().density)));
        mWebView = new WebView(this);
        // Zero height with weight 1 makes the WebView fill whatever the toolbar and bar leave.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        mToolbar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String title = getIntent().getStringExtra(IntentKeys.TITLE);
        // Fixed when the intent carries a non-empty title; onReceivedTitle then leaves the toolbar
        // text alone.
        hasFixedTitle = !TextUtils.isEmpty(title);
        if (hasFixedTitle) {
            mToolbar.tvTitle.setText(title);
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays pages out at their declared width and zooms out to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!hasFixedTitle && title != null) {
                    mToolbar.tvTitle.setText(title);
                }
            }
        });
        String url = getIntent().getStringExtra(IntentKeys.URL);
        // A null or empty URL leaves the WebView blank rather than loading anything.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy, and the field is nulled so
        // onBackPressed's null check skips it afterwards.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
