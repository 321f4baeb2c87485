/*
 * Wraps the left kind item layout, whose ConstraintLayout root is its only bound view, so no child
 * lookups take place. Both inflate overloads reach bind, which only rejects a null root and casts
 * it.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyGoodsKindLeftItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RyGoodsKindLeftItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyGoodsKindLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyGoodsKindLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ry_goods_kind_left_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyGoodsKindLeftItemBinding bind(@NonNull View rootView) {
    // With no child ids there is no resource name to report, so a null root is rejected by the
    // parameter name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than ConstraintLayout throws ClassCastException here.
    return new RyGoodsKindLeftItemBinding((ConstraintLayout) rootView);
  }
}
