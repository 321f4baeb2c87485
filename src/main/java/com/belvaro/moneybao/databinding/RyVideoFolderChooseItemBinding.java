/*
 * Binds ry_video_folder_choose_item, a LinearLayout row with a thumbnail, a count label and a
 * title. inflate creates the view tree and hands it to bind. bind finds the three children by ID
 * and reuses the root as llItem. It either returns a binding with every field non-null or throws
 * naming the first absent view.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyVideoFolderChooseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  private RyVideoFolderChooseItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivThumb, @NonNull LinearLayout llItem, @NonNull TextView tvCount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.llItem = llItem;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyVideoFolderChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyVideoFolderChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent gives only layout params. Setting attachToParent
    // to true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.ry_video_folder_choose_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyVideoFolderChooseItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, for the error message after the labeled block.
    int id;
    missingId: {
      id = R.id.iv_thumb;
      ImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      // llItem is the root itself cast to LinearLayout, so llItem and getRoot() return the same
      // view. A root of another type throws ClassCastException here.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RyVideoFolderChooseItemBinding((LinearLayout) rootView, ivThumb, llItem, tvCount,
          tvTitle);
    }
    // For example, with iv_thumb present but tv_count absent, tv_title is never searched and the
    // message ends in id/tv_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
