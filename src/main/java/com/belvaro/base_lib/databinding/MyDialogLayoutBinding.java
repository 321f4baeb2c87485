/*
 * Holds typed references to a dialog's constraint content area, its image and its close row, all
 * under a RelativeLayout root. The inflate methods build the tree from the layout resource and
 * hand it to bind. bind resolves the three children by id in order and returns an immutable
 * holder, or throws naming the first child not found.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;

/**
 * A view binding class for the layout: <code>my_dialog_layout</code>.
 *
 * This class implements {@link ViewBinding} to provide safe access to the views in the corresponding XML layout file.
 */
public final class MyDialogLayoutBinding implements ViewBinding {
  /**
   * The dialog's outermost view, returned by getRoot. It is set from the view given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout ctsDialogContent;

  @NonNull
  public final ImageView imgDialogAct;

  @NonNull
  public final LinearLayout linearDialogActClose;

  private MyDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout ctsDialogContent, @NonNull ImageView imgDialogAct,
      @NonNull LinearLayout linearDialogActClose) {
    this.rootView = rootView;
    this.ctsDialogContent = ctsDialogContent;
    this.imgDialogAct = imgDialogAct;
    this.linearDialogActClose = linearDialogActClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated layout root, not parent, is bound. With attachToParent
    // true, parent is used directly for addView and must not be null.
    View root = inflater.inflate(R.layout.my_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves the id of the first missing child for the
    // message below.
    missingId: {
      id = R.id.cts_dialog_content;
      ConstraintLayout ctsDialogContent = rootView.findViewById(id);
      if (ctsDialogContent == null) {
        break missingId;
      }

      id = R.id.img_dialog_act;
      ImageView imgDialogAct = rootView.findViewById(id);
      if (imgDialogAct == null) {
        break missingId;
      }

      id = R.id.linear_dialog_act_close;
      LinearLayout linearDialogActClose = rootView.findViewById(id);
      if (linearDialogActClose == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with another root class fails here with
      // ClassCastException.
      return new MyDialogLayoutBinding((RelativeLayout) rootView, ctsDialogContent, imgDialogAct,
          linearDialogActClose);
    }
    // For example, if cts_dialog_content resolves but img_dialog_act does not, id holds
    // img_dialog_act's id, and linear_dialog_act_close is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
