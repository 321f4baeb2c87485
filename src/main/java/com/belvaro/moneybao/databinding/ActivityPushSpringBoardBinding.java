/*
 * Wraps the push springboard layout, whose root is a ConstraintLayout with no child views
 * referenced, so the binding holds only the root. inflate inflates the layout and passes it to
 * bind, which checks the root for null and casts it.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class ActivityPushSpringBoardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityPushSpringBoardBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushSpringBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushSpringBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_push_spring_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushSpringBoardBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this is the only guard before the cast. A null root
    // throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ConstraintLayout.
    return new ActivityPushSpringBoardBinding((ConstraintLayout) rootView);
  }
}
