/*
 * Binds the ry_purse_observe_item layout, keeping typed references to its avatar image, VIP image,
 * avatar container, video RecyclerView and three text views under a LinearLayout root. The inflate
 * overloads create the tree and delegate to bind, which resolves all seven children by id before
 * building the instance through the private constructor. ivAvatar is typed as CircleImageView, so
 * the layout must declare that class or the assignment in bind fails with a ClassCastException.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class RyPurseObserveItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RecyclerView ryVideo;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvObserve;

  private RyPurseObserveItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivVip, @NonNull RelativeLayout rlAvatar,
      @NonNull RecyclerView ryVideo, @NonNull TextView tvFans, @NonNull TextView tvNickname,
      @NonNull TextView tvObserve) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivVip = ivVip;
    this.rlAvatar = rlAvatar;
    this.ryVideo = ryVideo;
    this.tvFans = tvFans;
    this.tvNickname = tvNickname;
    this.tvObserve = tvObserve;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyPurseObserveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyPurseObserveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent, when one is given, provide layout parameters without the
    // inflater adding the view to it.
    View root = inflater.inflate(R.layout.ry_purse_observe_item, parent, false);
    // A true attachToParent with a null parent fails in addView with a NullPointerException, so
    // callers that pass null must pass false, as the one-argument inflate does.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyPurseObserveItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All seven ids must resolve. The first missing one ends the block early and leaves id set to
    // it, so the thrown message names exactly that view.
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

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = rootView.findViewById(id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.ry_video;
      RecyclerView ryVideo = rootView.findViewById(id);
      if (ryVideo == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      TextView tvFans = rootView.findViewById(id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_observe;
      TextView tvObserve = rootView.findViewById(id);
      if (tvObserve == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top element is another type throws
      // ClassCastException here.
      return new RyPurseObserveItemBinding((LinearLayout) rootView, ivAvatar, ivVip, rlAvatar,
          ryVideo, tvFans, tvNickname, tvObserve);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
