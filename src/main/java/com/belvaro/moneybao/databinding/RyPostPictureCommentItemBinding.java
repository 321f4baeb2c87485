/*
 * Binds the ry_post_picture_comment_item layout, a row with an avatar, a nested RecyclerView and
 * two text views, to typed fields. Both inflate overloads create the tree and pass it to bind.
 * Bind looks up the four children by ID in order and stores them through the private constructor.
 * The first child not found stops binding with a NullPointerException that names its ID.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RyPostPictureCommentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  /**
   * Only the RecyclerView reference is held here. This binding sets no adapter or layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView ryPicture;

  @NonNull
  public final TextView tvReplyCount;

  @NonNull
  public final TextView tvTitle;

  private RyPostPictureCommentItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull RecyclerView ryPicture,
      @NonNull TextView tvReplyCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ryPicture = ryPicture;
    this.tvReplyCount = tvReplyCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyPostPictureCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyPostPictureCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching is done by the inflater. The parent, when non-null, determines the root's
    // layout params.
    View root = inflater.inflate(R.layout.ry_post_picture_comment_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyPostPictureCommentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = (CircleImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ry_picture;
      // A view with this ID that is not a RecyclerView fails the cast with ClassCastException
      // rather than taking the missing-ID path.
      RecyclerView ryPicture = (RecyclerView) rootView.findViewById(id);
      if (ryPicture == null) {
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

      return new RyPostPictureCommentItemBinding((LinearLayout) rootView, ivAvatar, ryPicture,
          tvReplyCount, tvTitle);
    }
    // Because id is reassigned before each lookup, a missing ry_picture, for example, yields a
    // message naming ry_picture even though iv_avatar was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
