/*
 * Shows one short video with its author header, a play area and two switchable lists (comments and
 * praising users), plus a comment bar with an emoticon panel. The ShortVideo must be set with
 * setVideoInfo before the view is built, because createContentView and initCommentInput read it
 * and then ask the task module for a browse count and the detail. Results come back through the
 * four observers attached in onCreate and detached in onDestroy. A detail reply rebinds everything
 * through bindData, while comment, praise and follow replies patch videoInfo, the two
 * ChatMessageAdapters and the header views in place. Playback goes through the notice module, with
 * Runnables posted on playButton to hide the controls and tick the remaining time, and a list
 * scroll listener collapses the header into the title bar.
 */
package cn.zenrevik.show.ui.main.community.shortvideo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.NamedCount;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.article.ArticleComment;
import cn.zenrevik.show.base.video.ShortVideo;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBase;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.callback.AttachCallback;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.LoginListenerAdapter;
import cn.zenrevik.show.listener.MessageCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.Observer2;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.ui.adapter2.ChatMessageAdapter;
import cn.zenrevik.show.ui.adapter.Item.CommentAdapter;
import cn.zenrevik.show.ui.adapter.Item.CommunityCareAdapter;
import cn.zenrevik.show.ui.adapter.Item.ListItemAdapter;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.room.adapter.EmoticonViewPageAdapter;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.utils.UiUtils;
import cn.zenrevik.show.ui.utils.pageindicator.CirclePageIndicator;
import cn.zenrevik.show.ui.view.LengthLimitWatcher;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener; onClick dispatches on view id for the play, praise, comment
 * input, emoticon, avatar, follow and tab views.
 */
