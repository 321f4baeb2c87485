/*
 * Binds the ry_purse_goods_item layout, a LinearLayout row with a goods image, a name text view
 * and a price view, to typed fields. Inflate creates the tree and calls bind. Bind looks up the
 * three children by ID in order and passes them to the private constructor. Binding fails with a
 * NullPointerException naming the first child not found.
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

import com.belvaro.base_lib.weight.PriceTextView;
import com.belvaro.moneybao.R;

public final class RyPurseGoodsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGoodsPicture;

  @NonNull
  public final TextView tvGoodsName;

  /**
   * Typed as the PriceTextView class from base_lib rather than a plain TextView, so that type's
   * own members are reachable without a cast.
   */
  @NonNull
  public final PriceTextView tvGoodsPrice;

  private RyPurseGoodsItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivGoodsPicture, @NonNull TextView tvGoodsName,
      @NonNull PriceTextView tvGoodsPrice) {
    this.rootView = rootView;
    this.ivGoodsPicture = ivGoodsPicture;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsPrice = tvGoodsPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyPurseGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyPurseGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The parent is used only for layout params, and attaching is
    // handled by the explicit branch below.
    View root = inflater.inflate(R.layout.ry_purse_goods_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyPurseGoodsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_goods_picture;
      ImageView ivGoodsPicture = (ImageView) rootView.findViewById(id);
      if (ivGoodsPicture == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = (TextView) rootView.findViewById(id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_goods_price;
      // If the tv_goods_price view is a plain TextView instead of PriceTextView, this cast throws
      // ClassCastException rather than reporting a missing ID.
      PriceTextView tvGoodsPrice = (PriceTextView) rootView.findViewById(id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      return new RyPurseGoodsItemBinding((LinearLayout) rootView, ivGoodsPicture, tvGoodsName,
          tvGoodsPrice);
    }
    // For example, if tv_goods_name is absent, id was set to R.id.tv_goods_name before its lookup,
    // so that is the name in the message, and tv_goods_price is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
