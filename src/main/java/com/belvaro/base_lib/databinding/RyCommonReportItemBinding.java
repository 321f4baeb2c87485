/*
 * Binds the ry_common_report_item layout, rooted at a LinearLayout, to its one TextView,
 * tvReportItem. Both inflate overloads end in bind, which finds that view by id. If the view is
 * missing, bind throws a NullPointerException naming the id; otherwise it wraps the root and the
 * view.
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

public final class RyCommonReportItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvReportItem;

  private RyCommonReportItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvReportItem) {
    this.rootView = rootView;
    this.tvReportItem = tvReportItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyCommonReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyCommonReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is left to the check below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ry_common_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyCommonReportItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.tv_report_item;
      TextView tvReportItem = rootView.findViewById(id);
      if (tvReportItem == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is another
      // type.
      return new RyCommonReportItemBinding((LinearLayout) rootView, tvReportItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
