/*
 * Binds the views of the activity_goods_kind_secondly layout, whose root is a RelativeLayout, to
 * public final fields. bind fetches ten child views by ID in a fixed order. It takes ryContainer
 * straight from the root without a lookup, so that field and getRoot return the same object. At
 * the first absent view the labeled block is left and a NullPointerException names its ID. The
 * inflate overloads build the tree and defer to bind.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityGoodsKindSecondlyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RelativeLayout rlRightContainer;

  /**
   * The root view itself, not a child: bind fills it by casting rootView, so it is the same object
   * as the result of getRoot.
   */
  @NonNull
  public final RelativeLayout ryContainer;

  @NonNull
  public final RecyclerView ryLeftItem;

  @NonNull
  public final RecyclerView ryRightItem;

  /**
   * SmartRefreshLayout from the scwang library; the element with ID sml_goods must be of that
   * class or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout smlGoods;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  private ActivityGoodsKindSecondlyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivEmpty, @NonNull LinearLayout llEmpty,
      @NonNull RelativeLayout rlRightContainer, @NonNull RelativeLayout ryContainer,
      @NonNull RecyclerView ryLeftItem, @NonNull RecyclerView ryRightItem,
      @NonNull SmartRefreshLayout smlGoods, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivEmpty = ivEmpty;
    this.llEmpty = llEmpty;
    this.rlRightContainer = rlRightContainer;
    this.ryContainer = ryContainer;
    this.ryLeftItem = ryLeftItem;
    this.ryRightItem = ryRightItem;
    this.smlGoods = smlGoods;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodsKindSecondlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodsKindSecondlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here so the call returns this layout's root; the parent, if
    // any, only provides layout params, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.activity_goods_kind_secondly, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodsKindSecondlyBinding bind(@NonNull View rootView) {
    // Holds the ID last looked up, so the code after the labeled block can name the missing view.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rl_right_container;
      RelativeLayout rlRightContainer = rootView.findViewById(id);
      if (rlRightContainer == null) {
        break missingId;
      }

      // No findViewById here, so this step cannot fail with a missing ID; a root that is not a
      // RelativeLayout throws ClassCastException instead, and no missing-view message is produced
      // for it.
      RelativeLayout ryContainer = (RelativeLayout) rootView;

      id = R.id.ry_left_item;
      RecyclerView ryLeftItem = rootView.findViewById(id);
      if (ryLeftItem == null) {
        break missingId;
      }

      id = R.id.ry_right_item;
      RecyclerView ryRightItem = rootView.findViewById(id);
      if (ryRightItem == null) {
        break missingId;
      }

      id = R.id.sml_goods;
      SmartRefreshLayout smlGoods = rootView.findViewById(id);
      if (smlGoods == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The first argument and ryContainer are the same root object.
      return new ActivityGoodsKindSecondlyBinding((RelativeLayout) rootView, ivBack, ivEmpty,
          llEmpty, rlRightContainer, ryContainer, ryLeftItem, ryRightItem, smlGoods, toolbar,
          tvEmpty, tvTitle);
    }
    // Example: if ry_right_item is the first ID not found, id still holds R.id.ry_right_item and
    // the message ends with its resource name, one ending in "id/ry_right_item".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
