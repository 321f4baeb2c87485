/*
 * Binds the main screen layout from R.layout.activity_main. inflate hands the new root to bind,
 * which finds a FrameLayout, an ImageView and four RadioButtons by id and stores them with the
 * root. llContainer is not looked up: it is the root view itself, so llContainer and getRoot()
 * return the same LinearLayout. Any missing id makes bind throw, so a returned binding has every
 * field set.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivPost;

  /**
   * Holds the same object as rootView; bind sets it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RadioButton rbGroup;

  @NonNull
  public final RadioButton rbHome;

  @NonNull
  public final RadioButton rbSchool;

  @NonNull
  public final RadioButton rbUser;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView ivPost, @NonNull LinearLayout llContainer, @NonNull RadioButton rbGroup,
      @NonNull RadioButton rbHome, @NonNull RadioButton rbSchool, @NonNull RadioButton rbUser) {
    this.rootView = rootView;
    this.container = container;
    this.ivPost = ivPost;
    this.llContainer = llContainer;
    this.rbGroup = rbGroup;
    this.rbHome = rbHome;
    this.rbSchool = rbSchool;
    this.rbUser = rbUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root is the layout's own view rather than parent; bind
    // relies on that.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported below.
    int id;
    // Example: if iv_post is found but rb_home is not, the break leaves id at R.id.rb_home, and
    // the message names rb_home.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_post;
      ImageView ivPost = (ImageView) rootView.findViewById(id);
      if (ivPost == null) {
        break missingId;
      }

      // There is no lookup or null check here, so id keeps R.id.iv_post. If the root is not a
      // LinearLayout, this cast throws ClassCastException before any radio button is searched.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.rb_group;
      RadioButton rbGroup = (RadioButton) rootView.findViewById(id);
      if (rbGroup == null) {
        break missingId;
      }

      id = R.id.rb_home;
      RadioButton rbHome = (RadioButton) rootView.findViewById(id);
      if (rbHome == null) {
        break missingId;
      }

      id = R.id.rb_school;
      RadioButton rbSchool = (RadioButton) rootView.findViewById(id);
      if (rbSchool == null) {
        break missingId;
      }

      id = R.id.rb_user;
      RadioButton rbUser = (RadioButton) rootView.findViewById(id);
      if (rbUser == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, container, ivPost, llContainer,
          rbGroup, rbHome, rbSchool, rbUser);
    }
    // Resolves the id left by the failing lookup to its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
