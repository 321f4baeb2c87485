/*
 * Wraps item_cook_post_layout, a LinearLayout root that also serves as llItem, with children
 * ll_cook_menu, ry_picture and tv_title. bind finds those three in order and stops at the first
 * missing one, throwing a NullPointerException with its resource name; the root is cast rather
 * than looked up.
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

public final class ItemCookPostLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCookMenu;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final RecyclerView ryPicture;

  @NonNull
  public final TextView tvTitle;

  private ItemCookPostLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCookMenu, @NonNull LinearLayout llItem,
      @NonNull RecyclerView ryPicture, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llCookMenu = llCookMenu;
    this.llItem = llItem;
    this.ryPicture = ryPicture;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCookPostLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCookPostLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate returns the layout's own root for bind; with attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.item_cook_post_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCookPostLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, reporting the last looked-up id.
    int id;
    missingId: {
      id = R.id.ll_cook_menu;
      LinearLayout llCookMenu = rootView.findViewById(id);
      if (llCookMenu == null) {
        break missingId;
      }

      // llItem is the root, so the cast throws ClassCastException if the root is not a
      // LinearLayout; id is not changed, so a later failure still names the child that was
      // missing.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.ry_picture;
      // findViewById casts to RecyclerView on assignment, so a ry_picture of another class fails
      // with ClassCastException rather than the NullPointerException below.
      RecyclerView ryPicture = rootView.findViewById(id);
      if (ryPicture == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemCookPostLayoutBinding((LinearLayout) rootView, llCookMenu, llItem, ryPicture,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
