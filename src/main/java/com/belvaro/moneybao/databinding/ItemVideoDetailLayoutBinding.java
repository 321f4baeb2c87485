/*
 * Wraps the item_video_detail_layout view tree and exposes twelve public view fields plus the root
 * through getRoot(). Both inflate overloads end in bind, which finds eleven views by ID under the
 * root and calls the private constructor only when every lookup succeeds. The parent field is not
 * looked up: bind takes the root itself and casts it to RelativeLayout, so parent and getRoot()
 * return the same object. If any listed ID has no match, binding stops with a NullPointerException
 * that names that view's resource.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.CustomLinerLayout;
import com.belvaro.base_lib.weight.CustomRecyclerView;
import com.belvaro.moneybao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemVideoDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final LinearLayout llCollection;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llCommentList;

  @NonNull
  public final CustomLinerLayout llContainer;

  @NonNull
  public final LinearLayout llThumb;

  /**
   * Holds the same object as rootView; bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final FrameLayout playerContainerH;

  @NonNull
  public final FrameLayout playerContainerV;

  @NonNull
  public final RelativeLayout rlUser;

  @NonNull
  public final CustomRecyclerView ryPostComment;

  @NonNull
  public final TextView tvComment;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private ItemVideoDetailLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull LinearLayout llCollection,
      @NonNull LinearLayout llComment, @NonNull LinearLayout llCommentList,
      @NonNull CustomLinerLayout llContainer, @NonNull LinearLayout llThumb,
      @NonNull RelativeLayout parent, @NonNull FrameLayout playerContainerH,
      @NonNull FrameLayout playerContainerV, @NonNull RelativeLayout rlUser,
      @NonNull CustomRecyclerView ryPostComment, @NonNull TextView tvComment) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llCollection = llCollection;
    this.llComment = llComment;
    this.llCommentList = llCommentList;
    this.llContainer = llContainer;
    this.llThumb = llThumb;
    this.parent = parent;
    this.playerContainerH = playerContainerH;
    this.playerContainerV = playerContainerV;
    this.rlUser = rlUser;
    this.ryPostComment = ryPostComment;
    this.tvComment = tvComment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs; parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_video_detail_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailLayoutBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return, with id still
    // holding the ID that failed; reaching the return means all eleven lookups succeeded.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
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
      CustomLinerLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_thumb;
      LinearLayout llThumb = rootView.findViewById(id);
      if (llThumb == null) {
        break missingId;
      }

      // The root needs no lookup; if the layout root is not a RelativeLayout, this cast throws
      // ClassCastException before the remaining views are checked.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.player_container_h;
      FrameLayout playerContainerH = rootView.findViewById(id);
      if (playerContainerH == null) {
        break missingId;
      }

      id = R.id.player_container_v;
      FrameLayout playerContainerV = rootView.findViewById(id);
      if (playerContainerV == null) {
        break missingId;
      }

      id = R.id.rl_user;
      RelativeLayout rlUser = rootView.findViewById(id);
      if (rlUser == null) {
        break missingId;
      }

      id = R.id.ry_post_comment;
      CustomRecyclerView ryPostComment = rootView.findViewById(id);
      if (ryPostComment == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      return new ItemVideoDetailLayoutBinding((RelativeLayout) rootView, ivAvatar, llCollection,
          llComment, llCommentList, llContainer, llThumb, parent, playerContainerH, playerContainerV,
          rlUser, ryPostComment, tvComment);
    }
    // getResourceName turns the int ID into a "package:type/entry" string; for example, if
    // ll_comment is absent, the two earlier lookups succeed and the message ends in
    // ":id/ll_comment".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
