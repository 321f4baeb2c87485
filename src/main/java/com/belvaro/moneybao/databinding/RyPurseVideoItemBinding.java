/*
 * Binds the ry_purse_video_item layout, holding its cover ImageView, the ivVideoName TextView and
 * the root LinearLayout. The inflate overloads build the tree and delegate to bind, which checks
 * the two child ids and then builds the instance.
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

public final class RyPurseVideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView ivVideoName;

  /**
   * Refers to the same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout llItem;

  private RyPurseVideoItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView ivVideoName, @NonNull LinearLayout llItem) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivVideoName = ivVideoName;
    this.llItem = llItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyPurseVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyPurseVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets a given parent set the root's layout parameters. If
    // the flag is true, that parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.ry_purse_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyPurseVideoItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_video_name;
      TextView ivVideoName = rootView.findViewById(id);
      if (ivVideoName == null) {
        break missingId;
      }

      // The root itself serves as the item view, so no lookup can fail here. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llItem = (LinearLayout) rootView;

      return new RyPurseVideoItemBinding((LinearLayout) rootView, ivCover, ivVideoName, llItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
