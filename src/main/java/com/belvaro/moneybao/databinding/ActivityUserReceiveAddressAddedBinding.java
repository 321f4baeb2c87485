/*
 * Binds the activity_user_receive_address_added layout. inflate builds the tree and passes its
 * root to bind, which finds the Button btn_save and the fields et_ad_detail, et_city, et_tel and
 * et_username, then constructs the binding with the root LinearLayout. The first missing ID stops
 * binding with a NullPointerException naming it.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class ActivityUserReceiveAddressAddedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etAdDetail;

  /**
   * Declared as TextView, while the other et-prefixed fields are EditText. bind assigns the
   * findViewById result to this declared type, so the layout element may be any TextView, and
   * callers get only TextView methods on it.
   */
  @NonNull
  public final TextView etCity;

  @NonNull
  public final EditText etTel;

  @NonNull
  public final EditText etUsername;

  private ActivityUserReceiveAddressAddedBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSave, @NonNull EditText etAdDetail, @NonNull TextView etCity,
      @NonNull EditText etTel, @NonNull EditText etUsername) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etAdDetail = etAdDetail;
    this.etCity = etCity;
    this.etTel = etTel;
    this.etUsername = etUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserReceiveAddressAddedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserReceiveAddressAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies LayoutParams; attachment happens by hand below, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_receive_address_added, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserReceiveAddressAddedBinding bind(@NonNull View rootView) {
    int id;
    // If btn_save, et_ad_detail and et_city are found but et_tel is not, id holds R.id.et_tel at
    // the break, et_username is never searched, and the message names et_tel.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_ad_detail;
      EditText etAdDetail = rootView.findViewById(id);
      if (etAdDetail == null) {
        break missingId;
      }

      id = R.id.et_city;
      TextView etCity = rootView.findViewById(id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.et_tel;
      EditText etTel = rootView.findViewById(id);
      if (etTel == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = rootView.findViewById(id);
      if (etUsername == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children are found; another root type
      // throws ClassCastException here.
      return new ActivityUserReceiveAddressAddedBinding((LinearLayout) rootView, btnSave, etAdDetail,
          etCity, etTel, etUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
