/*
 * Binds the picture-share layout, whose root is a RelativeLayout, to nine required child views: an
 * EditText, two ImageViews, a LinearLayout, two RelativeLayouts, a RecyclerView and two TextViews.
 * inflate creates the tree from R.layout.activity_user_cook_picture_share without attaching it,
 * adds it to a parent on request, and hands the root to bind. bind checks each ID in a fixed order
 * and throws a NullPointerException naming the first one it cannot find. Otherwise it returns a
 * binding whose fields never change.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class ActivityUserCookPictureShareBinding implements ViewBinding {
  /**
   * The view handed to bind and returned by getRoot. It is typed RelativeLayout because bind casts
   * it after the lookups.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivChooseVideo;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llTopic;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlVideoContainer;

  @NonNull
  public final RecyclerView ryPictureAdd;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTopicTitle;

  /**
   * Private, so the only way to build a binding is through bind, which guarantees that none of the
   * nine views is null.
   */
  private ActivityUserCookPictureShareBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etContent, @NonNull ImageView ivChooseVideo, @NonNull ImageView ivClose,
      @NonNull LinearLayout llTopic, @NonNull RelativeLayout rlHeader,
      @NonNull RelativeLayout rlVideoContainer, @NonNull RecyclerView ryPictureAdd,
      @NonNull TextView tvSubmit, @NonNull TextView tvTopicTitle) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivChooseVideo = ivChooseVideo;
    this.ivClose = ivClose;
    this.llTopic = llTopic;
    this.rlHeader = rlHeader;
    this.rlVideoContainer = rlVideoContainer;
    this.ryPictureAdd = ryPictureAdd;
    this.tvSubmit = tvSubmit;
    this.tvTopicTitle = tvTopicTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static ActivityUserCookPictureShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCookPictureShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root and not the parent;
    // parent still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_user_cook_picture_share, parent, false);
    // Requires a non-null parent; addView on null throws before bind runs, so no binding is
    // created.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCookPictureShareBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking here leaves the exact missing ID
    // for the message below.
    missingId: {
      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_choose_video;
      ImageView ivChooseVideo = rootView.findViewById(id);
      if (ivChooseVideo == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_topic;
      LinearLayout llTopic = rootView.findViewById(id);
      if (llTopic == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rl_video_container;
      RelativeLayout rlVideoContainer = rootView.findViewById(id);
      if (rlVideoContainer == null) {
        break missingId;
      }

      id = R.id.ry_picture_add;
      RecyclerView ryPictureAdd = rootView.findViewById(id);
      if (ryPictureAdd == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      TextView tvTopicTitle = rootView.findViewById(id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // Reached only with all nine views present; the cast throws a ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ActivityUserCookPictureShareBinding((RelativeLayout) rootView, etContent,
          ivChooseVideo, ivClose, llTopic, rlHeader, rlVideoContainer, ryPictureAdd, tvSubmit,
          tvTopicTitle);
    }
    // getResourceName gives the full package:type/entry name; for example, if et_content is the
    // first one missing, the message ends in id/et_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
