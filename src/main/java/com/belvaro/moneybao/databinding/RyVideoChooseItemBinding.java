/*
 * Binds ry_video_choose_item, whose root is a SquareLayout holding a thumbnail, a RadioButton and
 * a duration label. inflate builds the tree and calls bind. bind resolves the three children by ID
 * and throws naming the first absent one; otherwise it returns a binding with every field set.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.SquareLayout;
import com.belvaro.moneybao.R;

public final class RyVideoChooseItemBinding implements ViewBinding {
  @NonNull
  private final SquareLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final RadioButton rbVideo;

  @NonNull
  public final SquareLayout rlItem;

  @NonNull
  public final TextView tvDuration;

  private RyVideoChooseItemBinding(@NonNull SquareLayout rootView, @NonNull ImageView ivThumb,
      @NonNull RadioButton rbVideo, @NonNull SquareLayout rlItem, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.rbVideo = rbVideo;
    this.rlItem = rlItem;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyVideoChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyVideoChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. The explicit addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.ry_video_choose_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyVideoChooseItemBinding bind(@NonNull View rootView) {
    // id names the view being looked up, so when a lookup breaks out of the block, the error below
    // reports that view.
    int id;
    missingId: {
      id = R.id.iv_thumb;
      ImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.rb_video;
      RadioButton rbVideo = rootView.findViewById(id);
      if (rbVideo == null) {
        break missingId;
      }

      // rlItem is the root cast to SquareLayout rather than a looked-up child, so rlItem and
      // getRoot() are the same view. A root of another type throws ClassCastException here.
      SquareLayout rlItem = (SquareLayout) rootView;

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      return new RyVideoChooseItemBinding((SquareLayout) rootView, ivThumb, rbVideo, rlItem,
          tvDuration);
    }
    // For example, with the thumbnail and radio button present but tv_duration absent, the message
    // ends in id/tv_duration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
