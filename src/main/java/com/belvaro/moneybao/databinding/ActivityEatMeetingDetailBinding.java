/*
 * Binds the tree from R.layout.activity_eat_meeting_detail into twenty-five typed public fields.
 * They are two CheckBoxes, a CircleImageView from the hdodenhof library, an ImageView, six
 * LinearLayouts, three RelativeLayouts besides the root, three RecyclerViews and nine TextViews.
 * Both inflate overloads pass the new tree to bind, which finds each id under the root in id name
 * order. At the first absent id it breaks out of its labelled block and throws with that id's
 * resource name. The private constructor runs only when all lookups succeed, so every field of a
 * returned binding points into the tree that getRoot returns.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityEatMeetingDetailBinding implements ViewBinding {
  /**
   * Kept private and typed RelativeLayout; callers reach it through getRoot, and bind's cast means
   * the layout root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from cb_collect, the first id checked, so a layout lacking it is reported before any
   * other missing view.
   */
  @NonNull
  public final CheckBox cbCollect;

  @NonNull
  public final CheckBox cbThumbs;

  /**
   * Typed CircleImageView, so the view under iv_avatar must be that class. A plain ImageView there
   * passes findViewById but fails the cast at the assignment in bind.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llCollection;

  /**
   * Separate from llCommentList: ll_comment and ll_comment_list are distinct ids, so findViewById
   * resolves them to different views.
   */
  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llCommentList;

  @NonNull
  public final LinearLayout llMedal;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llThumb;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RelativeLayout rlComment;

  @NonNull
  public final RelativeLayout rlHeader;

  /**
   * One of three RecyclerViews, each looked up by its own id. None is given an adapter or layout
   * manager here, so callers must configure them before they show content.
   */
  @NonNull
  public final RecyclerView ryComment;

  @NonNull
  public final RecyclerView ryLocation;

  @NonNull
  public final RecyclerView ryPicture;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvEatmeetingapply;

  @NonNull
  public final TextView tvMedal;

  @NonNull
  public final TextView tvThumbCount;

  @NonNull
  public final TextView tvUserMedal;

  @NonNull
  public final TextView tvUsername;

  /**
   * Takes twenty-six positional arguments in the same order bind passes them. Nine TextViews and
   * six LinearLayouts sit in runs of one type, so a reordering would compile but bind fields to
   * the wrong views.
   */
  private ActivityEatMeetingDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbCollect, @NonNull CheckBox cbThumbs, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivVip, @NonNull LinearLayout llCollection, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llCommentList, @NonNull LinearLayout llMedal,
      @NonNull LinearLayout llShare, @NonNull LinearLayout llThumb,
      @NonNull RelativeLayout rlAvatar, @NonNull RelativeLayout rlComment,
      @NonNull RelativeLayout rlHeader, @NonNull RecyclerView ryComment,
      @NonNull RecyclerView ryLocation, @NonNull RecyclerView ryPicture,
      @NonNull TextView tvCollection, @NonNull TextView tvComment,
      @NonNull TextView tvCommentCount, @NonNull TextView tvContentTitle,
      @NonNull TextView tvEatmeetingapply, @NonNull TextView tvMedal,
      @NonNull TextView tvThumbCount, @NonNull TextView tvUserMedal,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.cbCollect = cbCollect;
    this.cbThumbs = cbThumbs;
    this.ivAvatar = ivAvatar;
    this.ivVip = ivVip;
    this.llCollection = llCollection;
    this.llComment = llComment;
    this.llCommentList = llCommentList;
    this.llMedal = llMedal;
    this.llShare = llShare;
    this.llThumb = llThumb;
    this.rlAvatar = rlAvatar;
    this.rlComment = rlComment;
    this.rlHeader = rlHeader;
    this.ryComment = ryComment;
    this.ryLocation = ryLocation;
    this.ryPicture = ryPicture;
    this.tvCollection = tvCollection;
    this.tvComment = tvComment;
    this.tvCommentCount = tvCommentCount;
    this.tvContentTitle = tvContentTitle;
    this.tvEatmeetingapply = tvEatmeetingapply;
    this.tvMedal = tvMedal;
    this.tvThumbCount = tvThumbCount;
    this.tvUserMedal = tvUserMedal;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEatMeetingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEatMeetingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here with attachToRoot false lets the inflater size the root for that parent,
    // while the next step decides on attaching.
    View root = inflater.inflate(R.layout.activity_eat_meeting_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEatMeetingDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // id sits outside the labelled block so that, after any break, it still names the lookup that
    // failed.
    missingId: {
      id = R.id.cb_collect;
      CheckBox cbCollect = rootView.findViewById(id);
      if (cbCollect == null) {
        break missingId;
      }

      id = R.id.cb_thumbs;
      CheckBox cbThumbs = rootView.findViewById(id);
      if (cbThumbs == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_collection;
      LinearLayout llCollection = rootView.findViewById(id);
      if (llCollection == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      LinearLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      // Checked right after ll_comment. If only ll_comment_list is missing, seven lookups run and
      // the message names ll_comment_list.
      id = R.id.ll_comment_list;
      LinearLayout llCommentList = rootView.findViewById(id);
      if (llCommentList == null) {
        break missingId;
      }

      id = R.id.ll_medal;
      LinearLayout llMedal = rootView.findViewById(id);
      if (llMedal == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_thumb;
      LinearLayout llThumb = rootView.findViewById(id);
      if (llThumb == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = rootView.findViewById(id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rl_comment;
      RelativeLayout rlComment = rootView.findViewById(id);
      if (rlComment == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.ry_comment;
      RecyclerView ryComment = rootView.findViewById(id);
      if (ryComment == null) {
        break missingId;
      }

      id = R.id.ry_location;
      RecyclerView ryLocation = rootView.findViewById(id);
      if (ryLocation == null) {
        break missingId;
      }

      id = R.id.ry_picture;
      RecyclerView ryPicture = rootView.findViewById(id);
      if (ryPicture == null) {
        break missingId;
      }

      id = R.id.tv_collection;
      TextView tvCollection = rootView.findViewById(id);
      if (tvCollection == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = rootView.findViewById(id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView tvContentTitle = rootView.findViewById(id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_eatmeetingapply;
      TextView tvEatmeetingapply = rootView.findViewById(id);
      if (tvEatmeetingapply == null) {
        break missingId;
      }

      id = R.id.tv_medal;
      TextView tvMedal = rootView.findViewById(id);
      if (tvMedal == null) {
        break missingId;
      }

      id = R.id.tv_thumb_count;
      TextView tvThumbCount = rootView.findViewById(id);
      if (tvThumbCount == null) {
        break missingId;
      }

      id = R.id.tv_user_medal;
      TextView tvUserMedal = rootView.findViewById(id);
      if (tvUserMedal == null) {
        break missingId;
      }

      // The last of the twenty-five lookups; reaching the return below means every id was found.
      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The cast ties the binding to a RelativeLayout root. A different root element type fails
      // here with ClassCastException, even after all children were found.
      return new ActivityEatMeetingDetailBinding((RelativeLayout) rootView, cbCollect, cbThumbs,
          ivAvatar, ivVip, llCollection, llComment, llCommentList, llMedal, llShare, llThumb,
          rlAvatar, rlComment, rlHeader, ryComment, ryLocation, ryPicture, tvCollection, tvComment,
          tvCommentCount, tvContentTitle, tvEatmeetingapply, tvMedal, tvThumbCount, tvUserMedal,
          tvUsername);
    }
    // Example: if tv_medal is absent, the twenty-one lookups before it succeed, id holds
    // R.id.tv_medal, and the exception message ends with its package:id/tv_medal resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
