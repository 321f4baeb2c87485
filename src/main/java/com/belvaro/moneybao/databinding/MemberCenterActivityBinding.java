/*
 * Binds the member_center_activity layout, whose root is a LinearLayout, to fifteen public view
 * fields: a DatePicker2, an ImageView, a RelativeLayout and twelve TextViews. Callers get an
 * instance from either inflate overload or from bind on an existing tree. Every path ends in bind,
 * which finds each field by ID in a fixed order and only then calls the private constructor. No
 * view is optional: the first ID with no match aborts binding with a NullPointerException carrying
 * that ID's resource name, so a layout that drops or renames any listed ID fails here at runtime.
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

import com.belvaro.base_lib.weight.signcalender.DatePicker2;
import com.belvaro.moneybao.R;

public final class MemberCenterActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker2 dateSign;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvAverage;

  @NonNull
  public final TextView tvMemberTitle;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvRechargeTips;

  @NonNull
  public final TextView tvRightAverage;

  @NonNull
  public final TextView tvRightDesc;

  @NonNull
  public final TextView tvRightLogo;

  @NonNull
  public final TextView tvRightScore;

  @NonNull
  public final TextView tvRightSign;

  @NonNull
  public final TextView tvRightTag;

  @NonNull
  public final TextView tvRightTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after confirming that each view exists.
   */
  private MemberCenterActivityBinding(@NonNull LinearLayout rootView,
      @NonNull DatePicker2 dateSign, @NonNull ImageView ivBack, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvAverage, @NonNull TextView tvMemberTitle, @NonNull TextView tvMenu,
      @NonNull TextView tvRechargeTips, @NonNull TextView tvRightAverage,
      @NonNull TextView tvRightDesc, @NonNull TextView tvRightLogo, @NonNull TextView tvRightScore,
      @NonNull TextView tvRightSign, @NonNull TextView tvRightTag, @NonNull TextView tvRightTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dateSign = dateSign;
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.tvAverage = tvAverage;
    this.tvMemberTitle = tvMemberTitle;
    this.tvMenu = tvMenu;
    this.tvRechargeTips = tvRechargeTips;
    this.tvRightAverage = tvRightAverage;
    this.tvRightDesc = tvRightDesc;
    this.tvRightLogo = tvRightLogo;
    this.tvRightScore = tvRightScore;
    this.tvRightSign = tvRightSign;
    this.tvRightTag = tvRightTag;
    this.tvRightTitle = tvRightTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root is created detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root instead of parent; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.member_center_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberCenterActivityBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block and skips the return, so control falls to the throw
    // with id set to the failing ID.
    missingId: {
      id = R.id.date_sign;
      DatePicker2 dateSign = rootView.findViewById(id);
      if (dateSign == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // toolbar is found by ID like the other views, so some view in the tree must carry
      // R.id.toolbar.
      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_average;
      TextView tvAverage = rootView.findViewById(id);
      if (tvAverage == null) {
        break missingId;
      }

      id = R.id.tv_member_title;
      TextView tvMemberTitle = rootView.findViewById(id);
      if (tvMemberTitle == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_recharge_tips;
      TextView tvRechargeTips = rootView.findViewById(id);
      if (tvRechargeTips == null) {
        break missingId;
      }

      id = R.id.tv_right_average;
      TextView tvRightAverage = rootView.findViewById(id);
      if (tvRightAverage == null) {
        break missingId;
      }

      id = R.id.tv_right_desc;
      TextView tvRightDesc = rootView.findViewById(id);
      if (tvRightDesc == null) {
        break missingId;
      }

      id = R.id.tv_right_logo;
      TextView tvRightLogo = rootView.findViewById(id);
      if (tvRightLogo == null) {
        break missingId;
      }

      id = R.id.tv_right_score;
      TextView tvRightScore = rootView.findViewById(id);
      if (tvRightScore == null) {
        break missingId;
      }

      id = R.id.tv_right_sign;
      TextView tvRightSign = rootView.findViewById(id);
      if (tvRightSign == null) {
        break missingId;
      }

      id = R.id.tv_right_tag;
      TextView tvRightTag = rootView.findViewById(id);
      if (tvRightTag == null) {
        break missingId;
      }

      id = R.id.tv_right_title;
      TextView tvRightTitle = rootView.findViewById(id);
      if (tvRightTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root is another
      // view type.
      return new MemberCenterActivityBinding((LinearLayout) rootView, dateSign, ivBack, toolbar,
          tvAverage, tvMemberTitle, tvMenu, tvRechargeTips, tvRightAverage, tvRightDesc, tvRightLogo,
          tvRightScore, tvRightSign, tvRightTag, tvRightTitle, tvTitle);
    }
    // For example, if tv_menu is missing, the first five lookups succeed, id holds R.id.tv_menu,
    // and the message ends with "id/tv_menu".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
