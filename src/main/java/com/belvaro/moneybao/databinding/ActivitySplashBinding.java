/*
 * Binds the activity_splash layout to typed fields. inflate creates the tree detached and passes
 * it to bind, which takes container from the root itself and then looks up rl_container and
 * tt_splash_skip_btn in that order. The first id not found ends bind with a NullPointerException
 * naming it. A binding is built only when both lookups succeed, so its fields are never null.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.adtogeter.view.CountDownView;
import com.belvaro.moneybao.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout rlContainer;

  /**
   * A CountDownView from the adtogeter library; the view with this id must be of that class, or
   * its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CountDownView ttSplashSkipBtn;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull RelativeLayout rlContainer,
      @NonNull CountDownView ttSplashSkipBtn) {
    this.rootView = rootView;
    this.container = container;
    this.rlContainer = rlContainer;
    this.ttSplashSkipBtn = ttSplashSkipBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; when attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root must be a RelativeLayout, or this cast throws ClassCastException before any id is
      // checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.rl_container;
      RelativeLayout rlContainer = rootView.findViewById(id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tt_splash_skip_btn;
      CountDownView ttSplashSkipBtn = rootView.findViewById(id);
      if (ttSplashSkipBtn == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, container, rlContainer,
          ttSplashSkipBtn);
    }
    // The name has the form package:id/entry, for example
    // "com.belvaro.moneybao:id/rl_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
