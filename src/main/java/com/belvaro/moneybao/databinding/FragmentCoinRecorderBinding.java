/*
 * Binds the coin-record fragment layout, whose root is a SmartRefreshLayout wrapping a required
 * RecyclerView. inflate loads R.layout.fragment_coin_recorder and hands it to bind. bind finds the
 * list by ID, then exposes the root a second time as smlCoin. Callers drive pull-to-refresh
 * through smlCoin and the list content through ryCoin.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentCoinRecorderBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView ryCoin;

  @NonNull
  public final SmartRefreshLayout smlCoin;

  private FragmentCoinRecorderBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView ryCoin, @NonNull SmartRefreshLayout smlCoin) {
    this.rootView = rootView;
    this.ryCoin = ryCoin;
    this.smlCoin = smlCoin;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoinRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoinRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_coin_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoinRecorderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only ry_coin is looked up. If it is missing, id still holds it and the exception below names
    // it.
    missingId: {
      id = R.id.ry_coin;
      RecyclerView ryCoin = rootView.findViewById(id);
      if (ryCoin == null) {
        break missingId;
      }

      // The refresh layout is the root itself rather than a child found by ID, so smlCoin and
      // getRoot() return the same object. A root of any other type fails here with a
      // ClassCastException.
      SmartRefreshLayout smlCoin = (SmartRefreshLayout) rootView;

      return new FragmentCoinRecorderBinding((SmartRefreshLayout) rootView, ryCoin, smlCoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
