/*
 * Binds the normal picture item layout (a square root holding a delete icon and a picture) to
 * typed fields. Both inflate overloads end in bind, which looks up iv_delete and then iv_picture.
 * The first absent id ends the search and is reported by resource name in a NullPointerException,
 * so a binding is built only with both views present.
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

public final class RyItemPictureNormalLayoutBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPicture;

  private RyItemPictureNormalLayoutBinding(@NonNull SquareRelativeLayout rootView,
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
  public static RyItemPictureNormalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyItemPictureNormalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params;
    // addView attaches it only on request and fails on a null parent.
    View root = inflater.inflate(R.layout.ry_item_picture_normal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyItemPictureNormalLayoutBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      // Checked only once iv_delete is found; with both absent, the message names iv_delete.
      id = R.id.iv_picture;
      ImageView ivPicture = rootView.findViewById(id);
      if (ivPicture == null) {
        break missingId;
      }

      // The root cast happens after both lookups, so a root that is not a SquareRelativeLayout
      // throws ClassCastException only when both children exist.
      return new RyItemPictureNormalLayoutBinding((SquareRelativeLayout) rootView, ivDelete,
          ivPicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
