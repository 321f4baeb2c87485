/*
 * Binds the activity_user_msg_and_notification layout. inflate builds the view tree and passes its
 * root to bind, which finds four LinearLayouts (ll_comment, ll_notice, ll_observe, ll_thumb) and
 * the RecyclerView ry_msg in that order. It then wraps them, with the root LinearLayout, in an
 * object of final fields. The private constructor leaves bind as the only way in, and the first ID
 * not found stops binding with a NullPointerException naming it.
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

public final class ActivityUserMsgAndNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final LinearLayout llObserve;

  @NonNull
  public final LinearLayout llThumb;

  @NonNull
  public final RecyclerView ryMsg;

  /**
   * Stores the views exactly as bind found them; no check is repeated here.
   */
  private ActivityUserMsgAndNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llComment, @NonNull LinearLayout llNotice,
      @NonNull LinearLayout llObserve, @NonNull LinearLayout llThumb,
      @NonNull RecyclerView ryMsg) {
    this.rootView = rootView;
    this.llComment = llComment;
    this.llNotice = llNotice;
    this.llObserve = llObserve;
    this.llThumb = llThumb;
    this.ryMsg = ryMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserMsgAndNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserMsgAndNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies LayoutParams; the root is attached on the next line only when
    // asked, and attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_msg_and_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserMsgAndNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. With ll_comment and ll_notice present but ll_observe absent,
    // id holds R.id.ll_observe at the break, ll_thumb and ry_msg are never searched, and the
    // message names ll_observe.
    missingId: {
      id = R.id.ll_comment;
      LinearLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.ll_notice;
      LinearLayout llNotice = rootView.findViewById(id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.ll_observe;
      LinearLayout llObserve = rootView.findViewById(id);
      if (llObserve == null) {
        break missingId;
      }

      id = R.id.ll_thumb;
      LinearLayout llThumb = rootView.findViewById(id);
      if (llThumb == null) {
        break missingId;
      }

      id = R.id.ry_msg;
      RecyclerView ryMsg = rootView.findViewById(id);
      if (ryMsg == null) {
        break missingId;
      }

      return new ActivityUserMsgAndNotificationBinding((LinearLayout) rootView, llComment,
          llNotice, llObserve, llThumb, ryMsg);
    }
    // getResourceName turns the integer ID back into its resource name so the failure message
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
