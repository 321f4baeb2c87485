/*
 * Binds the ry_user_picture_item layout to typed fields: a LinearLayout root holding a second
 * LinearLayout, a RecyclerView and a title text. The inflate overloads end in bind, which looks up
 * three children and takes the fourth reference straight from the root.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyUserPictureItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCookMenu;

  /**
   * Same object as the root, assigned in bind without an id lookup.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final RecyclerView ryPicture;

  @NonNull
  public final TextView tvTitle;

  private RyUserPictureItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCookMenu, @NonNull LinearLayout llItem,
      @NonNull RecyclerView ryPicture, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llCookMenu = llCookMenu;
    this.llItem = llItem;
    this.ryPicture = ryPicture;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyUserPictureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyUserPictureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters; attaching happens below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.ry_user_picture_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyUserPictureItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // A null result for ll_cook_menu, ry_picture or tv_title leaves id on that view and skips to
    // the throw. The error therefore names the first child absent, in that order.
    missingId: {
      id = R.id.ll_cook_menu;
      LinearLayout llCookMenu = rootView.findViewById(id);
      if (llCookMenu == null) {
        break missingId;
      }

      // Taken from the root itself, so it cannot be null and needs no id check. The cast throws
      // ClassCastException for a root that is not a LinearLayout.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.ry_picture;
      RecyclerView ryPicture = rootView.findViewById(id);
      if (ryPicture == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RyUserPictureItemBinding((LinearLayout) rootView, llCookMenu, llItem, ryPicture,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
