/*
 * Binds the layout activity_user_download, rooted at a LinearLayout, to a RelativeLayout and a
 * RecyclerView. inflate builds the tree and passes its root to bind, which looks up both ids in
 * order. It returns a binding only when both are found, and otherwise throws naming the missing
 * id.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class ActivityUserDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlMyImage;

  @NonNull
  public final RecyclerView ryVideo;

  private ActivityUserDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlMyImage, @NonNull RecyclerView ryVideo) {
    this.rootView = rootView;
    this.rlMyImage = rlMyImage;
    this.ryVideo = ryVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only supplies layout params, then adds the root when
   * attachToParent is true; true with a null parent fails at addView.
   */
  @NonNull
  public static ActivityUserDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDownloadBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // rl_my_image is checked first, so if both views are absent the error names rl_my_image.
    missingId: {
      id = R.id.rl_my_image;
      RelativeLayout rlMyImage = rootView.findViewById(id);
      if (rlMyImage == null) {
        break missingId;
      }

      id = R.id.ry_video;
      RecyclerView ryVideo = rootView.findViewById(id);
      if (ryVideo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a LinearLayout.
      return new ActivityUserDownloadBinding((LinearLayout) rootView, rlMyImage, ryVideo);
    }
    // Only reached by a break; the resource name gives a readable id in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
