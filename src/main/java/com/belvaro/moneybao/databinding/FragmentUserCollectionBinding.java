/*
 * Binds the fragment_user_collection layout: a LinearLayout root holding a LinearLayout under
 * ll_no_data and a RecyclerView under ry_collection. The inflate methods create the tree and pass
 * it to bind. bind finds both children, throws naming the first id that is missing, and otherwise
 * builds a holder whose final fields keep those references.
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

public final class FragmentUserCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final RecyclerView ryCollection;

  private FragmentUserCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNoData, @NonNull RecyclerView ryCollection) {
    this.rootView = rootView;
    this.llNoData = llNoData;
    this.ryCollection = ryCollection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only lends layout parameters. The next step attaches the
    // root itself when asked, and bind still receives the layout root.
    View root = inflater.inflate(R.layout.fragment_user_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserCollectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // ll_no_data is looked up before ry_collection, so when both are missing the error names
    // ll_no_data.
    missingId: {
      id = R.id.ll_no_data;
      LinearLayout llNoData = rootView.findViewById(id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.ry_collection;
      RecyclerView ryCollection = rootView.findViewById(id);
      if (ryCollection == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of another class fails here
      // with ClassCastException.
      return new FragmentUserCollectionBinding((LinearLayout) rootView, llNoData, ryCollection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
