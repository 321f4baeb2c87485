/*
 * Binds the fragment_user_topic layout, a LinearLayout root with two required RecyclerViews,
 * ryLeft and ryRight. inflate creates the tree and passes its root to bind, which finds ry_left
 * then ry_right. It returns a binding only if both exist, and otherwise throws with the missing
 * ID's resource name.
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
 * 用户个人中心(中间视图)(我的话题)
 */
public final class FragmentUserTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryLeft;

  @NonNull
  public final RecyclerView ryRight;

  private FragmentUserTopicBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ryLeft,
      @NonNull RecyclerView ryRight) {
    this.rootView = rootView;
    this.ryLeft = ryLeft;
    this.ryRight = ryRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so bind receives the new root. The parent is used only for layout params
    // and, when attachToParent is true, for the addView call, so it must then be non-null.
    View root = inflater.inflate(R.layout.fragment_user_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ry_left;
      RecyclerView ryLeft = (RecyclerView) rootView.findViewById(id);
      if (ryLeft == null) {
        break missingId;
      }

      id = R.id.ry_right;
      RecyclerView ryRight = (RecyclerView) rootView.findViewById(id);
      if (ryRight == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new FragmentUserTopicBinding((LinearLayout) rootView, ryLeft, ryRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
