/*
 * Binds the ry_ciy_choose_distict_item layout, a RelativeLayout row with username, telephone and
 * address texts and a divider view. Both inflate overloads end in bind. bind looks up the four
 * children by id in order and throws, naming the first one it cannot find; otherwise it stores
 * them with the root in final fields. rlItem is the root itself.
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

public final class RyCiyChooseDistictItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same RelativeLayout as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvTel;

  @NonNull
  public final TextView tvUsername;

  /**
   * Typed as a plain View, so any view class with the view_divide id is accepted.
   */
  @NonNull
  public final View viewDivide;

  private RyCiyChooseDistictItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlItem, @NonNull TextView tvAddress, @NonNull TextView tvTel,
      @NonNull TextView tvUsername, @NonNull View viewDivide) {
    this.rootView = rootView;
    this.rlItem = rlItem;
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
  public static RyCiyChooseDistictItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyCiyChooseDistictItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the row when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ry_ciy_choose_distict_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyCiyChooseDistictItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before id is first assigned. Every break comes after an assignment, so id
      // is always set on the error path. A root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-view error.
      RelativeLayout rlItem = (RelativeLayout) rootView;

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

      id = R.id.view_divide;
      View viewDivide = rootView.findViewById(id);
      if (viewDivide == null) {
        break missingId;
      }

      return new RyCiyChooseDistictItemBinding((RelativeLayout) rootView, rlItem, tvAddress, tvTel,
          tvUsername, viewDivide);
    }
    // Reached only through a break, with id naming the failed lookup; for example, if tv_tel is
    // absent, the message ends with tv_tel's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
