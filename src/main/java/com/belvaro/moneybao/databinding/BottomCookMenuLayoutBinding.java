/*
 * Holds typed references to the close icon, picture list, refresh container and title of a layout
 * whose root is a RelativeLayout. Both inflate overloads create the view tree and pass it to bind.
 * bind finds the four children by id and builds an immutable binding, so every instance has all
 * fields non-null. Callers reach the tree through getRoot.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class BottomCookMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView ryPicture;

  @NonNull
  public final SmartRefreshLayout smlCook;

  @NonNull
  public final TextView tvTitle;

  private BottomCookMenuLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView ryPicture, @NonNull SmartRefreshLayout smlCook,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ryPicture = ryPicture;
    this.smlCook = smlCook;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomCookMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomCookMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching stays
    // false so that inflate returns the layout's own root rather than the parent, which is what
    // bind needs. When attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.bottom_cook_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomCookMenuLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Each break leaves id holding the lookup that failed. For example, if iv_close is found but
    // ry_picture is not, the exception below names ry_picture and the views after it are never
    // searched.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ry_picture;
      RecyclerView ryPicture = rootView.findViewById(id);
      if (ryPicture == null) {
        break missingId;
      }

      id = R.id.sml_cook;
      SmartRefreshLayout smlCook = rootView.findViewById(id);
      if (smlCook == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomCookMenuLayoutBinding((RelativeLayout) rootView, ivClose, ryPicture,
          smlCook, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
