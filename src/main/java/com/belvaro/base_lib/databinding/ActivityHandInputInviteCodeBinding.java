/*
 * View binding for the invite-code entry screen: bind looks up the confirm button and the code
 * input under a given root and keeps them in final fields. inflate builds that root from the
 * layout first, then binds. Lookups stop at the first missing id, and the error names that id's
 * resource, so a layout edit that drops a view fails here rather than at first use.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;

/**
 * Holds the views of R.layout.activity_hand_input_invite_code, resolved once by bind.
 */
public final class ActivityHandInputInviteCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etInviteCode;

  private ActivityHandInputInviteCodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm, @NonNull EditText etInviteCode) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etInviteCode = etInviteCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandInputInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandInputInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root itself, which bind needs;
    // it is added to parent by hand only when asked.
    View root = inflater.inflate(R.layout.activity_hand_input_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandInputInviteCodeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one error path; id holds whichever id was
    // being resolved, e.g. et_invite_code when the button exists but the input does not.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_invite_code;
      EditText etInviteCode = rootView.findViewById(id);
      if (etInviteCode == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityHandInputInviteCodeBinding((LinearLayout) rootView, btnConfirm, etInviteCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
