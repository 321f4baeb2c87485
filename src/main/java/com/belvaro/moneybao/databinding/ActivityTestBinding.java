/*
 * Binds the activity_test layout, giving typed access to a StepsView and a TextView under its
 * RelativeLayout root. inflate creates the tree and passes it to bind, which looks up step_view
 * and then tv_sign_click. The first id that is absent ends bind with a NullPointerException
 * carrying its resource name; otherwise it returns a binding with both fields set.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.step.ui.widget.StepsView;
import com.belvaro.moneybao.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a StepsView from base_lib, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final StepsView stepView;

  @NonNull
  public final TextView tvSignClick;

  private ActivityTestBinding(@NonNull RelativeLayout rootView, @NonNull StepsView stepView,
      @NonNull TextView tvSignClick) {
    this.rootView = rootView;
    this.stepView = stepView;
    this.tvSignClick = tvSignClick;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.step_view;
      StepsView stepView = rootView.findViewById(id);
      if (stepView == null) {
        break missingId;
      }

      id = R.id.tv_sign_click;
      TextView tvSignClick = rootView.findViewById(id);
      if (tvSignClick == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout.
      return new ActivityTestBinding((RelativeLayout) rootView, stepView, tvSignClick);
    }
    // A missing tv_sign_click gives "Missing required view with ID:
    // com.belvaro.moneybao:id/tv_sign_click".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
