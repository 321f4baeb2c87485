/*
 * View binding for the user invite screen: bind resolves eleven views by id under a root, two
 * ImageViews, three LinearLayouts and six TextViews, and holds them in final fields with the root.
 * inflate creates the root from the layout and then binds. Lookups run in a fixed order and stop
 * at the first absent id, reporting its resource name; a view of the wrong type fails its
 * assignment with a ClassCastException instead.
 */
package com.belvaro.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.R;

/**
 * Holds the views of R.layout.activity_user_invite, resolved once by bind.
 */
public final class ActivityUserInviteBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bannerHeader;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final LinearLayout llHasGet;

  @NonNull
  public final LinearLayout llHasInvite;

  @NonNull
  public final LinearLayout llTodayOnlie;

  @NonNull
  public final TextView tvFaceToFaceInvite;

  @NonNull
  public final TextView tvHasGetScore;

  @NonNull
  public final TextView tvHasInvite;

  @NonNull
  public final TextView tvTodayOnline;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvInviteUser;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private ActivityUserInviteBinding(@NonNull LinearLayout rootView, @NonNull ImageView bannerHeader, @NonNull ImageView ivQrcode, @NonNull LinearLayout llHasGet, @NonNull LinearLayout llHasInvite, @NonNull LinearLayout llTodayOnlie, @NonNull TextView tvFaceToFaceInvite, @NonNull TextView tvHasGetScore, @NonNull TextView tvHasInvite, @NonNull TextView tvTodayOnline, @NonNull TextView tvInviteCode, @NonNull TextView tvInviteUser) {
    this.rootView = rootView;
    this.bannerHeader = bannerHeader;
    this.ivQrcode = ivQrcode;
    this.llHasGet = llHasGet;
    this.llHasInvite = llHasInvite;
    this.llTodayOnlie = llTodayOnlie;
    this.tvFaceToFaceInvite = tvFaceToFaceInvite;
    this.tvHasGetScore = tvHasGetScore;
    this.tvHasInvite = tvHasInvite;
    this.tvTodayOnline = tvTodayOnline;
    this.tvInviteCode = tvInviteCode;
    this.tvInviteUser = tvInviteUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching separately keeps the returned view the
    // layout root, which bind expects, rather than parent.
    View root = inflater.inflate(R.layout.activity_user_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInviteBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so after a break id names the missing view and
    // the views already found are discarded.
    missingId: {
      id = R.id.banner_header;
      ImageView bannerHeader = rootView.findViewById(id);
      if (bannerHeader == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = rootView.findViewById(id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.ll_has_get;
      LinearLayout llHasGet = rootView.findViewById(id);
      if (llHasGet == null) {
        break missingId;
      }

      id = R.id.ll_has_invite;
      LinearLayout llHasInvite = rootView.findViewById(id);
      if (llHasInvite == null) {
        break missingId;
      }

      id = R.id.ll_today_onlie;
      LinearLayout llTodayOnlie = rootView.findViewById(id);
      if (llTodayOnlie == null) {
        break missingId;
      }

      id = R.id.tv_face_to_face_invite;
      TextView tvFaceToFaceInvite = rootView.findViewById(id);
      if (tvFaceToFaceInvite == null) {
        break missingId;
      }

      id = R.id.tv_has_get_score;
      TextView tvHasGetScore = rootView.findViewById(id);
      if (tvHasGetScore == null) {
        break missingId;
      }

      id = R.id.tv_has_invite;
      TextView tvHasInvite = rootView.findViewById(id);
      if (tvHasInvite == null) {
        break missingId;
      }

      id = R.id.tv_today_online;
      TextView tvTodayOnline = rootView.findViewById(id);
      if (tvTodayOnline == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      TextView tvInviteCode = rootView.findViewById(id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_invite_user;
      TextView tvInviteUser = rootView.findViewById(id);
      if (tvInviteUser == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityUserInviteBinding((LinearLayout) rootView, bannerHeader, ivQrcode, llHasGet, llHasInvite, llTodayOnlie, tvFaceToFaceInvite, tvHasGetScore, tvHasInvite, tvTodayOnline, tvInviteCode, tvInviteUser);
    }
    // getResourceName gives the package:type/name form of the id, so the message points at the
    // exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
