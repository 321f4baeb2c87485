/*
 * Wraps item_cook_menu_cook, whose root RelativeLayout is also exposed as rlAdContainer; bind does
 * no child lookup, only a null check and a cast, so the two fields hold one object.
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

public final class ItemCookMenuCookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlAdContainer;

  private ItemCookMenuCookBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlAdContainer) {
    this.rootView = rootView;
    this.rlAdContainer = rlAdContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCookMenuCookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCookMenuCookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root; parent is needed only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_cook_menu_cook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCookMenuCookBinding bind(@NonNull View rootView) {
    // Null gives a NullPointerException with message rootView; a non-RelativeLayout root gives
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout rlAdContainer = (RelativeLayout) rootView;

    return new ItemCookMenuCookBinding((RelativeLayout) rootView, rlAdContainer);
  }
}
