/*
 * Binds the novel history screen's layout, a LinearLayout root holding a RecyclerView and a
 * SmartRefreshLayout, into one object with final typed fields. Both inflate overloads inflate the
 * layout and hand its root to bind. bind looks up the two children by ID and either returns the
 * binding or throws, naming the first ID it could not find.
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

public final class ActivityMyNovelHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryNovel;

  @NonNull
  public final SmartRefreshLayout smlNovel;

  private ActivityMyNovelHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryNovel, @NonNull SmartRefreshLayout smlNovel) {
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
  public static ActivityMyNovelHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyNovelHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply only layout parameters, and attaching
    // is done by hand below. Because parent.addView is called, parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_novel_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyNovelHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ry_novel;
      RecyclerView ryNovel = rootView.findViewById(id);
      if (ryNovel == null) {
        break missingId;
      }

      id = R.id.sml_novel;
      SmartRefreshLayout smlNovel = rootView.findViewById(id);
      if (smlNovel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here even when both children were found.
      return new ActivityMyNovelHistoryBinding((LinearLayout) rootView, ryNovel, smlNovel);
    }
    // id still holds the lookup that failed. If ry_novel is found but sml_novel is not, the
    // message ends with the full resource name for id/sml_novel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
