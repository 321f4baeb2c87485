/*
 * Binds the empty city-choice layout, whose RelativeLayout root is itself exposed as rlItem,
 * together with one required TextView. inflate loads R.layout.empty_city_choose_layout and passes
 * the root to bind. bind reads the root as rlItem before doing any lookups, then fails with the
 * resource name if tv_edit_address is absent.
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

public final class EmptyCityChooseLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvEditAddress;

  private EmptyCityChooseLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlItem, @NonNull TextView tvEditAddress) {
    this.rootView = rootView;
    this.rlItem = rlItem;
    this.tvEditAddress = tvEditAddress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyCityChooseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyCityChooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_city_choose_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyCityChooseLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    RelativeLayout rlItem = (RelativeLayout) rootView;

    int id;
    // Only one child is looked up here. rlItem needs no lookup because it is the root, cast before
    // this block, so a non-RelativeLayout root fails before any ID check.
    missingId: {
      id = R.id.tv_edit_address;
      TextView tvEditAddress = rootView.findViewById(id);
      if (tvEditAddress == null) {
        break missingId;
      }

      // rootView and rlItem are the same object, so getRoot() and rlItem return one view.
      return new EmptyCityChooseLayoutBinding((RelativeLayout) rootView, rlItem, tvEditAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
