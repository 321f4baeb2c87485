/*
 * Binds ry_video_item_bottom, a LinearLayout bar with a share container, two CheckBoxes and two
 * count labels. inflate builds the tree and passes it to bind. bind looks up the five children by
 * ID in a fixed order and stops at the first absent one, throwing an error that names it.
 * Otherwise it returns a binding whose fields are all non-null.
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

public final class RyVideoItemBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final CheckBox rbDown;

  @NonNull
  public final CheckBox rbGood;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvShareCount;

  private RyVideoItemBottomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llShare,
      @NonNull CheckBox rbDown, @NonNull CheckBox rbGood, @NonNull TextView tvCommentCount,
      @NonNull TextView tvShareCount) {
    this.rootView = rootView;
    this.llShare = llShare;
    this.rbDown = rbDown;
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
  public static RyVideoItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyVideoItemBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params here. The root is added by hand below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ry_video_item_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyVideoItemBottomBinding bind(@NonNull View rootView) {
    // id holds the ID being searched, so breaking out of the labeled block leaves the absent
    // view's ID for the message.
    int id;
    missingId: {
      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.rb_down;
      // rbDown and rbGood are CheckBoxes, so views with these IDs but of another class throw
      // ClassCastException on assignment instead of the missing-view error.
      CheckBox rbDown = rootView.findViewById(id);
      if (rbDown == null) {
        break missingId;
      }

      id = R.id.rb_good;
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

      // The root must be a LinearLayout, or this cast throws ClassCastException after all five
      // lookups succeed.
      return new RyVideoItemBottomBinding((LinearLayout) rootView, llShare, rbDown, rbGood,
          tvCommentCount, tvShareCount);
    }
    // For example, a missing rb_down gives a message ending in id/rb_down, and rb_good and the
    // views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
