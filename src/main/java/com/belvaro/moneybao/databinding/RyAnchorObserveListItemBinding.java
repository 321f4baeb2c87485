/*
 * Binds the ry_anchor_observe_list_item layout, a RelativeLayout row with an avatar image and
 * level, music name, user id and username texts. Both inflate overloads produce the row and end in
 * bind. bind fetches the image and texts by id in a fixed order and throws, naming the first id
 * whose lookup returned null; otherwise it stores them with the root in final fields. rlItem is
 * the root itself, not a looked-up child.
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
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyAnchorObserveListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Refers to the same RelativeLayout as rootView; bind fills it from the cast root, not from a
   * lookup.
   */
  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMusicName;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so only bind creates instances, and it does so only after all five lookups have
   * succeeded.
   */
  private RyAnchorObserveListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull RelativeLayout rlItem, @NonNull TextView tvLevel,
      @NonNull TextView tvMusicName, @NonNull TextView tvUserId, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.rlItem = rlItem;
    this.tvLevel = tvLevel;
    this.tvMusicName = tvMusicName;
    this.tvUserId = tvUserId;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyAnchorObserveListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyAnchorObserveListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is left to addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ry_anchor_observe_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyAnchorObserveListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The cast does not change id, so if tv_level is missing the error names tv_level, not the
      // root; a root of another type throws ClassCastException instead.
      RelativeLayout rlItem = (RelativeLayout) rootView;

      id = R.id.tv_level;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      TextView tvMusicName = rootView.findViewById(id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      return new RyAnchorObserveListItemBinding((RelativeLayout) rootView, ivAvatar, rlItem, tvLevel,
          tvMusicName, tvUserId, tvUsername);
    }
    // Reached only by a break, so id holds the failed lookup's id; getResourceName expands it into
    // the full resource name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
