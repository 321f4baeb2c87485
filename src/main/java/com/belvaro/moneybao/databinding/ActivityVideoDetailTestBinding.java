/*
 * Wraps the activity_video_detail_test layout in an object with one typed, final field per
 * required view. The inflate overloads build the view tree from the layout resource and pass its
 * root to bind. bind looks up every required id under that root in a fixed order, casts each hit
 * to its declared widget class and calls the private constructor once all are found. The root must
 * itself be a RelativeLayout; it is kept both as rootView for getRoot and as the public parent
 * field. If any id is absent no object is built, and bind throws a NullPointerException naming the
 * first missing id.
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

public final class ActivityVideoDetailTestBinding implements ViewBinding {
  /**
   * Returned by getRoot; it refers to the same object as the public parent field, because bind
   * passes the root in both places.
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
  public final LinearLayout llCollection;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llCommentList;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llThumb;

  @NonNull
  public final AVLoadingIndicatorView loadview;

  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * Not looked up by id: bind fills it with the root view itself, so callers reach the root
   * through either this field or getRoot.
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
  public final RelativeLayout rlUser;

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
  public final TextView tvNickname;

  @NonNull
  public final TextView tvThumbCount;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed
   * bind's null checks; the fields are final and keep pointing at this one view tree.
   */
  private ActivityVideoDetailTestBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarlayout, @NonNull CheckBox cbCollect,
      @NonNull CheckBox cbThumbs, @NonNull CollapsingToolbarLayout collaps,
      @NonNull CircleImageView ivAvatar, @NonNull LinearLayout llCollection,
      @NonNull LinearLayout llComment, @NonNull LinearLayout llCommentList,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llShare,
      @NonNull LinearLayout llThumb, @NonNull AVLoadingIndicatorView loadview,
      @NonNull CoordinatorLayout mainContent, @NonNull RelativeLayout parent,
      @NonNull FrameLayout playerContainerH, @NonNull RelativeLayout rlComment,
      @NonNull RelativeLayout rlCommentContainer, @NonNull RelativeLayout rlUser,
      @NonNull RecyclerView ryPostComment, @NonNull ImageView thumb,
      @NonNull TextView tvCollection, @NonNull TextView tvComment,
      @NonNull TextView tvCommentCount, @NonNull TextView tvCreateTime,
      @NonNull TextView tvNickname, @NonNull TextView tvThumbCount) {
    this.rootView = rootView;
    this.appbarlayout = appbarlayout;
    this.cbCollect = cbCollect;
    this.cbThumbs = cbThumbs;
    this.collaps = collaps;
    this.ivAvatar = ivAvatar;
    this.llCollection = llCollection;
    this.llComment = llComment;
    this.llCommentList = llCommentList;
    this.llContainer = llContainer;
    this.llShare = llShare;
    this.llThumb = llThumb;
    this.loadview = loadview;
    this.mainContent = mainContent;
    this.parent = parent;
    this.playerContainerH = playerContainerH;
    this.rlComment = rlComment;
    this.rlCommentContainer = rlCommentContainer;
    this.rlUser = rlUser;
    this.ryPostComment = ryPostComment;
    this.thumb = thumb;
    this.tvCollection = tvCollection;
    this.tvComment = tvComment;
    this.tvCommentCount = tvCommentCount;
    this.tvCreateTime = tvCreateTime;
    this.tvNickname = tvNickname;
    this.tvThumbCount = tvThumbCount;
  }

  /**
   * Hands back the inflated or bound root, typed as RelativeLayout, for use as the activity's
   * content view or to add to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ActivityVideoDetailTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static ActivityVideoDetailTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root; with a non-null
    // parent, LayoutInflater still uses that parent to build the root's layout parameters.
    // Attaching is then done by the explicit addView below, so the returned root is always the
    // layout root and never the parent.
    View root = inflater.inflate(R.layout.activity_video_detail_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree goes through the same checks as a tree bound later from existing
    // views.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every required id. findViewById also checks the view
   * itself and returns the first match in the subtree, so a duplicated id binds whichever copy the
   * search meets first. A view of the wrong class under an expected id fails the cast with a
   * ClassCastException, not the NullPointerException below.
   */
  @NonNull
  public static ActivityVideoDetailTestBinding bind(@NonNull View rootView) {
    // Always holds the id being searched for, so after a break it names the view that was not
    // found.
    int id;
    // Any null lookup breaks out of this block and skips the constructor call, so the code after
    // the block runs only on failure.
    missingId: {
      // id is set before each lookup. For example, if appbarlayout is found but cb_collect is not,
      // id still holds R.id.cb_collect when the break fires, and the exception names cb_collect.
      id = R.id.appbarlayout;
      AppBarLayout appbarlayout = (AppBarLayout) rootView.findViewById(id);
      if (appbarlayout == null) {
        break missingId;
      }

      id = R.id.cb_collect;
      CheckBox cbCollect = (CheckBox) rootView.findViewById(id);
      if (cbCollect == null) {
        break missingId;
      }

      id = R.id.cb_thumbs;
      CheckBox cbThumbs = (CheckBox) rootView.findViewById(id);
      if (cbThumbs == null) {
        break missingId;
      }

      id = R.id.collaps;
      CollapsingToolbarLayout collaps = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (collaps == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = (CircleImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_collection;
      LinearLayout llCollection = (LinearLayout) rootView.findViewById(id);
      if (llCollection == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = (LinearLayout) rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_comment_list;
      LinearLayout llCommentList = (LinearLayout) rootView.findViewById(id);
      if (llCommentList == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = (LinearLayout) rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = (LinearLayout) rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_thumb;
      LinearLayout llThumb = (LinearLayout) rootView.findViewById(id);
      if (llThumb == null) {
        break missingId;
      }

      id = R.id.loadview;
      AVLoadingIndicatorView loadview = (AVLoadingIndicatorView) rootView.findViewById(id);
      if (loadview == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      // The root is cast directly with no lookup and no null check, and id is not updated here. If
      // the root is not a RelativeLayout, this throws a ClassCastException, but only after every
      // earlier lookup has succeeded.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.player_container_h;
      FrameLayout playerContainerH = (FrameLayout) rootView.findViewById(id);
      if (playerContainerH == null) {
        break missingId;
      }

      id = R.id.rl_comment;
      RelativeLayout rlComment = (RelativeLayout) rootView.findViewById(id);
      if (rlComment == null) {
        break missingId;
      }

      id = R.id.rl_comment_container;
      RelativeLayout rlCommentContainer = (RelativeLayout) rootView.findViewById(id);
      if (rlCommentContainer == null) {
        break missingId;
      }

      id = R.id.rl_user;
      RelativeLayout rlUser = (RelativeLayout) rootView.findViewById(id);
      if (rlUser == null) {
        break missingId;
      }

      id = R.id.ry_post_comment;
      RecyclerView ryPostComment = (RecyclerView) rootView.findViewById(id);
      if (ryPostComment == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = (ImageView) rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.tv_collection;
      TextView tvCollection = (TextView) rootView.findViewById(id);
      if (tvCollection == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = (TextView) rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = (TextView) rootView.findViewById(id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = (TextView) rootView.findViewById(id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = (TextView) rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_thumb_count;
      TextView tvThumbCount = (TextView) rootView.findViewById(id);
      if (tvThumbCount == null) {
        break missingId;
      }

      // The same root object is passed both as rootView and as parent.
      return new ActivityVideoDetailTestBinding(parent, appbarlayout, cbCollect, cbThumbs, collaps,
          ivAvatar, llCollection, llComment, llCommentList, llContainer, llShare, llThumb, loadview,
          mainContent, parent, playerContainerH, rlComment, rlCommentContainer, rlUser,
          ryPostComment, thumb, tvCollection, tvComment, tvCommentCount, tvCreateTime, tvNickname,
          tvThumbCount);
    }
    // getResourceName returns the full package:type/entry name of the last id tried, which makes
    // the message easy to match to the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException for a missing view, so callers that catch only ClassCastException
    // will not catch this.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
