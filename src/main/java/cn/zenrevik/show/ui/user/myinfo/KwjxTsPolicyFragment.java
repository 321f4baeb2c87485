/*
 * Shows the service or privacy document in a WebView. policyType picks both the title and, through
 * getPolicyUrl, the URL, and it can be set before or after the view exists. The WebView is created
 * in createContentView and destroyed in onDestroyView.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.state.StateViews;

/**
 * 手机号登录页上的协议页：policyType 为 POLICY_PRIVACY 时显示隐私政策，否则显示用户服务协议。
 */
public class KwjxTsPolicyFragment extends BaseFragment<Object> {
    public static final int POLICY_SERVICE = 1;
    public static final int POLICY_PRIVACY = 2;

    /**
     * Defaults to the service agreement; any value other than POLICY_PRIVACY, e.g. 1 or 3, also
     * shows it.
     */
    private int policyType = POLICY_SERVICE;
    private WebView webView;

    public void setPolicyType(int policyType) {
        this.policyType = policyType;
        // When the view already exists, the new document loads at once.
        if (webView != null) {
            webView.loadUrl(getPolicyUrl());
        }
    }

    String getPolicyUrl() {
        return policyType == POLICY_PRIVACY ? LiveUrls.getPrivacyPolicyDocUrl() : LiveUrls.getUserServicesDocUrl();
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
        return StateViews.createTitleBarView(inflater, container, policyType == POLICY_PRIVACY ? "隐私政策" : "用户服务协议");
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        setContentView(createContentView(getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object data, List<Object> moreData) {
        webView = new WebView(inflater.getContext());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getPolicyUrl());
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.stopLoading();
            // Destroyed along with the view, and the field is cleared so that setPolicyType never
            // loads into a destroyed WebView.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
