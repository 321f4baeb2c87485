/*
 * Binds the picture_selector_item layout, whose root is a SquareRelativeLayout from
 * com.luck.picture.lib, to two ImageViews: ivDelete and ivPicture. Inflation passes the root to
 * bind. bind finds iv_delete, then iv_picture, and throws a NullPointerException naming whichever
 * is missing first.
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

public final class PictureSelectorItemBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPicture;

  /**
   * Private, so bind supplies both image views after checking them for null.
   */
  private PictureSelectorItemBinding(@NonNull SquareRelativeLayout rootView,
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
  public static PictureSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the root itself for bind; parent only lends layout params.
    View root = inflater.inflate(R.layout.picture_selector_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureSelectorItemBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out here, past the return, leaving id on the missing view.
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

      // The root cast requires the layout root to be a SquareRelativeLayout.
      return new PictureSelectorItemBinding((SquareRelativeLayout) rootView, ivDelete, ivPicture);
    }
    // For example, with iv_delete present but iv_picture absent, the message ends
    // ":id/iv_picture".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
