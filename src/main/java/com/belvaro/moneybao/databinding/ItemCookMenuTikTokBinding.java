/*
 * Wraps item_cook_menu_tik_tok, a FrameLayout root with thirteen required children plus
 * rlAdContainer, which is the root itself. Both inflate overloads end in bind, which resolves the
 * children one by one in the order below, breaking out at the first absent id so the
 * NullPointerException names just that view. Only when every lookup succeeds are all fifteen
 * references handed to the private constructor, so a built instance never holds a null view.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.shinebutton.ShineButton;
import com.belvaro.base_lib.weight.tictok.TikTokView;
import com.belvaro.moneybao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemCookMenuTikTokBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivVideoComment;

  @NonNull
  public final ShineButton poImage1;

  /**
   * Not a child: bind assigns the root FrameLayout here, so it is the same object as getRoot().
   */
  @NonNull
  public final FrameLayout rlAdContainer;

  @NonNull
  public final RelativeLayout rlComment;

  @NonNull
  public final TikTokView tiktokView;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvShareCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  /**
   * Parameter order must match the argument list in bind, since several neighbours share a type
   * and a swap would compile but bind the wrong views.
   */
  private ItemCookMenuTikTokBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivShare,
      @NonNull ImageView ivVideoComment, @NonNull ShineButton poImage1,
      @NonNull FrameLayout rlAdContainer, @NonNull RelativeLayout rlComment,
      @NonNull TikTokView tiktokView, @NonNull TextView tvComment,
      @NonNull TextView tvCommentCount, @NonNull TextView tvLikeCount,
      @NonNull TextView tvShareCount, @NonNull TextView tvTitle,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.container = container;
    this.ivAvatar = ivAvatar;
    this.ivShare = ivShare;
    this.ivVideoComment = ivVideoComment;
    this.poImage1 = poImage1;
    this.rlAdContainer = rlAdContainer;
    this.rlComment = rlComment;
    this.tiktokView = tiktokView;
    this.tvComment = tvComment;
    this.tvCommentCount = tvCommentCount;
    this.tvLikeCount = tvLikeCount;
    this.tvShareCount = tvShareCount;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCookMenuTikTokBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCookMenuTikTokBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the call returns the FrameLayout root that bind casts; attachToParent
    // then adds it, requiring a non-null parent.
    View root = inflater.inflate(R.layout.item_cook_menu_tik_tok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCookMenuTikTokBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, reporting the last looked-up id.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // findViewById casts to the declared type on assignment, so a view with this id but another
      // class throws ClassCastException here instead of reaching the NullPointerException path.
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_video_comment;
      ImageView ivVideoComment = rootView.findViewById(id);
      if (ivVideoComment == null) {
        break missingId;
      }

      id = R.id.po_image1;
      ShineButton poImage1 = rootView.findViewById(id);
      if (poImage1 == null) {
        break missingId;
      }

      // id is left unchanged because the root needs no lookup; the cast throws ClassCastException
      // if the root is not a FrameLayout, before rl_comment is searched.
      FrameLayout rlAdContainer = (FrameLayout) rootView;

      id = R.id.rl_comment;
      RelativeLayout rlComment = rootView.findViewById(id);
      if (rlComment == null) {
        break missingId;
      }

      // For example, if tiktok_View is absent but every view before it is found, id holds
      // R.id.tiktok_View at the break and the message ends with that resource's full name.
      id = R.id.tiktok_View;
      TikTokView tiktokView = rootView.findViewById(id);
      if (tiktokView == null) {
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

      id = R.id.tv_like_count;
      TextView tvLikeCount = rootView.findViewById(id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_share_count;
      TextView tvShareCount = rootView.findViewById(id);
      if (tvShareCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; tvComment through tvUsername are all
      // TextViews, so the compiler would not catch two of them swapped.
      return new ItemCookMenuTikTokBinding((FrameLayout) rootView, container, ivAvatar, ivShare,
          ivVideoComment, poImage1, rlAdContainer, rlComment, tiktokView, tvComment,
          tvCommentCount, tvLikeCount, tvShareCount, tvTitle, tvUsername);
    }
    // getResourceName gives the package-qualified form, package:type/entry, for the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
