/*
 * Binds the ry_comment_picture_item layout, rooted at a RelativeLayout, to three ImageViews:
 * ivClose, ivPicture and ivVideoMask. The inflate overloads inflate the layout and pass its root
 * to bind. bind looks up the three ids in that order and builds the binding only if all are
 * present. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing id.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;

public final class RyCommentPictureItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivVideoMask;

  private RyCommentPictureItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivPicture, @NonNull ImageView ivVideoMask) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivPicture = ivPicture;
    this.ivVideoMask = ivVideoMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyCommentPictureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyCommentPictureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used only for layout params; when attachToParent is
    // true the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.ry_comment_picture_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyCommentPictureItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // id always holds the most recent lookup, so a break reports that view. For example, if both
    // images are found but the mask is not, the error names iv_video_mask.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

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

      // The root must be a RelativeLayout; a root of another type throws ClassCastException here.
      return new RyCommentPictureItemBinding((RelativeLayout) rootView, ivClose, ivPicture,
          ivVideoMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
