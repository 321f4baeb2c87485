/*
 * Wraps the activity_video_history layout, whose root must be a LinearLayout, in an object with
 * one typed, final field per required child view. The inflate overloads build the tree and pass it
 * to bind. bind looks up each id in a fixed order and builds the object only when all of them are
 * found; otherwise it throws a NullPointerException naming the first id that is absent.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityVideoHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView ryPostHistory;

  @NonNull
  public final SmartRefreshLayout smlHistory;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and reached only from bind, after every reference has been checked for null.
   */
  private ActivityVideoHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView ryPostHistory, @NonNull SmartRefreshLayout smlHistory,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvMenu, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ryPostHistory = ryPostHistory;
    this.smlHistory = smlHistory;
    this.toolbar = toolbar;
    this.tvMenu = tvMenu;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static ActivityVideoHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root; a non-null parent
    // then only supplies the root's layout parameters until addView below attaches it.
    View root = inflater.inflate(R.layout.activity_video_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out here and skips the constructor, leaving id on the id that failed.
    // For example, a missing sml_history reports sml_history, even though iv_back and
    // ry_post_history were already found.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ry_post_history;
      RecyclerView ryPostHistory = (RecyclerView) rootView.findViewById(id);
      if (ryPostHistory == null) {
        break missingId;
      }

      id = R.id.sml_history;
      SmartRefreshLayout smlHistory = (SmartRefreshLayout) rootView.findViewById(id);
      if (smlHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = (RelativeLayout) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = (TextView) rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast here, after all lookups succeed, so a non-LinearLayout root throws a
      // ClassCastException only when no id is missing.
      return new ActivityVideoHistoryBinding((LinearLayout) rootView, ivBack, ryPostHistory,
          smlHistory, toolbar, tvMenu, tvTitle);
    }
    // id is the last id looked up, so the message names the first absent view by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
