/*
 * Binds the fragment_novel_common layout: a LinearLayout root with a novel list and its refresh
 * layout. inflate builds the tree and passes it to bind. bind looks up both children by id and
 * throws if either is absent.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentNovelCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryNovel;

  @NonNull
  public final SmartRefreshLayout smlNovel;

  private FragmentNovelCommonBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ryNovel,
      @NonNull SmartRefreshLayout smlNovel) {
    this.rootView = rootView;
    this.ryNovel = ryNovel;
    this.smlNovel = smlNovel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNovelCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNovelCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than the parent. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_novel_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNovelCommonBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one exits with its id.
    int id;
    missingId: {
      id = R.id.ry_novel;
      RecyclerView ryNovel = rootView.findViewById(id);
      if (ryNovel == null) {
        break missingId;
      }

      // The refresh layout here is a child found by id, unlike in the fragment_live binding, where
      // the SmartRefreshLayout is the root.
      id = R.id.sml_novel;
      SmartRefreshLayout smlNovel = rootView.findViewById(id);
      if (smlNovel == null) {
        break missingId;
      }

      // The root cast comes last, after both lookups succeed.
      return new FragmentNovelCommonBinding((LinearLayout) rootView, ryNovel, smlNovel);
    }
    // If ry_novel is absent, id is R.id.ry_novel, and sml_novel is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
