/*
 * Holds typed references to the root scroll view and fifteen child views of the
 * user_fragment_layout_content layout, so callers can use them without doing their own lookups.
 * Either inflate overload inflates the layout and passes the new root to bind. bind can also wrap
 * a root inflated elsewhere: it finds each child by id in a fixed order and builds the instance.
 * Every reference is final and set once in the private constructor, so an instance holds either
 * every view or is never created.
 */
package com.belvaro.moneybao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.belvaro.moneybao.R;

public final class UserFragmentLayoutContentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivGameNavigator;

  @NonNull
  public final ImageView ivSwitchNavigator;

  @NonNull
  public final RelativeLayout rlContentSwitch;

  @NonNull
  public final RelativeLayout rlEatMeeting;

  @NonNull
  public final RelativeLayout rlGame;

  @NonNull
  public final RelativeLayout rlGoods;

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
  public final RelativeLayout rlUserCreateCenter;

  @NonNull
  public final RelativeLayout rlUserMember;

  @NonNull
  public final RelativeLayout rlUserObserveAnchor;

  @NonNull
  public final RelativeLayout rlVideoDownload;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private UserFragmentLayoutContentBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivGameNavigator, @NonNull ImageView ivSwitchNavigator,
      @NonNull RelativeLayout rlContentSwitch, @NonNull RelativeLayout rlEatMeeting,
      @NonNull RelativeLayout rlGame, @NonNull RelativeLayout rlGoods,
      @NonNull RelativeLayout rlHistory, @NonNull RelativeLayout rlLittleProgrammar,
      @NonNull RelativeLayout rlMyAddress, @NonNull RelativeLayout rlMyCoin,
      @NonNull RelativeLayout rlNovelHistory, @NonNull RelativeLayout rlUserCreateCenter,
      @NonNull RelativeLayout rlUserMember, @NonNull RelativeLayout rlUserObserveAnchor,
      @NonNull RelativeLayout rlVideoDownload) {
    this.rootView = rootView;
    this.ivGameNavigator = ivGameNavigator;
    this.ivSwitchNavigator = ivSwitchNavigator;
    this.rlContentSwitch = rlContentSwitch;
    this.rlEatMeeting = rlEatMeeting;
    this.rlGame = rlGame;
    this.rlGoods = rlGoods;
    this.rlHistory = rlHistory;
    this.rlLittleProgrammar = rlLittleProgrammar;
    this.rlMyAddress = rlMyAddress;
    this.rlMyCoin = rlMyCoin;
    this.rlNovelHistory = rlNovelHistory;
    this.rlUserCreateCenter = rlUserCreateCenter;
    this.rlUserMember = rlUserMember;
    this.rlUserObserveAnchor = rlUserObserveAnchor;
    this.rlVideoDownload = rlVideoDownload;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root gets no layout params from a
   * container and is not attached, so the caller must add it to a view hierarchy.
   */
  @NonNull
  public static UserFragmentLayoutContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so the root's layout params are built for that
   * container, and attach is always false. With attach true the inflater would return parent, and
   * bind would then search and cast the wrong view. parent must be non-null when attachToParent is
   * true, or addView throws a NullPointerException.
   */
  @NonNull
  public static UserFragmentLayoutContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_fragment_layout_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView, or the cast in the return throws ClassCastException. A
   * child found with the right id but of a different class also fails its cast with
   * ClassCastException, instead of being reported as missing.
   */
  @NonNull
  public static UserFragmentLayoutContentBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup so that, at any break, it names exactly the view that failed.
      // For example, if iv_game_navigator is found but iv_switch_navigator is not, id holds
      // R.id.iv_switch_navigator and no later id is checked.
      id = R.id.iv_game_navigator;
      // findViewById searches rootView and all of its descendants.
      ImageView ivGameNavigator = (ImageView) rootView.findViewById(id);
      if (ivGameNavigator == null) {
        break missingId;
      }

      id = R.id.iv_switch_navigator;
      ImageView ivSwitchNavigator = (ImageView) rootView.findViewById(id);
      if (ivSwitchNavigator == null) {
        break missingId;
      }

      id = R.id.rl_content_switch;
      RelativeLayout rlContentSwitch = (RelativeLayout) rootView.findViewById(id);
      if (rlContentSwitch == null) {
        break missingId;
      }

      id = R.id.rl_eat_meeting;
      RelativeLayout rlEatMeeting = (RelativeLayout) rootView.findViewById(id);
      if (rlEatMeeting == null) {
        break missingId;
      }

      id = R.id.rl_game;
      RelativeLayout rlGame = (RelativeLayout) rootView.findViewById(id);
      if (rlGame == null) {
        break missingId;
      }

      id = R.id.rl_goods;
      RelativeLayout rlGoods = (RelativeLayout) rootView.findViewById(id);
      if (rlGoods == null) {
        break missingId;
      }

      id = R.id.rl_history;
      RelativeLayout rlHistory = (RelativeLayout) rootView.findViewById(id);
      if (rlHistory == null) {
        break missingId;
      }

      id = R.id.rl_little_programmar;
      RelativeLayout rlLittleProgrammar = (RelativeLayout) rootView.findViewById(id);
      if (rlLittleProgrammar == null) {
        break missingId;
      }

      id = R.id.rl_my_address;
      RelativeLayout rlMyAddress = (RelativeLayout) rootView.findViewById(id);
      if (rlMyAddress == null) {
        break missingId;
      }

      id = R.id.rl_my_coin;
      RelativeLayout rlMyCoin = (RelativeLayout) rootView.findViewById(id);
      if (rlMyCoin == null) {
        break missingId;
      }

      id = R.id.rl_novel_history;
      RelativeLayout rlNovelHistory = (RelativeLayout) rootView.findViewById(id);
      if (rlNovelHistory == null) {
        break missingId;
      }

      id = R.id.rl_user_create_center;
      RelativeLayout rlUserCreateCenter = (RelativeLayout) rootView.findViewById(id);
      if (rlUserCreateCenter == null) {
        break missingId;
      }

      id = R.id.rl_user_member;
      RelativeLayout rlUserMember = (RelativeLayout) rootView.findViewById(id);
      if (rlUserMember == null) {
        break missingId;
      }

      id = R.id.rl_user_observe_anchor;
      RelativeLayout rlUserObserveAnchor = (RelativeLayout) rootView.findViewById(id);
      if (rlUserObserveAnchor == null) {
        break missingId;
      }

      id = R.id.rl_video_download;
      RelativeLayout rlVideoDownload = (RelativeLayout) rootView.findViewById(id);
      if (rlVideoDownload == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view.
      return new UserFragmentLayoutContentBinding((NestedScrollView) rootView, ivGameNavigator,
          ivSwitchNavigator, rlContentSwitch, rlEatMeeting, rlGame, rlGoods, rlHistory,
          rlLittleProgrammar, rlMyAddress, rlMyCoin, rlNovelHistory, rlUserCreateCenter,
          rlUserMember, rlUserObserveAnchor, rlVideoDownload);
    }
    // Runs only after a break. getResourceName turns the int id into a package:type/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
