/*
 * Binds the ry_user_dec_item layout to typed fields: a LinearLayout root holding a circular avatar
 * image, a second image, a square container layout and a title text. Inflation and binding share
 * one path through bind, which searches the tree once for each child and fails fast, naming the
 * first one absent.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;
import com.luck.picture.lib.widget.SquareRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RyUserDecItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivDec;

  @NonNull
  public final SquareRelativeLayout llContainer;

  @NonNull
  public final TextView tvTitle;

  private RyUserDecItemBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivDec, @NonNull SquareRelativeLayout llContainer,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivDec = ivDec;
    this.llContainer = llContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyUserDecItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyUserDecItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the view; the parent, if given, only provides layout
    // parameters. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ry_user_dec_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyUserDecItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Lookups run iv_avatar, iv_dec, ll_container, tv_title, and a null result jumps past the
    // constructor with id left on that view. A missing ll_container, for example, gives a message
    // naming ll_container.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_dec;
      ImageView ivDec = rootView.findViewById(id);
      if (ivDec == null) {
        break missingId;
      }

      id = R.id.ll_container;
      // The generic findViewById casts to the declared type at this assignment. A view with this
      // id of another class throws ClassCastException instead of reaching the null check.
      SquareRelativeLayout llContainer = rootView.findViewById(id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RyUserDecItemBinding((LinearLayout) rootView, ivAvatar, ivDec, llContainer,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
