/*
 * Binds a LinearLayout-rooted tip dialog layout to its tips list and cancel text view. inflate
 * produces the tree and calls bind, which looks up the list before the cancel view and builds the
 * binding only when both are present.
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

public final class CommonBottomTipDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryTips;

  @NonNull
  public final TextView tvCancel;

  private CommonBottomTipDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryTips, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.ryTips = ryTips;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBottomTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBottomTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the dialog layout root. The root is added to the
    // parent explicitly only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.common_bottom_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBottomTipDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // If ry_tips is missing, the block exits before tv_cancel is searched, so only the first
    // absent id is ever reported.
    missingId: {
      id = R.id.ry_tips;
      RecyclerView ryTips = rootView.findViewById(id);
      if (ryTips == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws.
      return new CommonBottomTipDialogBinding((LinearLayout) rootView, ryTips, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
