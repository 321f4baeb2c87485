/*
 * Holds typed references to the invite toolbar's back icon, inner toolbar container, three text
 * views and tip icon, all under a RelativeLayout root. The inflate methods create the tree and
 * hand it to bind. bind looks the six ids up in declaration order and returns an immutable holder,
 * or throws for the first id with no view.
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

/**
 * A view binding class for the layout: <code>invite_user_toolbar</code>.
 *
 * This class implements {@link ViewBinding} to provide safe access to the views in the corresponding XML layout file.
 */
public final class InviteUserToolbarBinding implements ViewBinding {
  /**
   * The outermost layout, returned by getRoot. It is separate from the toolbar field, which is a
   * child found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvIKnow;

  @NonNull
  public final TextView tvMenu;

  /**
   * Holds the view with id tv_tip, which is typed and looked up as an ImageView rather than a
   * TextView.
   */
  @NonNull
  public final ImageView tvTip;

  @NonNull
  public final TextView tvTitle;

  private InviteUserToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvIKnow, @NonNull TextView tvMenu,
      @NonNull ImageView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.tvIKnow = tvIKnow;
    this.tvMenu = tvMenu;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteUserToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteUserToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout root is what bind receives. Passing true for
    // attachToParent then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.invite_user_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteUserToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before every findViewById call means a break leaves the failing id in place, and
    // later ids are not checked.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_i_know;
      TextView tvIKnow = rootView.findViewById(id);
      if (tvIKnow == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      // The assignment casts the found view to ImageView, so a view of another class under tv_tip
      // throws ClassCastException rather than reaching the missing-view path.
      ImageView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new InviteUserToolbarBinding((RelativeLayout) rootView, ivBack, toolbar, tvIKnow,
          tvMenu, tvTip, tvTitle);
    }
    // The full resource name is reported. For example, when tv_i_know is the first id not found,
    // the message names tv_i_know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
