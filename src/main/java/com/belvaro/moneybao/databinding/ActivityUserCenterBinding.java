/*
 * Wraps the inflated user-center layout and exposes its views as typed final fields, so screens
 * avoid repeated lookups. Control enters through either inflate overload, which builds the view
 * tree from R.layout.activity_user_center and hands its root to bind, or directly through bind on
 * a tree that already exists. bind looks up twenty-two required child views by ID in a fixed
 * order. It throws at the first one it cannot find, and otherwise builds the binding through the
 * private constructor. The binding holds no state beyond these references, which are fixed once
 * bind returns.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.belvaro.moneybao.R;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 用户中心
 */
public final class ActivityUserCenterBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the view passed to bind, reached only through getRoot. It must
   * be a RelativeLayout, or bind fails with a ClassCastException after every lookup has already
   * passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CircleImageView ivHeadAvatar;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llFans;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final MagicIndicator mgUser;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDataEdit;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvHeaderTitle;

  /**
   * Declared and fetched as an ImageView, unlike the TextView fields around it, so code that needs
   * text calls cannot use this field.
   */
  @NonNull
  public final ImageView tvMenu;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvObserveCount;

  @NonNull
  public final TextView tvScoreCount;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvThumbCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final ViewPager vpHome;

  private ActivityUserCenterBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivBack,
      @NonNull CircleImageView ivHeadAvatar, @NonNull ImageView ivLoading,
      @NonNull LinearLayout llFans, @NonNull LinearLayout llUser, @NonNull MagicIndicator mgUser,
      @NonNull RelativeLayout rlContainer, @NonNull Toolbar toolbar, @NonNull TextView tvDataEdit,
      @NonNull TextView tvFansCount, @NonNull TextView tvHeaderTitle, @NonNull ImageView tvMenu,
      @NonNull TextView tvNickname, @NonNull TextView tvObserveCount,
      @NonNull TextView tvScoreCount, @NonNull TextView tvSignature, @NonNull TextView tvThumbCount,
      @NonNull TextView tvTitle, @NonNull TextView tvUserId, @NonNull ViewPager vpHome) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivHeadAvatar = ivHeadAvatar;
    this.ivLoading = ivLoading;
    this.llFans = llFans;
    this.llUser = llUser;
    this.mgUser = mgUser;
    this.rlContainer = rlContainer;
    this.toolbar = toolbar;
    this.tvDataEdit = tvDataEdit;
    this.tvFansCount = tvFansCount;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvMenu = tvMenu;
    this.tvNickname = tvNickname;
    this.tvObserveCount = tvObserveCount;
    this.tvScoreCount = tvScoreCount;
    this.tvSignature = tvSignature;
    this.tvThumbCount = tvThumbCount;
    this.tvTitle = tvTitle;
    this.tvUserId = tvUserId;
    this.vpHome = vpHome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no LayoutParams from a container and is not
   * attached, so the caller must attach getRoot() itself, for example through setContentView.
   */
  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a given parent only supplies LayoutParams for the root.
    // Attaching is done below by addView so that bind always receives the inflated root, not the
    // parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_user_center, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCenterBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step assigns it before findViewById, so when a
    // break leaves the block it still names the missing view.
    int id;
    // Labelled block used as an early exit: any null lookup breaks out to the error path below and
    // skips the constructor, and the only normal way out is the return at its end.
    missingId: {
      // Lookups run in this fixed order and stop at the first absent ID. If appbar and iv_avatar
      // exist but iv_back does not, the remaining nineteen IDs are never searched and the error
      // names iv_back.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_head_avatar;
      CircleImageView ivHeadAvatar = rootView.findViewById(id);
      if (ivHeadAvatar == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_fans;
      LinearLayout llFans = rootView.findViewById(id);
      if (llFans == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = rootView.findViewById(id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.mg_user;
      MagicIndicator mgUser = rootView.findViewById(id);
      if (mgUser == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = rootView.findViewById(id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_data_edit;
      TextView tvDataEdit = rootView.findViewById(id);
      if (tvDataEdit == null) {
        break missingId;
      }

      id = R.id.tv_fans_count;
      TextView tvFansCount = rootView.findViewById(id);
      if (tvFansCount == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = rootView.findViewById(id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      ImageView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_observe_count;
      TextView tvObserveCount = rootView.findViewById(id);
      if (tvObserveCount == null) {
        break missingId;
      }

      id = R.id.tv_score_count;
      TextView tvScoreCount = rootView.findViewById(id);
      if (tvScoreCount == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = rootView.findViewById(id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tv_thumb_count;
      TextView tvThumbCount = rootView.findViewById(id);
      if (tvThumbCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.vp_home;
      ViewPager vpHome = rootView.findViewById(id);
      if (vpHome == null) {
        break missingId;
      }

      // Reached only when all twenty-two views were found; the root is cast to RelativeLayout here
      // to match getRoot's declared type.
      return new ActivityUserCenterBinding((RelativeLayout) rootView, appbar, ivAvatar, ivBack,
          ivHeadAvatar, ivLoading, llFans, llUser, mgUser, rlContainer, toolbar, tvDataEdit,
          tvFansCount, tvHeaderTitle, tvMenu, tvNickname, tvObserveCount, tvScoreCount, tvSignature,
          tvThumbCount, tvTitle, tvUserId, vpHome);
    }
    // Turns the numeric ID left in id into its full resource name (package, type and entry), so
    // the message identifies the layout element rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required view; nothing is returned, so callers never see a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
