/*
 * Binds the ry_all_topic_list_item layout, a ConstraintLayout row with an attention checkbox, a
 * cover image and a name text. inflate builds the row and passes it to bind. bind looks up
 * cb_attention, iv_cover and tv_name in that order and throws, naming the first one it cannot
 * find. llItem is not looked up; it is the root itself.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyAllTopicListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAttention;

  @NonNull
  public final ImageView ivCover;

  /**
   * Same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout llItem;

  @NonNull
  public final TextView tvName;

  private RyAllTopicListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAttention, @NonNull ImageView ivCover, @NonNull ConstraintLayout llItem,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbAttention = cbAttention;
    this.ivCover = ivCover;
    this.llItem = llItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyAllTopicListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyAllTopicListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params; attaching happens through addView
    // below when attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.ry_all_topic_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyAllTopicListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any lookup skips the return and reaches the error path with id set to that
    // lookup's id; for example, if cb_attention is found but iv_cover is not, the message carries
    // iv_cover's resource name.
    missingId: {
      id = R.id.cb_attention;
      CheckBox cbAttention = rootView.findViewById(id);
      if (cbAttention == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // No id is set for this cast, so a later failure still reports the view whose lookup failed;
      // a non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout llItem = (ConstraintLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new RyAllTopicListItemBinding((ConstraintLayout) rootView, cbAttention, ivCover,
          llItem, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
