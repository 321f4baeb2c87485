/*
 * Binds the activity_titok_list layout: a back image, a RecyclerView, a SmartRefreshLayout, an
 * AVLoadingIndicatorView and an error TextView under a RelativeLayout root. inflate creates the
 * tree detached, adds it to a parent only on request, and calls bind. bind finds the five views in
 * field order and throws a NullPointerException naming the first id that is absent, so a returned
 * binding never holds a null view.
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

import com.belvaro.base_lib.weight.loadingview.AVLoadingIndicatorView;
import com.belvaro.moneybao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityTitokListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView ryTitok;

  /**
   * A SmartRefreshLayout from the scwang library; the view with id sml_titok must be of this
   * class, or bind throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout smlTitok;

  /**
   * Named exactly like its resource id, tictokprogressBar, which bind uses unchanged.
   */
  @NonNull
  public final AVLoadingIndicatorView tictokprogressBar;

  @NonNull
  public final TextView tvErrorMsg;

  private ActivityTitokListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView ryTitok, @NonNull SmartRefreshLayout smlTitok,
      @NonNull AVLoadingIndicatorView tictokprogressBar, @NonNull TextView tvErrorMsg) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ryTitok = ryTitok;
    this.smlTitok = smlTitok;
    this.tictokprogressBar = tictokprogressBar;
    this.tvErrorMsg = tvErrorMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTitokListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTitokListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; a non-null parent still gives the root matching layout params
    // before the optional addView.
    View root = inflater.inflate(R.layout.activity_titok_list, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTitokListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The checks stop at the first miss, so if ry_titok and tv_error_msg are both absent only
    // ry_titok is reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ry_titok;
      RecyclerView ryTitok = rootView.findViewById(id);
      if (ryTitok == null) {
        break missingId;
      }

      id = R.id.sml_titok;
      SmartRefreshLayout smlTitok = rootView.findViewById(id);
      if (smlTitok == null) {
        break missingId;
      }

      id = R.id.tictokprogressBar;
      AVLoadingIndicatorView tictokprogressBar = rootView.findViewById(id);
      if (tictokprogressBar == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = rootView.findViewById(id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new ActivityTitokListBinding((RelativeLayout) rootView, ivBack, ryTitok, smlTitok,
          tictokprogressBar, tvErrorMsg);
    }
    // A missing ry_titok gives "Missing required view with ID:
    // com.belvaro.moneybao:id/ry_titok".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
