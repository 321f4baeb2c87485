/*
 * Binds the fragment_user_thumbs layout: a LinearLayout root holding a LinearLayout llNoData and a
 * RecyclerView ryThumbs, both required. The inflate overloads create the tree and pass its root to
 * bind, which resolves the two IDs in order and builds the binding only when both are found.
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

/**
 * 用户个人中心(中间视图)(我的点赞)
 */
public final class FragmentUserThumbsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final RecyclerView ryThumbs;

  private FragmentUserThumbsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNoData, @NonNull RecyclerView ryThumbs) {
    this.rootView = rootView;
    this.llNoData = llNoData;
    this.ryThumbs = ryThumbs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserThumbsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserThumbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because LayoutInflater would otherwise return the parent, and
    // bind would search from the wrong view. Attaching is done by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_thumbs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserThumbsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_no_data;
      LinearLayout llNoData = (LinearLayout) rootView.findViewById(id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.ry_thumbs;
      RecyclerView ryThumbs = (RecyclerView) rootView.findViewById(id);
      if (ryThumbs == null) {
        break missingId;
      }

      return new FragmentUserThumbsBinding((LinearLayout) rootView, llNoData, ryThumbs);
    }
    // If ry_thumbs alone is missing, id still holds R.id.ry_thumbs, so the message names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
