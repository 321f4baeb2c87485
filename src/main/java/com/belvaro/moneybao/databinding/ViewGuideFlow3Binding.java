/*
 * Binds the view_guide_flow3 layout: a RelativeLayout root with twelve required children, namely
 * four image views, four radio buttons, two row layouts and two text views. The inflate overloads
 * produce the root and pass it to bind, and bind can also wrap a root inflated elsewhere. bind
 * resolves the children in a fixed order and fails fast on the first id not found, so a returned
 * binding never has a null field.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class ViewGuideFlow3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPost;

  @NonNull
  public final ImageView ivSwitchNavigator;

  @NonNull
  public final RadioButton rbGroup;

  @NonNull
  public final RadioButton rbHome;

  @NonNull
  public final RadioButton rbSchool;

  @NonNull
  public final RadioButton rbUser;

  @NonNull
  public final RelativeLayout rlMyCoin;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final TextView tvIKnow;

  /**
   * tvTip and tvTip2 are bound as ImageView, so tv_tip and tv_tip2 must be image views in the
   * layout, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvTip;

  @NonNull
  public final ImageView tvTip2;

  @NonNull
  public final TextView tvTips3;

  /**
   * Private constructor: only bind creates instances, after each argument has been checked for
   * null.
   */
  private ViewGuideFlow3Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPost,
      @NonNull ImageView ivSwitchNavigator, @NonNull RadioButton rbGroup,
      @NonNull RadioButton rbHome, @NonNull RadioButton rbSchool, @NonNull RadioButton rbUser,
      @NonNull RelativeLayout rlMyCoin, @NonNull RelativeLayout rlSetting,
      @NonNull TextView tvIKnow, @NonNull ImageView tvTip, @NonNull ImageView tvTip2,
      @NonNull TextView tvTips3) {
    this.rootView = rootView;
    this.ivPost = ivPost;
    this.ivSwitchNavigator = ivSwitchNavigator;
    this.rbGroup = rbGroup;
    this.rbHome = rbHome;
    this.rbSchool = rbSchool;
    this.rbUser = rbUser;
    this.rlMyCoin = rlMyCoin;
    this.rlSetting = rlSetting;
    this.tvIKnow = tvIKnow;
    this.tvTip = tvTip;
    this.tvTip2 = tvTip2;
    this.tvTips3 = tvTips3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload equal to inflate(inflater, null, false); the root is returned unattached.
   */
  @NonNull
  public static ViewGuideFlow3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuideFlow3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root. With attach true it
    // would return parent, and bind would then cast and search that instead.
    View root = inflater.inflate(R.layout.view_guide_flow3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuideFlow3Binding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      // The order only decides which id is reported. If both rl_setting and tv_tips3 are missing,
      // the break happens at rl_setting and tv_tips3 is never checked.
      id = R.id.iv_post;
      ImageView ivPost = (ImageView) rootView.findViewById(id);
      if (ivPost == null) {
        break missingId;
      }

      id = R.id.iv_switch_navigator;
      ImageView ivSwitchNavigator = (ImageView) rootView.findViewById(id);
      if (ivSwitchNavigator == null) {
        break missingId;
      }

      id = R.id.rb_group;
      RadioButton rbGroup = (RadioButton) rootView.findViewById(id);
      if (rbGroup == null) {
        break missingId;
      }

      id = R.id.rb_home;
      RadioButton rbHome = (RadioButton) rootView.findViewById(id);
      if (rbHome == null) {
        break missingId;
      }

      id = R.id.rb_school;
      RadioButton rbSchool = (RadioButton) rootView.findViewById(id);
      if (rbSchool == null) {
        break missingId;
      }

      id = R.id.rb_user;
      RadioButton rbUser = (RadioButton) rootView.findViewById(id);
      if (rbUser == null) {
        break missingId;
      }

      id = R.id.rl_my_coin;
      RelativeLayout rlMyCoin = (RelativeLayout) rootView.findViewById(id);
      if (rlMyCoin == null) {
        break missingId;
      }

      id = R.id.rl_setting;
      RelativeLayout rlSetting = (RelativeLayout) rootView.findViewById(id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.tv_i_know;
      TextView tvIKnow = (TextView) rootView.findViewById(id);
      if (tvIKnow == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      ImageView tvTip = (ImageView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      ImageView tvTip2 = (ImageView) rootView.findViewById(id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_tips3;
      TextView tvTips3 = (TextView) rootView.findViewById(id);
      if (tvTips3 == null) {
        break missingId;
      }

      // Reached when all twelve lookups found views. rootView must be a RelativeLayout for the
      // cast.
      return new ViewGuideFlow3Binding((RelativeLayout) rootView, ivPost, ivSwitchNavigator, rbGroup,
          rbHome, rbSchool, rbUser, rlMyCoin, rlSetting, tvIKnow, tvTip, tvTip2, tvTips3);
    }
    // Only reached by a break, with id holding the lookup that returned null. getResourceName
    // makes it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
