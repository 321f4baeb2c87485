/*
 * Binds the picture item layout (a square root holding an image and a count label) to typed
 * fields, so callers reach these views without their own lookups. Both inflate overloads end in
 * bind, which searches for each required child by id in a fixed order. It builds the holder only
 * when every child is found, and otherwise throws an exception naming the first absent id. The
 * root is stored twice, as rootView and as rlPicture, so both fields refer to one object.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.SquareLayout;
import com.belvaro.moneybao.R;

public final class RyEatMeetingPictureItemBinding implements ViewBinding {
  @NonNull
  private final SquareLayout rootView;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final SquareLayout rlPicture;

  @NonNull
  public final TextView tvCount;

  private RyEatMeetingPictureItemBinding(@NonNull SquareLayout rootView,
      @NonNull ImageView ivPicture, @NonNull SquareLayout rlPicture, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.rlPicture = rlPicture;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyEatMeetingPictureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyEatMeetingPictureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent while still returning the inflated root. Attaching happens afterwards, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ry_eat_meeting_picture_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyEatMeetingPictureItemBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_picture;
      ImageView ivPicture = rootView.findViewById(id);
      if (ivPicture == null) {
        break missingId;
      }

      // rlPicture is the root itself rather than a searched child; a root that is not a
      // SquareLayout throws ClassCastException here, before tv_count is checked.
      SquareLayout rlPicture = (SquareLayout) rootView;

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      return new RyEatMeetingPictureItemBinding((SquareLayout) rootView, ivPicture, rlPicture,
          tvCount);
    }
    // getResourceName turns the numeric id left by the break into its readable name, of the form
    // package:id/entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
