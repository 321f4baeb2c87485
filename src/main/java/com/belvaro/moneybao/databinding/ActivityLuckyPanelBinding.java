/*
 * Binds the lucky panel layout. inflate builds the tree from R.layout.activity_lucky_panel and
 * passes its root to bind. bind finds five child views by id, including the library's
 * LuckyMonkeyPanelView, and stores them with the root cast to RelativeLayout. Instances come only
 * from bind, so each field is non-null, and a missing id makes bind throw.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.luckypanel.LuckyMonkeyPanelView;
import com.belvaro.moneybao.R;

public final class ActivityLuckyPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LuckyMonkeyPanelView luckyPanel;

  @NonNull
  public final TextView tvAddTimes;

  @NonNull
  public final LinearLayout viewContainer;

  private ActivityLuckyPanelBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAction,
      @NonNull ImageView ivBack, @NonNull LuckyMonkeyPanelView luckyPanel,
      @NonNull TextView tvAddTimes, @NonNull LinearLayout viewContainer) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivBack = ivBack;
    this.luckyPanel = luckyPanel;
    this.tvAddTimes = tvAddTimes;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLuckyPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuckyPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root instead of parent. Attaching is then
    // done by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_lucky_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuckyPanelBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported below.
    int id;
    // A break leaves id at the failing lookup. Example: with btn_action and iv_back present but
    // lucky_panel absent, the thrown message names lucky_panel.
    missingId: {
      id = R.id.btn_action;
      Button btnAction = (Button) rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lucky_panel;
      // The cast throws ClassCastException if the view carrying lucky_panel is of another class.
      LuckyMonkeyPanelView luckyPanel = (LuckyMonkeyPanelView) rootView.findViewById(id);
      if (luckyPanel == null) {
        break missingId;
      }

      id = R.id.tv_add_times;
      TextView tvAddTimes = (TextView) rootView.findViewById(id);
      if (tvAddTimes == null) {
        break missingId;
      }

      id = R.id.view_container;
      LinearLayout viewContainer = (LinearLayout) rootView.findViewById(id);
      if (viewContainer == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws after all five lookups
      // have succeeded.
      return new ActivityLuckyPanelBinding((RelativeLayout) rootView, btnAction, ivBack, luckyPanel,
          tvAddTimes, viewContainer);
    }
    // Converts the int id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
