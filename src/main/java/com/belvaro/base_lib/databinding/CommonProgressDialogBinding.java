/*
 * Gives typed access to the common_progress_dialog layout: a RelativeLayout root holding an
 * ImageView, a CircleProgressBar from an external progress-bar library, and a TextView. inflate
 * builds the tree and bind resolves the three children by id. bind throws a NullPointerException
 * with the first missing id's name rather than returning a partial binding.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;
import com.dinuscxj.progressbar.CircleProgressBar;

public final class CommonProgressDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Found through the pg_dowload id; the layout must keep that exact id spelling or
   * R.id.pg_dowload will not resolve.
   */
  @NonNull
  public final CircleProgressBar pgDowload;

  @NonNull
  public final TextView tvMsg;

  private CommonProgressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull CircleProgressBar pgDowload, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.pgDowload = pgDowload;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated RelativeLayout rather than the parent, so bind's cast holds.
    View root = inflater.inflate(R.layout.common_progress_dialog, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run close icon, progress bar, message; a break leaves id at the failed one.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.pg_dowload;
      CircleProgressBar pgDowload = rootView.findViewById(id);
      if (pgDowload == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a RelativeLayout.
      return new CommonProgressDialogBinding((RelativeLayout) rootView, ivClose, pgDowload, tvMsg);
    }
    // Example: if pg_dowload is missing, iv_close passes, tv_msg is never checked, and the message
    // names pg_dowload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
