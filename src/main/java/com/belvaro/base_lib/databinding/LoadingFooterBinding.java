/*
 * Holds a typed reference to the footer's loading indicator under a RelativeLayout root. The
 * inflate methods create the view tree from the layout resource, and bind finds the single
 * progressBar child by id, throwing when it is absent.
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
 * A view binding class for the layout: <code>loading_footer</code>.
 *
 * This class implements {@link ViewBinding} to provide safe access to the views in the corresponding XML layout file.
 */
public final class LoadingFooterBinding implements ViewBinding {
  /**
   * Returned by getRoot, and set from the view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView progressBar;

  private LoadingFooterBinding(@NonNull RelativeLayout rootView,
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
  public static LoadingFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the layout root is what gets bound. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.loading_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingFooterBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break can only mean progressBar was not found, and id then still holds
    // its id.
    missingId: {
      id = R.id.progressBar;
      AVLoadingIndicatorView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new LoadingFooterBinding((RelativeLayout) rootView, progressBar);
    }
    // getResourceName turns the id into its full name, such as package:id/progressBar, for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
