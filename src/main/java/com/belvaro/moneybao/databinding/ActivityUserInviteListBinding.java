/*
 * Binds the activity_user_invite_list layout. inflate builds the view tree and hands its root to
 * bind, which finds the RecyclerView ry_invite and the SmartRefreshLayout sml_invite and only then
 * constructs the binding around the root LinearLayout. A missing ID ends binding with a
 * NullPointerException naming it.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityUserInviteListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryInvite;

  @NonNull
  public final SmartRefreshLayout smlInvite;

  private ActivityUserInviteListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryInvite, @NonNull SmartRefreshLayout smlInvite) {
    this.rootView = rootView;
    this.ryInvite = ryInvite;
    this.smlInvite = smlInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInviteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInviteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies LayoutParams here; attachment happens on the next line, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_invite_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInviteListBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. If ry_invite is found but sml_invite is not, the break
    // leaves R.id.sml_invite in id for the message below.
    missingId: {
      id = R.id.ry_invite;
      RecyclerView ryInvite = rootView.findViewById(id);
      if (ryInvite == null) {
        break missingId;
      }

      id = R.id.sml_invite;
      SmartRefreshLayout smlInvite = rootView.findViewById(id);
      if (smlInvite == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found; another root type
      // throws ClassCastException here.
      return new ActivityUserInviteListBinding((LinearLayout) rootView, ryInvite, smlInvite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
