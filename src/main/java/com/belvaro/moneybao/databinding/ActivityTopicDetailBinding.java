/*
 * Binds the activity_topic_detail layout, a RelativeLayout root with 23 required views: an
 * AppBarLayout, a CheckBox, a ViewPager, a MagicIndicator, an androidx Toolbar, several header
 * containers, and image and text views. Either an inflate overload inflates the layout and
 * forwards its root, or a caller passes an existing tree straight to bind. bind walks the ids one
 * by one and constructs the binding only after every lookup is non-null; otherwise it throws,
 * naming the first missing id. The public fields are final and set once, so a binding always
 * reflects the tree it was built from.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.belvaro.base_lib.weight.rounderavatar.PileLayout;
import com.belvaro.moneybao.R;
import com.bratalin.moneybao.util.MLImageView;
import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityTopicDetailBinding implements ViewBinding {
  /**
   * getRoot exposes this view, and bind obtains it by casting its argument to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CheckBox cbObserve;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivTopic;

  /**
   * Declared as MLImageView, so the view with id iv_topic_avatar must be that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final MLImageView ivTopicAvatar;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llPieLayout;

  /**
   * A RelativeLayout, separate from the appcompat Toolbar field below. Both have to be present in
   * the layout.
   */
  @NonNull
  public final RelativeLayout llToolbar;

  @NonNull
  public final MagicIndicator mgTitle;

  @NonNull
  public final PileLayout pileLayout;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlHeaderContainer;

  /**
   * Declared as a ViewPager, so the view under ry_post must be a ViewPager or a subclass of it.
   */
  @NonNull
  public final ViewPager ryPost;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvJoinUser;

  /**
   * Declared as an ImageView, so only ImageView methods are available on it, and the view under
   * tv_menu must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView tvMenu;

  @NonNull
  public final TextView tvTool;

  @NonNull
  public final TextView tvTopicTitle;

  /**
   * Private, so instances come only from bind, which passes the found views in the same order as
   * these parameters. Swapping two arguments of the same type, such as the four RelativeLayouts or
   * the text views, would still compile but would bind the wrong views.
   */
  private ActivityTopicDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CheckBox cbObserve, @NonNull ImageView ivBack,
      @NonNull ImageView ivLoading, @NonNull ImageView ivTopic, @NonNull MLImageView ivTopicAvatar,
      @NonNull LinearLayout llHeader, @NonNull LinearLayout llPieLayout,
      @NonNull RelativeLayout llToolbar, @NonNull MagicIndicator mgTitle,
      @NonNull PileLayout pileLayout, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout rlHeaderContainer,
      @NonNull ViewPager ryPost, @NonNull Toolbar toolbar, @NonNull TextView tvCount,
      @NonNull TextView tvDescribe, @NonNull TextView tvHeaderTitle, @NonNull TextView tvJoinUser,
      @NonNull ImageView tvMenu, @NonNull TextView tvTool, @NonNull TextView tvTopicTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cbObserve = cbObserve;
    this.ivBack = ivBack;
    this.ivLoading = ivLoading;
    this.ivTopic = ivTopic;
    this.ivTopicAvatar = ivTopicAvatar;
    this.llHeader = llHeader;
    this.llPieLayout = llPieLayout;
    this.llToolbar = llToolbar;
    this.mgTitle = mgTitle;
    this.pileLayout = pileLayout;
    this.rlContainer = rlContainer;
    this.rlHeader = rlHeader;
    this.rlHeaderContainer = rlHeaderContainer;
    this.ryPost = ryPost;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
    this.tvDescribe = tvDescribe;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvJoinUser = tvJoinUser;
    this.tvMenu = tvMenu;
    this.tvTool = tvTool;
    this.tvTopicTitle = tvTopicTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller decides where the returned root goes,
    // typically through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the new root instead of the parent. The
    // manual addView below then attaches it when asked, which requires a non-null parent in that
    // case.
    View root = inflater.inflate(R.layout.activity_topic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookup order below sets which id the exception reports. If appbar and tv_tool are both
      // absent, only appbar is named.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cb_observe;
      CheckBox cbObserve = rootView.findViewById(id);
      if (cbObserve == null) {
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

      id = R.id.iv_topic;
      ImageView ivTopic = rootView.findViewById(id);
      if (ivTopic == null) {
        break missingId;
      }

      id = R.id.iv_topic_avatar;
      // findViewById is generic, so the cast to MLImageView happens at this assignment. It throws
      // ClassCastException rather than breaking out if another class sits under iv_topic_avatar.
      MLImageView ivTopicAvatar = rootView.findViewById(id);
      if (ivTopicAvatar == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = rootView.findViewById(id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_pie_layout;
      LinearLayout llPieLayout = rootView.findViewById(id);
      if (llPieLayout == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      RelativeLayout llToolbar = rootView.findViewById(id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.mg_title;
      MagicIndicator mgTitle = rootView.findViewById(id);
      if (mgTitle == null) {
        break missingId;
      }

      id = R.id.pile_layout;
      PileLayout pileLayout = rootView.findViewById(id);
      if (pileLayout == null) {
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

      id = R.id.rl_header_container;
      RelativeLayout rlHeaderContainer = rootView.findViewById(id);
      if (rlHeaderContainer == null) {
        break missingId;
      }

      id = R.id.ry_post;
      ViewPager ryPost = rootView.findViewById(id);
      if (ryPost == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = rootView.findViewById(id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = rootView.findViewById(id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_join_user;
      TextView tvJoinUser = rootView.findViewById(id);
      if (tvJoinUser == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      // The inferred type here is ImageView. A TextView under tv_menu would throw
      // ClassCastException at this line instead of reaching the missing-view path.
      ImageView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_tool;
      TextView tvTool = rootView.findViewById(id);
      if (tvTool == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      TextView tvTopicTitle = rootView.findViewById(id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // All 23 lookups have succeeded at this point. The root cast is the last check that can
      // fail.
      return new ActivityTopicDetailBinding((RelativeLayout) rootView, appbar, cbObserve, ivBack,
          ivLoading, ivTopic, ivTopicAvatar, llHeader, llPieLayout, llToolbar, mgTitle, pileLayout,
          rlContainer, rlHeader, rlHeaderContainer, ryPost, toolbar, tvCount, tvDescribe,
          tvHeaderTitle, tvJoinUser, tvMenu, tvTool, tvTopicTitle);
    }
    // For example, a missing tv_tool produces the message "Missing required view with ID: "
    // followed by its full name in the form package:id/tv_tool.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
