/*
 * Wraps item_cook_menu_list_null, a layout whose root FrameLayout doubles as rlAdContainer, so
 * getRoot and that field return the same view. bind resolves nothing by id; it rejects null and
 * casts.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class ItemCookMenuListNullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rlAdContainer;

  private ItemCookMenuListNullBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rlAdContainer) {
    this.rootView = rootView;
    this.rlAdContainer = rlAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCookMenuListNullBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, so no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCookMenuListNullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false returns the FrameLayout root for bind; addView below then needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.item_cook_menu_list_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCookMenuListNullBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated or supplied root is not a FrameLayout.
    FrameLayout rlAdContainer = (FrameLayout) rootView;

    return new ItemCookMenuListNullBinding((FrameLayout) rootView, rlAdContainer);
  }
}
