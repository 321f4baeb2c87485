/*
 * Binds the picture_selector_item_footview layout, which has the same shape as the item binding: a
 * SquareRelativeLayout root and ImageViews found under the IDs iv_delete and iv_picture.
 * findViewById searches only the given root's subtree, so reusing these ID names in another layout
 * does not mix up the views each binding finds.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;
import com.luck.picture.lib.widget.SquareRelativeLayout;

public final class PictureSelectorItemFootviewBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPicture;

  /**
   * Only bind constructs this, passing views it has already confirmed are non-null.
   */
  private PictureSelectorItemFootviewBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull ImageView ivDelete, @NonNull ImageView ivPicture) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivPicture = ivPicture;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureSelectorItemFootviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureSelectorItemFootviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is this layout's root.
    View root = inflater.inflate(R.layout.picture_selector_item_footview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureSelectorItemFootviewBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one is reported by its resource name.
    int id;
    // A break skips the return and reaches the throw with id set to the missing view's ID.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = rootView.findViewById(id);
      if (ivPicture == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a SquareRelativeLayout.
      return new PictureSelectorItemFootviewBinding((SquareRelativeLayout) rootView, ivDelete,
          ivPicture);
    }
    // getResourceName maps the int ID to a readable "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
