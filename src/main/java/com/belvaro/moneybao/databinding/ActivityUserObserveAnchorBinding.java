/*
 * Binds the activity_user_observe_anchor layout. inflate builds the tree and hands its root to
 * bind, which finds the AVLoadingIndicatorView progressBar, the RelativeLayout rl_loading and the
 * RecyclerView ry_anchor, then constructs the binding with the root LinearLayout. Any missing ID
 * aborts with a NullPointerException naming it.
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

import com.belvaro.base_lib.weight.loadingview.AVLoadingIndicatorView;
import com.belvaro.moneybao.R;

public final class ActivityUserObserveAnchorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by the ID progressBar. findViewById searches only this root's tree, so other layouts
   * using the same ID do not clash with it.
   */
  @NonNull
  public final AVLoadingIndicatorView progressBar;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RecyclerView ryAnchor;

  private ActivityUserObserveAnchorBinding(@NonNull LinearLayout rootView,
      @NonNull AVLoadingIndicatorView progressBar, @NonNull RelativeLayout rlLoading,
      @NonNull RecyclerView ryAnchor) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rlLoading = rlLoading;
    this.ryAnchor = ryAnchor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserObserveAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserObserveAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies LayoutParams; attachment is done by hand below, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_observe_anchor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserObserveAnchorBinding bind(@NonNull View rootView) {
    int id;
    // If progressBar and rl_loading are found but ry_anchor is missing, id still holds
    // R.id.ry_anchor at the break, and that name goes into the exception.
    missingId: {
      id = R.id.progressBar;
      AVLoadingIndicatorView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_loading;
      RelativeLayout rlLoading = rootView.findViewById(id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.ry_anchor;
      RecyclerView ryAnchor = rootView.findViewById(id);
      if (ryAnchor == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all three children are found; any other root
      // type throws ClassCastException here.
      return new ActivityUserObserveAnchorBinding((LinearLayout) rootView, progressBar, rlLoading,
          ryAnchor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
