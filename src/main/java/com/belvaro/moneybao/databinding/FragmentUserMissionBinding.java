/*
 * Wraps the views of the fragment_user_mission layout, a RelativeLayout root holding 32 required
 * children, in one object. The inflate overloads create the tree from that layout and pass its
 * root to bind. bind finds every child by ID in a fixed order and builds the binding only if all
 * are present; otherwise it stops at the first missing one and throws. Callers reach each view
 * through the public final fields and the tree itself through getRoot.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

/**
 * 用户任务页面
 */
public final class FragmentUserMissionBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout rather than the plain View the interface declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * An image, separate from the TextView tvTreasureBox further down; the two share a name stem but
   * not a type.
   */
  @NonNull
  public final ImageView ivTreasureBox;

  @NonNull
  public final RelativeLayout rlCalendar;

  @NonNull
  public final RelativeLayout rlGame;

  @NonNull
  public final TextView tvAd;

  /**
   * A LinearLayout despite the tv prefix. Several TextView fields have a LinearLayout Title
   * partner, such as tvAd with tvAdTitle, tvSign with tvSignTitle and tvVideo with tvVideoTitle.
   * tvEggTitle, tvInvitedTitle and tvPhotoShow, however, are LinearLayouts with no same-named
   * TextView in this class.
   */
  @NonNull
  public final LinearLayout tvAdTitle;

  @NonNull
  public final TextView tvCommentTask;

  @NonNull
  public final LinearLayout tvCommentTitle;

  @NonNull
  public final TextView tvEarly;

  @NonNull
  public final LinearLayout tvEarlyTitle;

  @NonNull
  public final LinearLayout tvEggTitle;

  @NonNull
  public final TextView tvGame;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvInviteEat;

  @NonNull
  public final LinearLayout tvInviteTitle;

  @NonNull
  public final LinearLayout tvInvitedTitle;

  @NonNull
  public final TextView tvLucky;

  @NonNull
  public final LinearLayout tvLuckyTitle;

  @NonNull
  public final TextView tvMapPack;

  @NonNull
  public final LinearLayout tvMapTitle;

  @NonNull
  public final TextView tvOpenCalendar;

  @NonNull
  public final LinearLayout tvPhotoShow;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSharePhoto;

  @NonNull
  public final LinearLayout tvShareTitle;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final LinearLayout tvSignTitle;

  /**
   * Unlike the other fields ending in Title, this one is a TextView, so it can be given text
   * directly.
   */
  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final TextView tvTreasureBox;

  @NonNull
  public final TextView tvTreasureCoin;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final LinearLayout tvVideoTitle;

  /**
   * Arguments are positional and many share a type. Two TextView or two LinearLayout arguments in
   * swapped order would still compile and bind each field to the other's view, so the order here
   * must follow the field list.
   */
  private FragmentUserMissionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTreasureBox, @NonNull RelativeLayout rlCalendar,
      @NonNull RelativeLayout rlGame, @NonNull TextView tvAd, @NonNull LinearLayout tvAdTitle,
      @NonNull TextView tvCommentTask, @NonNull LinearLayout tvCommentTitle,
      @NonNull TextView tvEarly, @NonNull LinearLayout tvEarlyTitle,
      @NonNull LinearLayout tvEggTitle, @NonNull TextView tvGame, @NonNull TextView tvInvite,
      @NonNull TextView tvInviteEat, @NonNull LinearLayout tvInviteTitle,
      @NonNull LinearLayout tvInvitedTitle, @NonNull TextView tvLucky,
      @NonNull LinearLayout tvLuckyTitle, @NonNull TextView tvMapPack,
      @NonNull LinearLayout tvMapTitle, @NonNull TextView tvOpenCalendar,
      @NonNull LinearLayout tvPhotoShow, @NonNull TextView tvScore, @NonNull TextView tvShare,
      @NonNull TextView tvSharePhoto, @NonNull LinearLayout tvShareTitle, @NonNull TextView tvSign,
      @NonNull LinearLayout tvSignTitle, @NonNull TextView tvTaskTitle,
      @NonNull TextView tvTreasureBox, @NonNull TextView tvTreasureCoin, @NonNull TextView tvVideo,
      @NonNull LinearLayout tvVideoTitle) {
    // Plain field copies. The constructor does no null checks of its own and relies on bind having
    // done them.
    this.rootView = rootView;
    this.ivTreasureBox = ivTreasureBox;
    this.rlCalendar = rlCalendar;
    this.rlGame = rlGame;
    this.tvAd = tvAd;
    this.tvAdTitle = tvAdTitle;
    this.tvCommentTask = tvCommentTask;
    this.tvCommentTitle = tvCommentTitle;
    this.tvEarly = tvEarly;
    this.tvEarlyTitle = tvEarlyTitle;
    this.tvEggTitle = tvEggTitle;
    this.tvGame = tvGame;
    this.tvInvite = tvInvite;
    this.tvInviteEat = tvInviteEat;
    this.tvInviteTitle = tvInviteTitle;
    this.tvInvitedTitle = tvInvitedTitle;
    this.tvLucky = tvLucky;
    this.tvLuckyTitle = tvLuckyTitle;
    this.tvMapPack = tvMapPack;
    this.tvMapTitle = tvMapTitle;
    this.tvOpenCalendar = tvOpenCalendar;
    this.tvPhotoShow = tvPhotoShow;
    this.tvScore = tvScore;
    this.tvShare = tvShare;
    this.tvSharePhoto = tvSharePhoto;
    this.tvShareTitle = tvShareTitle;
    this.tvSign = tvSign;
    this.tvSignTitle = tvSignTitle;
    this.tvTaskTitle = tvTaskTitle;
    this.tvTreasureBox = tvTreasureBox;
    this.tvTreasureCoin = tvTreasureCoin;
    this.tvVideo = tvVideo;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and is not added to any container;
    // attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the new root. With attach true,
    // LayoutInflater would return the parent, and bind would look up IDs from and cast the parent
    // instead. The parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_user_mission, parent, false);
    // Needs a non-null parent whenever attachToParent is true, as parent.addView is called without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserMissionBinding bind(@NonNull View rootView) {
    // Updated before every findViewById call, so it names the view being looked up when a break
    // leaves the block.
    int id;
    // A labeled block whose only exits are the return at its end or a break on a null lookup.
    // Lookups run in field order, so a layout lacking tv_egg_title passes the first nine checks
    // and breaks at the tenth. It never looks up tv_video_title, even if that is missing too.
    missingId: {
      id = R.id.iv_treasure_box;
      // findViewById searches rootView and all its descendants. A view of another class under this
      // ID makes the cast throw ClassCastException instead of taking the missing-view path.
      ImageView ivTreasureBox = (ImageView) rootView.findViewById(id);
      if (ivTreasureBox == null) {
        break missingId;
      }

      id = R.id.rl_calendar;
      RelativeLayout rlCalendar = (RelativeLayout) rootView.findViewById(id);
      if (rlCalendar == null) {
        break missingId;
      }

      id = R.id.rl_game;
      RelativeLayout rlGame = (RelativeLayout) rootView.findViewById(id);
      if (rlGame == null) {
        break missingId;
      }

      id = R.id.tv_ad;
      TextView tvAd = (TextView) rootView.findViewById(id);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.tv_ad_title;
      LinearLayout tvAdTitle = (LinearLayout) rootView.findViewById(id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = R.id.tv_comment_task;
      TextView tvCommentTask = (TextView) rootView.findViewById(id);
      if (tvCommentTask == null) {
        break missingId;
      }

      id = R.id.tv_comment_title;
      LinearLayout tvCommentTitle = (LinearLayout) rootView.findViewById(id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tv_early;
      TextView tvEarly = (TextView) rootView.findViewById(id);
      if (tvEarly == null) {
        break missingId;
      }

      id = R.id.tv_early_title;
      LinearLayout tvEarlyTitle = (LinearLayout) rootView.findViewById(id);
      if (tvEarlyTitle == null) {
        break missingId;
      }

      id = R.id.tv_egg_title;
      LinearLayout tvEggTitle = (LinearLayout) rootView.findViewById(id);
      if (tvEggTitle == null) {
        break missingId;
      }

      id = R.id.tv_game;
      TextView tvGame = (TextView) rootView.findViewById(id);
      if (tvGame == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = (TextView) rootView.findViewById(id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_invite_eat;
      TextView tvInviteEat = (TextView) rootView.findViewById(id);
      if (tvInviteEat == null) {
        break missingId;
      }

      id = R.id.tv_invite_title;
      LinearLayout tvInviteTitle = (LinearLayout) rootView.findViewById(id);
      if (tvInviteTitle == null) {
        break missingId;
      }

      id = R.id.tv_invited_title;
      LinearLayout tvInvitedTitle = (LinearLayout) rootView.findViewById(id);
      if (tvInvitedTitle == null) {
        break missingId;
      }

      id = R.id.tv_lucky;
      TextView tvLucky = (TextView) rootView.findViewById(id);
      if (tvLucky == null) {
        break missingId;
      }

      id = R.id.tv_lucky_title;
      LinearLayout tvLuckyTitle = (LinearLayout) rootView.findViewById(id);
      if (tvLuckyTitle == null) {
        break missingId;
      }

      id = R.id.tv_map_pack;
      TextView tvMapPack = (TextView) rootView.findViewById(id);
      if (tvMapPack == null) {
        break missingId;
      }

      id = R.id.tv_map_title;
      LinearLayout tvMapTitle = (LinearLayout) rootView.findViewById(id);
      if (tvMapTitle == null) {
        break missingId;
      }

      id = R.id.tv_open_calendar;
      TextView tvOpenCalendar = (TextView) rootView.findViewById(id);
      if (tvOpenCalendar == null) {
        break missingId;
      }

      id = R.id.tv_photo_show;
      LinearLayout tvPhotoShow = (LinearLayout) rootView.findViewById(id);
      if (tvPhotoShow == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = (TextView) rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = (TextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_share_photo;
      TextView tvSharePhoto = (TextView) rootView.findViewById(id);
      if (tvSharePhoto == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      LinearLayout tvShareTitle = (LinearLayout) rootView.findViewById(id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = (TextView) rootView.findViewById(id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_sign_title;
      LinearLayout tvSignTitle = (LinearLayout) rootView.findViewById(id);
      if (tvSignTitle == null) {
        break missingId;
      }

      id = R.id.tv_task_title;
      TextView tvTaskTitle = (TextView) rootView.findViewById(id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.tv_treasure_box;
      TextView tvTreasureBox = (TextView) rootView.findViewById(id);
      if (tvTreasureBox == null) {
        break missingId;
      }

      id = R.id.tv_treasure_coin;
      TextView tvTreasureCoin = (TextView) rootView.findViewById(id);
      if (tvTreasureCoin == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = (TextView) rootView.findViewById(id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      LinearLayout tvVideoTitle = (LinearLayout) rootView.findViewById(id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeeded. The root cast throws ClassCastException if
      // bind was given a view that is not a RelativeLayout.
      return new FragmentUserMissionBinding((RelativeLayout) rootView, ivTreasureBox, rlCalendar,
          rlGame, tvAd, tvAdTitle, tvCommentTask, tvCommentTitle, tvEarly, tvEarlyTitle, tvEggTitle,
          tvGame, tvInvite, tvInviteEat, tvInviteTitle, tvInvitedTitle, tvLucky, tvLuckyTitle,
          tvMapPack, tvMapTitle, tvOpenCalendar, tvPhotoShow, tvScore, tvShare, tvSharePhoto,
          tvShareTitle, tvSign, tvSignTitle, tvTaskTitle, tvTreasureBox, tvTreasureCoin, tvVideo,
          tvVideoTitle);
    }
    // getResourceName gives the package-qualified name, ending in id/tv_egg_title for the example
    // above, so the message points at the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so callers never receive a binding with a null field
    // behind a @NonNull annotation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
