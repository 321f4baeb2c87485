/*
 * Binds ry_vertical_video_item, whose LinearLayout root holds a ConstraintLayout, a cover image, a
 * FrameLayout player container, a VideoPrepareView and a title. inflate creates the tree and
 * passes it to bind. bind resolves each child by ID, stops at the first one absent, and otherwise
 * returns a binding whose fields are all non-null.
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

public final class RyVerticalVideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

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

  private RyVerticalVideoItemBinding(@NonNull LinearLayout rootView,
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
  public static RyVerticalVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyVerticalVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so parent only supplies layout params. The root is
    // added by hand when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ry_vertical_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyVerticalVideoItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. A null result breaks out of the labeled block with id
    // still naming the absent view, for the message below.
    int id;
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      // item is not looked up: it is the root itself cast to LinearLayout, so item and getRoot()
      // return the same object. A root of another type throws ClassCastException here, before the
      // later views are checked.
      LinearLayout item = (LinearLayout) rootView;

      id = R.id.iv_bg_cover;
      ImageView ivBgCover = rootView.findViewById(id);
      if (ivBgCover == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = rootView.findViewById(id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.prepare_view;
      // findViewById is generic, so assignment casts the result to VideoPrepareView. A view with
      // this ID but another class throws ClassCastException instead of reaching the missing-view
      // path.
      VideoPrepareView prepareView = rootView.findViewById(id);
      if (prepareView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RyVerticalVideoItemBinding((LinearLayout) rootView, constraintLayout, item,
          ivBgCover, playerContainer, prepareView, tvTitle);
    }
    // This is reached only through a break. getResourceName expands the int ID, so a missing
    // player_container gives a message ending in id/player_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
