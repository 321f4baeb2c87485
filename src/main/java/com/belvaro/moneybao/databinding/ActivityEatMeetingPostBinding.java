/*
 * Binds the views of the activity_eat_meeting_post layout to typed final fields, so callers can
 * reach them without repeated lookups. Both inflate overloads build the view tree and hand its
 * root to bind. bind resolves thirteen child views by ID in a fixed order and stops at the first
 * one that is absent. A binding is returned only when every lookup succeeds; otherwise a
 * NullPointerException names the missing ID. The layout's root must be a RelativeLayout, because
 * bind casts it to that type and getRoot returns it as one.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class ActivityEatMeetingPostBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; it is the same object
   * that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlEat;

  @NonNull
  public final RelativeLayout rlEatTime;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlLocation;

  @NonNull
  public final RelativeLayout rlPayType;

  @NonNull
  public final RecyclerView ryPicture;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMeetingDate;

  @NonNull
  public final TextView tvMeetingType;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityEatMeetingPostBinding(@NonNull RelativeLayout rootView, @NonNull EditText etContent,
      @NonNull ImageView ivClose, @NonNull RelativeLayout rlEat, @NonNull RelativeLayout rlEatTime,
      @NonNull RelativeLayout rlHeader, @NonNull RelativeLayout rlLocation,
      @NonNull RelativeLayout rlPayType, @NonNull RecyclerView ryPicture,
      @NonNull TextView tvLocation, @NonNull TextView tvMeetingDate, @NonNull TextView tvMeetingType,
      @NonNull TextView tvPayType, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivClose = ivClose;
    this.rlEat = rlEat;
    this.rlEatTime = rlEatTime;
    this.rlHeader = rlHeader;
    this.rlLocation = rlLocation;
    this.rlPayType = rlPayType;
    this.ryPicture = ryPicture;
    this.tvLocation = tvLocation;
    this.tvMeetingDate = tvMeetingDate;
    this.tvMeetingType = tvMeetingType;
    this.tvPayType = tvPayType;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityEatMeetingPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEatMeetingPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built from it, but attachToParent is
    // forced false here so the inflater returns the layout root itself rather than the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_eat_meeting_post, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown with the
    // root already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEatMeetingPostBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; the labeled block exits with it still set, so the
    // code after the block can report which view was missing. Every break follows an assignment,
    // so id is set whenever it is read.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the one reported is the
      // earliest here; findViewById searches rootView and all its descendants.
      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_eat;
      RelativeLayout rlEat = rootView.findViewById(id);
      if (rlEat == null) {
        break missingId;
      }

      id = R.id.rl_eat_time;
      RelativeLayout rlEatTime = rootView.findViewById(id);
      if (rlEatTime == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rl_location;
      RelativeLayout rlLocation = rootView.findViewById(id);
      if (rlLocation == null) {
        break missingId;
      }

      id = R.id.rl_pay_type;
      RelativeLayout rlPayType = rootView.findViewById(id);
      if (rlPayType == null) {
        break missingId;
      }

      id = R.id.ry_picture;
      RecyclerView ryPicture = rootView.findViewById(id);
      if (ryPicture == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_meeting_date;
      TextView tvMeetingDate = rootView.findViewById(id);
      if (tvMeetingDate == null) {
        break missingId;
      }

      id = R.id.tv_meeting_type;
      TextView tvMeetingType = rootView.findViewById(id);
      if (tvMeetingType == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      TextView tvPayType = rootView.findViewById(id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, before
      // any binding is built.
      return new ActivityEatMeetingPostBinding((RelativeLayout) rootView, etContent, ivClose,
          rlEat, rlEatTime, rlHeader, rlLocation, rlPayType, ryPicture, tvLocation,
          tvMeetingDate, tvMeetingType, tvPayType, tvSubmit);
    }
    // Example: if tv_submit is absent, id still equals R.id.tv_submit, getResourceName gives its
    // full name in package:type/entry form ending in "id/tv_submit", and the message reads
    // "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
