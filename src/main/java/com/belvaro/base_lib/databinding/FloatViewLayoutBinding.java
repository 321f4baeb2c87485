/*
 * Binds the float_view_layout layout to its root LinearLayout and three ImageViews. Both inflate
 * overloads inflate the tree and call bind. bind resolves close_img, image and logo_img in that
 * order, then builds the binding. The first id that is not found stops bind with a
 * NullPointerException naming it.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;

public final class FloatViewLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImg;

  /**
   * Found under R.id.image. It is a plain ImageView like the other two fields.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView logoImg;

  private FloatViewLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImg,
      @NonNull ImageView image, @NonNull ImageView logoImg) {
    this.rootView = rootView;
    this.closeImg = closeImg;
    this.image = image;
    this.logoImg = logoImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so the inflater returns the layout root for bind to
    // cast. Attaching happens below when asked.
    View root = inflater.inflate(R.layout.float_view_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatViewLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    // If close_img and image are present but logo_img is not, the break leaves id as
    // R.id.logo_img.
    missingId: {
      id = R.id.close_img;
      ImageView closeImg = rootView.findViewById(id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.logo_img;
      ImageView logoImg = rootView.findViewById(id);
      if (logoImg == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FloatViewLayoutBinding((LinearLayout) rootView, closeImg, image, logoImg);
    }
    // Reached only after a break. The missing id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
