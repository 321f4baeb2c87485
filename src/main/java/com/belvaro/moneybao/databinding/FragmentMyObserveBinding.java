/*
 * Binds the fragment_my_observe layout: a NestedScrollView root with two RecyclerViews and a
 * TextView. inflate passes the new root to bind. bind finds each child by id and throws on the
 * first absent one, so a returned instance has all fields set.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class FragmentMyObserveBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView ryMyObserve;

  @NonNull
  public final RecyclerView ryPurseObserve;

  @NonNull
  public final TextView tvMyObserve;

  private FragmentMyObserveBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView ryMyObserve, @NonNull RecyclerView ryPurseObserve,
      @NonNull TextView tvMyObserve) {
    this.rootView = rootView;
    this.ryMyObserve = ryMyObserve;
    this.ryPurseObserve = ryPurseObserve;
    this.tvMyObserve = tvMyObserve;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyObserveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyObserveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, so the result is the layout root. addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_observe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyObserveBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one exits with its id.
    int id;
    missingId: {
      id = R.id.ry_my_observe;
      RecyclerView ryMyObserve = rootView.findViewById(id);
      if (ryMyObserve == null) {
        break missingId;
      }

      // Both lists are RecyclerViews but have distinct ids, so each is looked up separately, and
      // either may be the one reported missing.
      id = R.id.ry_purse_observe;
      RecyclerView ryPurseObserve = rootView.findViewById(id);
      if (ryPurseObserve == null) {
        break missingId;
      }

      id = R.id.tv_my_observe;
      TextView tvMyObserve = rootView.findViewById(id);
      if (tvMyObserve == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after all three lookups succeed.
      return new FragmentMyObserveBinding((NestedScrollView) rootView, ryMyObserve, ryPurseObserve,
          tvMyObserve);
    }
    // With ry_purse_observe absent, for example, id was last set to R.id.ry_purse_observe, and
    // tv_my_observe is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
