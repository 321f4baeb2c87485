/*
 * Binds the ry_city_selector layout, whose root is itself a TextView; getRoot and tvTitle both
 * return that one view. inflate creates it, and bind wraps it without any lookups by id.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyCitySelectorBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTitle;

  private RyCitySelectorBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RyCitySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyCitySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ry_city_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyCitySelectorBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below unnoticed, since casting null
    // succeeds, and would end up in a binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The title is the root cast to TextView, so no child lookup is made; a root of another type
    // throws ClassCastException.
    TextView tvTitle = (TextView) rootView;

    return new RyCitySelectorBinding((TextView) rootView, tvTitle);
  }
}
