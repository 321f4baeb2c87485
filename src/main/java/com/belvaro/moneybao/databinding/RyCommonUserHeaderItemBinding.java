/*
 * Wraps the inflated ry_common_user_header_item view tree and exposes its views as final fields:
 * the avatar, the VIP image, the medal container, the avatar container and three text views. Both
 * inflate overloads funnel into bind, which resolves each child by id in a fixed order and builds
 * the instance through the private constructor. The root must be a RelativeLayout because bind
 * casts it, and that root is also exposed as rlHeader. The binding holds references only and never
 * repeats the lookups after construction.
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

import com.belvaro.moneybao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RyCommonUserHeaderItemBinding implements ViewBinding {
  /**
   * Same object as rlHeader; getRoot returns it for code that handles any ViewBinding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llMedal;

  @NonNull
  public final RelativeLayout rlAvatar;

  /**
   * Not found by id: bind assigns the root view itself here.
   */
  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvMedal;

  @NonNull
  public final TextView tvUserMedal;

  @NonNull
  public final TextView tvUsername;

  private RyCommonUserHeaderItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivVip, @NonNull LinearLayout llMedal,
      @NonNull RelativeLayout rlAvatar, @NonNull RelativeLayout rlHeader,
      @NonNull TextView tvMedal, @NonNull TextView tvUserMedal, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivVip = ivVip;
    this.llMedal = llMedal;
    this.rlAvatar = rlAvatar;
    this.rlHeader = rlHeader;
    this.tvMedal = tvMedal;
    this.tvUserMedal = tvUserMedal;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyCommonUserHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyCommonUserHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that suit
    // parent while the add waits until below. When attachToParent is true, parent must be non-null
    // or addView fails.
    View root = inflater.inflate(R.layout.ry_common_user_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyCommonUserHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_medal;
      LinearLayout llMedal = rootView.findViewById(id);
      if (llMedal == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = rootView.findViewById(id);
      if (rlAvatar == null) {
        break missingId;
      }

      // This step sits between lookups but cannot break out of the block; a root that is not a
      // RelativeLayout throws ClassCastException instead of the missing-view error.
      RelativeLayout rlHeader = (RelativeLayout) rootView;

      id = R.id.tv_medal;
      TextView tvMedal = rootView.findViewById(id);
      if (tvMedal == null) {
        break missingId;
      }

      id = R.id.tv_user_medal;
      TextView tvUserMedal = rootView.findViewById(id);
      if (tvUserMedal == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      return new RyCommonUserHeaderItemBinding((RelativeLayout) rootView, ivAvatar, ivVip, llMedal,
          rlAvatar, rlHeader, tvMedal, tvUserMedal, tvUsername);
    }
    // id still holds the last id tried, so the message names the first missing view, e.g. tv_medal
    // if only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
