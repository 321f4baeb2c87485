/*
 * Binds the image download layout from R.layout.activity_my_image_download to a single
 * RecyclerView field. inflate creates the tree and hands its root to bind. bind throws if ry_image
 * is absent; otherwise it stores the view with the root cast to LinearLayout.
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

public final class ActivityMyImageDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryImage;

  private ActivityMyImageDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryImage) {
    this.rootView = rootView;
    this.ryImage = ryImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyImageDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyImageDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; attaching by hand requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_my_image_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyImageDownloadBinding bind(@NonNull View rootView) {
    // Looks up the required view; a missing id is reported below.
    int id;
    // The only lookup, so any failure here means ry_image is missing from the tree searched under
    // rootView.
    missingId: {
      id = R.id.ry_image;
      RecyclerView ryImage = (RecyclerView) rootView.findViewById(id);
      if (ryImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityMyImageDownloadBinding((LinearLayout) rootView, ryImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
