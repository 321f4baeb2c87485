/*
 * Binds the goods order layout from R.layout.activity_my_goods_orders to its one RecyclerView.
 * inflate passes the new root to bind, which returns a binding only if ry_order is found. The root
 * is cast to LinearLayout.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class ActivityMyGoodsOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryOrder;

  private ActivityMyGoodsOrdersBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryOrder) {
    this.rootView = rootView;
    this.ryOrder = ryOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyGoodsOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyGoodsOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout's own view; a true attachToParent then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_goods_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyGoodsOrdersBinding bind(@NonNull View rootView) {
    // Looks up the required view; a missing id is reported below.
    int id;
    // Only one id is checked here, so the thrown message always names ry_order.
    missingId: {
      id = R.id.ry_order;
      RecyclerView ryOrder = (RecyclerView) rootView.findViewById(id);
      if (ryOrder == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ActivityMyGoodsOrdersBinding((LinearLayout) rootView, ryOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
