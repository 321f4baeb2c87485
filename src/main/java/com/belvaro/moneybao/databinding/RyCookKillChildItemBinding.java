/*
 * Binds the ry_cook_kill_child_item layout, whose root is a SquareLayout, to typed fields for its
 * category image and title text. inflate creates the tree and delegates to bind, which resolves
 * the two children by id and reuses the root as rlItem, so the root and rlItem are the same
 * object.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.SquareLayout;
import com.belvaro.moneybao.R;

public final class RyCookKillChildItemBinding implements ViewBinding {
  @NonNull
  private final SquareLayout rootView;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final SquareLayout rlItem;

  @NonNull
  public final TextView tvTitle;

  private RyCookKillChildItemBinding(@NonNull SquareLayout rootView, @NonNull ImageView ivCategory,
      @NonNull SquareLayout rlItem, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCategory = ivCategory;
    this.rlItem = rlItem;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyCookKillChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyCookKillChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ry_cook_kill_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyCookKillChildItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_category;
      ImageView ivCategory = rootView.findViewById(id);
      if (ivCategory == null) {
        break missingId;
      }

      // rlItem needs no lookup or null check because it is the root; a root of any other type
      // fails here with a ClassCastException rather than the missing-view error.
      SquareLayout rlItem = (SquareLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RyCookKillChildItemBinding((SquareLayout) rootView, ivCategory, rlItem, tvTitle);
    }
    // Reached only through a break; getResourceName turns the int id into a readable resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
