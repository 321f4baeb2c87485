/*
 * Binds the ry_user_video_comment_item layout. inflate builds the view tree, optionally adds it to
 * a parent, and hands it to bind. bind looks up six child views by ID and keeps them in public
 * final fields beside the LinearLayout root. A binding is built only after every lookup succeeds,
 * so each field is non-null for the object's whole life.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyUserVideoCommentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivVideoMask;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final RelativeLayout rlVideoContainer;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvVideoTitle;

  private RyUserVideoCommentItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPicture, @NonNull ImageView ivVideoMask,
      @NonNull RelativeLayout rlItem, @NonNull RelativeLayout rlVideoContainer,
      @NonNull TextView tvCommentTitle, @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.ivVideoMask = ivVideoMask;
    this.rlItem = rlItem;
    this.rlVideoContainer = rlVideoContainer;
    this.tvCommentTitle = tvCommentTitle;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyUserVideoCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyUserVideoCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterward keeps parent's layout params on the root without
    // letting the inflater attach it. When attachToParent is true, a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.ry_user_video_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyUserVideoCommentItemBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress. When a lookup returns null and breaks out
    // of the labeled block, the message below names exactly that view.
    int id;
    missingId: {
      id = R.id.iv_picture;
      // findViewById searches the root and all its descendants. The lookups run in a fixed order,
      // and the first missing one stops the rest from running.
      ImageView ivPicture = rootView.findViewById(id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.iv_video_mask;
      ImageView ivVideoMask = rootView.findViewById(id);
      if (ivVideoMask == null) {
        break missingId;
      }

      id = R.id.rl_item;
      RelativeLayout rlItem = rootView.findViewById(id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.rl_video_container;
      RelativeLayout rlVideoContainer = rootView.findViewById(id);
      if (rlVideoContainer == null) {
        break missingId;
      }

      id = R.id.tv_comment_title;
      TextView tvCommentTitle = rootView.findViewById(id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = rootView.findViewById(id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top view is another type fails here
      // with ClassCastException rather than the missing-view error.
      return new RyUserVideoCommentItemBinding((LinearLayout) rootView, ivPicture, ivVideoMask,
          rlItem, rlVideoContainer, tvCommentTitle, tvVideoTitle);
    }
    // getResourceName turns the numeric ID into its full resource name, so a missing
    // tv_video_title yields a message ending in id/tv_video_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
