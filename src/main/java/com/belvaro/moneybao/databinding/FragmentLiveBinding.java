/*
 * Binds the fragment_live layout, whose root is itself a SmartRefreshLayout wrapping one
 * RecyclerView. inflate delegates to bind, which looks up the list by id and throws if it is
 * absent.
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

public final class FragmentLiveBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView rySingerList;

  /**
   * Same object as rootView: the refresh layout is the root, so bind needs no lookup for it.
   */
  @NonNull
  public final SmartRefreshLayout smlSinger;

  private FragmentLiveBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView rySingerList, @NonNull SmartRefreshLayout smlSinger) {
    this.rootView = rootView;
    this.rySingerList = rySingerList;
    this.smlSinger = smlSinger;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view stays the layout root. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one exits with its id.
    int id;
    missingId: {
      id = R.id.ry_singer_list;
      RecyclerView rySingerList = rootView.findViewById(id);
      if (rySingerList == null) {
        break missingId;
      }

      // Reached only once ry_singer_list is found, so a root that is not a SmartRefreshLayout
      // fails here with ClassCastException.
      SmartRefreshLayout smlSinger = (SmartRefreshLayout) rootView;

      return new FragmentLiveBinding((SmartRefreshLayout) rootView, rySingerList, smlSinger);
    }
    // id can only be R.id.ry_singer_list here, since that is the one lookup in this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
