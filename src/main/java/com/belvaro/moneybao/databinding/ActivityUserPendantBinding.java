/*
 * Binds the activity_user_pendant layout. inflate builds the tree and passes its root to bind,
 * which finds eight children (a Button, a CircleImageView, two ImageViews, two RelativeLayouts, a
 * RecyclerView and a SmartRefreshLayout). It hands them, with the root RelativeLayout, to the
 * private constructor. Fields are final and set once, so a binding keeps pointing at the views of
 * one tree. The first ID not found stops binding with a NullPointerException naming it.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityUserPendantBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRecharge;

  /**
   * Typed as CircleImageView from the hdodenhof library, so the element with ID iv_avatar must be
   * that class or a subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivDec;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final RelativeLayout rlTip;

  @NonNull
  public final RelativeLayout rlUserAvatar;

  @NonNull
  public final RecyclerView ryDec;

  @NonNull
  public final SmartRefreshLayout smlDec;

  /**
   * Stores the views exactly as bind found them, without checking them again.
   */
  private ActivityUserPendantBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnRecharge, @NonNull CircleImageView ivAvatar, @NonNull ImageView ivDec,
      @NonNull ImageView ivTip, @NonNull RelativeLayout rlTip,
      @NonNull RelativeLayout rlUserAvatar, @NonNull RecyclerView ryDec,
      @NonNull SmartRefreshLayout smlDec) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.ivAvatar = ivAvatar;
    this.ivDec = ivDec;
    this.ivTip = ivTip;
    this.rlTip = rlTip;
    this.rlUserAvatar = rlUserAvatar;
    this.ryDec = ryDec;
    this.smlDec = smlDec;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserPendantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserPendantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies LayoutParams; the root is attached on the next line when asked,
    // and attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_pendant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserPendantBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order runs from btn_recharge to sml_dec. With the first five found but
    // rl_user_avatar missing, id holds R.id.rl_user_avatar at the break, ry_dec and sml_dec are
    // never searched, and the exception names rl_user_avatar.
    missingId: {
      id = R.id.btn_recharge;
      Button btnRecharge = rootView.findViewById(id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_dec;
      ImageView ivDec = rootView.findViewById(id);
      if (ivDec == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = rootView.findViewById(id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.rl_tip;
      RelativeLayout rlTip = rootView.findViewById(id);
      if (rlTip == null) {
        break missingId;
      }

      id = R.id.rl_user_avatar;
      RelativeLayout rlUserAvatar = rootView.findViewById(id);
      if (rlUserAvatar == null) {
        break missingId;
      }

      id = R.id.ry_dec;
      RecyclerView ryDec = rootView.findViewById(id);
      if (ryDec == null) {
        break missingId;
      }

      id = R.id.sml_dec;
      SmartRefreshLayout smlDec = rootView.findViewById(id);
      if (smlDec == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all eight lookups succeed; another root type
      // throws ClassCastException here.
      return new ActivityUserPendantBinding((RelativeLayout) rootView, btnRecharge, ivAvatar, ivDec,
          ivTip, rlTip, rlUserAvatar, ryDec, smlDec);
    }
    // getResourceName turns the integer ID into its resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
