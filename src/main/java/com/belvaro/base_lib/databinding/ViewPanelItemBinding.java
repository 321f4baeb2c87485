/*
 * Binds view_panel_item, a FrameLayout root holding a RelativeLayout item_bg and a plain View
 * overlay, using the shared inflate-then-bind flow.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;

public final class ViewPanelItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout itemBg;

  /**
   * Typed as View, so a view of any class under the overlay id passes the lookup, and callers get
   * only the base View API.
   */
  @NonNull
  public final View overlay;

  private ViewPanelItemBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout itemBg,
      @NonNull View overlay) {
    this.rootView = rootView;
    this.itemBg = itemBg;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPanelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false returns the FrameLayout root itself rather than
    // parent, and that root is what bind casts.
    View root = inflater.inflate(R.layout.view_panel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPanelItemBinding bind(@NonNull View rootView) {
    int id;
    // item_bg is checked before overlay, so if both are absent the exception names item_bg.
    missingId: {
      id = R.id.item_bg;
      RelativeLayout itemBg = rootView.findViewById(id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      return new ViewPanelItemBinding((FrameLayout) rootView, itemBg, overlay);
    }
    // getResourceName is called on the root's Resources and returns a package:id/name string for
    // the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
