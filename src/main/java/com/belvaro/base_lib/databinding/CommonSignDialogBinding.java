/*
 * Gives typed access to the common_sign_dialog layout, a RelativeLayout root holding a TextView,
 * an ImageView and a nested RelativeLayout. inflate creates the tree and bind resolves the three
 * children by id. bind builds the binding only when all are found, otherwise throwing a
 * NullPointerException with the first missing id's resource name.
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

public final class CommonSignDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnScoreGet;

  @NonNull
  public final ImageView ivClose;

  /**
   * A nested RelativeLayout looked up by rl_baner_bg, separate from the root.
   */
  @NonNull
  public final RelativeLayout rlBanerBg;

  private CommonSignDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnScoreGet, @NonNull ImageView ivClose,
      @NonNull RelativeLayout rlBanerBg) {
    this.rootView = rootView;
    this.btnScoreGet = btnScoreGet;
    this.ivClose = ivClose;
    this.rlBanerBg = rlBanerBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSignDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSignDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the new root rather than the parent, which bind casts.
    View root = inflater.inflate(R.layout.common_sign_dialog, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSignDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still naming it, skipping the constructor.
    missingId: {
      id = R.id.btn_score_get;
      TextView btnScoreGet = rootView.findViewById(id);
      if (btnScoreGet == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_baner_bg;
      RelativeLayout rlBanerBg = rootView.findViewById(id);
      if (rlBanerBg == null) {
        break missingId;
      }

      // Throws ClassCastException unless bind received the layout's RelativeLayout root.
      return new CommonSignDialogBinding((RelativeLayout) rootView, btnScoreGet, ivClose,
          rlBanerBg);
    }
    // btn_score_get is checked first, so a layout missing both it and iv_close reports only
    // btn_score_get.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
