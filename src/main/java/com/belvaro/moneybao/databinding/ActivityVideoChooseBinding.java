/*
 * Turns the video-choice screen's layout into one object holding typed references to its seven
 * child views and its LinearLayout root. Either inflate overload inflates the layout resource and
 * passes the root to bind, or a caller can call bind on a tree it already has. bind finds each
 * child by ID in a fixed order and either builds the binding or throws naming the first missing
 * ID, so a returned instance never holds a null view.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class ActivityVideoChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divide;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView ryVideo;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final TextView tvTitle;

  private ActivityVideoChooseBinding(@NonNull LinearLayout rootView, @NonNull View divide,
      @NonNull ImageView ivArrow, @NonNull ImageView ivBack, @NonNull RecyclerView ryVideo,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvChoose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divide = divide;
    this.ivArrow = ivArrow;
    this.ivBack = ivBack;
    this.ryVideo = ryVideo;
    this.toolbar = toolbar;
    this.tvChoose = tvChoose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout parameters from,
    // and the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout parameters apply to the root, and attaching is
    // always done by the explicit addView below. When attachToParent is true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_video_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoChooseBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup. A break therefore leaves id holding the
    // first missing view's ID, and no later lookup runs.
    missingId: {
      id = R.id.divide;
      View divide = rootView.findViewById(id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ry_video;
      RecyclerView ryVideo = rootView.findViewById(id);
      if (ryVideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_choose;
      TextView tvChoose = rootView.findViewById(id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivityVideoChooseBinding((LinearLayout) rootView, divide, ivArrow, ivBack,
          ryVideo, toolbar, tvChoose, tvTitle);
    }
    // The numeric ID is turned into its resource name, so the message shows, for example, iv_back
    // when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
