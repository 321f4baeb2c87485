/*
 * Binds the activity_conversation_detail layout, exposing its LinearLayout root and six child
 * views (a CircleImageView avatar, four TextViews and a Switch) as final fields. Callers either
 * inflate through the two inflate overloads or pass an already inflated root to bind. Both paths
 * look up every child once, so the fields are fixed for the instance's life and are never null.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityConversationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView ivNickname;

  @NonNull
  public final Switch swNoDisturb;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvBlackList;

  @NonNull
  public final TextView tvReport;

  private ActivityConversationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull TextView ivNickname, @NonNull Switch swNoDisturb,
      @NonNull TextView tvAge, @NonNull TextView tvBlackList, @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivNickname = ivNickname;
    this.swNoDisturb = swNoDisturb;
    this.tvAge = tvAge;
    this.tvBlackList = tvBlackList;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConversationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConversationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that bind always runs before the view is added.
    // Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_conversation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConversationDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null, so if several ids are missing, only
    // the first one reached, starting from iv_avatar, is named in the exception.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_nickname;
      // The result of findViewById is cast to TextView on assignment, so a view of another class
      // under iv_nickname fails with ClassCastException rather than reaching the break.
      TextView ivNickname = rootView.findViewById(id);
      if (ivNickname == null) {
        break missingId;
      }

      id = R.id.sw_no_disturb;
      Switch swNoDisturb = rootView.findViewById(id);
      if (swNoDisturb == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_black_list;
      TextView tvBlackList = rootView.findViewById(id);
      if (tvBlackList == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = rootView.findViewById(id);
      if (tvReport == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a prior check and throws ClassCastException if
      // the layout's root is another class.
      return new ActivityConversationDetailBinding((LinearLayout) rootView, ivAvatar, ivNickname,
          swNoDisturb, tvAge, tvBlackList, tvReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
