/*
 * Binds the singer living screen's layout, a LinearLayout root containing a RecyclerView for
 * videos and a SmartRefreshLayout around it, into final typed fields. Both inflate overloads
 * inflate the layout and pass the root to bind. bind resolves the two children by ID and returns
 * the binding, or throws naming the first missing ID.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivitySingerLivingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryVideo;

  @NonNull
  public final SmartRefreshLayout smlVideo;

  private ActivitySingerLivingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryVideo, @NonNull SmartRefreshLayout smlVideo) {
    this.rootView = rootView;
    this.ryVideo = ryVideo;
    this.smlVideo = smlVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingerLivingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingerLivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent false to the inflater lets parent give layout parameters without
    // attaching. The manual addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_singer_living, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingerLivingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ry_video;
      RecyclerView ryVideo = rootView.findViewById(id);
      if (ryVideo == null) {
        break missingId;
      }

      id = R.id.sml_video;
      SmartRefreshLayout smlVideo = rootView.findViewById(id);
      if (smlVideo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or ClassCastException is thrown
      // here after both lookups succeed.
      return new ActivitySingerLivingBinding((LinearLayout) rootView, ryVideo, smlVideo);
    }
    // id still holds the failed lookup. A missing ry_video stops the search before sml_video, and
    // the message names ry_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
