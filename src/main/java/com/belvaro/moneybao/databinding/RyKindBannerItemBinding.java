/*
 * Binds the kind banner item layout (a RelativeLayout root holding a banner image) to typed
 * fields. The root is stored both as rootView and as rlBanner. Both inflate overloads reach bind,
 * which must find iv_dec_banner or throw a NullPointerException naming it, and then casts the root
 * for both fields.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyKindBannerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDecBanner;

  /**
   * rlBanner is the root itself, so it and getRoot() return the same view.
   */
  @NonNull
  public final RelativeLayout rlBanner;

  private RyKindBannerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDecBanner, @NonNull RelativeLayout rlBanner) {
    this.rootView = rootView;
    this.ivDecBanner = ivDecBanner;
    this.rlBanner = rlBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyKindBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyKindBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate step, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ry_kind_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyKindBannerItemBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_dec_banner;
      ImageView ivDecBanner = rootView.findViewById(id);
      if (ivDecBanner == null) {
        break missingId;
      }

      // The root is cast here rather than searched, so a root of another class throws
      // ClassCastException after the banner image is found.
      RelativeLayout rlBanner = (RelativeLayout) rootView;

      return new RyKindBannerItemBinding((RelativeLayout) rootView, ivDecBanner, rlBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
