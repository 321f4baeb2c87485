/*
 * Binds the video playback layout, a RelativeLayout root with a back ImageView and a
 * CustomerVideoView, into final typed fields. inflate inflates the layout and passes the root to
 * bind. bind looks up both children by ID and returns the binding, or throws naming the first ID
 * not found.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;
import com.bratalin.moneybao.widget.CustomerVideoView;

public final class ActivityPlayvideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CustomerVideoView videoView;

  private ActivityPlayvideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull CustomerVideoView videoView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayvideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent only provides layout parameters. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_playvideo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayvideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.video_view;
      // The element with video_view must be a CustomerVideoView or a subclass, or this assignment
      // throws ClassCastException.
      CustomerVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityPlayvideoBinding((RelativeLayout) rootView, ivBack, videoView);
    }
    // id holds the failed lookup. If iv_back is missing, video_view is never searched, and the
    // message names iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
