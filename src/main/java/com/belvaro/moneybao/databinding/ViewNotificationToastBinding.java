/*
 * Wraps the view_notification_toast layout, whose root RelativeLayout is the only view it exposes;
 * no child views are looked up.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class ViewNotificationToastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ViewNotificationToastBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotificationToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotificationToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_notification_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no children to resolve, bind only checks rootView for null at runtime, since the NonNull
   * annotation does not enforce it, and then casts it. A root that is not a RelativeLayout throws
   * ClassCastException.
   */
  @NonNull
  public static ViewNotificationToastBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewNotificationToastBinding((RelativeLayout) rootView);
  }
}
