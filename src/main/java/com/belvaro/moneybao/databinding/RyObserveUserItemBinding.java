/*
 * Binds the ry_observe_user_item layout, a LinearLayout row with a circular avatar and three text
 * views, to typed fields. Both inflate overloads end in bind, which finds each child by ID in a
 * fixed order and stores it in a final field set once by the private constructor. If any child is
 * absent, bind throws before an instance exists, so every field of a returned binding is non-null.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RyObserveUserItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvObserve;

  private RyObserveUserItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull TextView tvDate, @NonNull TextView tvNickname,
      @NonNull TextView tvObserve) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvDate = tvDate;
    this.tvNickname = tvNickname;
    this.tvObserve = tvObserve;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyObserveUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyObserveUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A non-null parent is used only to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.ry_observe_user_item, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyObserveUserItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the failure path below can name the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // The avatar must be a CircleImageView from the circleimageview library, or this cast throws
      // ClassCastException.
      CircleImageView ivAvatar = (CircleImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = (TextView) rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_observe;
      TextView tvObserve = (TextView) rootView.findViewById(id);
      if (tvObserve == null) {
        break missingId;
      }

      return new RyObserveUserItemBinding((LinearLayout) rootView, ivAvatar, tvDate, tvNickname,
          tvObserve);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if tv_nickname is missing, iv_avatar and tv_date were already found, but id holds
    // R.id.tv_nickname, so the message names that resource. tv_observe is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
