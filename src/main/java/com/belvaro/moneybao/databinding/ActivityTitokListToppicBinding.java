/*
 * Binds the activity_titok_list_toppic layout to typed fields under a RelativeLayout root. It uses
 * the same ids as ActivityTitokListBinding except that its loading indicator is found under
 * progressBars rather than tictokprogressBar, and that indicator is checked second rather than
 * fourth. inflate builds the tree detached and passes it to bind, which checks the five ids in
 * order and throws a NullPointerException naming the first one absent. A returned binding has
 * every field non-null.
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

public final class ActivityTitokListToppicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * An AVLoadingIndicatorView from base_lib, looked up under the id progressBars; a view of
   * another class under that id makes bind throw ClassCastException.
   */
  @NonNull
  public final AVLoadingIndicatorView progressBars;

  @NonNull
  public final RecyclerView ryTitok;

  /**
   * A SmartRefreshLayout from the scwang library, found under the id sml_titok.
   */
  @NonNull
  public final SmartRefreshLayout smlTitok;

  @NonNull
  public final TextView tvErrorMsg;

  private ActivityTitokListToppicBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull AVLoadingIndicatorView progressBars, @NonNull RecyclerView ryTitok,
      @NonNull SmartRefreshLayout smlTitok, @NonNull TextView tvErrorMsg) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.progressBars = progressBars;
    this.ryTitok = ryTitok;
    this.smlTitok = smlTitok;
    this.tvErrorMsg = tvErrorMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTitokListToppicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTitokListToppicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested; the root is added to parent below by
    // hand.
    View root = inflater.inflate(R.layout.activity_titok_list_toppic, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTitokListToppicBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Because checks stop at the first miss, a layout lacking both iv_back and progressBars
    // reports only iv_back.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progressBars;
      AVLoadingIndicatorView progressBars = rootView.findViewById(id);
      if (progressBars == null) {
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

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = rootView.findViewById(id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout, or it throws
      // ClassCastException.
      return new ActivityTitokListToppicBinding((RelativeLayout) rootView, ivBack, progressBars,
          ryTitok, smlTitok, tvErrorMsg);
    }
    // A missing progressBars view gives "Missing required view with ID:
    // com.belvaro.moneybao:id/progressBars".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
