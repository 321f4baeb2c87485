/*
 * Binds the received-message item layout (a RelativeLayout root with a CircleImageView avatar and
 * a message TextView) to typed fields. Both inflate overloads end in bind, which finds iv_avatar
 * and then tv_msg. The first absent id is named in a NullPointerException, so a returned binding
 * never holds a null view.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class RyItemMsgReceiveLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvMsg;

  private RyItemMsgReceiveLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyItemMsgReceiveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyItemMsgReceiveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate step, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ry_item_msg_receive_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyItemMsgReceiveLayoutBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // A view under iv_avatar that is not a CircleImageView throws ClassCastException at this
      // assignment.
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a non-RelativeLayout root fails only once both
      // children exist.
      return new RyItemMsgReceiveLayoutBinding((RelativeLayout) rootView, ivAvatar, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
