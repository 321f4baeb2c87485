/*
 * Binds the fragment_user_post layout, a LinearLayout root with two required children: the
 * LinearLayout llNoData and the RecyclerView ryPost. inflate builds the tree and hands its root to
 * bind, which looks up both IDs, llNoData first, and throws naming the first one absent.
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

/**
 * 用户个人中心(中间视图)(我的帖子)
 */
public final class FragmentUserPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up before ryPost, so if both IDs are absent the error names ll_no_data.
   */
  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final RecyclerView ryPost;

  private FragmentUserPostBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llNoData,
      @NonNull RecyclerView ryPost) {
    this.rootView = rootView;
    this.llNoData = llNoData;
    this.ryPost = ryPost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the new root, not the parent. When
    // attachToParent is true, the parent must be non-null, because it receives the root through
    // addView.
    View root = inflater.inflate(R.layout.fragment_user_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserPostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_no_data;
      LinearLayout llNoData = (LinearLayout) rootView.findViewById(id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.ry_post;
      RecyclerView ryPost = (RecyclerView) rootView.findViewById(id);
      if (ryPost == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentUserPostBinding((LinearLayout) rootView, llNoData, ryPost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
