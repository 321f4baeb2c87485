/*
 * Binds view_guide_1, a FrameLayout root with one required TextView, through the same
 * inflate-then-bind path as the other bindings. bind throws NullPointerException naming tv_i_know
 * if that view cannot be found.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;

public final class ViewGuide1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvIKnow;

  private ViewGuide1Binding(@NonNull FrameLayout rootView, @NonNull TextView tvIKnow) {
    this.rootView = rootView;
    this.tvIKnow = tvIKnow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuide1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_guide_1, parent, false);
    // attachToParent true with a null parent throws NullPointerException here, so the no-parent
    // inflate overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuide1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_i_know;
      TextView tvIKnow = rootView.findViewById(id);
      if (tvIKnow == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view whose root is not a FrameLayout fails
      // with ClassCastException.
      return new ViewGuide1Binding((FrameLayout) rootView, tvIKnow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
