/*
 * Binds the activity_cook_menu_list layout, exposing its RelativeLayout root and seven children as
 * final fields, including a RecyclerView, a SmartRefreshLayout and two RelativeLayouts. The
 * inflate overloads inflate the layout and hand its root to bind. bind looks up each child by id,
 * builds the instance through the private constructor and throws if any id is absent. After that
 * the binding only hands out the stored references, so reading a field does no further lookup.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityCookMenuListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlProgressbar;

  @NonNull
  public final RecyclerView ryVideo;

  @NonNull
  public final SmartRefreshLayout smlVideo;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvTitle;

  private ActivityCookMenuListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlProgressbar, @NonNull RecyclerView ryVideo,
      @NonNull SmartRefreshLayout smlVideo, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvMenu, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlProgressbar = rlProgressbar;
    this.ryVideo = ryVideo;
    this.smlVideo = smlVideo;
    this.toolbar = toolbar;
    this.tvMenu = tvMenu;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCookMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCookMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate itself; the root is added by hand after inflation.
    // A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_cook_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCookMenuListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null the break leaves id
    // naming that view. Views are checked in field order, so only the first missing one is
    // reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_progressbar;
      RelativeLayout rlProgressbar = rootView.findViewById(id);
      if (rlProgressbar == null) {
        break missingId;
      }

      id = R.id.ry_video;
      RecyclerView ryVideo = rootView.findViewById(id);
      if (ryVideo == null) {
        break missingId;
      }

      id = R.id.sml_video;
      SmartRefreshLayout smlVideo = rootView.findViewById(id);
      if (smlVideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as RelativeLayout here, so a view of another class under R.id.toolbar makes this
      // assignment throw ClassCastException instead of reaching the break.
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityCookMenuListBinding((RelativeLayout) rootView, ivBack, rlProgressbar,
          ryVideo, smlVideo, toolbar, tvMenu, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown NullPointerException carries the full package:type/entry resource name that
    // getResourceName returns for the failing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
