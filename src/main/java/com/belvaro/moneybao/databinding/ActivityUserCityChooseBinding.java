/*
 * Binds the city-choice layout, exposing a loading indicator, a RecyclerView and a
 * SmartRefreshLayout as typed fields. inflate builds the tree from
 * R.layout.activity_user_city_choose and passes its root to bind. bind looks up the three required
 * views in order and throws naming the first absent one; otherwise it constructs the binding with
 * the root cast to LinearLayout.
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

import com.belvaro.base_lib.weight.loadingview.AVLoadingIndicatorView;
import com.belvaro.moneybao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityUserCityChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView progressBar;

  @NonNull
  public final RecyclerView ryAddress;

  @NonNull
  public final SmartRefreshLayout smlContainer;

  private ActivityUserCityChooseBinding(@NonNull LinearLayout rootView,
      @NonNull AVLoadingIndicatorView progressBar, @NonNull RecyclerView ryAddress,
      @NonNull SmartRefreshLayout smlContainer) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.ryAddress = ryAddress;
    this.smlContainer = smlContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCityChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCityChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout's own root. Attaching, if asked for,
    // happens through addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_city_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCityChooseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If progressBar is found but ry_address is not, id still holds R.id.ry_address at the
      // break, sml_container is never searched, and the exception reports ry_address.
      id = R.id.progressBar;
      AVLoadingIndicatorView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ry_address;
      RecyclerView ryAddress = rootView.findViewById(id);
      if (ryAddress == null) {
        break missingId;
      }

      id = R.id.sml_container;
      SmartRefreshLayout smlContainer = rootView.findViewById(id);
      if (smlContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; it runs only after all three
      // lookups succeed.
      return new ActivityUserCityChooseBinding((LinearLayout) rootView, progressBar, ryAddress,
          smlContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
