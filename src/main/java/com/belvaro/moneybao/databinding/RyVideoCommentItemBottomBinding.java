/*
 * Binds ry_video_comment_item_bottom, a LinearLayout row with a share container, a CheckBox and
 * two count labels. inflate creates the tree and passes it to bind. bind looks up the four
 * children by ID in a fixed order. It either returns a binding with all fields non-null or throws
 * naming the first absent view.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyVideoCommentItemBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final CheckBox rbGood;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvShareCount;

  private RyVideoCommentItemBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llShare, @NonNull CheckBox rbGood, @NonNull TextView tvCommentCount,
      @NonNull TextView tvShareCount) {
    this.rootView = rootView;
    this.llShare = llShare;
    this.rbGood = rbGood;
    this.tvCommentCount = tvCommentCount;
    this.tvShareCount = tvShareCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyVideoCommentItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyVideoCommentItemBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater only borrows parent's layout params. Attaching happens
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ry_video_comment_item_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyVideoCommentItemBottomBinding bind(@NonNull View rootView) {
    // id holds the ID of the current lookup, so breaking out of the labeled block leaves the
    // absent view's ID for the message.
    int id;
    missingId: {
      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.rb_good;
      // rbGood is declared as a CheckBox, so the view with ID rb_good must be a CheckBox or a
      // subclass; otherwise the assignment throws ClassCastException.
      CheckBox rbGood = rootView.findViewById(id);
      if (rbGood == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = rootView.findViewById(id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_share_count;
      TextView tvShareCount = rootView.findViewById(id);
      if (tvShareCount == null) {
        break missingId;
      }

      return new RyVideoCommentItemBottomBinding((LinearLayout) rootView, llShare, rbGood,
          tvCommentCount, tvShareCount);
    }
    // For example, a missing tv_comment_count means tv_share_count is never searched, and the
    // message ends in id/tv_comment_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
