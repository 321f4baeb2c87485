/*
 * Holds the root FrameLayout of video_layout_prepare_view and its six required child views. Both
 * inflate methods end in bind, and bind can also be given a view that is already inflated. bind
 * looks up each child by id in a fixed order and either returns a fully populated binding or
 * throws, so no field is ever null.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;
import com.belvaro.base_lib.weight.loadingview.AVLoadingIndicatorView;

public final class VideoLayoutPrepareViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView loading;

  @NonNull
  public final TextView message;

  @NonNull
  public final FrameLayout netWarningLayout;

  @NonNull
  public final ImageView startPlay;

  @NonNull
  public final TextView statusBtn;

  @NonNull
  public final ImageView thumb;

  private VideoLayoutPrepareViewBinding(@NonNull FrameLayout rootView,
      @NonNull AVLoadingIndicatorView loading, @NonNull TextView message,
      @NonNull FrameLayout netWarningLayout, @NonNull ImageView startPlay,
      @NonNull TextView statusBtn, @NonNull ImageView thumb) {
    this.rootView = rootView;
    this.loading = loading;
    this.message = message;
    this.netWarningLayout = netWarningLayout;
    this.startPlay = startPlay;
    this.statusBtn = statusBtn;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLayoutPrepareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLayoutPrepareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it, and attaching
    // happens below. With attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.video_layout_prepare_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLayoutPrepareViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that, after an early break out of this block, the code
    // below can name the view that was not found. Only the first missing id in this order is
    // reported.
    missingId: {
      id = R.id.loading;
      AVLoadingIndicatorView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.net_warning_layout;
      FrameLayout netWarningLayout = rootView.findViewById(id);
      if (netWarningLayout == null) {
        break missingId;
      }

      id = R.id.start_play;
      ImageView startPlay = rootView.findViewById(id);
      if (startPlay == null) {
        break missingId;
      }

      id = R.id.status_btn;
      TextView statusBtn = rootView.findViewById(id);
      if (statusBtn == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      return new VideoLayoutPrepareViewBinding((FrameLayout) rootView, loading, message,
          netWarningLayout, startPlay, statusBtn, thumb);
    }
    // Example: if loading and message resolve but net_warning_layout does not, id still holds
    // R.id.net_warning_layout, and the exception text ends with its resource name in the form
    // package:id/net_warning_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
