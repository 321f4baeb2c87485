/*
 * Binds the ry_ad_pictrure_item layout, whose SquareLayout root holds a single ImageView. Both
 * inflate overloads end in bind. bind finds iv_ad and throws with its resource name if it is
 * absent; otherwise it wraps the root and the image in a binding whose fields never change.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.SquareLayout;
import com.belvaro.moneybao.R;

public final class RyAdPictrureItemBinding implements ViewBinding {
  @NonNull
  private final SquareLayout rootView;

  @NonNull
  public final ImageView ivAd;

  private RyAdPictrureItemBinding(@NonNull SquareLayout rootView, @NonNull ImageView ivAd) {
    this.rootView = rootView;
    this.ivAd = ivAd;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyAdPictrureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyAdPictrureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent so it can build layout params, but it is never asked to attach;
    // addView below attaches only when requested, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.ry_ad_pictrure_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyAdPictrureItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_ad;
      ImageView ivAd = rootView.findViewById(id);
      if (ivAd == null) {
        break missingId;
      }

      // The cast assumes the layout root is a SquareLayout; any other root type raises
      // ClassCastException.
      return new RyAdPictrureItemBinding((SquareLayout) rootView, ivAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
