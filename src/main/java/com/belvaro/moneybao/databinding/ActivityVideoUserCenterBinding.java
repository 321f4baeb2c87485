/*
 * Wraps the activity_video_user_center layout in an object with one typed, final field per
 * required view. The inflate overloads build the view tree and pass it to bind. bind looks up each
 * required id under the root in a fixed order and casts every hit to its declared class; two of
 * the fields are CircleImageView and one is a MagicIndicator, and the ViewPager comes last. All
 * references reach the private constructor together, so an instance exists only when every view
 * was found; otherwise a NullPointerException names the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.belvaro.moneybao.R;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityVideoUserCenterBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout only after every child lookup has
   * succeeded.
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
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llFans;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final MagicIndicator mgUser;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RecyclerView ryTag;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvMedals;

  /**
   * Typed ImageView, and bind casts the tv_menu view to ImageView, so the layout must declare that
   * id as an ImageView or a subclass, or bind throws a ClassCastException.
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
  public final TextView tvThumbsUpCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpHome;

  /**
   * Private, so every instance comes from bind with all references already checked for null; the
   * final fields stay tied to the one tree passed in.
   */
  private ActivityVideoUserCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CircleImageView ivAvatar, @NonNull ImageView ivBack,
      @NonNull CircleImageView ivHeadAvatar, @NonNull ImageView ivLoading,
      @NonNull ImageView ivVip, @NonNull LinearLayout llFans, @NonNull LinearLayout llUser,
      @NonNull MagicIndicator mgUser, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout rlLoading, @NonNull RecyclerView ryTag, @NonNull Toolbar toolbar,
      @NonNull TextView tvFansCount, @NonNull TextView tvHeaderTitle, @NonNull TextView tvId,
      @NonNull TextView tvMedals, @NonNull ImageView tvMenu, @NonNull TextView tvNickname,
      @NonNull TextView tvObserveCount, @NonNull TextView tvScoreCount,
      @NonNull TextView tvSignature, @NonNull TextView tvThumbsUpCount, @NonNull TextView tvTitle,
      @NonNull ViewPager vpHome) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivHeadAvatar = ivHeadAvatar;
    this.ivLoading = ivLoading;
    this.ivVip = ivVip;
    this.llFans = llFans;
    this.llUser = llUser;
    this.mgUser = mgUser;
    this.rlContainer = rlContainer;
    this.rlLoading = rlLoading;
    this.ryTag = ryTag;
    this.toolbar = toolbar;
    this.tvFansCount = tvFansCount;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvId = tvId;
    this.tvMedals = tvMedals;
    this.tvMenu = tvMenu;
    this.tvNickname = tvNickname;
    this.tvObserveCount = tvObserveCount;
    this.tvScoreCount = tvScoreCount;
    this.tvSignature = tvSignature;
    this.tvThumbsUpCount = tvThumbsUpCount;
    this.tvTitle = tvTitle;
    this.vpHome = vpHome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityVideoUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, while a non-null parent still
    // shapes its layout parameters; the root is attached only by the addView below.
    View root = inflater.inflate(R.layout.activity_video_user_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes through the same lookups as any tree handed to bind directly.
    return bind(root);
  }

  /**
   * findViewById searches the given view and its whole subtree and returns the first match, so a
   * duplicated id binds whichever copy is met first. A null result for any id stops the binding; a
   * match of the wrong class throws a ClassCastException at its cast.
   */
  @NonNull
  public static ActivityVideoUserCenterBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor and goes straight to the exception. id
    // keeps the id that failed: for instance, if appbar and iv_avatar are found but iv_back is
    // not, the message names iv_back.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = (CircleImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_head_avatar;
      CircleImageView ivHeadAvatar = (CircleImageView) rootView.findViewById(id);
      if (ivHeadAvatar == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = (ImageView) rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = (ImageView) rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_fans;
      LinearLayout llFans = (LinearLayout) rootView.findViewById(id);
      if (llFans == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = (LinearLayout) rootView.findViewById(id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.mg_user;
      MagicIndicator mgUser = (MagicIndicator) rootView.findViewById(id);
      if (mgUser == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = (RelativeLayout) rootView.findViewById(id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rl_loading;
      RelativeLayout rlLoading = (RelativeLayout) rootView.findViewById(id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.ry_tag;
      RecyclerView ryTag = (RecyclerView) rootView.findViewById(id);
      if (ryTag == null) {
        break missingId;
      }

      // This lookup casts to the androidx Toolbar, so a view under this id must be that class or a
      // subclass.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_fans_count;
      TextView tvFansCount = (TextView) rootView.findViewById(id);
      if (tvFansCount == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = (TextView) rootView.findViewById(id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = (TextView) rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_medals;
      TextView tvMedals = (TextView) rootView.findViewById(id);
      if (tvMedals == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      ImageView tvMenu = (ImageView) rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = (TextView) rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_observe_count;
      TextView tvObserveCount = (TextView) rootView.findViewById(id);
      if (tvObserveCount == null) {
        break missingId;
      }

      id = R.id.tv_score_count;
      TextView tvScoreCount = (TextView) rootView.findViewById(id);
      if (tvScoreCount == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = (TextView) rootView.findViewById(id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tv_thumbs_up_count;
      TextView tvThumbsUpCount = (TextView) rootView.findViewById(id);
      if (tvThumbsUpCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The last lookup; only after it succeeds are all references handed to the constructor.
      id = R.id.vp_home;
      ViewPager vpHome = (ViewPager) rootView.findViewById(id);
      if (vpHome == null) {
        break missingId;
      }

      // The root is cast here, not checked earlier, so a root that is not a RelativeLayout throws
      // a ClassCastException only when every id was found.
      return new ActivityVideoUserCenterBinding((RelativeLayout) rootView, appbar, ivAvatar, ivBack,
          ivHeadAvatar, ivLoading, ivVip, llFans, llUser, mgUser, rlContainer, rlLoading, ryTag,
          toolbar, tvFansCount, tvHeaderTitle, tvId, tvMedals, tvMenu, tvNickname, tvObserveCount,
          tvScoreCount, tvSignature, tvThumbsUpCount, tvTitle, vpHome);
    }
    // Turns the numeric id into its full package:type/entry name, so the failure names the missing
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
