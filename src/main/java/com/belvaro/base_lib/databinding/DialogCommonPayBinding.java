/*
 * Binds the dialog_common_pay layout, whose root is a RelativeLayout, to one close ImageView and
 * four TextViews. The inflate overloads build the view tree and then call bind. bind resolves
 * every child by id in a fixed order and builds an immutable holder, so callers reach the views
 * through its public final fields without searching again. A layout without any one of the five
 * ids produces an exception rather than a binding.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;

public final class DialogCommonPayBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot. It is the same object that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCoinCount;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPayTitle;

  private DialogCommonPayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvCoinCount, @NonNull TextView tvGoodsName, @NonNull TextView tvPay,
      @NonNull TextView tvPayTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvCoinCount = tvCoinCount;
    this.tvGoodsName = tvGoodsName;
    this.tvPay = tvPay;
    this.tvPayTitle = tvPayTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call, so the inflater returns the layout's own root.
    // Attaching is done by hand below when the caller asks for it.
    View root = inflater.inflate(R.layout.dialog_common_pay, parent, false);
    // A true flag with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonPayBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    // If iv_close and tv_coin_count exist but tv_goods_name does not, control leaves the block
    // with id equal to R.id.tv_goods_name. The later views are never looked up.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_coin_count;
      TextView tvCoinCount = rootView.findViewById(id);
      if (tvCoinCount == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = rootView.findViewById(id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_pay_title;
      TextView tvPayTitle = rootView.findViewById(id);
      if (tvPayTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other root type fails this cast with
      // ClassCastException.
      return new DialogCommonPayBinding((RelativeLayout) rootView, ivClose, tvCoinCount,
          tvGoodsName, tvPay, tvPayTitle);
    }
    // Only runs after a break. The name of the first missing id is turned into a
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
