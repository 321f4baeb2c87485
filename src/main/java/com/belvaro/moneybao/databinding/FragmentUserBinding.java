/*
 * Wraps the view tree of the fragment_user layout in an object holding a typed, non-null reference
 * to the root and to each of 47 views found by id inside it. A caller gets an instance from either
 * inflate overload, both of which end in bind, or by handing an already inflated tree straight to
 * bind. bind looks every view up in a fixed order and builds the instance through the private
 * constructor only when all lookups succeed. Otherwise it throws, naming the first id it could not
 * find. All references are final, so a binding stays tied to the one tree it was built from.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from bind, because the constructor is private.
 */
public final class FragmentUserBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the tree it receives to RelativeLayout
   * before storing it here, so a root of another class fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as CircleImageView from the de.hdodenhof library. The view under iv_avatar must be of
   * that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivGameNavigator;

  @NonNull
  public final ImageView ivInviteUser;

  @NonNull
  public final ImageView ivMember;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivQrcode;

  /**
   * Has an iv prefix but is typed RelativeLayout, so code using it gets a layout container. The
   * view under iv_setting must match that class.
   */
  @NonNull
  public final RelativeLayout ivSetting;

  @NonNull
  public final ImageView ivSwitchNavigator;

  @NonNull
  public final ImageView ivUserDec;

  @NonNull
  public final RelativeLayout llUserMedal;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RelativeLayout rlCheckUpgrade;

  @NonNull
  public final RelativeLayout rlContentSwitch;

  @NonNull
  public final RelativeLayout rlEatMeeting;

  @NonNull
  public final RelativeLayout rlFeedBack;

  @NonNull
  public final RelativeLayout rlGame;

  @NonNull
  public final RelativeLayout rlGoods;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlHistory;

  @NonNull
  public final RelativeLayout rlLittleProgrammar;

  @NonNull
  public final RelativeLayout rlMyAddress;

  @NonNull
  public final RelativeLayout rlMyCoin;

  @NonNull
  public final RelativeLayout rlNovelHistory;

  @NonNull
  public final RelativeLayout rlShareApp;

  @NonNull
  public final RelativeLayout rlUserContainer;

  @NonNull
  public final RelativeLayout rlUserCreateCenter;

  @NonNull
  public final RelativeLayout rlUserMember;

  @NonNull
  public final RelativeLayout rlUserObserveAnchor;

  @NonNull
  public final RelativeLayout rlUserTitle;

  @NonNull
  public final RelativeLayout rlVideoDownload;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Like every other field, the NestedScrollView and SwipeRefreshLayout must sit inside the root's
   * tree, because findViewById searches only rootView and its descendants.
   */
  @NonNull
  public final SwipeRefreshLayout swipUser;

  @NonNull
  public final TextView tvAttention;

  @NonNull
  public final TextView tvFans;

  /**
   * tvMyCollection, tvMyComment, tvMyPost and tvMyThumb are RelativeLayout containers despite
   * their tv prefix. Each has a separate TextView field whose name adds the Title suffix.
   */
  @NonNull
  public final RelativeLayout tvMyCollection;

  @NonNull
  public final TextView tvMyCollectionTitle;

  @NonNull
  public final RelativeLayout tvMyComment;

  @NonNull
  public final TextView tvMyCommentTitle;

  @NonNull
  public final RelativeLayout tvMyPost;

  @NonNull
  public final TextView tvMyPostTitle;

  @NonNull
  public final RelativeLayout tvMyThumb;

  @NonNull
  public final TextView tvMyThumbTitle;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPraised;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvUnreadCount;

  @NonNull
  public final TextView tvUserRank;

  /**
   * Only stores what it is given and checks nothing, so the non-null guarantee on every field
   * rests on bind having tested each lookup first. Many parameters share a type, so the argument
   * list in bind must follow this order exactly; a swap would still compile and would bind the
   * wrong view.
   */
  private FragmentUserBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivGameNavigator, @NonNull ImageView ivInviteUser,
      @NonNull ImageView ivMember, @NonNull ImageView ivMsg, @NonNull ImageView ivQrcode,
      @NonNull RelativeLayout ivSetting, @NonNull ImageView ivSwitchNavigator,
      @NonNull ImageView ivUserDec, @NonNull RelativeLayout llUserMedal,
      @NonNull RelativeLayout rlAvatar, @NonNull RelativeLayout rlCheckUpgrade,
      @NonNull RelativeLayout rlContentSwitch, @NonNull RelativeLayout rlEatMeeting,
      @NonNull RelativeLayout rlFeedBack, @NonNull RelativeLayout rlGame,
      @NonNull RelativeLayout rlGoods, @NonNull RelativeLayout rlHeader,
      @NonNull RelativeLayout rlHistory, @NonNull RelativeLayout rlLittleProgrammar,
      @NonNull RelativeLayout rlMyAddress, @NonNull RelativeLayout rlMyCoin,
      @NonNull RelativeLayout rlNovelHistory, @NonNull RelativeLayout rlShareApp,
      @NonNull RelativeLayout rlUserContainer, @NonNull RelativeLayout rlUserCreateCenter,
      @NonNull RelativeLayout rlUserMember, @NonNull RelativeLayout rlUserObserveAnchor,
      @NonNull RelativeLayout rlUserTitle, @NonNull RelativeLayout rlVideoDownload,
      @NonNull NestedScrollView scrollView, @NonNull SwipeRefreshLayout swipUser,
      @NonNull TextView tvAttention, @NonNull TextView tvFans,
      @NonNull RelativeLayout tvMyCollection, @NonNull TextView tvMyCollectionTitle,
      @NonNull RelativeLayout tvMyComment, @NonNull TextView tvMyCommentTitle,
      @NonNull RelativeLayout tvMyPost, @NonNull TextView tvMyPostTitle,
      @NonNull RelativeLayout tvMyThumb, @NonNull TextView tvMyThumbTitle,
      @NonNull TextView tvNickname, @NonNull TextView tvPraised, @NonNull TextView tvSignature,
      @NonNull TextView tvUnreadCount, @NonNull TextView tvUserRank) {
    // Assignments only; nothing here touches the views, so building a binding has no effect on the
    // layout itself.
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivGameNavigator = ivGameNavigator;
    this.ivInviteUser = ivInviteUser;
    this.ivMember = ivMember;
    this.ivMsg = ivMsg;
    this.ivQrcode = ivQrcode;
    this.ivSetting = ivSetting;
    this.ivSwitchNavigator = ivSwitchNavigator;
    this.ivUserDec = ivUserDec;
    this.llUserMedal = llUserMedal;
    this.rlAvatar = rlAvatar;
    this.rlCheckUpgrade = rlCheckUpgrade;
    this.rlContentSwitch = rlContentSwitch;
    this.rlEatMeeting = rlEatMeeting;
    this.rlFeedBack = rlFeedBack;
    this.rlGame = rlGame;
    this.rlGoods = rlGoods;
    this.rlHeader = rlHeader;
    this.rlHistory = rlHistory;
    this.rlLittleProgrammar = rlLittleProgrammar;
    this.rlMyAddress = rlMyAddress;
    this.rlMyCoin = rlMyCoin;
    this.rlNovelHistory = rlNovelHistory;
    this.rlShareApp = rlShareApp;
    this.rlUserContainer = rlUserContainer;
    this.rlUserCreateCenter = rlUserCreateCenter;
    this.rlUserMember = rlUserMember;
    this.rlUserObserveAnchor = rlUserObserveAnchor;
    this.rlUserTitle = rlUserTitle;
    this.rlVideoDownload = rlVideoDownload;
    this.scrollView = scrollView;
    this.swipUser = swipUser;
    this.tvAttention = tvAttention;
    this.tvFans = tvFans;
    this.tvMyCollection = tvMyCollection;
    this.tvMyCollectionTitle = tvMyCollectionTitle;
    this.tvMyComment = tvMyComment;
    this.tvMyCommentTitle = tvMyCommentTitle;
    this.tvMyPost = tvMyPost;
    this.tvMyPostTitle = tvMyPostTitle;
    this.tvMyThumb = tvMyThumb;
    this.tvMyThumbTitle = tvMyThumbTitle;
    this.tvNickname = tvNickname;
    this.tvPraised = tvPraised;
    this.tvSignature = tvSignature;
    this.tvUnreadCount = tvUnreadCount;
    this.tvUserRank = tvUserRank;
  }

  /**
   * Returns the same object bind received. On the inflate paths that is the freshly inflated top
   * view of fragment_user.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout parameters and is attached nowhere.
   * The caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the parent, when given, only supplies layout parameters
    // for the root. The inflater then returns the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    // Attaching is done here, after inflation and before binding, so bind still receives the
    // layout root and not its parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout that lacks any required id fails at inflation
    // time with the exception bind throws.
    return bind(root);
  }

  /**
   * Works on any tree whose root and children match fragment_user's ids and classes. It either
   * returns a complete binding or throws; it never returns null and never returns a partly filled
   * binding.
   */
  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block acts as a forward jump. Any break skips the constructor call and lands on
    // the error path below, with id still holding the id whose lookup failed.
    missingId: {
      // Lookups run in the same order as the constructor's parameters, and that order decides
      // which missing id is reported. For example, if both iv_msg and tv_fans are absent, the
      // message names iv_msg, because its check runs first.
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        // Stops at the first null. Later ids are not looked up, so one run reports only one
        // missing view.
        break missingId;
      }

      id = R.id.iv_game_navigator;
      ImageView ivGameNavigator = rootView.findViewById(id);
      if (ivGameNavigator == null) {
        break missingId;
      }

      id = R.id.iv_invite_user;
      ImageView ivInviteUser = rootView.findViewById(id);
      if (ivInviteUser == null) {
        break missingId;
      }

      id = R.id.iv_member;
      ImageView ivMember = rootView.findViewById(id);
      if (ivMember == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = rootView.findViewById(id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = rootView.findViewById(id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      // The generic findViewById result is cast to RelativeLayout on assignment. A view of another
      // class under iv_setting throws ClassCastException instead of taking the missing-view path.
      RelativeLayout ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_switch_navigator;
      ImageView ivSwitchNavigator = rootView.findViewById(id);
      if (ivSwitchNavigator == null) {
        break missingId;
      }

      id = R.id.iv_user_dec;
      ImageView ivUserDec = rootView.findViewById(id);
      if (ivUserDec == null) {
        break missingId;
      }

      id = R.id.ll_user_medal;
      RelativeLayout llUserMedal = rootView.findViewById(id);
      if (llUserMedal == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = rootView.findViewById(id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rl_check_upgrade;
      RelativeLayout rlCheckUpgrade = rootView.findViewById(id);
      if (rlCheckUpgrade == null) {
        break missingId;
      }

      id = R.id.rl_content_switch;
      RelativeLayout rlContentSwitch = rootView.findViewById(id);
      if (rlContentSwitch == null) {
        break missingId;
      }

      id = R.id.rl_eat_meeting;
      RelativeLayout rlEatMeeting = rootView.findViewById(id);
      if (rlEatMeeting == null) {
        break missingId;
      }

      id = R.id.rl_feed_back;
      RelativeLayout rlFeedBack = rootView.findViewById(id);
      if (rlFeedBack == null) {
        break missingId;
      }

      id = R.id.rl_game;
      RelativeLayout rlGame = rootView.findViewById(id);
      if (rlGame == null) {
        break missingId;
      }

      id = R.id.rl_goods;
      RelativeLayout rlGoods = rootView.findViewById(id);
      if (rlGoods == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rl_history;
      RelativeLayout rlHistory = rootView.findViewById(id);
      if (rlHistory == null) {
        break missingId;
      }

      id = R.id.rl_little_programmar;
      RelativeLayout rlLittleProgrammar = rootView.findViewById(id);
      if (rlLittleProgrammar == null) {
        break missingId;
      }

      id = R.id.rl_my_address;
      RelativeLayout rlMyAddress = rootView.findViewById(id);
      if (rlMyAddress == null) {
        break missingId;
      }

      id = R.id.rl_my_coin;
      RelativeLayout rlMyCoin = rootView.findViewById(id);
      if (rlMyCoin == null) {
        break missingId;
      }

      id = R.id.rl_novel_history;
      RelativeLayout rlNovelHistory = rootView.findViewById(id);
      if (rlNovelHistory == null) {
        break missingId;
      }

      id = R.id.rl_share_app;
      RelativeLayout rlShareApp = rootView.findViewById(id);
      if (rlShareApp == null) {
        break missingId;
      }

      id = R.id.rl_user_container;
      RelativeLayout rlUserContainer = rootView.findViewById(id);
      if (rlUserContainer == null) {
        break missingId;
      }

      id = R.id.rl_user_create_center;
      RelativeLayout rlUserCreateCenter = rootView.findViewById(id);
      if (rlUserCreateCenter == null) {
        break missingId;
      }

      id = R.id.rl_user_member;
      RelativeLayout rlUserMember = rootView.findViewById(id);
      if (rlUserMember == null) {
        break missingId;
      }

      id = R.id.rl_user_observe_anchor;
      RelativeLayout rlUserObserveAnchor = rootView.findViewById(id);
      if (rlUserObserveAnchor == null) {
        break missingId;
      }

      id = R.id.rl_user_title;
      RelativeLayout rlUserTitle = rootView.findViewById(id);
      if (rlUserTitle == null) {
        break missingId;
      }

      id = R.id.rl_video_download;
      RelativeLayout rlVideoDownload = rootView.findViewById(id);
      if (rlVideoDownload == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swip_user;
      SwipeRefreshLayout swipUser = rootView.findViewById(id);
      if (swipUser == null) {
        break missingId;
      }

      id = R.id.tv_attention;
      TextView tvAttention = rootView.findViewById(id);
      if (tvAttention == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      TextView tvFans = rootView.findViewById(id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_my_collection;
      RelativeLayout tvMyCollection = rootView.findViewById(id);
      if (tvMyCollection == null) {
        break missingId;
      }

      id = R.id.tv_my_collection_title;
      TextView tvMyCollectionTitle = rootView.findViewById(id);
      if (tvMyCollectionTitle == null) {
        break missingId;
      }

      id = R.id.tv_my_comment;
      RelativeLayout tvMyComment = rootView.findViewById(id);
      if (tvMyComment == null) {
        break missingId;
      }

      id = R.id.tv_my_comment_title;
      TextView tvMyCommentTitle = rootView.findViewById(id);
      if (tvMyCommentTitle == null) {
        break missingId;
      }

      id = R.id.tv_my_post;
      RelativeLayout tvMyPost = rootView.findViewById(id);
      if (tvMyPost == null) {
        break missingId;
      }

      id = R.id.tv_my_post_title;
      TextView tvMyPostTitle = rootView.findViewById(id);
      if (tvMyPostTitle == null) {
        break missingId;
      }

      id = R.id.tv_my_thumb;
      RelativeLayout tvMyThumb = rootView.findViewById(id);
      if (tvMyThumb == null) {
        break missingId;
      }

      id = R.id.tv_my_thumb_title;
      TextView tvMyThumbTitle = rootView.findViewById(id);
      if (tvMyThumbTitle == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_praised;
      TextView tvPraised = rootView.findViewById(id);
      if (tvPraised == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = rootView.findViewById(id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tv_unread_count;
      TextView tvUnreadCount = rootView.findViewById(id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      id = R.id.tv_user_rank;
      TextView tvUserRank = rootView.findViewById(id);
      if (tvUserRank == null) {
        break missingId;
      }

      // Reached only when all 47 lookups returned non-null. The cast assumes the root of the tree
      // is a RelativeLayout.
      return new FragmentUserBinding((RelativeLayout) rootView, ivAvatar, ivGameNavigator,
          ivInviteUser, ivMember, ivMsg, ivQrcode, ivSetting, ivSwitchNavigator, ivUserDec,
          llUserMedal, rlAvatar, rlCheckUpgrade, rlContentSwitch, rlEatMeeting, rlFeedBack, rlGame,
          rlGoods, rlHeader, rlHistory, rlLittleProgrammar, rlMyAddress, rlMyCoin, rlNovelHistory,
          rlShareApp, rlUserContainer, rlUserCreateCenter, rlUserMember, rlUserObserveAnchor,
          rlUserTitle, rlVideoDownload, scrollView, swipUser, tvAttention, tvFans, tvMyCollection,
          tvMyCollectionTitle, tvMyComment, tvMyCommentTitle, tvMyPost, tvMyPostTitle, tvMyThumb,
          tvMyThumbTitle, tvNickname, tvPraised, tvSignature, tvUnreadCount, tvUserRank);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // says which view is absent. The local variable shares the block label's name, which Java
    // allows because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers of bind and of both inflate methods never receive a binding with
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
