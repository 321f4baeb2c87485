/*
 * Binds the activity_ciy_picker layout, holding the LinearLayout root and the RecyclerView found
 * under ry_coty as final fields. inflate(inflater) delegates with no parent, the three-argument
 * inflate inflates and optionally attaches, and bind does the lookup and builds the instance.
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

import com.belvaro.moneybao.R;

public final class ActivityCiyPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryCoty;

  private ActivityCiyPickerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryCoty) {
    this.rootView = rootView;
    this.ryCoty = ryCoty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCiyPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCiyPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ciy_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCiyPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ry_coty;
      RecyclerView ryCoty = rootView.findViewById(id);
      if (ryCoty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, because
      // getRoot promises that type.
      return new ActivityCiyPickerBinding((LinearLayout) rootView, ryCoty);
    }
    // Only reached through the break; getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
