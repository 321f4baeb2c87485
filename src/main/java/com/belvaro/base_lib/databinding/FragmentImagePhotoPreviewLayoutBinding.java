/*
 * Holds typed references to the photo preview layout's video button, progress bar and image view,
 * all taken from one view tree. Both inflate methods build that tree from the layout resource and
 * pass it to bind. bind finds each child by id in a fixed order and returns an immutable holder,
 * or throws naming the first view it could not find.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;
import com.previewlibrary.wight.SmoothImageView;

/**
 * A view binding class for the layout: <code>fragment_image_photo_preview_layout</code>.
 *
 * This class implements {@link ViewBinding} to provide safe access to the views in the corresponding XML layout file.
 */
public final class FragmentImagePhotoPreviewLayoutBinding implements ViewBinding {
  /**
   * Backs getRoot. bind passes the same cast root for this field and for the public rootView
   * field, so the two always refer to one object.
   */
  @NonNull
  private final RelativeLayout rootView_;

  public final ImageView btnVideo;

  public final ProgressBar loading;

  public final SmoothImageView photoView;

  @NonNull
  public final RelativeLayout rootView;

  private FragmentImagePhotoPreviewLayoutBinding(@NonNull RelativeLayout rootView_,
      ImageView btnVideo, ProgressBar loading, SmoothImageView photoView,
      @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.btnVideo = btnVideo;
    this.loading = loading;
    this.photoView = photoView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentImagePhotoPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagePhotoPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters and the layout's own root
    // is what gets bound. Attaching is done below, and a true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_image_photo_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagePhotoPreviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the first missing view
    // and later views go unchecked.
    missingId: {
      id = R.id.btnVideo;
      ImageView btnVideo = rootView.findViewById(id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.photoView;
      SmoothImageView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new FragmentImagePhotoPreviewLayoutBinding((RelativeLayout) rootView, btnVideo,
          loading, photoView, rootView_);
    }
    // getResourceName gives the full name. For example, when btnVideo and loading are found but
    // photoView is not, the message ends in package:id/photoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
