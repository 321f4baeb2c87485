/*
 * Binds the activity_submit_order layout to typed fields under a RelativeLayout root. inflate
 * builds the tree without attaching it, adds it to a parent only when asked, and passes the root
 * to bind. bind checks eighteen ids one after another, and the first one not found ends it with a
 * NullPointerException naming that id. A returned binding therefore has all eighteen views
 * non-null. Unlike the chat room and splash bindings, rl_container here is looked up by id, not
 * taken from the root cast.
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
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.PriceTextView;
import com.belvaro.moneybao.R;

public final class ActivitySubmitOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyMsg;

  @NonNull
  public final ImageView ivGoodsCover;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final LinearLayout nullAddress;

  @NonNull
  public final RelativeLayout rlAddress;

  /**
   * Declared as a LinearLayout despite its rl prefix; the view with id rl_address_container must
   * be a LinearLayout, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlAddressContainer;

  /**
   * Also a LinearLayout despite its prefix; any other class under this id makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rlAddressEmpty;

  /**
   * Found with findViewById rather than taken from the root cast, so a layout without the
   * rl_container id fails bind.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlGoodsContainer;

  @NonNull
  public final TextView tvAddress;

  /**
   * A PriceTextView from base_lib, so the view with id tv_coin_count must be of that class.
   */
  @NonNull
  public final PriceTextView tvCoinCount;

  @NonNull
  public final TextView tvGoodsAttribute;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTel;

  @NonNull
  public final TextView tvUsername;

  private ActivitySubmitOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView emptyMsg, @NonNull ImageView ivGoodsCover, @NonNull ImageView ivLoading,
      @NonNull ImageView ivLocation, @NonNull LinearLayout llToolbar,
      @NonNull LinearLayout nullAddress, @NonNull RelativeLayout rlAddress,
      @NonNull LinearLayout rlAddressContainer, @NonNull LinearLayout rlAddressEmpty,
      @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout rlGoodsContainer,
      @NonNull TextView tvAddress, @NonNull PriceTextView tvCoinCount,
      @NonNull TextView tvGoodsAttribute, @NonNull TextView tvGoodsName, @NonNull TextView tvSubmit,
      @NonNull TextView tvTel, @NonNull TextView tvUsername) {
    // Only bind calls this private constructor, and only after every lookup has returned a view.
    this.rootView = rootView;
    this.emptyMsg = emptyMsg;
    this.ivGoodsCover = ivGoodsCover;
    this.ivLoading = ivLoading;
    this.ivLocation = ivLocation;
    this.llToolbar = llToolbar;
    this.nullAddress = nullAddress;
    this.rlAddress = rlAddress;
    this.rlAddressContainer = rlAddressContainer;
    this.rlAddressEmpty = rlAddressEmpty;
    this.rlContainer = rlContainer;
    this.rlGoodsContainer = rlGoodsContainer;
    this.tvAddress = tvAddress;
    this.tvCoinCount = tvCoinCount;
    this.tvGoodsAttribute = tvGoodsAttribute;
    this.tvGoodsName = tvGoodsName;
    this.tvSubmit = tvSubmit;
    this.tvTel = tvTel;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubmitOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller gets a standalone root without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubmitOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true; a non-null parent still supplies layout
    // params for the root, and the root is added by hand afterwards.
    View root = inflater.inflate(R.layout.activity_submit_order, parent, false);
    // parent must not be null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubmitOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The order of the checks decides which id is reported: if both empty_msg and tv_tel are
    // absent, only empty_msg appears in the exception.
    missingId: {
      id = R.id.empty_msg;
      TextView emptyMsg = rootView.findViewById(id);
      if (emptyMsg == null) {
        break missingId;
      }

      id = R.id.iv_goods_cover;
      ImageView ivGoodsCover = rootView.findViewById(id);
      if (ivGoodsCover == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = rootView.findViewById(id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      LinearLayout llToolbar = rootView.findViewById(id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.null_address;
      LinearLayout nullAddress = rootView.findViewById(id);
      if (nullAddress == null) {
        break missingId;
      }

      id = R.id.rl_address;
      RelativeLayout rlAddress = rootView.findViewById(id);
      if (rlAddress == null) {
        break missingId;
      }

      id = R.id.rl_address_container;
      LinearLayout rlAddressContainer = rootView.findViewById(id);
      if (rlAddressContainer == null) {
        break missingId;
      }

      id = R.id.rl_address_empty;
      LinearLayout rlAddressEmpty = rootView.findViewById(id);
      if (rlAddressEmpty == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = rootView.findViewById(id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rl_goods_container;
      RelativeLayout rlGoodsContainer = rootView.findViewById(id);
      if (rlGoodsContainer == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_coin_count;
      // A view with this id of the wrong class fails here with ClassCastException, not with the
      // missing-view exception below.
      PriceTextView tvCoinCount = rootView.findViewById(id);
      if (tvCoinCount == null) {
        break missingId;
      }

      id = R.id.tv_goods_attribute;
      TextView tvGoodsAttribute = rootView.findViewById(id);
      if (tvGoodsAttribute == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = rootView.findViewById(id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_tel;
      TextView tvTel = rootView.findViewById(id);
      if (tvTel == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout; any other root throws
      // ClassCastException.
      return new ActivitySubmitOrderBinding((RelativeLayout) rootView, emptyMsg, ivGoodsCover,
          ivLoading, ivLocation, llToolbar, nullAddress, rlAddress, rlAddressContainer,
          rlAddressEmpty, rlContainer, rlGoodsContainer, tvAddress, tvCoinCount, tvGoodsAttribute,
          tvGoodsName, tvSubmit, tvTel, tvUsername);
    }
    // A missing tv_submit, for example, gives "Missing required view with ID:
    // com.belvaro.moneybao:id/tv_submit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
