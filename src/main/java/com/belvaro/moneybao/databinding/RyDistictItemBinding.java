/*
 * Maps the ry_distict_item layout to typed fields under a RelativeLayout root: the llDel and
 * llEdit containers, the tvAddress, tvTel and tvUsername text views, and a plain divider View.
 * Both inflate overloads lead to bind, which looks up the six children by id one after another and
 * throws NullPointerException naming the first one missing. The fields are final and set once by
 * the private constructor, so each binding is tied to one inflated tree.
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
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyDistictItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llDel;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvTel;

  @NonNull
  public final TextView tvUsername;

  /**
   * Typed as plain View, so any view class may carry view_divide in the layout without breaking
   * the lookup.
   */
  @NonNull
  public final View viewDivide;

  private RyDistictItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llDel,
      @NonNull LinearLayout llEdit, @NonNull TextView tvAddress, @NonNull TextView tvTel,
      @NonNull TextView tvUsername, @NonNull View viewDivide) {
    this.rootView = rootView;
    this.llDel = llDel;
    this.llEdit = llEdit;
    this.tvAddress = tvAddress;
    this.tvTel = tvTel;
    this.tvUsername = tvUsername;
    this.viewDivide = viewDivide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyDistictItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout params from XML are dropped; callers who later add the
    // view to a container should supply params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyDistictItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ry_distict_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyDistictItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_del;
      LinearLayout llDel = rootView.findViewById(id);
      if (llDel == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = rootView.findViewById(id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_tel;
      TextView tvTel = rootView.findViewById(id);
      if (tvTel == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // This is the last lookup, and bind reaches the constructor only if it succeeds, so all six
      // children are non-null in the returned binding.
      id = R.id.view_divide;
      View viewDivide = rootView.findViewById(id);
      if (viewDivide == null) {
        break missingId;
      }

      return new RyDistictItemBinding((RelativeLayout) rootView, llDel, llEdit, tvAddress, tvTel,
          tvUsername, viewDivide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
