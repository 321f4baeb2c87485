/*
 * Binds the fragment_msg_comment layout: a RelativeLayout root with a loading indicator, a comment
 * list and a refresh layout, each found by id. inflate builds the tree and hands it to bind. bind
 * returns a fully populated instance or throws, naming the first absent view.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.loadingview.AVLoadingIndicatorView;
import com.belvaro.moneybao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentMsgCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView progressBar;

  @NonNull
  public final RecyclerView ryComment;

  @NonNull
  public final SmartRefreshLayout smlComment;

  private FragmentMsgCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView progressBar, @NonNull RecyclerView ryComment,
      @NonNull SmartRefreshLayout smlComment) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.ryComment = ryComment;
    this.smlComment = smlComment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMsgCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsgCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. A true attachToParent then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_msg_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsgCommentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one exits with its id.
    int id;
    missingId: {
      // The progressBar id is also used by fragment_home_video. findViewById searches only this
      // root's subtree, so the two layouts do not clash.
      id = R.id.progressBar;
      AVLoadingIndicatorView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ry_comment;
      RecyclerView ryComment = rootView.findViewById(id);
      if (ryComment == null) {
        break missingId;
      }

      id = R.id.sml_comment;
      SmartRefreshLayout smlComment = rootView.findViewById(id);
      if (smlComment == null) {
        break missingId;
      }

      // The root cast happens last, once all three children are found.
      return new FragmentMsgCommentBinding((RelativeLayout) rootView, progressBar, ryComment,
          smlComment);
    }
    // For example, if ry_comment is absent, id is R.id.ry_comment, and sml_comment is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
