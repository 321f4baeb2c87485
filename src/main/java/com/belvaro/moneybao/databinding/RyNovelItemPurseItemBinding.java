/*
 * Binds the ry_novel_item_purse_item layout to fields for its cover image, title and root
 * container. A caller gets an instance from inflate, which creates the tree and passes it on, or
 * from bind on an existing tree. Each child is looked up once by ID, and the first one missing
 * ends binding with an exception that names it.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyNovelItemPurseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvTitle;

  private RyNovelItemPurseItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull LinearLayout llItem, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.llItem = llItem;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyNovelItemPurseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyNovelItemPurseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false always keeps the inflater from attaching the view. The parent, when given,
    // only decides the root's layout params.
    View root = inflater.inflate(R.layout.ry_novel_item_purse_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. Otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyNovelItemPurseItemBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it points at the child that findViewById
    // could not find.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // llItem is the root cast to LinearLayout, not a searched child, and shares its identity
      // with rootView.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RyNovelItemPurseItemBinding((LinearLayout) rootView, ivCover, llItem, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if iv_cover is found but tv_title is not, the thrown message names the tv_title
    // resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
