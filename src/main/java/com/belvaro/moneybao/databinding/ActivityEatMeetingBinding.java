/*
 * Binds the tree from R.layout.activity_eat_meeting, exposing a RecyclerView and a
 * SmartRefreshLayout from the scwang library, found by id under a LinearLayout root. The inflate
 * overloads funnel into bind, which throws with the resource name of the first id it cannot find.
 * It constructs the binding only after both lookups succeed.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityEatMeetingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryMeeting;

  @NonNull
  public final SmartRefreshLayout smlMeeting;

  private ActivityEatMeetingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryMeeting, @NonNull SmartRefreshLayout smlMeeting) {
    this.rootView = rootView;
    this.ryMeeting = ryMeeting;
    this.smlMeeting = smlMeeting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEatMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEatMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_eat_meeting, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if asked to attach with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEatMeetingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.ry_meeting;
      RecyclerView ryMeeting = rootView.findViewById(id);
      if (ryMeeting == null) {
        break missingId;
      }

      // Checked second, so when both ids are absent the message names ry_meeting, not sml_meeting.
      id = R.id.sml_meeting;
      SmartRefreshLayout smlMeeting = rootView.findViewById(id);
      if (smlMeeting == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // fails here with ClassCastException.
      return new ActivityEatMeetingBinding((LinearLayout) rootView, ryMeeting, smlMeeting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
