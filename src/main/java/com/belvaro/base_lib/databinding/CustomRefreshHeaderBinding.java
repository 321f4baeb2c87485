/*
 * Gives typed access to the custom_refresh_header layout, a LinearLayout root holding one
 * ImageView. inflate creates the tree and bind resolves that single child. If it is absent, bind
 * throws a NullPointerException naming hot_iv_refresh_header.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;

public final class CustomRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView hotIvRefreshHeader;

  private CustomRefreshHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView hotIvRefreshHeader) {
    this.rootView = rootView;
    this.hotIvRefreshHeader = hotIvRefreshHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the new LinearLayout root rather than the parent, which bind then casts.
    View root = inflater.inflate(R.layout.custom_refresh_header, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRefreshHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, any break here always reports hot_iv_refresh_header.
    missingId: {
      id = R.id.hot_iv_refresh_header;
      ImageView hotIvRefreshHeader = rootView.findViewById(id);
      if (hotIvRefreshHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is given a view that is not a LinearLayout.
      return new CustomRefreshHeaderBinding((LinearLayout) rootView, hotIvRefreshHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
