/*
 * Wraps the fragment_member_goods layout, whose only bound view is its NestedScrollView root.
 * inflate builds the tree and bind wraps it.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class FragmentMemberGoodsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private FragmentMemberGoodsBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_member_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberGoodsBinding bind(@NonNull View rootView) {
    // There are no child lookups here, so the only check is on the root itself.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    return new FragmentMemberGoodsBinding((NestedScrollView) rootView);
  }
}
