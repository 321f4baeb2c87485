/*
 * Binds the pay_external layout: a ScrollView root holding three Buttons, reached as authV2, h5pay
 * and payV2. inflate builds the tree and passes it to bind. bind requires all three Button IDs and
 * otherwise throws a NullPointerException naming the first absent one.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class PayExternalBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button authV2;

  @NonNull
  public final Button h5pay;

  @NonNull
  public final Button payV2;

  private PayExternalBinding(@NonNull ScrollView rootView, @NonNull Button authV2,
      @NonNull Button h5pay, @NonNull Button payV2) {
    this.rootView = rootView;
    this.authV2 = authV2;
    this.h5pay = h5pay;
    this.payV2 = payV2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PayExternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayExternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the ScrollView root itself; attaching happens next, and only on
    // request.
    View root = inflater.inflate(R.layout.pay_external, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayExternalBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing one is reported by its resource name.
    int id;
    // Three lookups run in order (authV2, h5pay, payV2); a break lands on the throw with id still
    // set to the missing view.
    missingId: {
      id = R.id.authV2;
      Button authV2 = rootView.findViewById(id);
      if (authV2 == null) {
        break missingId;
      }

      id = R.id.h5pay;
      Button h5pay = rootView.findViewById(id);
      if (h5pay == null) {
        break missingId;
      }

      id = R.id.payV2;
      Button payV2 = rootView.findViewById(id);
      if (payV2 == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a ScrollView.
      return new PayExternalBinding((ScrollView) rootView, authV2, h5pay, payV2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
