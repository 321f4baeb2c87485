/*
 * Binds the ry_topic_item layout, holding a SquareImageView cover, the join-count and topic-name
 * TextViews and the LinearLayout root, which is stored as both rootView and llItem. The inflate
 * overloads create the tree and hand it to bind, which resolves three child ids and builds the
 * instance.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.SquareImageView;
import com.belvaro.moneybao.R;

public final class RyTopicItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SquareImageView ivCover;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvJoinCount;

  @NonNull
  public final TextView tvTopicName;

  private RyTopicItemBinding(@NonNull LinearLayout rootView, @NonNull SquareImageView ivCover,
      @NonNull LinearLayout llItem, @NonNull TextView tvJoinCount, @NonNull TextView tvTopicName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.llItem = llItem;
    this.tvJoinCount = tvJoinCount;
    this.tvTopicName = tvTopicName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; a given parent only lends layout parameters. A
    // true attachToParent needs that parent to be non-null for addView.
    View root = inflater.inflate(R.layout.ry_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyTopicItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_cover;
      SquareImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // Uses the root directly, so this step needs no id and cannot reach the missing-id branch.
      // The cast throws ClassCastException for a root that is not a LinearLayout.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.tv_join_count;
      TextView tvJoinCount = rootView.findViewById(id);
      if (tvJoinCount == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      TextView tvTopicName = rootView.findViewById(id);
      if (tvTopicName == null) {
        break missingId;
      }

      return new RyTopicItemBinding((LinearLayout) rootView, ivCover, llItem, tvJoinCount,
          tvTopicName);
    }
    // Reached with id set to the first lookup that returned null, such as tv_topic_name when the
    // first two were found. The name comes back in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
