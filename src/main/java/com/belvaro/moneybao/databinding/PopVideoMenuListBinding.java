/*
 * Binds the pop_video_menu_list layout, whose only bound view is its RecyclerView root. The
 * ryVideo field and getRoot() hold the same object, because bind casts the root for both instead
 * of searching by ID.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class PopVideoMenuListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView ryVideo;

  private PopVideoMenuListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView ryVideo) {
    this.rootView = rootView;
    this.ryVideo = ryVideo;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopVideoMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopVideoMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the RecyclerView root rather than parent.
    View root = inflater.inflate(R.layout.pop_video_menu_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopVideoMenuListBinding bind(@NonNull View rootView) {
    // This is the only check before the cast; a non-null root of another type fails at the cast
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed, because the root itself is the ryVideo view.
    RecyclerView ryVideo = (RecyclerView) rootView;

    return new PopVideoMenuListBinding((RecyclerView) rootView, ryVideo);
  }
}
