/*
 * Binds the ry_cook_kill_list_item layout, a LinearLayout root containing an avatar, a video image
 * and like-count, nickname and title text views. The two inflate overloads build the tree and
 * delegate to bind. bind resolves each child by id in order and exits the labeled block on the
 * first null; otherwise it returns a new instance through the private constructor. The root is
 * exposed twice, through getRoot and as llItem, which bind gets by casting rather than by lookup.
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

public final class RyCookKillListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivVideo;

  /**
   * Refers to the root layout itself, not to a child found by id.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTitle;

  private RyCookKillListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivVideo,
      @NonNull LinearLayout llItem, @NonNull TextView tvLikeCount, @NonNull TextView tvNickname,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivVideo = ivVideo;
    this.llItem = llItem;
    this.tvLikeCount = tvLikeCount;
    this.tvNickname = tvNickname;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyCookKillListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): without a parent the inflater ignores the root's XML
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyCookKillListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ry_cook_kill_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyCookKillListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      // Placed between lookups, this cast cannot break out of the block; a root that is not a
      // LinearLayout throws ClassCastException instead.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.tv_like_count;
      TextView tvLikeCount = rootView.findViewById(id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RyCookKillListItemBinding((LinearLayout) rootView, ivAvatar, ivVideo, llItem,
          tvLikeCount, tvNickname, tvTitle);
    }
    // For example, if iv_video is absent, id still equals R.id.iv_video here and the message ends
    // with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
