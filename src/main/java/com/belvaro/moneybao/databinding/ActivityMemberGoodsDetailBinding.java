/*
 * Binds the goods detail layout from R.layout.activity_member_goods_detail. inflate builds the
 * tree without attaching, then bind looks up nine views by id and passes them, with the root cast
 * to RelativeLayout, to the private constructor. Each lookup is null-checked in a fixed order, and
 * the first absent id ends binding with an exception. A returned binding therefore has every field
 * non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class ActivityMemberGoodsDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as a plain ImageView, so bind's cast succeeds only if the view with id mz_banner is an
   * ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView mzBanner;

  @NonNull
  public final RecyclerView ryPicture;

  /**
   * Found by id like the other fields. Views such as tvTitle are looked up from the root, not from
   * this view.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvExchange;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvGoodsScore;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private ActivityMemberGoodsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView mzBanner, @NonNull RecyclerView ryPicture,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvExchange,
      @NonNull TextView tvGoodsName, @NonNull TextView tvGoodsScore, @NonNull TextView tvMenu,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.mzBanner = mzBanner;
    this.ryPicture = ryPicture;
    this.toolbar = toolbar;
    this.tvExchange = tvExchange;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsScore = tvGoodsScore;
    this.tvMenu = tvMenu;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberGoodsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the new root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberGoodsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root instead of parent, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.activity_member_goods_detail, parent, false);
    // When true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberGoodsDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported below.
    int id;
    // A break leaves id holding the failing lookup. Example: if iv_back, mz_banner and ry_picture
    // are found but toolbar is not, the message names toolbar, and later ids are never searched.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mz_banner;
      ImageView mzBanner = (ImageView) rootView.findViewById(id);
      if (mzBanner == null) {
        break missingId;
      }

      id = R.id.ry_picture;
      RecyclerView ryPicture = (RecyclerView) rootView.findViewById(id);
      if (ryPicture == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = (RelativeLayout) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_exchange;
      TextView tvExchange = (TextView) rootView.findViewById(id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = (TextView) rootView.findViewById(id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_goods_score;
      TextView tvGoodsScore = (TextView) rootView.findViewById(id);
      if (tvGoodsScore == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = (TextView) rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      // findViewById searches the whole subtree under rootView, so tv_title is found wherever it
      // sits in the layout.
      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root to be a RelativeLayout; any other class throws
      // ClassCastException here.
      return new ActivityMemberGoodsDetailBinding((RelativeLayout) rootView, ivBack, mzBanner,
          ryPicture, toolbar, tvExchange, tvGoodsName, tvGoodsScore, tvMenu, tvTitle);
    }
    // Builds the message from the resource name of the id that failed, not its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
