/*
 * Binds the ry_user_report_item layout, whose root is a single TextView, so the binding exposes
 * that one view both as the root and as tvTitle.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyUserReportItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTitle;

  private RyUserReportItemBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RyUserReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyUserReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ry_user_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyUserReportItemBinding bind(@NonNull View rootView) {
    // Unlike a child lookup, there is no id to report, so a null root is rejected with the
    // parameter name alone.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvTitle and the root are the same object; the cast throws ClassCastException if the view
    // passed in is not a TextView.
    TextView tvTitle = (TextView) rootView;

    return new RyUserReportItemBinding((TextView) rootView, tvTitle);
  }
}
