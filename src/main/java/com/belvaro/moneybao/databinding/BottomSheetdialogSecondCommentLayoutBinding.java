/*
 * Binds a LinearLayout-rooted layout that shows an avatar, nickname, title and update time, plus
 * two lists: one for comments and one for pictures. Both inflate overloads end in bind, which
 * searches the tree for six ids in declaration order and builds the binding only when all six
 * resolve. Any absent view aborts the whole binding with a NullPointerException naming that id.
 * Holders of an instance can therefore use every field without null checks.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class BottomSheetdialogSecondCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final RecyclerView ryComment;

  @NonNull
  public final RecyclerView ryPicture;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateTime;

  private BottomSheetdialogSecondCommentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull RecyclerView ryComment,
      @NonNull RecyclerView ryPicture, @NonNull TextView tvNickname, @NonNull TextView tvTitle,
      @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ryComment = ryComment;
    this.ryPicture = ryPicture;
    this.tvNickname = tvNickname;
    this.tvTitle = tvTitle;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetdialogSecondCommentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetdialogSecondCommentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach left false lets the inflater give the root correct layout
    // params while still returning the root itself. When attachToParent is true, the root is then
    // added explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheetdialog_second_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetdialogSecondCommentLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Each step overwrites id before searching, so after a break id is the first id not found. For
    // example, with the avatar, comment list and picture list present but tv_nickname absent, the
    // message names tv_nickname, and tv_title and tv_update_time are never checked.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ry_comment;
      RecyclerView ryComment = rootView.findViewById(id);
      if (ryComment == null) {
        break missingId;
      }

      id = R.id.ry_picture;
      RecyclerView ryPicture = rootView.findViewById(id);
      if (ryPicture == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = rootView.findViewById(id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // The unchecked cast requires the root view to be a LinearLayout.
      return new BottomSheetdialogSecondCommentLayoutBinding((LinearLayout) rootView, ivAvatar,
          ryComment, ryPicture, tvNickname, tvTitle, tvUpdateTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
