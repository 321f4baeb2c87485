/*
 * Binds ry_video_download_header_item, a LinearLayout with a nested RecyclerView and a time label.
 * inflate builds the tree and hands it to bind, which looks up both children by ID and throws
 * naming the first one absent.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyVideoDownloadHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryVideo;

  @NonNull
  public final TextView tvTime;

  private RyVideoDownloadHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryVideo, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ryVideo = ryVideo;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyVideoDownloadHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyVideoDownloadHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. When attachToParent is true, addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ry_video_download_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyVideoDownloadHeaderItemBinding bind(@NonNull View rootView) {
    // id keeps the ID of the lookup under way, so a break from the labeled block reports that
    // view.
    int id;
    missingId: {
      id = R.id.ry_video;
      RecyclerView ryVideo = rootView.findViewById(id);
      if (ryVideo == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // succeed.
      return new RyVideoDownloadHeaderItemBinding((LinearLayout) rootView, ryVideo, tvTime);
    }
    // For example, if ry_video is missing, tv_time is never searched and the message ends in
    // id/ry_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
