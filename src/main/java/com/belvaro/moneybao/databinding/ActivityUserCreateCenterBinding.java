/*
 * Binds the layout activity_user_create_center, whose root is a RelativeLayout, to typed
 * references for its chart, images, containers and text views. Both inflate methods build the view
 * tree and pass its root to bind. bind looks up each required id in a fixed order and stops at the
 * first one it cannot find, throwing with that id's resource name. When every lookup succeeds, the
 * private constructor stores the views in final fields, so a binding never exists with only some
 * of its views set.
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
import com.belvaro.base_lib.weight.chart.Chart;
import com.belvaro.moneybao.R;

public final class ActivityUserCreateCenterBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed root to RelativeLayout before
   * storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the Chart class from base_lib, so the view with id chart must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Chart chart;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLoading;

  /**
   * bind does not look this up by id; it assigns the root view itself, so this field is the same
   * object as rootView.
   */
  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvBefore12;

  /**
   * This and the other PriceTextView fields come from base_lib. Their views must be declared with
   * that class or a subclass for the implicit cast in bind to succeed.
   */
  @NonNull
  public final PriceTextView tvClickCount;

  @NonNull
  public final TextView tvClickUnit;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvMoneyTips;

  @NonNull
  public final PriceTextView tvPostCount;

  @NonNull
  public final TextView tvProfitUpdate;

  @NonNull
  public final PriceTextView tvThumbCount;

  @NonNull
  public final TextView tvThumbsUnit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PriceTextView tvTotalAverage;

  /**
   * Private, so instances come only from bind after every required view has been found; it only
   * stores its arguments.
   */
  private ActivityUserCreateCenterBinding(@NonNull RelativeLayout rootView, @NonNull Chart chart,
      @NonNull ImageView ivBack, @NonNull ImageView ivLoading, @NonNull RelativeLayout llContainer,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvBefore12, @NonNull PriceTextView tvClickCount,
      @NonNull TextView tvClickUnit, @NonNull TextView tvMenu, @NonNull TextView tvMoneyTips,
      @NonNull PriceTextView tvPostCount, @NonNull TextView tvProfitUpdate,
      @NonNull PriceTextView tvThumbCount, @NonNull TextView tvThumbsUnit,
      @NonNull TextView tvTitle, @NonNull PriceTextView tvTotalAverage) {
    this.rootView = rootView;
    this.chart = chart;
    this.ivBack = ivBack;
    this.ivLoading = ivLoading;
    this.llContainer = llContainer;
    this.llContent = llContent;
    this.toolbar = toolbar;
    this.tvBefore12 = tvBefore12;
    this.tvClickCount = tvClickCount;
    this.tvClickUnit = tvClickUnit;
    this.tvMenu = tvMenu;
    this.tvMoneyTips = tvMoneyTips;
    this.tvPostCount = tvPostCount;
    this.tvProfitUpdate = tvProfitUpdate;
    this.tvThumbCount = tvThumbCount;
    this.tvThumbsUnit = tvThumbsUnit;
    this.tvTitle = tvTitle;
    this.tvTotalAverage = tvTotalAverage;
  }

  /**
   * Returns the root that was inflated or passed to bind. The narrower RelativeLayout return type
   * lets callers use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attach, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static ActivityUserCreateCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so a given parent only supplies layout params, then adds the
   * root itself when attachToParent is true. That addView call is made on parent directly, so
   * passing true requires a non-null parent.
   */
  @NonNull
  public static ActivityUserCreateCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_create_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that contains the layout's ids, including one inflated elsewhere;
   * findViewById searches rootView and its descendants.
   */
  @NonNull
  public static ActivityUserCreateCenterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup, so a break leaves id at the missing view. If tv_title
    // and tv_total_average were both absent, only tv_title would be reported, because the lookups
    // stop at the first null.
    missingId: {
      id = R.id.chart;
      Chart chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      // No lookup or null check is needed because the container is the root. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout llContainer = (RelativeLayout) rootView;

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_before_12;
      TextView tvBefore12 = rootView.findViewById(id);
      if (tvBefore12 == null) {
        break missingId;
      }

      id = R.id.tv_click_count;
      PriceTextView tvClickCount = rootView.findViewById(id);
      if (tvClickCount == null) {
        break missingId;
      }

      id = R.id.tv_click_unit;
      TextView tvClickUnit = rootView.findViewById(id);
      if (tvClickUnit == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_money_tips;
      TextView tvMoneyTips = rootView.findViewById(id);
      if (tvMoneyTips == null) {
        break missingId;
      }

      id = R.id.tv_post_count;
      PriceTextView tvPostCount = rootView.findViewById(id);
      if (tvPostCount == null) {
        break missingId;
      }

      id = R.id.tv_profit_update;
      TextView tvProfitUpdate = rootView.findViewById(id);
      if (tvProfitUpdate == null) {
        break missingId;
      }

      id = R.id.tv_thumb_count;
      PriceTextView tvThumbCount = rootView.findViewById(id);
      if (tvThumbCount == null) {
        break missingId;
      }

      id = R.id.tv_thumbs_unit;
      TextView tvThumbsUnit = rootView.findViewById(id);
      if (tvThumbsUnit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_average;
      PriceTextView tvTotalAverage = rootView.findViewById(id);
      if (tvTotalAverage == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null.
      return new ActivityUserCreateCenterBinding((RelativeLayout) rootView, chart, ivBack,
          ivLoading, llContainer, llContent, toolbar, tvBefore12, tvClickCount, tvClickUnit, tvMenu,
          tvMoneyTips, tvPostCount, tvProfitUpdate, tvThumbCount, tvThumbsUnit, tvTitle,
          tvTotalAverage);
    }
    // Reached only through a break. getResourceName turns the numeric id into the
    // package:type/entry form, ending for example in id/tv_title, so the message names the layout
    // id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
