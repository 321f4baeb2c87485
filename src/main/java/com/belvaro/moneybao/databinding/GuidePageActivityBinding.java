/*
 * Wraps the guide_page_activity layout, whose root is itself an MZBannerView; no child lookup
 * happens, so bind only checks for null and casts.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;
import com.zhouwei.mzbanner.MZBannerView;

public final class GuidePageActivityBinding implements ViewBinding {
  @NonNull
  private final MZBannerView rootView;

  @NonNull
  public final MZBannerView vpGuide;

  private GuidePageActivityBinding(@NonNull MZBannerView rootView,
      @NonNull MZBannerView vpGuide) {
    this.rootView = rootView;
    this.vpGuide = vpGuide;
  }

  @Override
  @NonNull
  public MZBannerView getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidePageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidePageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the banner root rather than parent; attachToParent then adds it
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.guide_page_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidePageActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // vpGuide is the root itself, so getRoot and vpGuide return one object; the cast throws
    // ClassCastException if the root is another view type.
    MZBannerView vpGuide = (MZBannerView) rootView;

    return new GuidePageActivityBinding((MZBannerView) rootView, vpGuide);
  }
}
