/*
 * Binds the fragment_home_video layout, giving typed access to its loading image,
 * AVLoadingIndicatorView, video list, SmartRefreshLayout and SuperLikeLayout. inflate creates the
 * view tree and delegates to bind. bind looks up each of the five children by id in a fixed order
 * and builds the instance only after all are found. The RelativeLayout root is kept both as
 * rootView and as rlContainer.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.loadingview.AVLoadingIndicatorView;
import com.belvaro.base_lib.weight.slike.SuperLikeLayout;
import com.belvaro.moneybao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentHomeVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final AVLoadingIndicatorView progressBar;

  /**
   * Holds the same object as rootView; bind gets it by casting the root, not from a lookup.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RecyclerView ryVideo;

  @NonNull
  public final SmartRefreshLayout smlContainer;

  @NonNull
  public final SuperLikeLayout superLikeLayout;

  private FragmentHomeVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLoading,
      @NonNull AVLoadingIndicatorView progressBar, @NonNull RelativeLayout rlContainer,
      @NonNull RecyclerView ryVideo, @NonNull SmartRefreshLayout smlContainer,
      @NonNull SuperLikeLayout superLikeLayout) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.progressBar = progressBar;
    this.rlContainer = rlContainer;
    this.ryVideo = ryVideo;
    this.smlContainer = smlContainer;
    this.superLikeLayout = superLikeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, so
    // bind always receives that root. Attaching is left to the next step, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeVideoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one exits with its id.
    int id;
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.progressBar;
      AVLoadingIndicatorView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast sits between lookups. An absent iv_loading or progressBar is reported before
      // a root of the wrong type could raise ClassCastException here.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.ry_video;
      RecyclerView ryVideo = rootView.findViewById(id);
      if (ryVideo == null) {
        break missingId;
      }

      id = R.id.sml_container;
      SmartRefreshLayout smlContainer = rootView.findViewById(id);
      if (smlContainer == null) {
        break missingId;
      }

      id = R.id.super_like_layout;
      SuperLikeLayout superLikeLayout = rootView.findViewById(id);
      if (superLikeLayout == null) {
        break missingId;
      }

      return new FragmentHomeVideoBinding((RelativeLayout) rootView, ivLoading, progressBar,
          rlContainer, ryVideo, smlContainer, superLikeLayout);
    }
    // Turns the numeric id of the first absent view into its resource name. For example, with
    // ry_video missing, id was last set to R.id.ry_video, and sml_container and super_like_layout
    // were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
