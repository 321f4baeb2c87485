/*
 * Wraps a layout whose root is a ConstraintLayout and exposes no child views, so the binding only
 * carries the root returned by getRoot. Both inflate overloads send the new tree through bind,
 * which checks it for null and casts it.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class BottomDialogMemberRechargeLayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private BottomDialogMemberRechargeLayerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogMemberRechargeLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogMemberRechargeLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false so that inflate returns the layout root, not the parent. When
    // attachToParent is true, the root is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_dialog_member_recharge_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogMemberRechargeLayerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a ConstraintLayout.
    return new BottomDialogMemberRechargeLayerBinding((ConstraintLayout) rootView);
  }
}
