/*
 * Binds the login screen layout to typed fields. inflate builds the view tree from
 * R.layout.activity_login and hands its root to bind. bind finds thirteen child views by id and
 * passes them, with the root cast to ScrollView, to the private constructor. Instances come only
 * from bind, so every public field is non-null once a binding exists, and a missing id makes bind
 * throw instead of returning a partial binding.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.PhoneCode;
import com.belvaro.moneybao.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the inflated tree, the same object bind received, exposed only through getRoot().
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cbPermit;

  @NonNull
  public final PhoneCode etSms;

  @NonNull
  public final EditText etTel;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivQq;

  @NonNull
  public final ImageView ivWx;

  @NonNull
  public final RelativeLayout llInput;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvPermit;

  @NonNull
  public final TextView tvPrivate;

  @NonNull
  public final View viewDivide;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * it only stores references.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull CheckBox cbPermit,
      @NonNull PhoneCode etSms, @NonNull EditText etTel, @NonNull ImageView ivAlipay,
      @NonNull ImageView ivClose, @NonNull ImageView ivQq, @NonNull ImageView ivWx,
      @NonNull RelativeLayout llInput, @NonNull TextView tvLogin, @NonNull TextView tvLoginTitle,
      @NonNull TextView tvPermit, @NonNull TextView tvPrivate, @NonNull View viewDivide) {
    this.rootView = rootView;
    this.cbPermit = cbPermit;
    this.etSms = etSms;
    this.etTel = etTel;
    this.ivAlipay = ivAlipay;
    this.ivClose = ivClose;
    this.ivQq = ivQq;
    this.ivWx = ivWx;
    this.llInput = llInput;
    this.tvLogin = tvLogin;
    this.tvLoginTitle = tvLoginTitle;
    this.tvPermit = tvPermit;
    this.tvPrivate = tvPrivate;
    this.viewDivide = viewDivide;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes have no parent to build layout params
   * from and the view stays detached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater returns the parent rather than the
    // new view when it attaches, and bind needs the layout's own root. Passing parent still lets
    // the root's layout params be built for it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported below.
    int id;
    // Each failed check breaks out of this block with id still holding the id just searched, and
    // only a full pass reaches the return. Example: if cb_permit and et_sms are found but et_tel
    // is not, id equals R.id.et_tel after the break.
    missingId: {
      id = R.id.cb_permit;
      CheckBox cbPermit = (CheckBox) rootView.findViewById(id);
      if (cbPermit == null) {
        break missingId;
      }

      id = R.id.et_sms;
      PhoneCode etSms = (PhoneCode) rootView.findViewById(id);
      if (etSms == null) {
        break missingId;
      }

      id = R.id.et_tel;
      EditText etTel = (EditText) rootView.findViewById(id);
      if (etTel == null) {
        break missingId;
      }

      id = R.id.iv_alipay;
      ImageView ivAlipay = (ImageView) rootView.findViewById(id);
      if (ivAlipay == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_qq;
      ImageView ivQq = (ImageView) rootView.findViewById(id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.iv_wx;
      ImageView ivWx = (ImageView) rootView.findViewById(id);
      if (ivWx == null) {
        break missingId;
      }

      id = R.id.ll_input;
      RelativeLayout llInput = (RelativeLayout) rootView.findViewById(id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = (TextView) rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView tvLoginTitle = (TextView) rootView.findViewById(id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_permit;
      TextView tvPermit = (TextView) rootView.findViewById(id);
      if (tvPermit == null) {
        break missingId;
      }

      id = R.id.tv_private;
      TextView tvPrivate = (TextView) rootView.findViewById(id);
      if (tvPrivate == null) {
        break missingId;
      }

      id = R.id.view_divide;
      View viewDivide = rootView.findViewById(id);
      if (viewDivide == null) {
        break missingId;
      }

      // rootView itself is cast to ScrollView, so a tree with another root class throws
      // ClassCastException here even when all thirteen children exist.
      return new ActivityLoginBinding((ScrollView) rootView, cbPermit, etSms, etTel, ivAlipay,
          ivClose, ivQq, ivWx, llInput, tvLogin, tvLoginTitle, tvPermit, tvPrivate, viewDivide);
    }
    // Turns the stored int id into its full resource name, in package:type/entry form, so the
    // message names the missing view; callers get a NullPointerException, never a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
