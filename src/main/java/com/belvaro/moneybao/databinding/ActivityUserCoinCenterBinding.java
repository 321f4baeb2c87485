/*
 * Binds the coin-center layout and exposes seventeen required child views as public final fields
 * beside the private root. Callers get an instance from inflate, which builds
 * R.layout.activity_user_coin_center without attaching it, adds it to a parent if asked, and
 * passes the root to bind. Callers can also call bind directly on an existing tree. bind searches
 * each ID in a fixed order and keeps the current ID, so the first missing view can be named in the
 * thrown exception. Only a complete set reaches the private constructor.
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
import androidx.viewpager.widget.ViewPager;

import com.belvaro.base_lib.weight.loadingview.AVLoadingIndicatorView;
import com.belvaro.moneybao.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 金币中心
 */
public final class ActivityUserCoinCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llScore;

  @NonNull
  public final MagicIndicator mgCoin;

  @NonNull
  public final AVLoadingIndicatorView progressBar;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlHeader;

  /**
   * Unlike the user-center binding's Toolbar field, this toolbar is a plain RelativeLayout, and
   * bind looks it up with that type.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvAllCoin;

  @NonNull
  public final TextView tvEmptyTitle;

  @NonNull
  public final TextView tvInvite;

  /**
   * A TextView here, while the field of the same name in the user-center binding is an ImageView;
   * the two are not interchangeable.
   */
  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvMyCoin;

  @NonNull
  public final TextView tvMyscore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class with ID view_divide satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View viewDivide;

  @NonNull
  public final ViewPager vpCoin;

  /**
   * Called only from bind once all seventeen lookups are non-null. It stores references and does
   * no checks of its own.
   */
  private ActivityUserCoinCenterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llScore, @NonNull MagicIndicator mgCoin,
      @NonNull AVLoadingIndicatorView progressBar, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvAllCoin, @NonNull TextView tvEmptyTitle, @NonNull TextView tvInvite,
      @NonNull TextView tvMenu, @NonNull TextView tvMyCoin, @NonNull TextView tvMyscore,
      @NonNull TextView tvTitle, @NonNull View viewDivide, @NonNull ViewPager vpCoin) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llBottom = llBottom;
    this.llScore = llScore;
    this.mgCoin = mgCoin;
    this.progressBar = progressBar;
    this.rlContainer = rlContainer;
    this.rlHeader = rlHeader;
    this.toolbar = toolbar;
    this.tvAllCoin = tvAllCoin;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvInvite = tvInvite;
    this.tvMenu = tvMenu;
    this.tvMyCoin = tvMyCoin;
    this.tvMyscore = tvMyscore;
    this.tvTitle = tvTitle;
    this.viewDivide = viewDivide;
    this.vpCoin = vpCoin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflation: the root's layout params come only from its own XML, and the caller
   * attaches getRoot() itself.
   */
  @NonNull
  public static ActivityUserCoinCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCoinCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that bind receives the inflated root. A true attachToParent
    // with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_coin_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCoinCenterBinding bind(@NonNull View rootView) {
    int id;
    // Exit label: a null lookup jumps past the return to the error code, with id still set to the
    // failing ID.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_score;
      LinearLayout llScore = rootView.findViewById(id);
      if (llScore == null) {
        break missingId;
      }

      id = R.id.mg_coin;
      MagicIndicator mgCoin = rootView.findViewById(id);
      if (mgCoin == null) {
        break missingId;
      }

      // The city-choose layout also uses the progressBar ID. findViewById searches only within
      // rootView, so the two layouts do not clash.
      id = R.id.progressBar;
      AVLoadingIndicatorView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = rootView.findViewById(id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_all_coin;
      TextView tvAllCoin = rootView.findViewById(id);
      if (tvAllCoin == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = rootView.findViewById(id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = rootView.findViewById(id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_my_coin;
      TextView tvMyCoin = rootView.findViewById(id);
      if (tvMyCoin == null) {
        break missingId;
      }

      id = R.id.tv_myscore;
      TextView tvMyscore = rootView.findViewById(id);
      if (tvMyscore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_divide;
      View viewDivide = rootView.findViewById(id);
      if (viewDivide == null) {
        break missingId;
      }

      id = R.id.vp_coin;
      ViewPager vpCoin = rootView.findViewById(id);
      if (vpCoin == null) {
        break missingId;
      }

      // Reached only when no lookup failed; casting the root to RelativeLayout fixes getRoot's
      // return type.
      return new ActivityUserCoinCenterBinding((RelativeLayout) rootView, ivBack, llBottom, llScore,
          mgCoin, progressBar, rlContainer, rlHeader, toolbar, tvAllCoin, tvEmptyTitle, tvInvite,
          tvMenu, tvMyCoin, tvMyscore, tvTitle, viewDivide, vpCoin);
    }
    // For example, if tv_invite is absent, the lookups before it pass, id holds R.id.tv_invite,
    // and the message ends with its full resource name in package:id/tv_invite form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
