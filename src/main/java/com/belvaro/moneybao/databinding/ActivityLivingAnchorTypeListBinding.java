/*
 * Binds the activity_living_anchor_type_list layout, a LinearLayout root, to a RecyclerView
 * ry_singer and a SmartRefreshLayout sml_header. inflate builds the tree and defers to bind, which
 * looks up both views by ID and throws a NullPointerException naming the first one missing.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityLivingAnchorTypeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rySinger;

  @NonNull
  public final SmartRefreshLayout smlHeader;

  private ActivityLivingAnchorTypeListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rySinger, @NonNull SmartRefreshLayout smlHeader) {
    this.rootView = rootView;
    this.rySinger = rySinger;
    this.smlHeader = smlHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivingAnchorTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivingAnchorTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns this layout's root; the
    // parent only supplies layout params, and addView below needs it non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_living_anchor_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivingAnchorTypeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up before sml_header, so if both are absent the message names ry_singer.
      id = R.id.ry_singer;
      RecyclerView rySinger = rootView.findViewById(id);
      if (rySinger == null) {
        break missingId;
      }

      id = R.id.sml_header;
      SmartRefreshLayout smlHeader = rootView.findViewById(id);
      if (smlHeader == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the layout's root is not a LinearLayout.
      return new ActivityLivingAnchorTypeListBinding((LinearLayout) rootView, rySinger, smlHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
