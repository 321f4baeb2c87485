/*
 * Binds the fragment_novel layout: a RelativeLayout root with a FrameLayout, a loading image and a
 * BounceRecyclerView. inflate delegates to bind. bind finds the three children by id in order and
 * throws, naming the first one that is absent.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.BounceRecyclerView;
import com.belvaro.moneybao.R;

public final class FragmentNovelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivLoading;

  /**
   * The view under ry_novel_category must be a BounceRecyclerView, since bind assigns the lookup
   * result to this type.
   */
  @NonNull
  public final BounceRecyclerView ryNovelCategory;

  private FragmentNovelBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivLoading,
      @NonNull BounceRecyclerView ryNovelCategory) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivLoading = ivLoading;
    this.ryNovelCategory = ryNovelCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNovelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNovelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching happens next and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_novel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNovelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one exits with its id.
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      // iv_loading is also bound by fragment_home_video. Lookups stay within this root's subtree,
      // so each layout's view is found independently.
      id = R.id.iv_loading;
      ImageView ivLoading = rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ry_novel_category;
      BounceRecyclerView ryNovelCategory = rootView.findViewById(id);
      if (ryNovelCategory == null) {
        break missingId;
      }

      return new FragmentNovelBinding((RelativeLayout) rootView, flContainer, ivLoading,
          ryNovelCategory);
    }
    // For example, if fl_container is absent, id is R.id.fl_container, and the other two lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
