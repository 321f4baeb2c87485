/*
 * Binds the view tree from R.layout.activity_eat_meeting_apply into eleven typed fields. Ten are
 * plain views; the eleventh is the included toolbar, held as its own CommonToolbarBinding rather
 * than as a View. Both inflate overloads delegate to bind, which finds each id under the root in
 * id name order. It stops at the first absent id and throws with that id's resource name. The
 * private constructor runs only after every lookup passes, so each field of a returned binding
 * refers to a view in the tree that getRoot returns.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.base_lib.databinding.CommonToolbarBinding;
import com.belvaro.moneybao.R;

public final class ActivityEatMeetingApplyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSend;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final RelativeLayout rlEat;

  @NonNull
  public final RelativeLayout rlEatTime;

  @NonNull
  public final RelativeLayout rlLocation;

  @NonNull
  public final RelativeLayout rlPayType;

  /**
   * Holds a nested binding for the included layout, so its child views are reached through toolbar
   * rather than directly on this class.
   */
  @NonNull
  public final CommonToolbarBinding toolbar;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMeetingDate;

  @NonNull
  public final TextView tvMeetingType;

  @NonNull
  public final TextView tvPayType;

  /**
   * Argument order must mirror the call in bind. Four TextView parameters sit side by side, so
   * swapping two would compile yet wire fields to the wrong views.
   */
  private ActivityEatMeetingApplyBinding(@NonNull RelativeLayout rootView, @NonNull Button btSend,
      @NonNull EditText etContent, @NonNull RelativeLayout rlEat, @NonNull RelativeLayout rlEatTime,
      @NonNull RelativeLayout rlLocation, @NonNull RelativeLayout rlPayType,
      @NonNull CommonToolbarBinding toolbar, @NonNull TextView tvLocation,
      @NonNull TextView tvMeetingDate, @NonNull TextView tvMeetingType,
      @NonNull TextView tvPayType) {
    this.rootView = rootView;
    this.btSend = btSend;
    this.etContent = etContent;
    this.rlEat = rlEat;
    this.rlEatTime = rlEatTime;
    this.rlLocation = rlLocation;
    this.rlPayType = rlPayType;
    this.toolbar = toolbar;
    this.tvLocation = tvLocation;
    this.tvMeetingDate = tvMeetingDate;
    this.tvMeetingType = tvMeetingType;
    this.tvPayType = tvPayType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEatMeetingApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEatMeetingApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_eat_meeting_apply, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEatMeetingApplyBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.bt_send;
      Button btSend = rootView.findViewById(id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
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

      id = R.id.toolbar;
      // Looked up as a plain View because only the root of the included layout is needed here; its
      // children are resolved by the nested bind below.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the remaining text views are checked, so a nested binding may be built and
      // then dropped if a later id such as tv_location is missing. Any exception the nested bind
      // throws leaves this method directly rather than through the missingId path.
      CommonToolbarBinding binding_toolbar = CommonToolbarBinding.bind(toolbar);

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

      // Passes binding_toolbar, not the raw toolbar View, into the toolbar field.
      return new ActivityEatMeetingApplyBinding((RelativeLayout) rootView, btSend, etContent,
          rlEat, rlEatTime, rlLocation, rlPayType, binding_toolbar, tvLocation, tvMeetingDate,
          tvMeetingType, tvPayType);
    }
    // Example: without rl_location, the first four lookups succeed, id stays at R.id.rl_location,
    // and the thrown message carries its package:id/rl_location name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
