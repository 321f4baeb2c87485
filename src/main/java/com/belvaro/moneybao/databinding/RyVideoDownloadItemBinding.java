/*
 * Binds ry_video_download_item, a SquareLayout root with a thumbnail and a duration label. inflate
 * creates the tree and passes it to bind. bind finds the two children by ID and takes the root
 * itself as rlItem. It either returns a fully set binding or throws naming the absent view.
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

public final class RyVideoDownloadItemBinding implements ViewBinding {
  @NonNull
  private final SquareLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final SquareLayout rlItem;

  @NonNull
  public final TextView tvDuration;

  private RyVideoDownloadItemBinding(@NonNull SquareLayout rootView, @NonNull ImageView ivThumb,
      @NonNull SquareLayout rlItem, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.rlItem = rlItem;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyVideoDownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyVideoDownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only. The addView below needs it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ry_video_download_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyVideoDownloadItemBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so a break out of the labeled block leaves it naming the
    // absent view.
    int id;
    missingId: {
      id = R.id.iv_thumb;
      ImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      // rlItem is the root cast to SquareLayout, so rlItem and getRoot() are one object. Any other
      // root type throws ClassCastException here, after the thumbnail lookup has succeeded.
      SquareLayout rlItem = (SquareLayout) rootView;

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      return new RyVideoDownloadItemBinding((SquareLayout) rootView, ivThumb, rlItem, tvDuration);
    }
    // For example, a missing tv_duration gives a message ending in id/tv_duration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
