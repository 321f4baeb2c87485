/*
 * Binds the ry_singer_type_item layout, holding its singer-type ImageView and the LinearLayout
 * root, which is stored both as rootView and as llItem. The inflate overloads build the tree and
 * pass it to bind, which needs only the iv_singer_type id to resolve.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RySingerTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSingerType;

  @NonNull
  public final LinearLayout llItem;

  private RySingerTypeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSingerType,
      @NonNull LinearLayout llItem) {
    this.rootView = rootView;
    this.ivSingerType = ivSingerType;
    this.llItem = llItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RySingerTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RySingerTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; a non-null parent sets its layout parameters. Passing
    // attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.ry_singer_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RySingerTypeItemBinding bind(@NonNull View rootView) {
    int id;
    // Only iv_singer_type is looked up, so it is the only id the thrown message can name. The root
    // casts raise ClassCastException for a root that is not a LinearLayout.
    missingId: {
      id = R.id.iv_singer_type;
      ImageView ivSingerType = rootView.findViewById(id);
      if (ivSingerType == null) {
        break missingId;
      }

      LinearLayout llItem = (LinearLayout) rootView;

      return new RySingerTypeItemBinding((LinearLayout) rootView, ivSingerType, llItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
