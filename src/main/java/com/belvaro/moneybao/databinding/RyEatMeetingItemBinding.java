/*
 * Binds the ry_eat_meeting_item layout, a LinearLayout root holding a picture RecyclerView and the
 * tvKeepAnAppointment, tvLocation and tvTitle text views. inflate builds the tree and hands it to
 * bind, which reuses the root as llItem and then finds the four remaining children by id. A
 * missing child ends the labeled block early, and bind throws with that view's resource name.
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

public final class RyEatMeetingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the private rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final RecyclerView ryPicture;

  @NonNull
  public final TextView tvKeepAnAppointment;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvTitle;

  private RyEatMeetingItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llItem,
      @NonNull RecyclerView ryPicture, @NonNull TextView tvKeepAnAppointment,
      @NonNull TextView tvLocation, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llItem = llItem;
    this.ryPicture = ryPicture;
    this.tvKeepAnAppointment = tvKeepAnAppointment;
    this.tvLocation = tvLocation;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyEatMeetingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyEatMeetingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ry_eat_meeting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyEatMeetingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This runs before id is first set, so it cannot take the missing-view path; a root of
      // another type throws ClassCastException here.
      LinearLayout llItem = (LinearLayout) rootView;

      // Each lookup sets id first, so for example a missing tv_location leaves id at
      // R.id.tv_location for the error message below.
      id = R.id.ry_picture;
      RecyclerView ryPicture = rootView.findViewById(id);
      if (ryPicture == null) {
        break missingId;
      }

      id = R.id.tv_keep_an_appointment;
      TextView tvKeepAnAppointment = rootView.findViewById(id);
      if (tvKeepAnAppointment == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RyEatMeetingItemBinding((LinearLayout) rootView, llItem, ryPicture,
          tvKeepAnAppointment, tvLocation, tvTitle);
    }
    // Control reaches here only after a break; the successful path returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
