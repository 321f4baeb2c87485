/*
 * Wraps the guid_index_2 layout, a RelativeLayout root with one ImageView child whose id,
 * iv_splash_1, is the same one GuidIndex1Binding looks up. Inflation funnels into bind, which
 * resolves that child or throws a NullPointerException carrying its resource name, then keeps both
 * views in final fields.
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

public final class GuidIndex2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSplash1;

  private GuidIndex2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSplash1) {
    this.rootView = rootView;
    this.ivSplash1 = ivSplash1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidIndex2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidIndex2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the returned view is the layout root that bind expects; a
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.guid_index_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidIndex2Binding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, reporting the last looked-up id.
    int id;
    missingId: {
      id = R.id.iv_splash_1;
      ImageView ivSplash1 = rootView.findViewById(id);
      if (ivSplash1 == null) {
        break missingId;
      }

      return new GuidIndex2Binding((RelativeLayout) rootView, ivSplash1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
