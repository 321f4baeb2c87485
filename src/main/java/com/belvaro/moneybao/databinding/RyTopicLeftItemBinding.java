/*
 * Binds the ry_topic_left_item layout to typed fields: a RelativeLayout root holding a topic name
 * text view and a divider view. Both inflate overloads end in bind, which looks each child up once
 * so callers read the fields instead of searching the view tree again.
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

import com.belvaro.moneybao.R;

public final class RyTopicLeftItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTopicName;

  @NonNull
  public final View viewDivide;

  private RyTopicLeftItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTopicName,
      @NonNull View viewDivide) {
    this.rootView = rootView;
    this.tvTopicName = tvTopicName;
    this.viewDivide = viewDivide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyTopicLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyTopicLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout parameters that suit it, while
    // attaching is left to the next step. This means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ry_topic_left_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyTopicLeftItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // A null lookup breaks out here with id still set to the view that was not found. With
    // tv_topic_name present but view_divide absent, for example, the thrown message names
    // view_divide.
    missingId: {
      id = R.id.tv_topic_name;
      TextView tvTopicName = rootView.findViewById(id);
      if (tvTopicName == null) {
        break missingId;
      }

      id = R.id.view_divide;
      View viewDivide = rootView.findViewById(id);
      if (viewDivide == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is handed a view that is not a
      // RelativeLayout.
      return new RyTopicLeftItemBinding((RelativeLayout) rootView, tvTopicName, viewDivide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
