/*
 * Binds a LinearLayout-rooted layout to its report list and cancel text view. Inflating goes
 * through bind, which resolves both children by id in order. It returns a binding only when both
 * exist, and otherwise throws with the missing id's resource name.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class BottomDialogUserReportLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryReport;

  @NonNull
  public final TextView tvCancel;

  private BottomDialogUserReportLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryReport, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.ryReport = ryReport;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogUserReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogUserReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. With attach left false, the call returns the
    // layout root that bind expects, and the optional attach step afterwards requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_dialog_user_report_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogUserReportLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // A break carries the failing id out of the block. For example, a tree with ry_report but no
    // tv_cancel reaches the throw with id set to tv_cancel.
    missingId: {
      id = R.id.ry_report;
      RecyclerView ryReport = rootView.findViewById(id);
      if (ryReport == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast requires the passed root to be a LinearLayout.
      return new BottomDialogUserReportLayoutBinding((LinearLayout) rootView, ryReport, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
