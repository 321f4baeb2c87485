/*
 * Binds the shopping cart layout, a RelativeLayout root with a back button, toolbar, title and
 * menu texts, and two RecyclerViews for left and right item lists. inflate inflates the layout and
 * passes the root to bind. bind looks up each child by ID in turn and throws on the first one
 * missing. ryContainer is not looked up; bind sets it to the root itself. The root therefore
 * appears twice in the binding: as ryContainer and as the value getRoot returns.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class ActivityShoppingCartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * The same object as rootView, so changes made through ryContainer affect the root returned by
   * getRoot.
   */
  @NonNull
  public final RelativeLayout ryContainer;

  @NonNull
  public final RecyclerView ryLeftItem;

  @NonNull
  public final RecyclerView ryRightItem;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvTitle;

  private ActivityShoppingCartBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout ryContainer, @NonNull RecyclerView ryLeftItem,
      @NonNull RecyclerView ryRightItem, @NonNull RelativeLayout toolbar, @NonNull TextView tvMenu,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ryContainer = ryContainer;
    this.ryLeftItem = ryLeftItem;
    this.ryRightItem = ryRightItem;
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
  public static ActivityShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout parameters. parent must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_shopping_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShoppingCartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // The root view itself serves as the container.
      RelativeLayout ryContainer = (RelativeLayout) rootView;

      // The lookups continue after ryContainer is assigned. Because id was last set to iv_back, it
      // keeps pointing at the view actually being searched.
      id = R.id.ry_left_item;
      RecyclerView ryLeftItem = rootView.findViewById(id);
      if (ryLeftItem == null) {
        break missingId;
      }

      id = R.id.ry_right_item;
      RecyclerView ryRightItem = rootView.findViewById(id);
      if (ryRightItem == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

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

      // The root is cast twice, once for ryContainer and once here. Both require it to be a
      // RelativeLayout, or ClassCastException is thrown.
      return new ActivityShoppingCartBinding((RelativeLayout) rootView, ivBack, ryContainer,
          ryLeftItem, ryRightItem, toolbar, tvMenu, tvTitle);
    }
    // id names the first missing child. For example, if ry_left_item is found but ry_right_item is
    // not, the message ends with the full name for id/ry_right_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
