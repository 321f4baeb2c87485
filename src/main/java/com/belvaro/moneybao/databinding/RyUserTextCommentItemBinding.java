/*
 * Binds the ry_user_text_comment_item layout to typed fields: a LinearLayout root with a picture
 * image, a mask image, two relative layouts and two title texts. The field set and lookup order
 * match RyUserPictureCommentItemBinding, but the inflated layout resource differs. Inflation
 * always ends in bind, which finds each child once and throws, naming the first one missing.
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

public final class RyUserTextCommentItemBinding implements ViewBinding {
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

  private RyUserTextCommentItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPicture, @NonNull ImageView ivVideoMask, @NonNull RelativeLayout rlItem,
      @NonNull RelativeLayout rlVideoContainer, @NonNull TextView tvCommentTitle,
      @NonNull TextView tvVideoTitle) {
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
  public static RyUserTextCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not applied as layout parameters and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyUserTextCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. addView below runs only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.ry_user_text_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyUserTextCommentItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Six lookups run in field order, and the first null one breaks out. A layout with everything
    // but tv_comment_title fails with a message naming tv_comment_title, and tv_video_title is
    // never searched.
    missingId: {
      id = R.id.iv_picture;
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

      // The root cast throws ClassCastException if bind receives a view that is not a
      // LinearLayout; the children have already been checked for null.
      return new RyUserTextCommentItemBinding((LinearLayout) rootView, ivPicture, ivVideoMask,
          rlItem, rlVideoContainer, tvCommentTitle, tvVideoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
