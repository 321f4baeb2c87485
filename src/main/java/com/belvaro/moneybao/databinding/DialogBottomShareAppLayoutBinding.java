/*
 * Binds the share-app dialog layout to typed fields. Its root is a LinearLayout that holds five
 * required TextViews. inflate builds the view tree from R.layout.dialog_bottom_share_app_layout
 * and passes it to bind. bind looks up each child by ID and returns a binding that holds all of
 * them, or throws naming the first ID it could not find. Callers use getRoot as the dialog content
 * and the public fields to attach click handlers.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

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
    // The parent is passed only so the inflater can create layout params for the root. Attaching
    // is done by hand below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_share_app_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomShareAppLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before its lookup, so when a lookup returns null and breaks out, id
    // still names that view. For example, if tv_cancel is found but tv_pyq is not, the error
    // reports tv_pyq.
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

      // This cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new DialogBottomShareAppLayoutBinding((LinearLayout) rootView, tvCancel, tvPyq, tvQq,
          tvQzone, tvWechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
