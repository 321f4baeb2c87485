/*
 * Gives typed access to the ry_cook_kill_item layout: a LinearLayout root holding a RecyclerView
 * and a title TextView. inflate builds the tree and passes it to bind, which fetches both children
 * by id and throws NullPointerException naming the first one it cannot find.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyCookKillItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryCategory;

  @NonNull
  public final TextView tvTitle;

  private RyCookKillItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryCategory, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ryCategory = ryCategory;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyCookKillItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyCookKillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the caller must pass a non-null parent, since the view is added
    // here by hand after inflation.
    View root = inflater.inflate(R.layout.ry_cook_kill_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyCookKillItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the root and all its descendants and returns the first match, so a
      // duplicate ry_category id in a nested layout resolves to whichever comes first in the
      // traversal.
      id = R.id.ry_category;
      RecyclerView ryCategory = rootView.findViewById(id);
      if (ryCategory == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RyCookKillItemBinding((LinearLayout) rootView, ryCategory, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
