/*
 * Holds typed references to the info feed container's two images and its RecyclerView, with a
 * RelativeLayout as the root. The inflate methods build the tree from the layout resource and pass
 * it to bind, which resolves the three children by id in a fixed order. bind throws for the first
 * one it cannot find.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;

/**
 * A view binding class for the layout: <code>info_flow_view_layout</code>.
 *
 * This class implements {@link ViewBinding} to provide safe access to the views in the corresponding XML layout file.
 */
public final class InfoFlowViewLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the view given to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView acImg;

  @NonNull
  public final ImageView logoImg;

  @NonNull
  public final RecyclerView recyclerView;

  private InfoFlowViewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView acImg,
      @NonNull ImageView logoImg, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.acImg = acImg;
    this.logoImg = logoImg;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoFlowViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoFlowViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, so the returned root is the layout's own root. If
    // attachToParent is true, it is added to parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.info_flow_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoFlowViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break carries the id of whichever child was missing
    // to the error message.
    missingId: {
      id = R.id.ac_img;
      ImageView acImg = rootView.findViewById(id);
      if (acImg == null) {
        break missingId;
      }

      id = R.id.logo_img;
      ImageView logoImg = rootView.findViewById(id);
      if (logoImg == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new InfoFlowViewLayoutBinding((RelativeLayout) rootView, acImg, logoImg, recyclerView);
    }
    // For example, with ac_img and logo_img present but no recyclerView, id holds recyclerView's
    // id, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
