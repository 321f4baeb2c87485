/*
 * Binds the layout activity_user_fans_and_observe, rooted at a LinearLayout, to a RecyclerView and
 * a SmartRefreshLayout. inflate creates the view tree and passes its root to bind. bind finds both
 * ids in order and constructs the binding only when both exist, otherwise throwing
 * NullPointerException with the missing id's name.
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

public final class ActivityUserFansAndObserveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryObserve;

  /**
   * Typed as the scwang SmartRefreshLayout, so the view with id sml_observe must be that class or
   * a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final SmartRefreshLayout smlObserve;

  private ActivityUserFansAndObserveBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryObserve, @NonNull SmartRefreshLayout smlObserve) {
    this.rootView = rootView;
    this.ryObserve = ryObserve;
    this.smlObserve = smlObserve;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserFansAndObserveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserFansAndObserveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the parent only supplies layout params; the root is added
    // manually afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_fans_and_observe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserFansAndObserveBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // ry_observe is searched before sml_observe, so when both are missing the message names
    // ry_observe.
    missingId: {
      id = R.id.ry_observe;
      RecyclerView ryObserve = rootView.findViewById(id);
      if (ryObserve == null) {
        break missingId;
      }

      id = R.id.sml_observe;
      SmartRefreshLayout smlObserve = rootView.findViewById(id);
      if (smlObserve == null) {
        break missingId;
      }

      return new ActivityUserFansAndObserveBinding((LinearLayout) rootView, ryObserve, smlObserve);
    }
    // Only a break reaches here, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