public class ShowShortVideoDetailFragment extends BaseFragment implements View.OnClickListener {
   /**
    * Video being shown. View building, onClick and several observer callbacks read it without null
    * checks, so it must be non-null from creation on; bindData replaces it.
    */
   private ShortVideo videoInfo;
   private View headerView;
   private RelativeLayout headerLayout;
   private SimpleDraweeView avatarImage;
   private TextView nicknameText;
   private ImageButton followButton;
   private TextView publishTimeText;
   private TextView browseCountText;
   private ViewGroup videoContainer;
   private PullToRefreshListView communityList;
   private TextView commentCountText;
   private View commentIndicator;
   private TextView commentTabText;
   private TextView careCountText;
   private View careIndicator;
   private TextView careTabText;
   /**
    * Whichever of commentAdapter and careAdapter the list currently shows. The tab handlers
    * compare against it to decide between switching adapters and just refreshing.
    */
   private ChatMessageAdapter currentAdapter;
   private ImageButton playButton;
   private ViewGroup coverContainer;
   private SimpleDraweeView frontCoverImage;
   private TextView durationText;
   private TextView titleText;
   private View headerSpacer;
   /**
    * Set through setShowKeyboard before the view is built; initCommentInput reads it once to open
    * the keyboard on the comment field after a delay.
    */
   private boolean showKeyboard;
   private ChatMessageAdapter careAdapter;
   private ChatMessageAdapter commentAdapter;
   private TextView careButton;
   private KwTitleBar titleBar;
   private TextView headerTitleText;
   private View backButton;
   private View emotionPanel;
   private EditText commentInput;
   /**
    * Emoticon texts inserted from the panel, in insertion order. The panel's delete item pops the
    * last one and removes that many characters before the cursor. Text typed or deleted with the
    * keyboard is not tracked here.
    */
   private List<SpannableString> emoticonSpans = new ArrayList<>();
   private int savedSoftInputMode;
   /**
    * Filter set on the comment field. When the incoming text contains any character in the
    * pattern's ranges, the whole insertion is replaced by empty text; otherwise null keeps the
    * input as typed.
    */
   public InputFilter[] emojiFilters = {new InputFilter() {
      Pattern emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", 66);

      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
         return this.emojiPattern.matcher(source).find()?"":null;
      }
   }};
   /**
    * True only between a pause tap and the next resume tap or page stop; onClick combines it with
    * isPlaying to choose between start, resume and pause.
    */
   private boolean isPaused;
   /**
    * Hides the play button, title and duration overlay. It is posted on playButton at once on
    * first play, and 3 seconds after a resume or a touch on the playing video.
    */
   private Runnable hideControlsTask = new Runnable() {
      public void run() {
         playButton.setVisibility(View.GONE);
         titleText.setVisibility(View.GONE);
         durationText.setVisibility(View.GONE);
      }
   };
   private Runnable updateDurationTask = new Runnable() {
      String duration;

      public void run() {
         // Reposts itself first, so it keeps ticking every second until pause, completion, page
         // stop or destroy removes it.
         playButton.postDelayed(updateDurationTask, 1000L);
         // remaining playback time in seconds
         long remainingTime = Modules.getNoticeModule().getTotalTime() - Modules.getNoticeModule().getCurrentTime();
         // The difference is divided by 1000 before formatting, so a difference of 65000 becomes
         // 65 and shows as 01:05.
         duration = formatDuration(remainingTime / 1000L);
         durationText.setText(duration);
      }
   };
   /**
    * Receives comment, detail and praise replies for short videos. The video-praise callbacks only
    * act on replies whose id matches videoInfo, and the comment-praise callbacks find the comment
    * row by its id.
    */
   private MessageCallbackAdapter commentObserver = new MessageCallbackAdapter() {
      public void onMessageFull(boolean success, String errorMsg, String cmtId, String cmtContent) {
         if(success) {
            // The new row is built locally from the current user, so it appears without a reload.
            // The count is then taken from the adapter size, which already includes it.
            addComment(null, cmtContent);
            commentCountText.setText(String.format(" (%d)", new Object[]{Integer.valueOf(commentAdapter.getCount())}));
            ToastUtil2.showToast("评论成功");
         } else {
            ToastUtil2.showToast(errorMsg);
         }

      }

      // A successful reply that carries a video rebinds the whole page. A failed reply or a
      // missing video only shows the message.
      public void onMessageDetail(boolean success, String errorMsg, ShortVideo video) {
         if(success) {
            if(video != null) {
               bindData(video);
            } else {
               ToastUtil2.showToast(errorMsg);
            }
         } else {
            ToastUtil2.showToast(errorMsg);
         }

      }

      // Praise withdrawn for this video: clears the current user's praise flag, removes the first
      // praiser entry with the current user's id and rebuilds the praiser rows.
      public void onMessageRead(boolean success, String videoId, String message) {
         if(success && videoInfo.getId().equals(videoId) && videoInfo.getId().equals(videoId)) {
            videoInfo.setCurrentPraise(0);
            if(videoInfo.getPraisers() != null) {
               Iterator<LiveUserInfo> iterator = videoInfo.getPraisers().iterator();

               while(iterator.hasNext()) {
                  LiveUserInfo info = iterator.next();
                  if(info.getId().equals(Modules.getLiveModule().getCurrentUserId())) {
                     iterator.remove();
                     break;
                  }
               }
            }

            // Rows are rebuilt from scratch because loadCareList groups praisers into fixed-width
            // rows, so one removal can shift every later row.
            careAdapter.clearItems();
            loadCareList();
            careAdapter.notifyDataSetChanged();
            // The count shown here is the praiser list size, not getPraiseCount; an absent list
            // shows (0).
            careCountText.setText(String.format(" (%d)", new Object[]{Integer.valueOf(videoInfo.getPraisers() == null?0:videoInfo.getPraisers().size())}));
            careButton.setCompoundDrawablesWithIntrinsicBounds(videoInfo.getCurrentPraise() == 0?R.drawable.kwjx_ic_care_1:R.drawable.kwjx_ic_has_care_1, 0, 0, 0);
         }

      }

      // Praise added for this video: sets the flag, raises the praise count by one and appends the
      // current user to praisers, creating the list when it is absent.
      public void onMessageText(boolean success, String videoId, String message) {
         if(success && videoInfo.getId().equals(videoId) && videoInfo.getId().equals(videoId)) {
            videoInfo.setCurrentPraise(1);
            videoInfo.setPraiseCount(1 + videoInfo.getPraiseCount());
            if(videoInfo.getPraisers() == null) {
               videoInfo.setPraisers(new ArrayList<LiveUserInfo>());
            }

            // The entry is built from the current user's nickname, uid and picture, so the new
            // praiser appears without fetching the detail again.
            LiveUserInfo liveInfo = new LiveUserInfo();
            liveInfo.setNickname(Modules.getLiveModule().getCurrentUser().getNickname());
            liveInfo.setId(Modules.getLiveModule().getCurrentUser().getUid());
            liveInfo.setPic(Modules.getLiveModule().getCurrentUser().getPicUrl());
            liveInfo.setPic(Modules.getLiveModule().getCurrentUser().getPicUrl());
            videoInfo.getPraisers().add(liveInfo);
            careAdapter.clearItems();
            loadCareList();
            careAdapter.notifyDataSetChanged();
            careCountText.setText(String.format(" (%d)", new Object[]{Integer.valueOf(videoInfo.getPraisers() == null?0:videoInfo.getPraisers().size())}));
            careButton.setCompoundDrawablesWithIntrinsicBounds(videoInfo.getCurrentPraise() == 0?R.drawable.kwjx_ic_care_1:R.drawable.kwjx_ic_has_care_1, 0, 0, 0);
         }

      }

      // On success, finds the comment row whose non-empty id equals cmtId, raises its praise count
      // by one and marks it praised. Rows added by addComment have a null id and never match. The
      // message is toasted whether or not the call succeeded.
      public void onMessageDelete(boolean success, String cmtId, String message) {
         if(success && videoInfo != null && videoInfo.getComments() != null && commentAdapter != null) {
            for(ListItemAdapter itemAdapter : commentAdapter.getItems()) {
               if(itemAdapter instanceof CommentAdapter) {
                  CommentAdapter commentItem = (CommentAdapter)itemAdapter;
                  ArticleComment comment = commentItem.getComment();
                  if(StringUtils.isNotEmpty(comment.getId()) && comment.getId().equals(cmtId)) {
                     int praiseCount = comment.getPraiseCount();
                     comment.setPraiseCount(praiseCount + 1);
                     comment.setCurrentPraise(1);
                     commentAdapter.notifyDataSetChanged();
                     break;
                  }
               }
            }
         }

         ToastUtil2.showToast(message);
      }

      // Counterpart of onMessageDelete: the matching comment's praise count drops by one and its
      // praised mark is cleared, and the message is toasted in every case.
      public void onMessageSent(boolean success, String cmtId, String message) {
         if(success && videoInfo != null && videoInfo.getComments() != null && commentAdapter != null) {
            for(ListItemAdapter itemAdapter : commentAdapter.getItems()) {
               if(itemAdapter instanceof CommentAdapter) {
                  CommentAdapter commentItem = (CommentAdapter)itemAdapter;
                  ArticleComment comment = commentItem.getComment();
                  if(StringUtils.isNotEmpty(comment.getId()) && comment.getId().equals(cmtId)) {
                     int praiseCount = comment.getPraiseCount();
                     comment.setPraiseCount(praiseCount - 1);
                     comment.setCurrentPraise(0);
                     commentAdapter.notifyDataSetChanged();
                     break;
                  }
               }
            }
         }

         ToastUtil2.showToast(message);
      }
   };
   /**
    * Updates the follow icon only for this video's author and a SUCCESS code. resultType 1 shows
    * the followed icon and any other value shows the unfollowed one.
    */
   private Observer2 roomObserver = new ImageListenerAdapter() {
      public void onFollowResult(RoomEnums.ResultCode code, String anchorId, int resultType, String resultMsg) {
         if(anchorId.equals(videoInfo.getAuthor().getId()) && code.equals(RoomEnums.ResultCode.SUCCESS)) {
            if(resultType == 1) {
               followButton.setImageResource(R.drawable.kwjx_ic_has_follow);
            } else {
               followButton.setImageResource(R.drawable.kwjx_ic_follow);
            }
         }

      }
   };
   /**
    * Any login or logout result, whatever its success flag, requests this video's detail again for
    * the same author and id.
    */
   ActivityListenerAdapter userInfoObserver = new ActivityListenerAdapter() {
      public void onLoginFinish(boolean success, UserInfo2 userInfo) {
         Modules.getTaskModule().requestDetail(videoInfo.getAuthor().getId(), videoInfo.getId());
      }

      public void onLogoutFinish(boolean success, UserInfo2 userInfo) {
         Modules.getTaskModule().requestDetail(videoInfo.getAuthor().getId(), videoInfo.getId());
      }
   };
   /**
    * When playback completes, the pending hide and tick tasks are removed and the overlay is shown
    * again with the full duration and the stopped icon.
    */
   private AttachCallback playObserver = new LoginListenerAdapter() {
      public void onPlayComplete() {
         playButton.removeCallbacks(hideControlsTask);
         playButton.removeCallbacks(updateDurationTask);
         playButton.setVisibility(View.VISIBLE);
         titleText.setVisibility(View.VISIBLE);
         durationText.setVisibility(View.VISIBLE);
         durationText.setText(formatDuration(videoInfo.getDuration()));
         playButton.setImageResource(R.drawable.kwjx_community_video_off);
      }

      public void onPlayStart() {
      }

      public void onPlayError() {
      }
   };
   /**
    * Collapses the header into the title bar as the list scrolls, and keeps the video container
    * aligned with the spacer in the list header. location is one buffer reused for every position
    * lookup.
    */
   private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
      private int statusBarHeight;
      private int titleBarHeight;
      int[] location = new int[2];

      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
         // Views report a height of 0 before layout, so each height is fetched again on every
         // scroll until it is positive.
         if(titleBarHeight <= 0) {
            titleBarHeight = titleBar.getHeight();
         }

         if(statusBarHeight <= 0) {
            statusBarHeight = ScreenUtility.getStatusBarHeight(getContext());
         }

         titleBar.getLocationOnScreen(location);

         // titleBarY is copied out because the header's position lookup below overwrites the same
         // location array.
         int titleBarY = location[1];
         // The header is only repositioned while the list header is the first visible item and the
         // avatar has been laid out.
         if(firstVisibleItem == 0 && (avatarImage.getHeight() > 0)) {
            headerView.getLocationOnScreen(location);
            int headerY = location[1];
            int halfHeaderHeight = headerLayout.getHeight() / 2;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
            int halfTitleBarHeight = titleBarHeight / 2;
            // Distance from the title bar's centre to the header layout's centre, plus its top
            // margin. A non-negative value means the header has not yet reached the title bar and
            // still follows the list.
            int bestTranslationY = halfHeaderHeight + headerY - (halfTitleBarHeight + titleBarY) + params.topMargin;
            if(bestTranslationY >= 0) {
               // Moves the header layout to the list header's y relative to the title bar, plus
               // the status bar height.
               headerLayout.setTranslationY((float)(location[1] - titleBarY + statusBarHeight));
               // progress is the list header's offset below the title bar, measured in title bar
               // heights. realScale is the avatar scale at which it fits the bar less 10dp. For
               // example, a 144px bar, 10dp of 30px and a 228px avatar give realScale 0.5, and an
               // offset of 115px gives a progress of about 0.8.
               float progress = (location[1] - titleBarY + 0.0F) / titleBarHeight;
               float realScale = (float) (titleBarHeight - dpToPx(view.getContext(), 10.0F)) / (float) avatarImage.getHeight();
               // Scaling only runs when the avatar is taller than the bar minus 10dp, that is,
               // when realScale is strictly between 0 and 1.
               if(realScale > 0.0F && realScale < 1.0F) {
                  // The scale never drops below realScale; with progress 0.8 and realScale 0.5 the
                  // avatar is drawn at 0.8.
                  float scale = progress < realScale ? realScale : progress;
                  avatarImage.setScaleX(scale);
                  avatarImage.setScaleY(scale);
                  headerTitleText.setTranslationY((float)(location[1] - titleBarY - titleBarHeight));
                  browseCountText.setVisibility(View.VISIBLE);
                  publishTimeText.setVisibility(View.VISIBLE);
                  // While progress is above realScale, the avatar shifts left by half the size it
                  // has lost. With the numbers above, x1 = -114 * 0.2 / 2 = -11.4px, and the texts
                  // shift twice as far so they stay beside it.
                  if(progress > realScale) {
                     float x1 = (-(titleBarHeight - dpToPx(view.getContext(), 10.0F))) * (1.0F - progress) / 2.0F;
                     avatarImage.setTranslationX(x1);
                     nicknameText.setTranslationX(x1 * 2.0F);
                     browseCountText.setTranslationX(x1 * 2.0F);
                     publishTimeText.setTranslationX(x1 * 2.0F);
                  } else {
                     // Once progress is below realScale, the avatar slides right by up to twice
                     // the back button width. The slide grows with how far progress has fallen
                     // below realScale, capped at 1, so the avatar ends beside the back button.
                     float offset = (-(titleBarHeight - dpToPx(view.getContext(), 10.0F))) * (1.0F - realScale) / 2.0F;
                     float disScale = realScale - progress;
                     float wid;
                     if(disScale > 1.0F) {
                        wid = 1.0F;
                     } else {
                        wid = disScale;
                     }

                     float x = wid * backButton.getWidth() * 2.0F + offset;
                     avatarImage.setTranslationX(x);
                     nicknameText.setTranslationX(x + offset);
                     browseCountText.setTranslationX(x + offset);
                     publishTimeText.setTranslationX(x + offset);
                  }
               }
            } else {
               // The header has passed the title bar. It is pinned with its centre on the bar's
               // centre, the avatar is held at realScale beside the back button, the header title
               // is pushed out of view and the count and time texts are hidden.
               RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
               int y1 = headerLayout.getHeight() / 2;
               int y2 = titleBarHeight / 2;
               headerLayout.setTranslationY((float)(-(y1 - y2 + params1.topMargin) + statusBarHeight));
               float realScale = (float)(titleBarHeight - dpToPx(view.getContext(), 10.0F)) / (float)avatarImage.getHeight();
               avatarImage.setScaleX(realScale);
               avatarImage.setScaleY(realScale);
               float x1 = (-(titleBarHeight - dpToPx(view.getContext(), 10.0F))) * (1.0F - realScale) / 2.0F;

               float x2 = (float)(backButton.getWidth() * 2) + x1;
               avatarImage.setTranslationX(x2);
               nicknameText.setTranslationX(x2 + x1);
               browseCountText.setTranslationX(x2 + x1);
               publishTimeText.setTranslationX(x2 + x1);
               headerTitleText.setTranslationY((float)(-headerTitleText.getBottom()) - statusBarHeight);
               browseCountText.setVisibility(View.GONE);
               publishTimeText.setVisibility(View.GONE);
            }
         }

         // The video container is placed at the spacer's window y relative to the title bar, so it
         // scrolls with the list; a reported y of 0 hides it instead.
         headerSpacer.getLocationInWindow(location);
         if(location[1] == 0) {
            videoContainer.setVisibility(View.INVISIBLE);
         } else {
            videoContainer.setVisibility(View.VISIBLE);
            videoContainer.setTranslationY((float)(location[1] - titleBarY));
         }

      }

      // Converts dp to pixels with the context's display metrics.
      private float dpToPx(Context context, float dp) {
         return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
      }

      public void onScrollStateChanged(AbsListView view, int scrollState) {
      }
   };
   /**
    * Handles taps in the emoticon panel. The item's name is the text inserted and its count is
    * used as the drawable resource id. Items with an empty name are ignored.
    */
   private AdapterView.OnItemClickListener emoticonClickListener = new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         EditText editText = commentInput;
         if(editText != null) {
            NamedCount emotionInfo = (NamedCount)parent.getAdapter().getItem(position);

            try {
               String emotionName = emotionInfo.name;
               if(!StringUtils.isNotEmpty(emotionName)) {
                  return;
               }

               // The delete item removes, before the cursor, as many characters as the last
               // tracked emoticon has, then pops it; with nothing tracked it does nothing.
               if("emotionDel".equals(emotionName)) {
                  if(emoticonSpans.size() > 0) {
                     editText.getEditableText().delete(
                             editText.getSelectionStart() - emoticonSpans.get(emoticonSpans.size() - 1).length(),
                             editText.getSelectionStart());
                     emoticonSpans.remove(emoticonSpans.size() - 1);
                  }
               } else {
                  Editable text = editText.getText();
                  // An insertion that would take the text past 140 characters is refused: 135
                  // existing characters plus a 6-character name gives 141 and is skipped.
                  if(text != null && text.length() + emotionName.length() > 140) {
                     return;
                  }

                  Drawable drawable = getContext().getResources().getDrawable(emotionInfo.count);
                  // The image is drawn at 20dp square and spans the whole name, so the image is
                  // shown in place of the name text.
                  drawable.setBounds(0, 0, ScreenUtility.dpToPxByDpi(getContext(), 20.0F), ScreenUtility.dpToPxByDpi(getContext(), 20.0F));
                  ImageSpan imageSpan = new ImageSpan(drawable, 0);
                  SpannableString spannableString = new SpannableString(emotionName);
                  spannableString.setSpan(imageSpan, 0, emotionName.length(), 33);
                  emoticonSpans.add(spannableString);
                  editText.getEditableText().insert(editText.getSelectionStart(), spannableString);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      }
   };
   /**
    * Click handler for praiser avatars. When no keyboard was dismissed, the view's tag is cast to
    * String and used as the user id to open that user's info, after any open one is closed.
    */
   private View.OnClickListener itemClickListener = new View.OnClickListener() {
      public void onClick(View v) {
         if (!UiUtils.hideKeyboard(v)) {
            if (v.getTag() != null) {
               String tag = (String) v.getTag();
               LogMgr.d("FullCommunityViewHolder", "onClick() called with: v = [" + tag + "]");
               JumpUtils.closeAnchorInfo();
               JumpUtils.jumpToAnchorInfo(tag, 0);
            }

         }
      }
   };

   /**
    * Rebinds the page to a fresh video: the header views are looked up and filled again, both
    * lists are rebuilt from the new data and the praise button becomes clickable. The final
    * performClick switches to the comments tab, or refreshes it when it is already showing.
    */
   public void bindData(ShortVideo info) {
      this.videoInfo = info;
      this.bindHeader();
      this.commentAdapter.clearItems();
      this.loadCommentList();
      this.careAdapter.clearItems();
      this.loadCareList();
      this.careButton.setCompoundDrawablesWithIntrinsicBounds(this.videoInfo.getCurrentPraise() == 0?R.drawable.kwjx_ic_care_1:R.drawable.kwjx_ic_has_care_1, 0, 0, 0);
      this.careButton.setClickable(true);
      this.commentCountText.performClick();
   }

   /**
    * Observers are attached for the fragment's whole life and detached in onDestroy.
    */
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ObserverManager.attach(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, this.commentObserver);
      ObserverManager.attach(ObserverType.OBSERVER_SHORTVIDEOPLAY, this.playObserver);
      ObserverManager.attach(ObserverType.OBSERVER_ROOM, this.roomObserver);
      ObserverManager.attach(ObserverType.OBSERVER_USERINFO, this.userInfoObserver);
   }

   /**
    * Besides detaching the observers, playback is stopped and released, and pending Runnables on
    * playButton are removed so they do not fire after destruction.
    */
   public void onDestroy() {
      super.onDestroy();
      ObserverManager.detach(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, this.commentObserver);
      ObserverManager.detach(ObserverType.OBSERVER_SHORTVIDEOPLAY, this.playObserver);
      ObserverManager.detach(ObserverType.OBSERVER_ROOM, this.roomObserver);
      ObserverManager.detach(ObserverType.OBSERVER_USERINFO, this.userInfoObserver);
      Modules.getNoticeModule().stop();
      Modules.getNoticeModule().release();
      this.playButton.removeCallbacks(this.hideControlsTask);
      this.playButton.removeCallbacks(this.updateDurationTask);
   }

   /**
    * The content view comes from createContentView with no container or layer list.
    */
   protected void onInitContent(Bundle savedInstanceState) {
      this.setContentView(this.createContentView(this.getLayoutInflater(), null, null));
   }

   public void onPageStart() {
      super.onPageStart();
      // The window's soft input mode is saved here and restored in onPageStop. Adjust-resize keeps
      // the input bar above the keyboard.
      this.savedSoftInputMode = this.getActivity().getWindow().getAttributes().softInputMode;
      if(this.getContext() instanceof Activity) {
         ((Activity)this.getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      }

   }

   /**
    * Leaving the page stops playback rather than pausing it, so isPaused is cleared and the next
    * play tap starts from the beginning. The overlay returns to its idle look and the saved soft
    * input mode is restored.
    */
   public void onPageStop() {
      super.onPageStop();
      LogMgr.d("ShowShortVideoDetailFragment", "Pause() called");
      Modules.getNoticeModule().stop();
      this.isPaused = false;
      this.playButton.setVisibility(View.VISIBLE);
      this.playButton.setImageResource(R.drawable.kwjx_community_video_off);
      this.playButton.removeCallbacks(this.hideControlsTask);
      this.playButton.removeCallbacks(this.updateDurationTask);
      this.titleText.setVisibility(View.VISIBLE);
      this.durationText.setVisibility(View.VISIBLE);
      this.durationText.setText(this.formatDuration(this.videoInfo.getDuration()));
      if(this.getContext() instanceof Activity) {
         ((Activity)this.getContext()).getWindow().setSoftInputMode(this.savedSoftInputMode);
      }

   }

   /**
    * Builds the page. Order matters: initCommentInput reads videoInfo, and bindHeader looks up
    * views inside headerLayout, videoContainer and headerView, so those three are assigned before
    * it runs. A browse is recorded and the detail is requested each time this runs.
    */
   protected View createContentView(LayoutInflater inflater, Object container, List layerList) {
      View rootView = inflater.inflate(R.layout.short_video_detail_fragment, null);
      this.initTitleBar(rootView);
      this.initCommentInput(rootView);
      this.headerLayout = (RelativeLayout)rootView.findViewById(R.id.layout_header_out);
      this.communityList = (PullToRefreshListView)rootView.findViewById(R.id.list_community);
      this.communityList.setMode(PullToRefreshBase.MODE_PULL_FROM_START);
      // Any touch on the list closes the keyboard and the emoticon panel; returning false lets the
      // list still scroll.
      this.communityList.setOnTouchListener(new View.OnTouchListener() {
         public boolean onTouch(View v, MotionEvent event) {
            if(v.getId() != R.id.et_comment) {
               UiUtils.hideKeyboard(v);
            }

            if(emotionPanel.getVisibility() == View.VISIBLE) {
               emotionPanel.setVisibility(View.GONE);
            }

            return false;
         }
      });
      this.commentAdapter = new ChatMessageAdapter();
      this.careAdapter = new ChatMessageAdapter();
      this.headerView = inflater.inflate(R.layout.show_community_detial_header, null);
      this.videoContainer = (ViewGroup)rootView.findViewById(R.id.layout_video);
      // Touching the video while it plays shows the overlay and restarts the 3-second hide timer;
      // the keyboard is closed in every case.
      this.videoContainer.setOnTouchListener(new View.OnTouchListener() {
         public boolean onTouch(View v, MotionEvent event) {
            if(Modules.getNoticeModule().isPlaying()) {
               playButton.removeCallbacks(hideControlsTask);
               playButton.postDelayed(hideControlsTask, 3000L);
               playButton.setVisibility(View.VISIBLE);
               titleText.setVisibility(View.VISIBLE);
               durationText.setVisibility(View.VISIBLE);
            }

            UiUtils.hideKeyboard(v);
            return false;
         }
      });
      this.videoContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST));
      this.headerSpacer = new View(this.getContext());
      // The spacer reserves, inside the list header, the same height the video container gets:
      // three quarters of the screen's short side minus 30dp, for example (1080 - 90) * 3 / 4 =
      // 742px at 3x density.
      this.headerSpacer.setMinimumHeight((DeviceInfo.getScreenShortSide() - ScreenUtility.dpToPx(30.0F)) * 3 / 4);
      this.headerSpacer.setBackgroundColor(Color.BLACK);
      this.videoContainer.getLayoutParams().height = (DeviceInfo.getScreenShortSide() - ScreenUtility.dpToPx(30.0F)) * 3 / 4;
      ViewGroup bodyLayout = (ViewGroup)this.headerView.findViewById(R.id.rl_content);
      bodyLayout.addView(this.headerSpacer);
      ((ListView)this.communityList.getRefreshableView()).addHeaderView(this.headerView);
      // Fills the header from the video set before creation.
      this.bindHeader();
      ListView listView = (ListView)this.communityList.getRefreshableView();
      listView.setVerticalScrollBarEnabled(false);
      listView.setOnScrollListener(this.scrollListener);
      // With UNSPECIFIED specs the title bar reports its natural height before layout, so the
      // header can start just below it and the status bar.
      int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      this.titleBar.measure(width, height);
      int py = ScreenUtility.getStatusBarHeight(getContext());
      this.headerLayout.setTranslationY((float)(this.titleBar.getMeasuredHeight() + py));
      // The comment list is shown first, and currentAdapter is set to match so the tab logic
      // starts on comments.
      this.communityList.setAdapter(this.commentAdapter);
      this.currentAdapter = this.commentAdapter;
      ((ListView)this.communityList.getRefreshableView()).setDividerHeight(0);
      ((ListView)this.communityList.getRefreshableView()).setDivider(null);
      Modules.getTaskModule().addBrowseCount(this.videoInfo.getAuthor().getId(), this.videoInfo.getId());
      Modules.getTaskModule().requestDetail(this.videoInfo.getAuthor().getId(), this.videoInfo.getId());
      return rootView;
   }

   /**
    * Sets up the comment bar. The praise button starts with the icon for the current praise state,
    * but it stays unclickable until bindData runs.
    */
   private void initCommentInput(View rootView) {
      this.commentInput = (EditText)rootView.findViewById(R.id.et_comment);
      this.commentInput.setFilters(this.emojiFilters);
      View emoticonBtn = rootView.findViewById(R.id.iv_emoticon);
      this.careButton = (TextView)rootView.findViewById(R.id.tv_care_pre);
      this.careButton.setOnClickListener(this);
      this.careButton.setCompoundDrawablesWithIntrinsicBounds(this.videoInfo.getCurrentPraise() == 0?R.drawable.kwjx_ic_care_1:R.drawable.kwjx_ic_has_care_1, 0, 0, 0);
      this.careButton.setClickable(false);
      this.emotionPanel = rootView.findViewById(R.id.rl_emotion);
      emoticonBtn.setOnClickListener(this);
      this.commentInput.setOnClickListener(this);
      EditText editText = this.commentInput;
      // A LengthLimitWatcher built with 60 watches the field; its afterTextChanged is replaced
      // with an empty one.
      editText.addTextChangedListener(new LengthLimitWatcher(60, editText) {
         public void afterTextChanged(Editable s) {
         }
      });
      this.commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
         public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // On send, users who are not logged in are sent to login. Empty text is rejected with
            // a toast.
            if(actionId == EditorInfo.IME_ACTION_SEND) {
               UiUtils.hideKeyboard(v);
               if(!Modules.getLiveModule().isLogin()) {
                  // Sending while logged out goes to login, and the typed text stays in the field.
                  JumpUtils.jumpToLive(false);
               } else {
                  if(TextUtils.isEmpty(v.getText().toString())) {
                     ToastUtil2.showToast("评论不能为空");
                     return true;
                  }

                  // The raw text, including emoticon names, is sent, and the field and panel are
                  // cleared at once. The list row is added in onMessageFull, not here.
                  Modules.getTaskModule().sendComment(videoInfo.getId(), v.getText().toString());
                  commentInput.setText(null);
                  emotionPanel.setVisibility(View.GONE);
               }

               return true;
            } else {
               return false;
            }
         }
      });
      if(this.showKeyboard) {
         UiUtils.showKeyboardDelayed(this.commentInput);
      }

      this.initEmoticonPanel(rootView);
   }

   /**
    * Gives the emoticon area a white background and links its pager, which routes taps to
    * emoticonClickListener, to the page indicator; a null root does nothing.
    */
   private void initEmoticonPanel(View inputShade) {
      if(inputShade != null) {
         inputShade.findViewById(R.id.emoticon_input_normal).setBackgroundColor(Color.WHITE);
         ViewPager viewPager = (ViewPager)inputShade.findViewById(R.id.emoticon_viewpager);
         EmoticonViewPageAdapter emoticonAdapter = new EmoticonViewPageAdapter(inputShade.getContext(), this.emoticonClickListener);
         viewPager.setAdapter(emoticonAdapter);
         CirclePageIndicator indicator = (CirclePageIndicator)inputShade.findViewById(R.id.emoticon_indicator);
         indicator.setViewPager(viewPager);
      }
   }

   /**
    * Appends one CommentAdapter row per comment, in list order, to commentAdapter. It does not
    * clear the adapter, so callers clear it first; a null list adds nothing.
    */
   protected void loadCommentList() {
      for(int i = 0; this.videoInfo.getComments() != null && i < this.videoInfo.getComments().size(); ++i) {
         CommentAdapter commentItem = new CommentAdapter(this.getContext(), Modules.getTaskModule());
         commentItem.setComment(this.videoInfo.getComments().get(i));
         this.commentAdapter.addItem(commentItem);
      }

   }

   /**
    * Groups praisers into rows of the column count for this context and appends them to
    * careAdapter without clearing it. For example, 11 praisers in 4 columns give rows 0–3 and 4–7,
    * then a remainder row 8–10.
    */
   protected void loadCareList() {
      if(this.videoInfo.getPraisers() != null) {
         int columns = CommunityCareAdapter.computeColumns(this.getContext());

         int i;
         CommunityCareAdapter careItem;
         for(i = 0; i < this.videoInfo.getPraisers().size() / columns; ++i) {
            careItem = new CommunityCareAdapter(this.getContext());
            careItem.setItems(this.videoInfo.getPraisers().subList(i * columns, columns * (i + 1)));
            careItem.setClickListener(this.itemClickListener);
            this.careAdapter.addItem(careItem);
         }

         i = this.videoInfo.getPraisers().size() % columns;
         if(i != 0) {
            careItem = new CommunityCareAdapter(this.getContext());
            careItem.setItems(this.videoInfo.getPraisers().subList(this.videoInfo.getPraisers().size() - i, this.videoInfo.getPraisers().size()));
            careItem.setClickListener(this.itemClickListener);
            this.careAdapter.addItem(careItem);
         }
      }

   }

   /**
    * Looks up the header and video-area views and fills them from videoInfo. It runs at creation
    * and again from bindData, and resets texts and listeners each time.
    */
   protected void bindHeader() {
      this.nicknameText = (TextView)this.headerLayout.findViewById(R.id.tv_nickname);
      this.nicknameText.setText(this.videoInfo.getAuthor().getNickname());
      this.followButton = (ImageButton)this.headerLayout.findViewById(R.id.iv_follow);
      HashMap<String, String> followMap = Modules.getLiveModule().getFollowMap();
      // The follow button is hidden on the current user's own video. Otherwise its icon shows
      // whether the author id is a key in the follow map.
      if(this.videoInfo.getAuthor().getId().equals(Modules.getLiveModule().getCurrentUserId())) {
         this.followButton.setVisibility(View.GONE);
      } else {
         this.followButton.setVisibility(View.VISIBLE);
         if(followMap != null && followMap.containsKey(this.videoInfo.getAuthor().getId())) {
            this.followButton.setImageResource(R.drawable.kwjx_ic_has_follow);
         } else {
            this.followButton.setImageResource(R.drawable.kwjx_ic_follow);
         }

         this.followButton.setOnClickListener(this);
      }

      this.avatarImage = (SimpleDraweeView)this.headerLayout.findViewById(R.id.sdv_header_img);
      ImageLoader2.loadImage(this.avatarImage, this.videoInfo.getAuthor().getPic());
      this.avatarImage.setOnClickListener(this);
      this.publishTimeText = (TextView)this.headerLayout.findViewById(R.id.tv_publish_time);
      // The date string is cut at characters 5–6 and 8–9, so a yyyy-MM-dd value shows as MM.dd;
      // the string needs at least 10 characters.
      if(this.videoInfo.getDate() != null) {
         this.publishTimeText.setText(String.format("%s.%s", new Object[]{this.videoInfo.getDate().substring(5, 7), this.videoInfo.getDate().substring(8, 10)}));
      }

      this.browseCountText = (TextView)this.headerLayout.findViewById(R.id.tv_head_browse);
      this.browseCountText.setText(String.format("%d人阅读", new Object[]{Integer.valueOf(this.videoInfo.getReadCount())}));
      this.titleText = (TextView)this.videoContainer.findViewById(R.id.tv_title);
      this.titleText.setText(this.videoInfo.getTitle());
      this.durationText = (TextView)this.videoContainer.findViewById(R.id.tv_duration);
      this.durationText.setText(this.formatDuration(this.videoInfo.getDuration()));
      this.coverContainer = (ViewGroup)this.videoContainer.findViewById(R.id.rl_cover);
      this.frontCoverImage = (SimpleDraweeView)this.videoContainer.findViewById(R.id.iv_front_cover);
      SimpleDraweeView frontCoverBgImage = (SimpleDraweeView)this.videoContainer.findViewById(R.id.iv_front_cover_bg);
      ImageLoader2.loadImage(this.frontCoverImage, this.videoInfo.getCoverUrl());
      // The same cover is loaded twice: plain in front and blurred behind.
      ImageLoader2.loadBlurredImage(frontCoverBgImage, this.videoInfo.getCoverUrl(), 10, 10);
      this.playButton = (ImageButton)this.videoContainer.findViewById(R.id.ib_play_ctrl);
      this.playButton.setOnClickListener(this);
      this.commentIndicator = this.headerView.findViewById(R.id.comment_count_indicate);
      this.commentTabText = (TextView)this.headerView.findViewById(R.id.tv_comment_count_tag);
      this.commentCountText = (TextView)this.headerView.findViewById(R.id.tv_comment_count);
      this.commentCountText.setText(String.format(" (%d)", new Object[]{Integer.valueOf(this.videoInfo.getComments() == null?0:this.videoInfo.getComments().size())}));
      this.commentCountText.setOnClickListener(this);
      this.commentTabText.setOnClickListener(this);
      this.careIndicator = this.headerView.findViewById(R.id.care_count_indicate);
      this.careTabText = (TextView)this.headerView.findViewById(R.id.tv_care_count_tag);
      this.careCountText = (TextView)this.headerView.findViewById(R.id.tv_care_count);
      // Here the care count comes from getPraiseCount, while the praise callbacks later show the
      // praiser list size.
      this.careCountText.setText(String.format(" (%d)", new Object[]{Integer.valueOf(this.videoInfo.getPraiseCount())}));
      this.careCountText.setOnClickListener(this);
      this.careTabText.setOnClickListener(this);
   }

   /**
    * Must be called before the view is built, since creation reads videoInfo without a null check.
    */
   public void setVideoInfo(ShortVideo info) {
      this.videoInfo = info;
   }

   /**
    * A back tap that dismisses the keyboard stops there; otherwise the fragment is closed.
    */
   private void initTitleBar(View rootView) {
      this.titleBar = (KwTitleBar)rootView.findViewById(R.id.myinfo_page_header);
      this.headerTitleText = (TextView)this.titleBar.findViewById(R.id.main_title);
      this.backButton = this.titleBar.findViewById(R.id.btn_back);
      this.titleBar.setMainTitle("评论").setBackClickListener(new KwTitleBar.OnBackClickListener() {
         public void onBackClick() {
            if(!UiUtils.hideKeyboard(rootView)) {
               FragmentControl.getInstance().closeFragment();
            }
         }
      });
   }

   /**
    * On BACK, an open emoji panel is closed before the page is.
    */
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      if(keyCode == KeyEvent.KEYCODE_BACK && this.emotionPanel.getVisibility() == View.VISIBLE) {
         this.emotionPanel.setVisibility(View.GONE);
         return true;
      } else {
         return super.onKeyDown(keyCode, event);
      }
   }

   public void onClick(View v) {
      int id = v.getId();
      // The play control cycles through three states. When idle it starts playback without looping
      // and records a play; when paused it resumes; when playing it pauses and keeps the control
      // visible. The overlay hides at once on first start and after 3 seconds on resume, and both
      // start the one-second tick.
      if(id == R.id.ib_play_ctrl) {
         UiUtils.hideKeyboard(v);
         if(!Modules.getNoticeModule().isPlaying() && !this.isPaused) {
            Modules.getNoticeModule().setLooping(false);
            Modules.getNoticeModule().play(this.videoInfo.getPath(), this.coverContainer, this.frontCoverImage);
            this.playButton.setImageResource(R.drawable.kwjx_community_video_paly);
            this.playButton.post(this.hideControlsTask);
            this.playButton.postDelayed(this.updateDurationTask, 1000L);
            Modules.getTaskModule().addPlayCount(this.videoInfo.getAuthor().getId(), this.videoInfo.getId());
         } else if(this.isPaused) {
            Modules.getNoticeModule().resume();
            this.isPaused = false;
            this.playButton.postDelayed(this.hideControlsTask, 3000L);
            this.playButton.postDelayed(this.updateDurationTask, 1000L);
            this.playButton.setImageResource(R.drawable.kwjx_community_video_paly);
         } else {
            this.playButton.removeCallbacks(this.hideControlsTask);
            this.playButton.removeCallbacks(this.updateDurationTask);
            this.playButton.setVisibility(View.VISIBLE);
            Modules.getNoticeModule().pause();
            this.isPaused = true;
            this.playButton.setImageResource(R.drawable.kwjx_community_video_off);
         }
      } else if(id == R.id.tv_care_pre) {
         if(!Modules.getLiveModule().isLogin()) {
            if(UiUtils.hideKeyboard(v)) {
               return;
            }

            JumpUtils.jumpToLive(false);
            return;
         }

         UiUtils.hideKeyboard(v);
         if(this.videoInfo.getCurrentPraise() == 0) {
            Modules.getTaskModule().care(this.videoInfo.getId());
            ObjectAnimator attentionAnimatorX1 = ObjectAnimator.ofFloat(v, "scaleX", new float[]{0.85F, 1.0F, 1.15F, 1.0F});
            ObjectAnimator attentionAnimatorY1 = ObjectAnimator.ofFloat(v, "scaleY", new float[]{0.85F, 1.0F, 1.15F, 1.0F});
            ObjectAnimator introAnimatorAlpha1 = ObjectAnimator.ofFloat(v, "alpha", new float[]{1.0F, 1.0F, 0.85F, 1.0F});
            AnimatorSet animSet1 = new AnimatorSet();
            animSet1.playTogether(attentionAnimatorX1, attentionAnimatorY1, introAnimatorAlpha1);
            animSet1.setDuration(500L);
            animSet1.start();
         } else {
            Modules.getTaskModule().cancelCare(this.videoInfo.getId());
         }
      } else if(id == R.id.et_comment) {
         UiUtils.showKeyboard(v);
         this.emotionPanel.setVisibility(View.GONE);
      } else if(id == R.id.iv_emoticon) {
         UiUtils.hideKeyboard(v);
         this.emotionPanel.setVisibility(View.VISIBLE);
      } else if(id == R.id.sdv_header_img) {
         if(UiUtils.hideKeyboard(v)) {
            return;
         }

         JumpUtils.closeAnchorInfo();
         JumpUtils.jumpToAnchorInfo(this.videoInfo.getAuthor().getId(), 0);
      } else if(id == R.id.iv_follow) {
         if(UiUtils.hideKeyboard(v)) {
            return;
         }

         HashMap<String, String> followMap = Modules.getLiveModule().getFollowMap();
         if(followMap != null && followMap.containsKey(this.videoInfo.getAuthor().getId())) {
            if(!Modules.getLiveModule().isLogin()) {
               JumpUtils.jumpToLive(false);
            }
         } else if(Modules.getLiveModule().isLogin()) {
            Modules.getRoomModule().follow(this.videoInfo.getAuthor().getId());
         } else {
            JumpUtils.jumpToLive(false);
         }
      } else if(id != R.id.tv_care_count && id != R.id.tv_care_count_tag) {
         if(id == R.id.tv_comment_count || id == R.id.tv_comment_count_tag) {
            UiUtils.hideKeyboard(v);
            if(!this.currentAdapter.equals(this.commentAdapter)) {
               this.careIndicator.setVisibility(View.INVISIBLE);
               this.commentIndicator.setVisibility(View.VISIBLE);
               // The selected tab text is black and the other is light grey
               // (-4473925).
               this.commentTabText.setTextColor(Color.BLACK);
               this.commentCountText.setTextColor(Color.BLACK);
               this.careCountText.setTextColor(-4473925);
               this.careTabText.setTextColor(-4473925);
               this.communityList.setAdapter(this.commentAdapter);
               this.currentAdapter = this.commentAdapter;
            } else if(this.currentAdapter != null) {
               this.currentAdapter.notifyDataSetChanged();
            }
         }
      } else {
         UiUtils.hideKeyboard(v);
         if(!this.currentAdapter.equals(this.careAdapter)) {
            this.careIndicator.setVisibility(View.VISIBLE);
            this.commentIndicator.setVisibility(View.INVISIBLE);
            this.careTabText.setTextColor(Color.BLACK);
            this.careCountText.setTextColor(Color.BLACK);
            this.commentCountText.setTextColor(-4473925);
            this.commentTabText.setTextColor(-4473925);
            this.communityList.setAdapter(this.careAdapter);
            this.currentAdapter = this.careAdapter;
         } else if(this.currentAdapter != null) {
            this.currentAdapter.notifyDataSetChanged();
         }
      }

   }

   /**
    * Builds a comment row from the current user and puts it at the top. The date is the current
    * time as yyyy-MM-dd HH:mm and the praise count starts at 0. The only caller passes a null id,
    * so the praise callbacks cannot find this row by id.
    */
   private void addComment(String cmtId, String content) {
      CommentAdapter item = new CommentAdapter(this.getContext(), Modules.getTaskModule());
      ArticleComment comment = new ArticleComment();
      LiveUserInfo lUser = new LiveUserInfo();
      lUser.setTitle(Modules.getLiveModule().getCurrentUser().getTitle());
      lUser.setNickname(Modules.getLiveModule().getCurrentUser().getNickname());
      lUser.setId(Modules.getLiveModule().getCurrentUser().getUid());
      comment.setAuthor(lUser);
      comment.setId(cmtId);
      String TIME_FORMAT = "yyyy-MM-dd HH:mm";
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMAT);
      String dateNowStr = simpleDateFormat.format(new Date(System.currentTimeMillis()));
      comment.setDate(dateNowStr);
      int PRAISE_COUNT = 0;
      comment.setPraiseCount(PRAISE_COUNT);
      comment.setContent(content);
      item.setComment(comment);
      this.commentAdapter.insertItem(0, item);
      this.commentAdapter.notifyDataSetChanged();
   }

   /**
    * Read only when the view is created, so it must be set before that to take effect.
    */
   public void setShowKeyboard(boolean showKeyboard) {
      this.showKeyboard = showKeyboard;
   }

   /**
    * Formats seconds as MM:SS, with minutes and seconds below 10 padded with a leading zero. Only
    * the minutes within the hour and the seconds are returned: 3725 seconds (1h 2m 5s) gives 02:05
    * and 65 gives 01:05.
    */
   private String formatDuration(long duration) {
      final int SECONDS_PER_MINUTE = 60;
      final int SECONDS_PER_HOUR = (int) (SECONDS_PER_MINUTE * 60L);
      final int SECONDS_PER_DAY = (int) (SECONDS_PER_HOUR * 24L);
      int day = (int) (duration / SECONDS_PER_DAY);
      int hour = (int) (duration % SECONDS_PER_DAY / SECONDS_PER_HOUR);
      int minute = (int) (duration % SECONDS_PER_HOUR / SECONDS_PER_MINUTE);
      String minuteStr = minute < 10 ? "0" + minute : minute + "";
      int second = (int) (duration % SECONDS_PER_MINUTE);
      String secondStr = second < 10 ? "0" + second : second + "";
      return minuteStr + ":" + secondStr;
   }
}
