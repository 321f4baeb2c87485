/*
 * Provides typed references into the ry_csj_item layout below a LinearLayout root: an avatar, an
 * inner item container, an ad container, and medal and username text views. inflate creates the
 * tree and calls bind, which finds the five children by id in a fixed order and builds the binding
 * only if all are present. llItem here is a child found by id, a separate object from the root.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RyCsjItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final RelativeLayout rlAd;

  @NonNull
  public final TextView tvMedal;

  @NonNull
  public final TextView tvUsername;

  private RyCsjItemBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivAvatar,
      @NonNull LinearLayout llItem, @NonNull RelativeLayout rlAd, @NonNull TextView tvMedal,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llItem = llItem;
    this.rlAd = rlAd;
    this.tvMedal = tvMedal;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyCsjItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyCsjItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater produce layout params suited to it; attach stays false here
    // so the add can be done below, and only when asked for.
    View root = inflater.inflate(R.layout.ry_csj_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyCsjItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      // The ad container is required like every other view: a layout without rl_ad makes bind
      // throw.
      id = R.id.rl_ad;
      RelativeLayout rlAd = rootView.findViewById(id);
      if (rlAd == null) {
        break missingId;
      }

      id = R.id.tv_medal;
      TextView tvMedal = rootView.findViewById(id);
      if (tvMedal == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      return new RyCsjItemBinding((LinearLayout) rootView, ivAvatar, llItem, rlAd, tvMedal,
          tvUsername);
    }
    // id holds the id of the failed lookup, which getResourceName turns into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
