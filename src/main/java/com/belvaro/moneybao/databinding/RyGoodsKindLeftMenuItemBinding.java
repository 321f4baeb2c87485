/*
 * Binds the left menu item layout (a RelativeLayout root holding a menu TextView and a tag view)
 * to typed fields. Both inflate overloads end in bind, which looks up tv_menu and then view_tag.
 * The first absent id stops the search and is named in a NullPointerException, so a returned
 * binding holds only found views.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyGoodsKindLeftMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvMenu;

  /**
   * Typed as plain View, so a view of any class carrying view_tag is accepted without a narrowing
   * cast.
   */
  @NonNull
  public final View viewTag;

  private RyGoodsKindLeftMenuItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvMenu,
      @NonNull View viewTag) {
    this.rootView = rootView;
    this.tvMenu = tvMenu;
    this.viewTag = viewTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyGoodsKindLeftMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyGoodsKindLeftMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate step, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ry_goods_kind_left_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyGoodsKindLeftMenuItemBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.tv_menu;
      TextView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      // Reached only when tv_menu was found, so if both views are missing the exception names
      // tv_menu.
      id = R.id.view_tag;
      View viewTag = rootView.findViewById(id);
      if (viewTag == null) {
        break missingId;
      }

      return new RyGoodsKindLeftMenuItemBinding((RelativeLayout) rootView, tvMenu, viewTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
