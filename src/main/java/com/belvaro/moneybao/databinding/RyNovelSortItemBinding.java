/*
 * Binds the ry_novel_sort_item layout, whose root is a single RadioButton, so the binding's only
 * view field and its root are the same object. Inflate creates the view, optionally adds it to a
 * parent, and hands it to bind. Bind does no child lookups.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyNovelSortItemBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  @NonNull
  public final RadioButton rbSort;

  private RyNovelSortItemBinding(@NonNull RadioButton rootView, @NonNull RadioButton rbSort) {
    this.rootView = rootView;
    this.rbSort = rbSort;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static RyNovelSortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyNovelSortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching depends only on attachToParent below, and that path
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ry_novel_sort_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyNovelSortItemBinding bind(@NonNull View rootView) {
    // Only a null argument can fail here, because there are no child lookups that could report a
    // missing ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rbSort is the root itself. A root of another type fails the cast with ClassCastException.
    RadioButton rbSort = (RadioButton) rootView;

    return new RyNovelSortItemBinding((RadioButton) rootView, rbSort);
  }
}
