/*
 * Binds the layout activity_user_data_edit, rooted at a LinearLayout, to typed references for two
 * text inputs, a circular avatar image, three RelativeLayouts and three TextViews. inflate builds
 * the view tree and hands its root to bind. bind resolves nine ids in a fixed order and either
 * constructs the binding with all of them or throws, naming the first id it could not find.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityUserDataEditBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed root to LinearLayout, so a root of another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final EditText etSignature;

  /**
   * Typed as the hdodenhof CircleImageView, so the view with id iv_avatar must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final RelativeLayout rlBirth;

  @NonNull
  public final RelativeLayout rlLocation;

  @NonNull
  public final RelativeLayout rlSex;

  @NonNull
  public final TextView tvBirth;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvSex;

  /**
   * Private, so only bind creates instances, and only after all nine views were found.
   */
  private ActivityUserDataEditBinding(@NonNull LinearLayout rootView, @NonNull EditText etNickname,
      @NonNull EditText etSignature, @NonNull CircleImageView ivAvatar,
      @NonNull RelativeLayout rlBirth, @NonNull RelativeLayout rlLocation,
      @NonNull RelativeLayout rlSex, @NonNull TextView tvBirth, @NonNull TextView tvLocation,
      @NonNull TextView tvSex) {
    this.rootView = rootView;
    this.etNickname = etNickname;
    this.etSignature = etSignature;
    this.ivAvatar = ivAvatar;
    this.rlBirth = rlBirth;
    this.rlLocation = rlLocation;
    this.rlSex = rlSex;
    this.tvBirth = tvBirth;
    this.tvLocation = tvLocation;
    this.tvSex = tvSex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDataEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if any, only provides layout params during inflation. The root is added to it
   * afterwards when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ActivityUserDataEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_data_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDataEditBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null. If et_nickname is missing, the later
    // ids are never searched and the error names et_nickname.
    missingId: {
      id = R.id.et_nickname;
      EditText etNickname = rootView.findViewById(id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.et_signature;
      EditText etSignature = rootView.findViewById(id);
      if (etSignature == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rl_birth;
      RelativeLayout rlBirth = rootView.findViewById(id);
      if (rlBirth == null) {
        break missingId;
      }

      id = R.id.rl_location;
      RelativeLayout rlLocation = rootView.findViewById(id);
      if (rlLocation == null) {
        break missingId;
      }

      id = R.id.rl_sex;
      RelativeLayout rlSex = rootView.findViewById(id);
      if (rlSex == null) {
        break missingId;
      }

      id = R.id.tv_birth;
      TextView tvBirth = rootView.findViewById(id);
      if (tvBirth == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = rootView.findViewById(id);
      if (tvSex == null) {
        break missingId;
      }

      return new ActivityUserDataEditBinding((LinearLayout) rootView, etNickname, etSignature,
          ivAvatar, rlBirth, rlLocation, rlSex, tvBirth, tvLocation, tvSex);
    }
    // Only a break reaches here. id still holds the missing view's id, which getResourceName
    // converts to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
