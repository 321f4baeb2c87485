/*
 * Gives typed access to the common_dialog layout, a CardView root holding four TextViews. Both
 * inflate overloads route through bind. bind looks each TextView up by id in a fixed order. It
 * constructs the binding only when none is missing, otherwise throwing a NullPointerException
 * naming the first absent id.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;

public final class CommonDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView dialogBtnCancel;

  @NonNull
  public final TextView dialogBtnClose;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls it, after all four lookups returned non-null.
   */
  private CommonDialogBinding(@NonNull CardView rootView, @NonNull TextView dialogBtnCancel,
      @NonNull TextView dialogBtnClose, @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dialogBtnCancel = dialogBtnCancel;
    this.dialogBtnClose = dialogBtnClose;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new CardView root rather than the parent, which bind needs
    // for its cast.
    View root = inflater.inflate(R.layout.common_dialog, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block with id still pointing at that view.
    missingId: {
      id = R.id.dialog_btn_cancel;
      TextView dialogBtnCancel = rootView.findViewById(id);
      if (dialogBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_btn_close;
      TextView dialogBtnClose = rootView.findViewById(id);
      if (dialogBtnClose == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The CardView cast throws ClassCastException if bind is handed anything but this layout's
      // root.
      return new CommonDialogBinding((CardView) rootView, dialogBtnCancel, dialogBtnClose, tvMsg,
          tvTitle);
    }
    // Example: a layout lacking dialog_btn_close passes the cancel lookup, then fails, and the
    // message ends with id/dialog_btn_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
