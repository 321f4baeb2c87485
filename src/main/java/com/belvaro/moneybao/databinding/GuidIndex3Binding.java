/*
 * Wraps the guid_index_3 layout: a RelativeLayout root holding ImageView iv_splash_1 and TextView
 * tv_open. bind looks the two up in that order and stops at the first one missing, so the
 * NullPointerException names only that id; when both are found, the root and both children go to
 * the private constructor.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class GuidIndex3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSplash1;

  @NonNull
  public final TextView tvOpen;

  private GuidIndex3Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSplash1,
      @NonNull TextView tvOpen) {
    this.rootView = rootView;
    this.ivSplash1 = ivSplash1;
    this.tvOpen = tvOpen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidIndex3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidIndex3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root is returned, then attaches it only on request; parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.guid_index_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidIndex3Binding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, reporting the last looked-up id.
    int id;
    missingId: {
      id = R.id.iv_splash_1;
      ImageView ivSplash1 = rootView.findViewById(id);
      if (ivSplash1 == null) {
        break missingId;
      }

      // Reassigning id before each lookup is what lets the shared throw report the right view; if
      // iv_splash_1 and tv_open were both absent, only iv_splash_1 would be named.
      id = R.id.tv_open;
      TextView tvOpen = rootView.findViewById(id);
      if (tvOpen == null) {
        break missingId;
      }

      return new GuidIndex3Binding((RelativeLayout) rootView, ivSplash1, tvOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
