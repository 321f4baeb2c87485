/*
 * Binds the activity_cookshare_post_detail layout, exposing its RelativeLayout root and thirty-two
 * children as final fields. Among them are an AppBarLayout and a Toolbar, CheckBoxes,
 * CircleImageViews, ImageViews, LinearLayouts, RelativeLayouts, two RecyclerViews, a
 * SmartRefreshLayout and TextViews. Both inflate overloads end in bind, which performs all
 * thirty-two findViewById lookups once, in field order, and passes the results to the private
 * constructor. No instance exists unless every lookup succeeded, so all fields stay non-null for
 * the binding's lifetime and callers read them without searching again.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityCooksharePostDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view passed to bind, not a looked-up
   * child.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * cbCollect and cbThumbs are the only CheckBoxes bound here. Their checked state lives on the
   * views, not in this class.
   */
  @NonNull
  public final CheckBox cbCollect;

  @NonNull
  public final CheckBox cbThumbs;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CircleImageView ivHeadAvatar;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llCollection;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llCommentList;

  @NonNull
  public final LinearLayout llCookMenu;

  @NonNull
  public final LinearLayout llMedal;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llThumb;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RelativeLayout rlComment;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView ryComment;

  @NonNull
  public final RecyclerView ryPicture;

  @NonNull
  public final SmartRefreshLayout smlContainer;

  /**
   * This is the androidx.appcompat Toolbar. The same R.id.toolbar is bound as a RelativeLayout for
   * activity_cook_menu_list, so the field type follows whichever layout is bound.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvMedal;

  /**
   * Typed ImageView, so the tv_menu view in this layout must be an ImageView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvMenu;

  @NonNull
  public final TextView tvThumbCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitlePost;

  @NonNull
  public final TextView tvUserMedal;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private and only called from bind with views already checked, so it stores each argument
   * without its own null check. The parameter order must match the call in bind, because many
   * neighbouring parameters share a type and a swapped pair would still compile.
   */
  private ActivityCooksharePostDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CheckBox cbCollect, @NonNull CheckBox cbThumbs,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivBack,
      @NonNull CircleImageView ivHeadAvatar, @NonNull ImageView ivVip,
      @NonNull LinearLayout llCollection, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llCommentList, @NonNull LinearLayout llCookMenu,
      @NonNull LinearLayout llMedal, @NonNull LinearLayout llShare, @NonNull LinearLayout llThumb,
      @NonNull RelativeLayout rlAvatar, @NonNull RelativeLayout rlComment,
      @NonNull RelativeLayout rlHeader, @NonNull RecyclerView ryComment,
      @NonNull RecyclerView ryPicture, @NonNull SmartRefreshLayout smlContainer,
      @NonNull Toolbar toolbar, @NonNull TextView tvCollection, @NonNull TextView tvComment,
      @NonNull TextView tvCommentCount, @NonNull TextView tvHeaderTitle, @NonNull TextView tvMedal,
      @NonNull ImageView tvMenu, @NonNull TextView tvThumbCount, @NonNull TextView tvTitle,
      @NonNull TextView tvTitlePost, @NonNull TextView tvUserMedal, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cbCollect = cbCollect;
    this.cbThumbs = cbThumbs;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivHeadAvatar = ivHeadAvatar;
    this.ivVip = ivVip;
    this.llCollection = llCollection;
    this.llComment = llComment;
    this.llCommentList = llCommentList;
    this.llCookMenu = llCookMenu;
    this.llMedal = llMedal;
    this.llShare = llShare;
    this.llThumb = llThumb;
    this.rlAvatar = rlAvatar;
    this.rlComment = rlComment;
    this.rlHeader = rlHeader;
    this.ryComment = ryComment;
    this.ryPicture = ryPicture;
    this.smlContainer = smlContainer;
    this.toolbar = toolbar;
    this.tvCollection = tvCollection;
    this.tvComment = tvComment;
    this.tvCommentCount = tvCommentCount;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvMedal = tvMedal;
    this.tvMenu = tvMenu;
    this.tvThumbCount = tvThumbCount;
    this.tvTitle = tvTitle;
    this.tvTitlePost = tvTitlePost;
    this.tvUserMedal = tvUserMedal;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Covariant override of ViewBinding.getRoot, so callers get the RelativeLayout type without
    // casting.
    return rootView;
  }

  @NonNull
  public static ActivityCooksharePostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root is inflated without a container and left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCooksharePostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A non-null parent only supplies layout params, and
    // the explicit addView below attaches the root after inflation but before bind runs.
    View root = inflater.inflate(R.layout.activity_cookshare_post_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCooksharePostDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, then breaks out on null, so after the block id names the
    // lookup that failed. Because lookups run in field order from appbar to tvUsername, a layout
    // missing both cb_thumbs and tv_title reports only cb_thumbs.
    missingId: {
      id = R.id.appbar;
      // findViewById searches rootView and its descendants and returns the first view with a
      // matching id, so a duplicated id binds whichever copy that search reaches first.
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cb_collect;
      CheckBox cbCollect = rootView.findViewById(id);
      if (cbCollect == null) {
        break missingId;
      }

      id = R.id.cb_thumbs;
      CheckBox cbThumbs = rootView.findViewById(id);
      if (cbThumbs == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // Assigning to CircleImageView casts the lookup result, so a plain ImageView under iv_avatar
      // throws ClassCastException here instead of breaking out.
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

      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_collection;
      LinearLayout llCollection = rootView.findViewById(id);
      if (llCollection == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_comment_list;
      LinearLayout llCommentList = rootView.findViewById(id);
      if (llCommentList == null) {
        break missingId;
      }

      id = R.id.ll_cook_menu;
      LinearLayout llCookMenu = rootView.findViewById(id);
      if (llCookMenu == null) {
        break missingId;
      }

      id = R.id.ll_medal;
      LinearLayout llMedal = rootView.findViewById(id);
      if (llMedal == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_thumb;
      LinearLayout llThumb = rootView.findViewById(id);
      if (llThumb == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = rootView.findViewById(id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rl_comment;
      RelativeLayout rlComment = rootView.findViewById(id);
      if (rlComment == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.ry_comment;
      // ryComment and ryPicture are separate lookups. The binding attaches no adapter or layout
      // manager, so callers must set those before the lists show items.
      RecyclerView ryComment = rootView.findViewById(id);
      if (ryComment == null) {
        break missingId;
      }

      id = R.id.ry_picture;
      RecyclerView ryPicture = rootView.findViewById(id);
      if (ryPicture == null) {
        break missingId;
      }

      id = R.id.sml_container;
      SmartRefreshLayout smlContainer = rootView.findViewById(id);
      if (smlContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Resolved as androidx.appcompat.widget.Toolbar per the import, not android.widget.Toolbar,
      // so the layout must declare that class or a subclass.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_collection;
      TextView tvCollection = rootView.findViewById(id);
      if (tvCollection == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = rootView.findViewById(id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = rootView.findViewById(id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_medal;
      TextView tvMedal = rootView.findViewById(id);
      if (tvMedal == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      ImageView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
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

      id = R.id.tv_title_post;
      TextView tvTitlePost = rootView.findViewById(id);
      if (tvTitlePost == null) {
        break missingId;
      }

      id = R.id.tv_user_medal;
      TextView tvUserMedal = rootView.findViewById(id);
      if (tvUserMedal == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a prior check, so a different root class throws
      // ClassCastException only after all thirty-two lookups have run. Arguments follow the
      // constructor's parameter order.
      return new ActivityCooksharePostDetailBinding((RelativeLayout) rootView, appbar, cbCollect,
          cbThumbs, ivAvatar, ivBack, ivHeadAvatar, ivVip, llCollection, llComment, llCommentList,
          llCookMenu, llMedal, llShare, llThumb, rlAvatar, rlComment, rlHeader, ryComment,
          ryPicture, smlContainer, toolbar, tvCollection, tvComment, tvCommentCount, tvHeaderTitle,
          tvMedal, tvMenu, tvThumbCount, tvTitle, tvTitlePost, tvUserMedal, tvUsername);
    }
    // Only reached through a break. getResourceName yields the package:type/entry name of the
    // failing id, and the NullPointerException message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
