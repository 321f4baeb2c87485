/*
 * Binds the ry_tiktok_comment_normal_item layout, rooted at a RelativeLayout, to seven child
 * views: a CircleImageView, a ShineButton and five TextViews. inflate builds the hierarchy and
 * delegates to bind, which looks up each id in a fixed order. bind either hands all seven views to
 * the private constructor or throws a NullPointerException naming the first id it could not find.
 * The resulting fields are final and non-null, so callers can use them without null checks.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;
import com.belvaro.base_lib.weight.shinebutton.ShineButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RyTiktokCommentNormalItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  /**
   * Typed as ShineButton, so the view with this id must be of that class. Otherwise the lookup in
   * bind fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ShineButton poImage1;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvCommentContent;

  @NonNull
  public final TextView tvThumbCount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUsername;

  /**
   * Five parameters share the TextView type, so this order must stay aligned with the call in
   * bind; a swap would compile yet fill the wrong fields.
   */
  private RyTiktokCommentNormalItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull ShineButton poImage1, @NonNull TextView tvAuthor,
      @NonNull TextView tvCommentContent, @NonNull TextView tvThumbCount, @NonNull TextView tvTime,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.poImage1 = poImage1;
    this.tvAuthor = tvAuthor;
    this.tvCommentContent = tvCommentContent;
    this.tvThumbCount = tvThumbCount;
    this.tvTime = tvTime;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyTiktokCommentNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyTiktokCommentNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but not attached, so attaching is controlled only
    // by attachToParent below, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.ry_tiktok_comment_normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyTiktokCommentNormalItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Every break leaves id at the lookup that failed. For example, if the avatar and button are
    // found but tv_author is absent, the message names tv_author and the later views are never
    // searched.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.po_image1;
      ShineButton poImage1 = rootView.findViewById(id);
      if (poImage1 == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = rootView.findViewById(id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_comment_content;
      TextView tvCommentContent = rootView.findViewById(id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_thumb_count;
      TextView tvThumbCount = rootView.findViewById(id);
      if (tvThumbCount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new RyTiktokCommentNormalItemBinding((RelativeLayout) rootView, ivAvatar, poImage1,
          tvAuthor, tvCommentContent, tvThumbCount, tvTime, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
