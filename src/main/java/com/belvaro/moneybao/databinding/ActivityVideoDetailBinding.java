/*
 * Binds the video detail screen's layout, rooted at a RelativeLayout, to one object exposing
 * thirty-two child views, among them Material app bar layouts, a CircleImageView avatar, a custom
 * loading indicator and a RecyclerView of comments. The inflate overloads inflate the layout
 * resource and hand its root to bind, which callers may also call directly on an existing tree.
 * bind finds thirty-one of the views by ID in a fixed order and reuses the root itself for the
 * remaining one. It either builds the binding or throws naming the first missing ID, so every
 * public field of a returned instance is non-null.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.loadingview.AVLoadingIndicatorView;
import com.belvaro.moneybao.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityVideoDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose override narrows the ViewBinding return type
   * to RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final CheckBox cbCollect;

  @NonNull
  public final CheckBox cbThumbs;

  @NonNull
  public final CollapsingToolbarLayout collaps;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llCollection;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llCommentList;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llThumb;

  /**
   * A custom view type from the base_lib module. bind checks it like the others, needing only a
   * view with this ID whose class can be assigned to the field.
   */
  @NonNull
  public final AVLoadingIndicatorView loadview;

  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * Points to the same object as rootView, because bind assigns the cast root here without any ID
   * lookup.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final FrameLayout playerContainerH;

  @NonNull
  public final RelativeLayout rlComment;

  @NonNull
  public final RelativeLayout rlCommentContainer;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RelativeLayout rlUser;

  @NonNull
  public final FrameLayout rlVideoParent;

  @NonNull
  public final RecyclerView ryPostComment;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvNickname;

  /**
   * Despite its prefix this field is a CheckBox, so code using it can read and set a checked state
   * as well as its text.
   */
  @NonNull
  public final CheckBox tvObserve;

  @NonNull
  public final TextView tvThumbCount;

  /**
   * Only bind calls this constructor. Seven parameters are TextViews and seven are LinearLayouts,
   * so arguments swapped within one type still compile and bind the wrong view; the order must
   * match the call in bind exactly.
   */
  private ActivityVideoDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarlayout, @NonNull CheckBox cbCollect, @NonNull CheckBox cbThumbs,
      @NonNull CollapsingToolbarLayout collaps, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivEmpty, @NonNull LinearLayout llCollection,
      @NonNull LinearLayout llComment, @NonNull LinearLayout llCommentList,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llShare, @NonNull LinearLayout llThumb,
      @NonNull AVLoadingIndicatorView loadview, @NonNull CoordinatorLayout mainContent,
      @NonNull RelativeLayout parent, @NonNull FrameLayout playerContainerH,
      @NonNull RelativeLayout rlComment, @NonNull RelativeLayout rlCommentContainer,
      @NonNull RelativeLayout rlEmpty, @NonNull RelativeLayout rlUser,
      @NonNull FrameLayout rlVideoParent, @NonNull RecyclerView ryPostComment,
      @NonNull ImageView thumb, @NonNull TextView tvCollection, @NonNull TextView tvComment,
      @NonNull TextView tvCommentCount, @NonNull TextView tvCreateTime, @NonNull TextView tvEmpty,
      @NonNull TextView tvNickname, @NonNull CheckBox tvObserve, @NonNull TextView tvThumbCount) {
    this.rootView = rootView;
    this.appbarlayout = appbarlayout;
    this.cbCollect = cbCollect;
    this.cbThumbs = cbThumbs;
    this.collaps = collaps;
    this.ivAvatar = ivAvatar;
    this.ivEmpty = ivEmpty;
    this.llCollection = llCollection;
    this.llComment = llComment;
    this.llCommentList = llCommentList;
    this.llContainer = llContainer;
    this.llEmpty = llEmpty;
    this.llShare = llShare;
    this.llThumb = llThumb;
    this.loadview = loadview;
    this.mainContent = mainContent;
    this.parent = parent;
    this.playerContainerH = playerContainerH;
    this.rlComment = rlComment;
    this.rlCommentContainer = rlCommentContainer;
    this.rlEmpty = rlEmpty;
    this.rlUser = rlUser;
    this.rlVideoParent = rlVideoParent;
    this.ryPostComment = ryPostComment;
    this.thumb = thumb;
    this.tvCollection = tvCollection;
    this.tvComment = tvComment;
    this.tvCommentCount = tvCommentCount;
    this.tvCreateTime = tvCreateTime;
    this.tvEmpty = tvEmpty;
    this.tvNickname = tvNickname;
    this.tvObserve = tvObserve;
    this.tvThumbCount = tvThumbCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies the root's layout parameters, and the caller
    // attaches the root wherever it needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here, and attaching always goes through the
    // explicit addView below. That path needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before calling findViewById, which searches the root and its
    // descendants. A break out of this labelled block skips every later lookup and leaves id
    // naming the first view that was not found.
    missingId: {
      id = R.id.appbarlayout;
      // The result is cast to the declared local type on assignment. A view that exists under this
      // ID but has an unrelated class fails with a ClassCastException rather than the missing-view
      // message.
      AppBarLayout appbarlayout = rootView.findViewById(id);
      if (appbarlayout == null) {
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

      id = R.id.collaps;
      CollapsingToolbarLayout collaps = rootView.findViewById(id);
      if (collaps == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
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

      id = R.id.ll_container;
      LinearLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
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

      id = R.id.loadview;
      AVLoadingIndicatorView loadview = rootView.findViewById(id);
      if (loadview == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      // This step needs no lookup and cannot break out of the block. The cast does require the
      // root to be a RelativeLayout, the same cast made again for rootView when the binding is
      // built.
      RelativeLayout parent = (RelativeLayout) rootView;

      // Checks resume after the parent assignment and run in the same order as the constructor's
      // parameters. When several views are missing, the one reported is the earliest in this
      // sequence.
      id = R.id.player_container_h;
      FrameLayout playerContainerH = rootView.findViewById(id);
      if (playerContainerH == null) {
        break missingId;
      }

      id = R.id.rl_comment;
      RelativeLayout rlComment = rootView.findViewById(id);
      if (rlComment == null) {
        break missingId;
      }

      id = R.id.rl_comment_container;
      RelativeLayout rlCommentContainer = rootView.findViewById(id);
      if (rlCommentContainer == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = rootView.findViewById(id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.rl_user;
      RelativeLayout rlUser = rootView.findViewById(id);
      if (rlUser == null) {
        break missingId;
      }

      id = R.id.rl_video_parent;
      FrameLayout rlVideoParent = rootView.findViewById(id);
      if (rlVideoParent == null) {
        break missingId;
      }

      id = R.id.ry_post_comment;
      RecyclerView ryPostComment = rootView.findViewById(id);
      if (ryPostComment == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = rootView.findViewById(id);
      if (thumb == null) {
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

      id = R.id.tv_create_time;
      TextView tvCreateTime = rootView.findViewById(id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_observe;
      CheckBox tvObserve = rootView.findViewById(id);
      if (tvObserve == null) {
        break missingId;
      }

      id = R.id.tv_thumb_count;
      TextView tvThumbCount = rootView.findViewById(id);
      if (tvThumbCount == null) {
        break missingId;
      }

      // Only reached once all thirty-one lookups found their views; parent is passed in the same
      // position it holds in the constructor.
      return new ActivityVideoDetailBinding((RelativeLayout) rootView, appbarlayout, cbCollect,
          cbThumbs, collaps, ivAvatar, ivEmpty, llCollection, llComment, llCommentList, llContainer,
          llEmpty, llShare, llThumb, loadview, mainContent, parent, playerContainerH, rlComment,
          rlCommentContainer, rlEmpty, rlUser, rlVideoParent, ryPostComment, thumb, tvCollection,
          tvComment, tvCommentCount, tvCreateTime, tvEmpty, tvNickname, tvObserve, tvThumbCount);
    }
    // Resolving the numeric ID to its resource name keeps the message readable. If tv_observe were
    // absent, for example, the text would end with that entry's name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
