/*
 * Binds the ry_post_video_comment_item layout, a row with an avatar, two image views and two text
 * views, to typed fields. Inflate creates the view tree and passes it to bind. Bind finds the five
 * children by ID in a fixed order and stores them in final fields. The first missing child ends
 * binding with an exception naming its ID, so a returned binding has every field set.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RyPostVideoCommentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivPicture;

  /**
   * Held separately from ivPicture, so the two image views can be updated independently.
   */
  @NonNull
  public final ImageView ivVideoMask;

  @NonNull
  public final TextView tvReplyCount;

  @NonNull
  public final TextView tvTitle;

  private RyPostVideoCommentItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivPicture,
      @NonNull ImageView ivVideoMask, @NonNull TextView tvReplyCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivPicture = ivPicture;
    this.ivVideoMask = ivVideoMask;
    this.tvReplyCount = tvReplyCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyPostVideoCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyPostVideoCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A non-null parent only provides layout params for the root.
    View root = inflater.inflate(R.layout.ry_post_video_comment_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyPostVideoCommentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = (CircleImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = (ImageView) rootView.findViewById(id);
      if (ivPicture == null) {
        break missingId;
      }

      // Reached only after iv_avatar and iv_picture were found. Any failure before this point
      // reports one of those IDs instead.
      id = R.id.iv_video_mask;
      ImageView ivVideoMask = (ImageView) rootView.findViewById(id);
      if (ivVideoMask == null) {
        break missingId;
      }

      id = R.id.tv_reply_count;
      TextView tvReplyCount = (TextView) rootView.findViewById(id);
      if (tvReplyCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RyPostVideoCommentItemBinding((LinearLayout) rootView, ivAvatar, ivPicture,
          ivVideoMask, tvReplyCount, tvTitle);
    }
    // id holds the ID whose lookup failed, for example R.id.iv_video_mask, and getResourceName
    // turns it into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
