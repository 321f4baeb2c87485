/*
 * Binds the views of the activity_face_to_face_invite layout, whose root is a LinearLayout, to
 * public final fields. inflate builds the tree from the layout resource and passes its root to
 * bind. bind looks up ten child views by ID, leaves a labeled block at the first null, and throws
 * a NullPointerException that names that ID. Callers either get a binding with every field
 * non-null or no binding at all.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityFaceToFaceInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CircleImageView from the hdodenhof library, so the element with ID iv_avatar must be
   * that class or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  /**
   * Looked up by its own ID, ll_content, rather than taken from the root.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ImageView moblinkDemoMineQrcodeIv;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserNum;

  private ActivityFaceToFaceInviteBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivBack, @NonNull ImageView ivShare,
      @NonNull LinearLayout llContent, @NonNull ImageView moblinkDemoMineQrcodeIv,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvMenu, @NonNull TextView tvNickname,
      @NonNull TextView tvTitle, @NonNull TextView tvUserNum) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.llContent = llContent;
    this.moblinkDemoMineQrcodeIv = moblinkDemoMineQrcodeIv;
    this.toolbar = toolbar;
    this.tvMenu = tvMenu;
    this.tvNickname = tvNickname;
    this.tvTitle = tvTitle;
    this.tvUserNum = tvUserNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceToFaceInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceToFaceInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false regardless of the argument, so inflate returns the root of
    // this layout, not the parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_face_to_face_invite, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceToFaceInviteBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so the failure message after the labeled block
    // names the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.moblink_demo_mine_qrcodeIv;
      ImageView moblinkDemoMineQrcodeIv = rootView.findViewById(id);
      if (moblinkDemoMineQrcodeIv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      TextView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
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

      id = R.id.tv_user_num;
      TextView tvUserNum = rootView.findViewById(id);
      if (tvUserNum == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException when the layout's root is some
      // other type.
      return new ActivityFaceToFaceInviteBinding((LinearLayout) rootView, ivAvatar, ivBack, ivShare,
          llContent, moblinkDemoMineQrcodeIv, toolbar, tvMenu, tvNickname, tvTitle, tvUserNum);
    }
    // getResourceName turns the numeric id into its full resource name, for example one ending in
    // "id/tv_user_num" when that was the first view missing, and that text is appended to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
