/*
 * Binds the ry_topic_video_item layout to typed fields: a LinearLayout root with a thumbnail image
 * and a title text. The inflate overloads create the view and pass it to bind, which resolves both
 * children or throws, naming the missing one.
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

public final class RyTopicVideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVideoThumb;

  @NonNull
  public final TextView tvTitle;

  private RyTopicVideoItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivVideoThumb,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivVideoThumb = ivVideoThumb;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyTopicVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyTopicVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that attaching stays under the attachToParent flag; a non-null parent
    // still supplies fitting layout parameters.
    View root = inflater.inflate(R.layout.ry_topic_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyTopicVideoItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // When iv_video_thumb is missing, the block is left before tv_title is searched, so only the
    // first absent view is ever reported.
    missingId: {
      id = R.id.iv_video_thumb;
      ImageView ivVideoThumb = rootView.findViewById(id);
      if (ivVideoThumb == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if bind is handed a view that is not a
      // LinearLayout.
      return new RyTopicVideoItemBinding((LinearLayout) rootView, ivVideoThumb, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
