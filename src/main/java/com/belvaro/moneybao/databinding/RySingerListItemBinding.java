/*
 * Binds the ry_singer_list_item layout, whose root is a SquareRelativeLayout holding a
 * SquareImageView cover and four TextViews for fans, room id, song name and user name. The inflate
 * overloads create the tree and delegate to bind, which resolves five child ids and builds the
 * instance through the private constructor. rlItem and rootView hold the same object.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.weight.SquareImageView;
import com.belvaro.moneybao.R;
import com.luck.picture.lib.widget.SquareRelativeLayout;

public final class RySingerListItemBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final SquareImageView ivSingerCover;

  /**
   * Set from the root view in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final SquareRelativeLayout rlItem;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvRoomId;

  @NonNull
  public final TextView tvSongName;

  @NonNull
  public final TextView tvUserName;

  private RySingerListItemBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull SquareImageView ivSingerCover, @NonNull SquareRelativeLayout rlItem,
      @NonNull TextView tvFans, @NonNull TextView tvRoomId, @NonNull TextView tvSongName,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivSingerCover = ivSingerCover;
    this.rlItem = rlItem;
    this.tvFans = tvFans;
    this.tvRoomId = tvRoomId;
    this.tvSongName = tvSongName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RySingerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RySingerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means a given parent only contributes layout parameters. The addView call
    // below does the attaching and needs a non-null parent when it is requested.
    View root = inflater.inflate(R.layout.ry_singer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RySingerListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_singer_cover;
      SquareImageView ivSingerCover = rootView.findViewById(id);
      if (ivSingerCover == null) {
        break missingId;
      }

      // Taking the root needs no lookup and cannot trigger the missing-id branch. The cast still
      // throws ClassCastException if the layout root is not a SquareRelativeLayout.
      SquareRelativeLayout rlItem = (SquareRelativeLayout) rootView;

      id = R.id.tv_fans;
      TextView tvFans = rootView.findViewById(id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_room_id;
      TextView tvRoomId = rootView.findViewById(id);
      if (tvRoomId == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      TextView tvSongName = rootView.findViewById(id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      return new RySingerListItemBinding((SquareRelativeLayout) rootView, ivSingerCover, rlItem,
          tvFans, tvRoomId, tvSongName, tvUserName);
    }
    // id holds whichever of the five ids failed first. If iv_singer_cover is found but tv_room_id
    // is not, the message names tv_room_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
