/*
 * Binds the super star list layout from R.layout.activity_member_super_star_list to one
 * RecyclerView field. inflate creates the tree and passes its root to bind. bind returns a binding
 * only when ry_rank_list is found, with the root cast to LinearLayout.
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

public final class ActivityMemberSuperStarListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryRankList;

  private ActivityMemberSuperStarListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryRankList) {
    this.rootView = rootView;
    this.ryRankList = ryRankList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberSuperStarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberSuperStarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the layout's own view; a true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_member_super_star_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberSuperStarListBinding bind(@NonNull View rootView) {
    // Looks up the required view; a missing id is reported below.
    int id;
    // With a single lookup, any break means ry_rank_list is missing.
    missingId: {
      id = R.id.ry_rank_list;
      RecyclerView ryRankList = (RecyclerView) rootView.findViewById(id);
      if (ryRankList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityMemberSuperStarListBinding((LinearLayout) rootView, ryRankList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
