/*
 * Binds the float_coin_window layout: a RelativeLayout root holding a CircleProgress, a
 * FrameLayout and a TextView. inflate creates the tree and calls bind. bind finds the three
 * children by id in order and builds the binding only when all three exist. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;
import com.belvaro.base_lib.weight.CircleProgress;

public final class FloatCoinWindowBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the given view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A CircleProgress found under R.id.cb_coin. The view with that id in the layout must be that
   * class or a subclass of it.
   */
  @NonNull
  public final CircleProgress cbCoin;

  @NonNull
  public final FrameLayout flRedpack;

  @NonNull
  public final TextView tvCoin;

  private FloatCoinWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleProgress cbCoin, @NonNull FrameLayout flRedpack, @NonNull TextView tvCoin) {
    this.rootView = rootView;
    this.cbCoin = cbCoin;
    this.flRedpack = flRedpack;
    this.tvCoin = tvCoin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatCoinWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatCoinWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. attach is false, so the RelativeLayout root is
    // what bind receives.
    View root = inflater.inflate(R.layout.float_coin_window, parent, false);
    // A true flag with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatCoinWindowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    // For example, if cb_coin is found but fl_redpack is not, id holds R.id.fl_redpack at the
    // break, and tv_coin is never searched.
    missingId: {
      id = R.id.cb_coin;
      CircleProgress cbCoin = rootView.findViewById(id);
      if (cbCoin == null) {
        break missingId;
      }

      id = R.id.fl_redpack;
      FrameLayout flRedpack = rootView.findViewById(id);
      if (flRedpack == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new FloatCoinWindowBinding((RelativeLayout) rootView, cbCoin, flRedpack, tvCoin);
    }
    // Only reachable through a break. It names the missing view in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
