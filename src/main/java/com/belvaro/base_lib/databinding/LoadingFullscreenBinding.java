/*
 * Holds a typed reference to the full-screen loading indicator under a RelativeLayout root. The
 * inflate methods build the tree from the layout resource and pass it to bind, which finds the
 * progressBar child by id or throws if it is missing.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;
import com.belvaro.base_lib.weight.loadingview.AVLoadingIndicatorView;

/**
 * A view binding class for the layout: <code>loading_fullscreen</code>.
 *
 * This class implements {@link ViewBinding} to provide safe access to the views in the corresponding XML layout file.
 */
public final class LoadingFullscreenBinding implements ViewBinding {
  /**
   * Backs getRoot. It is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView progressBar;

  private LoadingFullscreenBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root, which bind needs. Attachment is
    // done afterwards only when requested, and requires a non-null parent.
    View root = inflater.inflate(R.layout.loading_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingFullscreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This file uses the same progressBar id as the footer binding, but it is looked up here
      // only within this layout's own tree.
      id = R.id.progressBar;
      AVLoadingIndicatorView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // A root of any class other than RelativeLayout throws ClassCastException at this cast.
      return new LoadingFullscreenBinding((RelativeLayout) rootView, progressBar);
    }
    // Reached only when progressBar is missing. Its full resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
