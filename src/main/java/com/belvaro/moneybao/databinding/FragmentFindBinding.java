/*
 * Binds the find fragment layout, a RelativeLayout root with four required children: a FloatView
 * from base_lib, a LinearLayout, a RecyclerView and a title TextView. inflate loads
 * R.layout.fragment_find and delegates to bind. bind looks each child up by ID in a fixed order
 * and either returns a binding holding all four or throws with the first missing resource name.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.lib.bxklib.ui.floatview.FloatView;
import com.belvaro.moneybao.R;

public final class FragmentFindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatView floatView;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final RecyclerView ryGoodsRight;

  @NonNull
  public final TextView tvTitle;

  private FragmentFindBinding(@NonNull RelativeLayout rootView, @NonNull FloatView floatView,
      @NonNull LinearLayout llRight, @NonNull RecyclerView ryGoodsRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.floatView = floatView;
    this.llRight = llRight;
    this.ryGoodsRight = ryGoodsRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, so the root returned is always the
    // inflated view; the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the ID being searched when a lookup fails. With float_view and ll_right present but
    // ry_goods_right missing, the message names ry_goods_right and tv_title is never searched.
    missingId: {
      id = R.id.float_view;
      FloatView floatView = rootView.findViewById(id);
      if (floatView == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = rootView.findViewById(id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.ry_goods_right;
      RecyclerView ryGoodsRight = rootView.findViewById(id);
      if (ryGoodsRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; the four children may be anywhere below it, since
      // findViewById searches the whole subtree.
      return new FragmentFindBinding((RelativeLayout) rootView, floatView, llRight, ryGoodsRight,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
