/*
 * Binds xwz_fragment_game_webview_layout, a RelativeLayout root holding nine required child views,
 * one of them the WebView type imported from com.tencent.smtt.sdk. inflate creates the layout and
 * passes its root to bind. bind looks up those nine ids in order and throws NullPointerException
 * on the first that is absent. Unlike the other fields, webContentRl is not looked up: it is the
 * root itself, so getRoot() and webContentRl refer to the same RelativeLayout.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;
import com.tencent.smtt.sdk.WebView;

public final class XwzFragmentGameWebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final ImageView loadingBg;

  @NonNull
  public final RelativeLayout loadingContentRl;

  @NonNull
  public final ImageView logoImg;

  /**
   * This field's type is the com.tencent.smtt.sdk WebView, not android.webkit.WebView. The view
   * declared under my_web_view must be of that class, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final WebView myWebView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final FrameLayout splashFl;

  /**
   * Same object as rootView; see bind.
   */
  @NonNull
  public final RelativeLayout webContentRl;

  private XwzFragmentGameWebviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull ImageView closeImg,
      @NonNull ImageView loadingBg, @NonNull RelativeLayout loadingContentRl,
      @NonNull ImageView logoImg, @NonNull WebView myWebView, @NonNull ProgressBar progressBar,
      @NonNull TextView progressTv, @NonNull FrameLayout splashFl,
      @NonNull RelativeLayout webContentRl) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.closeImg = closeImg;
    this.loadingBg = loadingBg;
    this.loadingContentRl = loadingContentRl;
    this.logoImg = logoImg;
    this.myWebView = myWebView;
    this.progressBar = progressBar;
    this.progressTv = progressTv;
    this.splashFl = splashFl;
    this.webContentRl = webContentRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XwzFragmentGameWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout detached; the null parent is never dereferenced because attachToParent is
    // false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XwzFragmentGameWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns this layout's own root, so the
    // RelativeLayout casts in bind apply to it rather than to parent.
    View root = inflater.inflate(R.layout.xwz_fragment_game_webview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XwzFragmentGameWebviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.close_img;
      ImageView closeImg = rootView.findViewById(id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.loading_bg;
      ImageView loadingBg = rootView.findViewById(id);
      if (loadingBg == null) {
        break missingId;
      }

      id = R.id.loading_content_rl;
      RelativeLayout loadingContentRl = rootView.findViewById(id);
      if (loadingContentRl == null) {
        break missingId;
      }

      id = R.id.logo_img;
      ImageView logoImg = rootView.findViewById(id);
      if (logoImg == null) {
        break missingId;
      }

      id = R.id.my_web_view;
      WebView myWebView = rootView.findViewById(id);
      if (myWebView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      TextView progressTv = rootView.findViewById(id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.splash_fl;
      FrameLayout splashFl = rootView.findViewById(id);
      if (splashFl == null) {
        break missingId;
      }

      // web_content_rl is never searched for; the root view is reused instead. A layout whose root
      // lacks that id still binds, and a non-RelativeLayout root surfaces here as
      // ClassCastException.
      RelativeLayout webContentRl = (RelativeLayout) rootView;

      return new XwzFragmentGameWebviewLayoutBinding((RelativeLayout) rootView, bannerContainer,
          closeImg, loadingBg, loadingContentRl, logoImg, myWebView, progressBar, progressTv,
          splashFl, webContentRl);
    }
    // Only the nine looked-up ids can appear here. For example, a layout with the eight earlier
    // views but no splash_fl gives a message ending in package:id/splash_fl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
