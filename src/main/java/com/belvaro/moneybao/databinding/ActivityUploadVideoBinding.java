/*
 * Gives typed access to the eleven required views of the activity_upload_video layout, whose root
 * is a RelativeLayout. These include an EditText for content, several ImageViews, a topic
 * LinearLayout, header and video-container RelativeLayouts, and submit and title TextViews.
 * inflate creates the tree and hands its root to bind, or a caller can bind an existing tree
 * directly. bind resolves each id in a fixed sequence and either returns a fully populated binding
 * or throws, naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class ActivityUploadVideoBinding implements ViewBinding {
  /**
   * Set only from bind's cast of its argument, so the root of whatever tree is bound must be a
   * RelativeLayout.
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
  public final ImageView ivVideoClose;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final ImageView ivVideoIcon;

  @NonNull
  public final LinearLayout llTopic;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlVideoContainer;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTopicTitle;

  /**
   * Parameter order must match the argument order in bind. The five ImageView parameters sit next
   * to each other, so a swap there would compile and silently misbind views.
   */
  private ActivityUploadVideoBinding(@NonNull RelativeLayout rootView, @NonNull EditText etContent,
      @NonNull ImageView ivChooseVideo, @NonNull ImageView ivClose, @NonNull ImageView ivVideoClose,
      @NonNull ImageView ivVideoCover, @NonNull ImageView ivVideoIcon,
      @NonNull LinearLayout llTopic, @NonNull RelativeLayout rlHeader,
      @NonNull RelativeLayout rlVideoContainer, @NonNull TextView tvSubmit,
      @NonNull TextView tvTopicTitle) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivChooseVideo = ivChooseVideo;
    this.ivClose = ivClose;
    this.ivVideoClose = ivVideoClose;
    this.ivVideoCover = ivVideoCover;
    this.ivVideoIcon = ivVideoIcon;
    this.llTopic = llTopic;
    this.rlHeader = rlHeader;
    this.rlVideoContainer = rlVideoContainer;
    this.tvSubmit = tvSubmit;
    this.tvTopicTitle = tvTopicTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container until
    // the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent. Attaching
    // is done separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_upload_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Ids are checked top to bottom. With both et_content and tv_submit absent, the exception
      // reports et_content.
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

      id = R.id.iv_video_close;
      ImageView ivVideoClose = rootView.findViewById(id);
      if (ivVideoClose == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      ImageView ivVideoCover = rootView.findViewById(id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.iv_video_icon;
      ImageView ivVideoIcon = rootView.findViewById(id);
      if (ivVideoIcon == null) {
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

      // Built only after all eleven lookups return non-null. The cast to RelativeLayout can still
      // throw ClassCastException for a root of another type.
      return new ActivityUploadVideoBinding((RelativeLayout) rootView, etContent, ivChooseVideo,
          ivClose, ivVideoClose, ivVideoCover, ivVideoIcon, llTopic, rlHeader, rlVideoContainer,
          tvSubmit, tvTopicTitle);
    }
    // id still holds the failed lookup's id, and getResourceName expands it into the
    // package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
