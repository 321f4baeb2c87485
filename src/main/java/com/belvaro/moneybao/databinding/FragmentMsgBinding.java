/*
 * Binds the fragment_msg layout: a LinearLayout root with four LinearLayout entries and one
 * RecyclerView. inflate creates the tree and passes its root to bind. bind resolves the five
 * children by id in a fixed order and constructs the binding only when all are present.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class FragmentMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final LinearLayout llObserve;

  @NonNull
  public final LinearLayout llThumb;

  @NonNull
  public final RecyclerView ryMsg;

  private FragmentMsgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llComment, @NonNull LinearLayout llNotice,
      @NonNull LinearLayout llObserve, @NonNull LinearLayout llThumb,
      @NonNull RecyclerView ryMsg) {
    this.rootView = rootView;
    this.llComment = llComment;
    this.llNotice = llNotice;
    this.llObserve = llObserve;
    this.llThumb = llThumb;
    this.ryMsg = ryMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsgBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one exits with its id.
    int id;
    missingId: {
      // Order matters for the error. The first absent id in the sequence ll_comment, ll_notice,
      // ll_observe, ll_thumb, ry_msg is the one reported.
      id = R.id.ll_comment;
      LinearLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_notice;
      LinearLayout llNotice = rootView.findViewById(id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.ll_observe;
      LinearLayout llObserve = rootView.findViewById(id);
      if (llObserve == null) {
        break missingId;
      }

      id = R.id.ll_thumb;
      LinearLayout llThumb = rootView.findViewById(id);
      if (llThumb == null) {
        break missingId;
      }

      id = R.id.ry_msg;
      RecyclerView ryMsg = rootView.findViewById(id);
      if (ryMsg == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a wrong root type surfaces as
      // ClassCastException only when every child exists.
      return new FragmentMsgBinding((LinearLayout) rootView, llComment, llNotice, llObserve,
          llThumb, ryMsg);
    }
    // getResourceName turns the numeric id into its package:id/name form. For example, a missing
    // ll_thumb yields a message ending in id/ll_thumb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
