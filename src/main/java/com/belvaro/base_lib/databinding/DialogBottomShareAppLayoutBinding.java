/*
 * Gives typed access to the dialog_bottom_share_app_layout, a LinearLayout root holding five
 * TextViews. Both inflate overloads feed bind. bind looks the five up by id in the order the
 * fields are declared. It returns a binding only when all exist, otherwise throwing a
 * NullPointerException with the first missing id's resource name.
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

public final class DialogBottomShareAppLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPyq;

  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvQzone;

  @NonNull
  public final TextView tvWechat;

  /**
   * Private; bind calls it only after all five lookups returned non-null.
   */
  private DialogBottomShareAppLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvPyq, @NonNull TextView tvQq,
      @NonNull TextView tvQzone, @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvPyq = tvPyq;
    this.tvQq = tvQq;
    this.tvQzone = tvQzone;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomShareAppLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomShareAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the new LinearLayout root instead of the parent, keeping bind's cast valid.
    View root = inflater.inflate(R.layout.dialog_bottom_share_app_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomShareAppLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the remaining lookups and the constructor, leaving id set to the view not
    // found.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_pyq;
      TextView tvPyq = rootView.findViewById(id);
      if (tvPyq == null) {
        break missingId;
      }

      id = R.id.tv_qq;
      TextView tvQq = rootView.findViewById(id);
      if (tvQq == null) {
        break missingId;
      }

      id = R.id.tv_qzone;
      TextView tvQzone = rootView.findViewById(id);
      if (tvQzone == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = rootView.findViewById(id);
      if (tvWechat == null) {
        break missingId;
      }

      // Throws ClassCastException unless bind received this layout's LinearLayout root.
      return new DialogBottomShareAppLayoutBinding((LinearLayout) rootView, tvCancel, tvPyq, tvQq,
          tvQzone, tvWechat);
    }
    // Example: if tv_qzone is missing, tv_cancel, tv_pyq and tv_qq pass, id is R.id.tv_qzone, and
    // tv_wechat is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
