/*
 * Binds the settings screen layout, a LinearLayout root, into fifteen final typed fields. These
 * cover the back button, the clickable RelativeLayout rows, two Switch toggles and the text views
 * for cache size, build, version and menu. Either inflate overload inflates the layout and passes
 * it to bind. bind looks up each child by ID in declaration order, stops at the first null and
 * throws with that ID's name. It calls the private constructor only when all fifteen were found.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlCancelAccount;

  @NonNull
  public final RelativeLayout rlCheckUpgrade;

  @NonNull
  public final RelativeLayout rlUserAgreement;

  @NonNull
  public final RelativeLayout rlUserPrevacy;

  /**
   * A framework Switch, so its checked state is read and set through the CompoundButton methods
   * that Switch inherits.
   */
  @NonNull
  public final Switch swMobileAuto;

  @NonNull
  public final Switch swWifiAuto;

  /**
   * The layout element with ID toolbar is expected to be a RelativeLayout, and bind assigns it as
   * one.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvCurrentBuild;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvLoginOut;

  @NonNull
  public final TextView tvMenu;

  /**
   * Typed as RelativeLayout despite its tv prefix. The element with tv_social_community in the
   * layout must be a RelativeLayout, or bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout tvSocialCommunity;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only path to an instance is bind, after every argument has passed its null
   * check.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlCancelAccount, @NonNull RelativeLayout rlCheckUpgrade,
      @NonNull RelativeLayout rlUserAgreement, @NonNull RelativeLayout rlUserPrevacy,
      @NonNull Switch swMobileAuto, @NonNull Switch swWifiAuto, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvCacheSize, @NonNull TextView tvCurrentBuild,
      @NonNull TextView tvCurrentVersion, @NonNull TextView tvLoginOut, @NonNull TextView tvMenu,
      @NonNull RelativeLayout tvSocialCommunity, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlCancelAccount = rlCancelAccount;
    this.rlCheckUpgrade = rlCheckUpgrade;
    this.rlUserAgreement = rlUserAgreement;
    this.rlUserPrevacy = rlUserPrevacy;
    this.swMobileAuto = swMobileAuto;
    this.swWifiAuto = swWifiAuto;
    this.toolbar = toolbar;
    this.tvCacheSize = tvCacheSize;
    this.tvCurrentBuild = tvCurrentBuild;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvLoginOut = tvLoginOut;
    this.tvMenu = tvMenu;
    this.tvSocialCommunity = tvSocialCommunity;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout parameters. Attaching is done separately below,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it names the first view in order that was
    // not found.
    int id;
    // Every failed lookup breaks out of this block to the throw below. Only a full run reaches the
    // return.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_cancel_account;
      RelativeLayout rlCancelAccount = rootView.findViewById(id);
      if (rlCancelAccount == null) {
        break missingId;
      }

      id = R.id.rl_check_upgrade;
      RelativeLayout rlCheckUpgrade = rootView.findViewById(id);
      if (rlCheckUpgrade == null) {
        break missingId;
      }

      id = R.id.rl_user_agreement;
      RelativeLayout rlUserAgreement = rootView.findViewById(id);
      if (rlUserAgreement == null) {
        break missingId;
      }

      id = R.id.rl_user_prevacy;
      RelativeLayout rlUserPrevacy = rootView.findViewById(id);
      if (rlUserPrevacy == null) {
        break missingId;
      }

      id = R.id.sw_mobile_auto;
      // Assigning to Switch throws ClassCastException if the layout element with this ID is some
      // other view type.
      Switch swMobileAuto = rootView.findViewById(id);
      if (swMobileAuto == null) {
        break missingId;
      }

      id = R.id.sw_wifi_auto;
      Switch swWifiAuto = rootView.findViewById(id);
      if (swWifiAuto == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = rootView.findViewById(id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_current_build;
      TextView tvCurrentBuild = rootView.findViewById(id);
      if (tvCurrentBuild == null) {
        break missingId;
      }

      id = R.id.tv_current_version;
      TextView tvCurrentVersion = rootView.findViewById(id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_login_out;
      TextView tvLoginOut = rootView.findViewById(id);
      if (tvLoginOut == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_social_community;
      RelativeLayout tvSocialCommunity = rootView.findViewById(id);
      if (tvSocialCommunity == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all fifteen lookups succeed.
      return new ActivitySettingBinding((LinearLayout) rootView, ivBack, rlCancelAccount,
          rlCheckUpgrade, rlUserAgreement, rlUserPrevacy, swMobileAuto, swWifiAuto, toolbar,
          tvCacheSize, tvCurrentBuild, tvCurrentVersion, tvLoginOut, tvMenu, tvSocialCommunity,
          tvTitle);
    }
    // The message uses the full resource name. A missing tv_cache_size, for example, yields text
    // ending in id/tv_cache_size with the app package before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
