/*
 * Binds the ry_tiktok_comment_ad_item layout by holding only its RelativeLayout root. No child
 * views are looked up, so bind just rejects a null root and wraps the cast root. Callers reach any
 * content through getRoot.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;

public final class RyTiktokCommentAdItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private RyTiktokCommentAdItemBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyTiktokCommentAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyTiktokCommentAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ry_tiktok_comment_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyTiktokCommentAdItemBinding bind(@NonNull View rootView) {
    // No lookup runs here that would fail on a null root, and the annotation is not checked at
    // runtime, so null is rejected explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root that is not a RelativeLayout throws ClassCastException.
    return new RyTiktokCommentAdItemBinding((RelativeLayout) rootView);
  }
}
