/*
 * Binds a FrameLayout-rooted video dialog layout to a close icon and a VideoView from the video
 * player library. inflate builds the tree and hands it to bind, which finds the icon and then the
 * player and returns a binding only when both are present. Playback itself is not touched here.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;
import com.dueeeke.videoplayer.player.VideoView;

public final class CommonVideoPlayDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final VideoView player;

  private CommonVideoPlayDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull VideoView player) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.player = player;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonVideoPlayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonVideoPlayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the FrameLayout root that bind casts. When
    // attachToParent is true, the root is added afterwards and the parent must be non-null.
    View root = inflater.inflate(R.layout.common_video_play_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonVideoPlayDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // If iv_close is found but player is not, id already holds R.id.player when the block breaks,
    // so the message names the player view.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.player;
      VideoView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      return new CommonVideoPlayDialogBinding((FrameLayout) rootView, ivClose, player);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
