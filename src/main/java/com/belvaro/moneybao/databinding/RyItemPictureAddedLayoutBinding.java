/*
 * Binds the added-picture item layout (a square root from the picture library holding one image)
 * to typed fields. Both inflate overloads end in bind, which must find iv_picture under the root.
 * Otherwise it throws a NullPointerException naming that id, so a returned binding always carries
 * the image view.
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

public final class RyItemPictureAddedLayoutBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView ivPicture;

  private RyItemPictureAddedLayoutBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull ImageView ivPicture) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyItemPictureAddedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyItemPictureAddedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is separate and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ry_item_picture_added_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyItemPictureAddedLayoutBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_picture;
      ImageView ivPicture = rootView.findViewById(id);
      if (ivPicture == null) {
        break missingId;
      }

      // The root is cast to SquareRelativeLayout only after the image is found, so a root of
      // another class throws ClassCastException here.
      return new RyItemPictureAddedLayoutBinding((SquareRelativeLayout) rootView, ivPicture);
    }
    // getResourceName turns the id held after the break into its readable name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
