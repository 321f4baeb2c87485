/*
 * Wraps the guid_index_1 layout: a RelativeLayout root holding one ImageView, iv_splash_1. Both
 * inflate overloads end in bind, which finds that child, throws a NullPointerException naming its
 * id when it is absent, and otherwise stores the root and the child in final fields.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class GuidIndex1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSplash1;

  private GuidIndex1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSplash1) {
    this.rootView = rootView;
    this.ivSplash1 = ivSplash1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidIndex1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidIndex1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs; attaching is done by hand below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.guid_index_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidIndex1Binding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, reporting the last looked-up id.
    int id;
    missingId: {
      id = R.id.iv_splash_1;
      ImageView ivSplash1 = rootView.findViewById(id);
      if (ivSplash1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new GuidIndex1Binding((RelativeLayout) rootView, ivSplash1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
