/*
 * Binds view_load_more, a LinearLayout holding an AVLoadingIndicatorView and three TextViews with
 * the ids tv_complete, tv_empty and tv_fail. All four children are required: bind looks each one
 * up in order and either builds the binding or throws NullPointerException naming the first absent
 * id. The binding only stores references and sets no view state itself.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;
import com.belvaro.base_lib.weight.loadingview.AVLoadingIndicatorView;

public final class ViewLoadMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView progressBar;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFail;

  private ViewLoadMoreBinding(@NonNull LinearLayout rootView,
      @NonNull AVLoadingIndicatorView progressBar, @NonNull TextView tvComplete,
      @NonNull TextView tvEmpty, @NonNull TextView tvFail) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvComplete = tvComplete;
    this.tvEmpty = tvEmpty;
    this.tvFail = tvFail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached and without
    // layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadMoreBinding bind(@NonNull View rootView) {
    int id;
    // Each check depends on id being assigned just before it. A new lookup must set id first, or a
    // failure would report the previous view's name.
    missingId: {
      id = R.id.progressBar;
      AVLoadingIndicatorView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = rootView.findViewById(id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_fail;
      TextView tvFail = rootView.findViewById(id);
      if (tvFail == null) {
        break missingId;
      }

      return new ViewLoadMoreBinding((LinearLayout) rootView, progressBar, tvComplete, tvEmpty,
          tvFail);
    }
    // If only tv_empty is absent, the lookups for progressBar and tv_complete succeed, the break
    // leaves id equal to R.id.tv_empty, and that name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
