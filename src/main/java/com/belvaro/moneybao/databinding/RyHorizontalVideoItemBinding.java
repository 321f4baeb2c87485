/*
 * Binds the horizontal video item layout to typed fields: an inner ConstraintLayout, a cover
 * image, a player container, a VideoPrepareView and a title. The LinearLayout root is exposed
 * twice, as rootView and as item. Both inflate overloads end in bind, which searches the five
 * children in a fixed order and stops at the first absent id. That id's resource name is thrown in
 * a NullPointerException, so a binding exists only with every view found.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.video.VideoPrepareView;
import com.belvaro.moneybao.R;

public final class RyHorizontalVideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * item is the same object as the root, not a separate child view.
   */
  @NonNull
  public final LinearLayout item;

  @NonNull
  public final ImageView ivBgCover;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final VideoPrepareView prepareView;

  @NonNull
  public final TextView tvTitle;

  private RyHorizontalVideoItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout item,
      @NonNull ImageView ivBgCover, @NonNull FrameLayout playerContainer,
      @NonNull VideoPrepareView prepareView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.item = item;
    this.ivBgCover = ivBgCover;
    this.playerContainer = playerContainer;
    this.prepareView = prepareView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyHorizontalVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyHorizontalVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params;
    // attaching follows only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.ry_horizontal_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyHorizontalVideoItemBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The root is cast here, after constraintLayout is found but before the remaining lookups,
      // so a non-LinearLayout root throws ClassCastException even if later children are missing.
      LinearLayout item = (LinearLayout) rootView;

      id = R.id.iv_bg_cover;
      ImageView ivBgCover = rootView.findViewById(id);
      if (ivBgCover == null) {
        break missingId;
      }

      id = R.id.player_container;
      // The assignment casts the found view to FrameLayout, so a view of another class under
      // player_container fails with ClassCastException.
      FrameLayout playerContainer = rootView.findViewById(id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.prepare_view;
      // The found view must be a VideoPrepareView, or the implicit cast throws ClassCastException.
      VideoPrepareView prepareView = rootView.findViewById(id);
      if (prepareView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed both as rootView and as item, so getRoot() and item return the same
      // view.
      return new RyHorizontalVideoItemBinding((LinearLayout) rootView, constraintLayout, item,
          ivBgCover, playerContainer, prepareView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
