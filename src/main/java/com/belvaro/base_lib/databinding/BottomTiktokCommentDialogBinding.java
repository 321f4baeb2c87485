/*
 * Gives typed access to a LinearLayout-rooted layout holding an ImageView, a RecyclerView, two
 * TextViews and a plain View. inflate creates the tree and passes it to bind. bind resolves the
 * five children by id in declaration order and returns an instance only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;

public final class BottomTiktokCommentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView ryComment;

  @NonNull
  public final TextView tvBottomComment;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so a widget of any type carrying the view_divide id satisfies bind.
   */
  @NonNull
  public final View viewDivide;

  private BottomTiktokCommentDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView ryComment,
      @NonNull TextView tvBottomComment, @NonNull TextView tvTitle, @NonNull View viewDivide) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ryComment = ryComment;
    this.tvBottomComment = tvBottomComment;
    this.tvTitle = tvTitle;
    this.viewDivide = viewDivide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomTiktokCommentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomTiktokCommentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the new root rather than the parent; attaching happens
    // below only when asked.
    View root = inflater.inflate(R.layout.bottom_tiktok_comment_dialog, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomTiktokCommentDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the exception, with id still set to the lookup that failed.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ry_comment;
      RecyclerView ryComment = rootView.findViewById(id);
      if (ryComment == null) {
        break missingId;
      }

      id = R.id.tv_bottom_comment;
      TextView tvBottomComment = rootView.findViewById(id);
      if (tvBottomComment == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_divide;
      View viewDivide = rootView.findViewById(id);
      if (viewDivide == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's LinearLayout root; passing a descendant
      // throws ClassCastException.
      return new BottomTiktokCommentDialogBinding((LinearLayout) rootView, ivClose, ryComment,
          tvBottomComment, tvTitle, viewDivide);
    }
    // Example: if only tv_title is absent, the three lookups before it succeed and the message
    // names the tv_title resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
