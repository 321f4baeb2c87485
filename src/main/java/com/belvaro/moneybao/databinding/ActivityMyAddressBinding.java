/*
 * Binds the address list layout from R.layout.activity_my_address to a RecyclerView and the
 * library's SmartRefreshLayout. inflate creates the tree and hands its root to bind. bind checks
 * both ids in order and returns a binding only when both views are present, with the root cast to
 * LinearLayout.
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

public final class ActivityMyAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryAddress;

  /**
   * Cast to SmartRefreshLayout in bind, so the view carrying sml_container must be that class or a
   * subclass.
   */
  @NonNull
  public final SmartRefreshLayout smlContainer;

  private ActivityMyAddressBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryAddress, @NonNull SmartRefreshLayout smlContainer) {
    this.rootView = rootView;
    this.ryAddress = ryAddress;
    this.smlContainer = smlContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout's own view instead of parent; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_my_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAddressBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported below.
    int id;
    // Example: if ry_address is found but sml_container is not, id is R.id.sml_container when the
    // break happens, and that name goes into the message.
    missingId: {
      id = R.id.ry_address;
      RecyclerView ryAddress = (RecyclerView) rootView.findViewById(id);
      if (ryAddress == null) {
        break missingId;
      }

      id = R.id.sml_container;
      SmartRefreshLayout smlContainer = (SmartRefreshLayout) rootView.findViewById(id);
      if (smlContainer == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityMyAddressBinding((LinearLayout) rootView, ryAddress, smlContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
