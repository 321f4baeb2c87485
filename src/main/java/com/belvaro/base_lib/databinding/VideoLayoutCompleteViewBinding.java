/*
 * Wraps the video-complete layout: a root FrameLayout with a replay image, a stop-fullscreen image
 * and four LinearLayout share entries. inflate builds the tree and calls bind. bind takes the
 * container by casting the root, then finds six children by ID in order and throws on the first
 * missing one. Only a complete set reaches the private constructor.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;

public final class VideoLayoutCompleteViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView. bind sets it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final FrameLayout completeContainer;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final LinearLayout llCircle;

  @NonNull
  public final LinearLayout llQq;

  @NonNull
  public final LinearLayout llQzone;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final ImageView stopFullscreen;

  private VideoLayoutCompleteViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout completeContainer, @NonNull ImageView ivReplay,
      @NonNull LinearLayout llCircle, @NonNull LinearLayout llQq, @NonNull LinearLayout llQzone,
      @NonNull LinearLayout llWechat, @NonNull ImageView stopFullscreen) {
    this.rootView = rootView;
    this.completeContainer = completeContainer;
    this.ivReplay = ivReplay;
    this.llCircle = llCircle;
    this.llQq = llQq;
    this.llQzone = llQzone;
    this.llWechat = llWechat;
    this.stopFullscreen = stopFullscreen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLayoutCompleteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLayoutCompleteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is what gets bound. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.video_layout_complete_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLayoutCompleteViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so it gets no null check and never appears in the
      // missing-ID message. A root that is not a FrameLayout throws ClassCastException here,
      // before any lookup.
      FrameLayout completeContainer = (FrameLayout) rootView;

      // If ll_qq is absent, iv_replay and ll_circle were found, the last three lookups are
      // skipped, and id still holds ll_qq for the message.
      id = R.id.iv_replay;
      ImageView ivReplay = rootView.findViewById(id);
      if (ivReplay == null) {
        break missingId;
      }

      id = R.id.ll_circle;
      LinearLayout llCircle = rootView.findViewById(id);
      if (llCircle == null) {
        break missingId;
      }

      id = R.id.ll_qq;
      LinearLayout llQq = rootView.findViewById(id);
      if (llQq == null) {
        break missingId;
      }

      id = R.id.ll_qzone;
      LinearLayout llQzone = rootView.findViewById(id);
      if (llQzone == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayout llWechat = rootView.findViewById(id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.stop_fullscreen;
      ImageView stopFullscreen = rootView.findViewById(id);
      if (stopFullscreen == null) {
        break missingId;
      }

      // rootView is cast again and passed with completeContainer, so both fields refer to the same
      // view.
      return new VideoLayoutCompleteViewBinding((FrameLayout) rootView, completeContainer, ivReplay,
          llCircle, llQq, llQzone, llWechat, stopFullscreen);
    }
    // Turns the failing ID into its resource name so the thrown message identifies the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
