/*
 * Binds the right kind item layout (a LinearLayout root with a cover image and a goods name label)
 * to typed fields. Both inflate overloads reach bind, which looks up iv_cover and then
 * tv_goods_name. The first missing id ends the search and is reported by resource name in a
 * NullPointerException.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyGoodsKindRightItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvGoodsName;

  private RyGoodsKindRightItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvGoodsName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvGoodsName = tvGoodsName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyGoodsKindRightItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyGoodsKindRightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params;
    // addView then attaches it only when asked, which fails if the parent is null.
    View root = inflater.inflate(R.layout.ry_goods_kind_right_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyGoodsKindRightItemBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // Checked only after iv_cover is found; with both views absent, the message names iv_cover.
      id = R.id.tv_goods_name;
      TextView tvGoodsName = rootView.findViewById(id);
      if (tvGoodsName == null) {
        break missingId;
      }

      // The root cast runs last, so a non-LinearLayout root throws ClassCastException only once
      // both children exist.
      return new RyGoodsKindRightItemBinding((LinearLayout) rootView, ivCover, tvGoodsName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
