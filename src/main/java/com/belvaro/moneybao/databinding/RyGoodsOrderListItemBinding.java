/*
 * Binds the goods order list item layout (a RelativeLayout root with a cover image, count, name
 * and price) to typed fields. Both inflate overloads end in bind. Bind searches iv_goods_cover,
 * tv_count, tv_goods_name and tv_price in that order, and stops at the first one absent. That id's
 * resource name goes into a NullPointerException, so a binding is built only with all four views
 * present.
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

public final class RyGoodsOrderListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGoodsCover;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvGoodsName;

  /**
   * findViewById returns its generic type, so the assignment in bind casts to PriceTextView; a
   * view of another class under tv_price throws ClassCastException there rather than the
   * missing-view exception.
   */
  @NonNull
  public final PriceTextView tvPrice;

  private RyGoodsOrderListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivGoodsCover, @NonNull TextView tvCount, @NonNull TextView tvGoodsName,
      @NonNull PriceTextView tvPrice) {
    this.rootView = rootView;
    this.ivGoodsCover = ivGoodsCover;
    this.tvCount = tvCount;
    this.tvGoodsName = tvGoodsName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyGoodsOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyGoodsOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; attaching is done separately and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.ry_goods_order_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyGoodsOrderListItemBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_goods_cover;
      ImageView ivGoodsCover = rootView.findViewById(id);
      if (ivGoodsCover == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = rootView.findViewById(id);
      if (tvGoodsName == null) {
        break missingId;
      }

      // The last lookup; for example, with only tv_price absent, the id holds tv_price when the
      // block is left and the message names it.
      id = R.id.tv_price;
      PriceTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      return new RyGoodsOrderListItemBinding((RelativeLayout) rootView, ivGoodsCover, tvCount,
          tvGoodsName, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
