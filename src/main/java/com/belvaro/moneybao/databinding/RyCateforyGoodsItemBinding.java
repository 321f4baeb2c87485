/*
 * Binds the ry_catefory_goods_item layout, a RelativeLayout goods row with a cover image inside
 * its own RelativeLayout, a sold-out image, brand, title and market price texts, and a
 * PriceTextView price. Both inflate overloads end in bind. bind looks up seven children by id in a
 * fixed order, throws naming the first missing one, and otherwise passes them with the root to the
 * private constructor. rlItem is the root, not a child found by id.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.PriceTextView;
import com.belvaro.moneybao.R;

public final class RyCateforyGoodsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGoodsCover;

  @NonNull
  public final ImageView ivSoldOut;

  @NonNull
  public final RelativeLayout rlGoodsCover;

  /**
   * Same object as rootView, because bind assigns the cast root to it.
   */
  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvBrand;

  /**
   * Declared as PriceTextView, so in bind the findViewById result is cast to that class; a view
   * with this id of another class causes ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final PriceTextView tvGoodsPrice;

  @NonNull
  public final TextView tvGoodsTitle;

  @NonNull
  public final TextView tvMarketPrice;

  /**
   * Private; bind calls it only once every looked-up argument is known to be non-null.
   */
  private RyCateforyGoodsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivGoodsCover, @NonNull ImageView ivSoldOut,
      @NonNull RelativeLayout rlGoodsCover, @NonNull RelativeLayout rlItem, @NonNull TextView tvBrand,
      @NonNull PriceTextView tvGoodsPrice, @NonNull TextView tvGoodsTitle,
      @NonNull TextView tvMarketPrice) {
    this.rootView = rootView;
    this.ivGoodsCover = ivGoodsCover;
    this.ivSoldOut = ivSoldOut;
    this.rlGoodsCover = rlGoodsCover;
    this.rlItem = rlItem;
    this.tvBrand = tvBrand;
    this.tvGoodsPrice = tvGoodsPrice;
    this.tvGoodsTitle = tvGoodsTitle;
    this.tvMarketPrice = tvMarketPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyCateforyGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyCateforyGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches; addView below does that
    // only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.ry_catefory_goods_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyCateforyGoodsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break jumps to the error path with id set to the lookup that just failed. Order decides
    // which id is reported: with tv_brand and tv_market_price both missing, tv_brand is named
    // because it is checked first.
    missingId: {
      id = R.id.iv_goods_cover;
      ImageView ivGoodsCover = rootView.findViewById(id);
      if (ivGoodsCover == null) {
        break missingId;
      }

      id = R.id.iv_sold_out;
      ImageView ivSoldOut = rootView.findViewById(id);
      if (ivSoldOut == null) {
        break missingId;
      }

      id = R.id.rl_goods_cover;
      RelativeLayout rlGoodsCover = rootView.findViewById(id);
      if (rlGoodsCover == null) {
        break missingId;
      }

      // The cast leaves id unchanged and cannot produce the missing-view error; a
      // non-RelativeLayout root throws ClassCastException here.
      RelativeLayout rlItem = (RelativeLayout) rootView;

      id = R.id.tv_brand;
      TextView tvBrand = rootView.findViewById(id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tv_goods_price;
      PriceTextView tvGoodsPrice = rootView.findViewById(id);
      if (tvGoodsPrice == null) {
        break missingId;
      }

      id = R.id.tv_goods_title;
      TextView tvGoodsTitle = rootView.findViewById(id);
      if (tvGoodsTitle == null) {
        break missingId;
      }

      id = R.id.tv_market_price;
      TextView tvMarketPrice = rootView.findViewById(id);
      if (tvMarketPrice == null) {
        break missingId;
      }

      return new RyCateforyGoodsItemBinding((RelativeLayout) rootView, ivGoodsCover, ivSoldOut,
          rlGoodsCover, rlItem, tvBrand, tvGoodsPrice, tvGoodsTitle, tvMarketPrice);
    }
    // Only breaks lead here, so id is always set; getResourceName converts it to the full resource
    // name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
