/*
 * Binds the ry_order_status_track_item layout, a row with a nested status container and two text
 * views, to typed fields. Inflate creates the tree and passes it to bind. Bind finds each of the
 * three children by ID and throws, naming the ID, on the first one missing. Unlike the novel rows,
 * the inner LinearLayout here is a real child lookup, not the root itself.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class RyOrderStatusTrackItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDeliverStatus;

  @NonNull
  public final TextView tvDeliverTime;

  @NonNull
  public final TextView tvDeliverTitle;

  private RyOrderStatusTrackItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDeliverStatus, @NonNull TextView tvDeliverTime,
      @NonNull TextView tvDeliverTitle) {
    this.rootView = rootView;
    this.llDeliverStatus = llDeliverStatus;
    this.tvDeliverTime = tvDeliverTime;
    this.tvDeliverTitle = tvDeliverTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyOrderStatusTrackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyOrderStatusTrackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. The parent only supplies layout params, and attaching is
    // done explicitly when attachToParent is true.
    View root = inflater.inflate(R.layout.ry_order_status_track_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyOrderStatusTrackItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_deliver_status;
      // This container is searched for by ID, so it can be missing, and it is a separate view from
      // rootView.
      LinearLayout llDeliverStatus = (LinearLayout) rootView.findViewById(id);
      if (llDeliverStatus == null) {
        break missingId;
      }

      id = R.id.tv_deliver_time;
      TextView tvDeliverTime = (TextView) rootView.findViewById(id);
      if (tvDeliverTime == null) {
        break missingId;
      }

      id = R.id.tv_deliver_title;
      TextView tvDeliverTitle = (TextView) rootView.findViewById(id);
      if (tvDeliverTitle == null) {
        break missingId;
      }

      return new RyOrderStatusTrackItemBinding((LinearLayout) rootView, llDeliverStatus,
          tvDeliverTime, tvDeliverTitle);
    }
    // id holds the last ID tried, for example R.id.tv_deliver_time if that view is absent, so
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
