/*
 * Gives typed access to the common_toolbar layout, a RelativeLayout root with an ImageView and two
 * TextViews. Unlike the other fields, toolbar is not searched for by id: bind uses the root
 * itself, so toolbar and getRoot return the same object. inflate creates the tree and bind
 * resolves the three children. bind throws a NullPointerException naming the first missing id.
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

public final class CommonToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvTitle;

  private CommonToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvMenu, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.tvMenu = tvMenu;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the new root rather than the parent, so both casts in bind apply to it.
    View root = inflater.inflate(R.layout.common_toolbar, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Only iv_back, tv_menu and tv_title are looked up; a break leaves id at the one that failed.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // The root layout itself is the toolbar.
      RelativeLayout toolbar = (RelativeLayout) rootView;

      id = R.id.tv_menu;
      TextView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Because the toolbar cast runs right after the iv_back lookup, a root that is not a
      // RelativeLayout throws ClassCastException before tv_menu or tv_title are checked.
      return new CommonToolbarBinding((RelativeLayout) rootView, ivBack, toolbar, tvMenu, tvTitle);
    }
    // Example: with tv_menu missing, iv_back passes, the toolbar cast succeeds, and the message
    // names tv_menu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
