/*
 * Binds the ry_all_topic_header_text layout, which exposes no child views, only its RelativeLayout
 * root through getRoot; inflate creates the root and bind wraps it.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyAllTopicHeaderTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private RyAllTopicHeaderTextBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyAllTopicHeaderTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyAllTopicHeaderTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ry_all_topic_header_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyAllTopicHeaderTextBinding bind(@NonNull View rootView) {
    // No findViewById call would dereference rootView, and casting null succeeds, so this explicit
    // check is what stops a null root from producing a binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than RelativeLayout fails here with ClassCastException.
    return new RyAllTopicHeaderTextBinding((RelativeLayout) rootView);
  }
}
