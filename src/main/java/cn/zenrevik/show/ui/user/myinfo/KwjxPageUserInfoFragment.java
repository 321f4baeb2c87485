/*
 * Shows a user's profile page: basic details, room id, singer and rich levels with progress toward
 * the next level, guardian and fan-group avatars, and a family badge. Callers hand in the profile,
 * guardian list and fan-group list through the setters, then the view is built; creating the view
 * binds every widget and runs updateUserInfo, which fills all sections and finishes with the
 * guard, love and badge updaters. The setters do not redraw anything, so updateUserInfo must be
 * called again after they change data on a built view. A single click listener reads the levels,
 * isSelf and profile fields that updateUserInfo leaves behind.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.FansProfile;
import cn.zenrevik.show.base.model.ProgramSchedule;
import cn.zenrevik.show.base.model.UserInfo3;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response2.UserInfoNotifier;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.popwindow.UserInfoPopup;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class KwjxPageUserInfoFragment extends BaseFragment {
   private static final String TAG12 = "KwjxPageUserInfoFragment";
   /**
    * Guardian entries from setGuardians; only the first three non-null entries get an avatar, and
    * an empty or null list switches the section to its prompt text.
    */
   private ArrayList<ProgramSchedule> guardians = null;
   /**
    * Fan-group entries from setLoveList, drawn the same way as guardians but from each entry's
    * logo.
    */
   private ArrayList<FansProfile> loveList = null;
   private SimpleDraweeView mIvGuard1;
   private SimpleDraweeView mIvGuard2;
   private SimpleDraweeView mIvGuard3;
   private SimpleDraweeView mIvLove1;
   private SimpleDraweeView mIvLove2;
   private SimpleDraweeView mIvLove3;
   private UserInfo3 userInfo;
   private View mRootView;
   private TextView mTvName;
   private TextView mTvSex;
   private TextView mTvVocation;
   private TextView mTvHeight;
   private TextView mTvBwh;
   private TextView mTvRid;
   private ImageView richLv;
   private ImageView singerLv;
   private TextView mTvWeight;
   private TextView mTvGuard;
   private TextView mTvLove;
   private SimpleDraweeView mIvBadge;
   private TextView mtv_id;
   private ProgressBar mSingerProgressBar;
   private ProgressBar mRichProgressBar;
   private String[] mVocationArray;
   /**
    * The four level fields start at zero and are filled by parsing the profile in updateUserInfo;
    * they drive both the progress bars and the next-level popups in the click listener.
    */
   private long mSingerLvl = 0L;
   private long mSingerLeftUp = 0L;
   private long mRichLvl = 0L;
   private long mRichLeftUp = 0L;
   /**
    * True when the shown profile's id equals the logged-in user's id; passed to the guard and fans
    * pages.
    */
   private boolean isSelf = false;
   private View mRlUserGuard;
   private RelativeLayout mRl_fansbadage;
   private View mRlLove;
   private View mIvLove;
   private TextView mtv_open_love;
   private View mIv_line_love;
   private View mIv_line_badage;

   /**
    * Only stores the list; the view changes on the next updateUserInfo call.
    */
   public void setGuardians(ArrayList<ProgramSchedule> guardians) {
      this.guardians = guardians;
   }

   /**
    * Returns the guardians list that was last set.
    */
   public ArrayList<ProgramSchedule> getGuardians() {
      return this.guardians;
   }

   public void setLoveList(ArrayList<FansProfile> loveList) {
      this.loveList = loveList;
   }

   /**
    * Only stores the profile; nothing is redrawn until updateUserInfo runs with a built view.
    */
   public void setUserInfo(UserInfo3 userInfo) {
      this.userInfo = userInfo;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   @Override
   public View getView() {
      return super.getView();
   }

   @Override
   protected void onInitContent(Bundle savedInstanceState) {
      // The data and items arguments are passed as null; createContentView does not read them.
      this.setContentView(this.createContentView(this.getLayoutInflater(), null, null));
   }

   @Override
   protected View createContentView(LayoutInflater inflater, Object data, List items) {
      // Inflated without a parent, so the returned view is attached by setContentView. The order
      // that follows matters: widgets must be bound before handClick and before the data fill
      // inside initViews.
      this.mRootView = inflater.inflate(R.layout.kwjx_anchorinfo_page, null, false);
      this.initViews();
      this.handClick(this.mRootView);
      // Called only after the page is fully wired, each time content is created.
      UserInfoNotifier.notifyEnabled(true);
      return this.mRootView;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   private void initViews() {
      // The array is indexed by getConstellation in updateUserInfo, so its order must match the
      // profile's numbering.
      this.mVocationArray = MainActivity.getInstance().getResources().getStringArray(R.array.myinfo_constellation_type);
      this.mIvBadge = (SimpleDraweeView)this.mRootView.findViewById(R.id.tv_page_badge_image);
      this.mRl_fansbadage = (RelativeLayout)this.mRootView.findViewById(R.id.rl_page_badge);
      this.mIv_line_badage = this.mRootView.findViewById(R.id.rl_page_badge_line);
      this.mTvName = (TextView)this.mRootView.findViewById(R.id.tv_page_name);
      this.mTvSex = (TextView)this.mRootView.findViewById(R.id.tv_page_sex);
      this.mTvVocation = (TextView)this.mRootView.findViewById(R.id.tv_page_constellation);
      this.mTvHeight = (TextView)this.mRootView.findViewById(R.id.tv_page_height);
      this.mTvBwh = (TextView)this.mRootView.findViewById(R.id.tv_page_bwh);
      this.mTvRid = (TextView)this.mRootView.findViewById(R.id.tv_page_rid);
      this.richLv = (ImageView)this.mRootView.findViewById(R.id.tv_page_richlvl);
      this.singerLv = (ImageView)this.mRootView.findViewById(R.id.tv_page_singerlvl);
      this.mTvWeight = (TextView)this.mRootView.findViewById(R.id.tv_page_weight);
      this.mTvGuard = (TextView)this.mRootView.findViewById(R.id.tv_page_guard);
      this.mTvLove = (TextView)this.mRootView.findViewById(R.id.tv_page_fans);
      this.tv_ta_fansinfo = (TextView)this.mRootView.findViewById(R.id.tv_page_fansinfo);
      this.mIvGuard1 = (SimpleDraweeView)this.mRootView.findViewById(R.id.iv_room_guard1);
      this.mIvGuard2 = (SimpleDraweeView)this.mRootView.findViewById(R.id.iv_room_guard2);
      this.mIvGuard3 = (SimpleDraweeView)this.mRootView.findViewById(R.id.iv_room_guard3);
      this.mtv_open_guard = (TextView)this.mRootView.findViewById(R.id.tv_page_open_guardians);
      this.mtv_id = (TextView)this.mRootView.findViewById(R.id.tv_page_uid);
      this.mRlUserGuard = this.mRootView.findViewById(R.id.rl_guard);
      this.mRlLove = this.mRootView.findViewById(R.id.rl_love);
      this.mIvLove = this.mRootView.findViewById(R.id.rl_love_time);
      this.mIvLove1 = (SimpleDraweeView)this.mRootView.findViewById(R.id.iv_room_love1);
      this.mIvLove2 = (SimpleDraweeView)this.mRootView.findViewById(R.id.iv_room_love2);
      this.mIvLove3 = (SimpleDraweeView)this.mRootView.findViewById(R.id.iv_room_love3);
      this.mtv_love = (TextView)this.mRootView.findViewById(R.id.tv_page_love);
      this.mtv_open_love = (TextView)this.mRootView.findViewById(R.id.tv_page_open_love);
      this.mSingerProgressBar = (ProgressBar)this.mRootView.findViewById(R.id.pb_page_singerlvl);
      this.mRichProgressBar = (ProgressBar)this.mRootView.findViewById(R.id.pb_page_richlvl);
      this.mIv_line_love = this.mRootView.findViewById(R.id.lr_love_itme_line);
      // Runs last because it writes into every widget found above; if userInfo is still null it
      // does nothing and the layout keeps its defaults.
      this.updateUserInfo();
   }

   public boolean isSpecialUser() {
      // Status "2" marks a special user, which controls the guard-time row; a null profile or
      // empty status counts as not special.
      return this.userInfo != null && StringUtils.isNotEmpty(this.userInfo.getStatus()) && "2".equals(this.userInfo.getStatus());
   }

   /**
    * The six ids bound here are exactly the branches tested in clickListener; a new clickable row
    * needs both.
    */
   private void handClick(View rootView) {
      rootView.findViewById(R.id.rl_guard_time).setOnClickListener(this.clickListener);
      rootView.findViewById(R.id.rl_ta_fans).setOnClickListener(this.clickListener);
      rootView.findViewById(R.id.tv_page_rid).setOnClickListener(this.clickListener);
      rootView.findViewById(R.id.rl_love_time).setOnClickListener(this.clickListener);
      rootView.findViewById(R.id.ll_page_richlvl).setOnClickListener(this.clickListener);
      rootView.findViewById(R.id.ll_page_singerlvl).setOnClickListener(this.clickListener);
   }

   /**
    * Dispatches by view id; every branch checks its own preconditions and silently does nothing
    * when they fail.
    */
   View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         int viewId = v.getId();
         if(viewId == R.id.rl_guard_time) {
            // The guard page needs a non-empty room id as well as the profile.
            if(KwjxPageUserInfoFragment.this.userInfo != null && StringUtils.isNotEmpty(KwjxPageUserInfoFragment.this.userInfo.getRid())) {
               JumpUtils.jumpToPageGuard(KwjxPageUserInfoFragment.this.userInfo, KwjxPageUserInfoFragment.this.isSelf);
            }

         } else if(viewId == R.id.rl_ta_fans) {
            if(KwjxPageUserInfoFragment.this.userInfo != null) {
               JumpUtils.jumpToPageFans(KwjxPageUserInfoFragment.this.userInfo.getId(), KwjxPageUserInfoFragment.this.isSelf);
            }

         } else if(viewId == R.id.tv_page_rid) {
            // Copies the room id to the clipboard only when it is real; empty or "0" matches the
            // case where updateUserInfo shows the no-room placeholder.
            if(KwjxPageUserInfoFragment.this.userInfo != null && StringUtils.isNotEmpty(KwjxPageUserInfoFragment.this.userInfo.getRid()) && !StringUtils.equalsIgnoreCase("0", KwjxPageUserInfoFragment.this.userInfo.getRid())) {
               ClipboardManager cmb = (ClipboardManager)MainActivity.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
               cmb.setText(KwjxPageUserInfoFragment.this.userInfo.getRid());
               ToastUtil2.showToast("复制成功");
            }

         } else if(viewId == R.id.rl_love_time) {
            // A logged-out user gets the close-room alert instead of the fan-group page.
            if(!KwjxPageUserInfoFragment.this.checkLogin()) {
               return;
            }

            if(KwjxPageUserInfoFragment.this.userInfo != null) {
               // Each missing field becomes an empty string so the URL builder always gets four
               // non-null arguments.
               String url = LiveUrls.getFansGroupPageUrl(StringUtils.isNotEmpty(KwjxPageUserInfoFragment.this.userInfo.getId())?KwjxPageUserInfoFragment.this.userInfo.getId():"", StringUtils.isNotEmpty(KwjxPageUserInfoFragment.this.userInfo.getPic())?KwjxPageUserInfoFragment.this.userInfo.getPic():"", StringUtils.isNotEmpty(KwjxPageUserInfoFragment.this.userInfo.getNickname())?KwjxPageUserInfoFragment.this.userInfo.getNickname():"", StringUtils.isNotEmpty(KwjxPageUserInfoFragment.this.userInfo.getRid())?KwjxPageUserInfoFragment.this.userInfo.getRid():"");
               JumpUtils.jumpToWebMall(url, "主播真爱团", "", false);
            }

         } else if(viewId == R.id.ll_page_singerlvl) {
            // no popup once the top singer level is reached
            if(KwjxPageUserInfoFragment.this.mSingerLvl < 53L) {
               // The popup is told the next level and the amount still needed, anchored to the
               // singer bar; false selects the singer variant. At level 53 or above no popup
               // opens.
               new UserInfoPopup(MainActivity.getInstance(), KwjxPageUserInfoFragment.this.mSingerLvl + 1L, KwjxPageUserInfoFragment.this.mSingerLeftUp, false).show(KwjxPageUserInfoFragment.this.mSingerProgressBar);
            }

         } else if(viewId == R.id.ll_page_richlvl && KwjxPageUserInfoFragment.this.mRichLvl < 40L) {
            // Same popup for the rich level, flagged true, and only below level 40.
            new UserInfoPopup(MainActivity.getInstance(), KwjxPageUserInfoFragment.this.mRichLvl + 1L, KwjxPageUserInfoFragment.this.mRichLeftUp, true).show(KwjxPageUserInfoFragment.this.mRichProgressBar);
         }

      }
   };
   private TextView tv_ta_fansinfo;
   private TextView mtv_open_guard;
   private TextView mtv_love;

   /**
    * Returns true when logged in; otherwise shows the close-room alert and returns false.
    */
   private boolean checkLogin() {
      if(!Modules.getLiveModule().isLogin()) {
         AlertDialogs.closeRoomAlert();
         return false;
      } else {
         return true;
      }
   }

   public void updateGuardView() {
      // With at least one guardian the prompt is hidden and the avatar row shown.
      if(this.guardians != null && !this.guardians.isEmpty()) {
         this.mtv_open_guard.setVisibility(View.GONE);
         this.mRlUserGuard.setVisibility(View.VISIBLE);
      } else {
         this.mtv_open_guard.setVisibility(View.VISIBLE);
         // Whether the viewer owns the profile picks between the no-guardians note for oneself and
         // the open-guard invitation; the id comparison ignores case.
         String id = Modules.getLiveModule().getCurrentUserId();
         if(this.userInfo != null && StringUtils.isNotEmpty(this.userInfo.getId())) {
            if(StringUtils.isNotEmpty(id) && StringUtils.isNotEmpty(this.userInfo.getId()) && StringUtils.equalsIgnoreCase(this.userInfo.getId(), id)) {
               this.mtv_open_guard.setText("您还没有守护哦～");
            } else {
               this.mtv_open_guard.setText("开通守护");
            }
         } else {
            // Without a profile id neither prompt makes sense, so the prompt is hidden.
            this.mtv_open_guard.setVisibility(View.GONE);
         }

         // The avatar row is hidden whenever the list is null or empty.
         this.mRlUserGuard.setVisibility(View.GONE);
      }
   }

   /**
    * Mirrors updateGuardView for the fan-group list, with its own prompt texts.
    */
   public void updateLoveView() {
      if(this.loveList != null && !this.loveList.isEmpty()) {
         this.mtv_open_love.setVisibility(View.GONE);
         this.mRlLove.setVisibility(View.VISIBLE);
      } else {
         this.mtv_open_love.setVisibility(View.VISIBLE);
         String id = Modules.getLiveModule().getCurrentUserId();
         if(this.userInfo != null && StringUtils.isNotEmpty(this.userInfo.getId())) {
            if(StringUtils.isNotEmpty(id) && StringUtils.isNotEmpty(this.userInfo.getId()) && StringUtils.equalsIgnoreCase(this.userInfo.getId(), id)) {
               this.mtv_open_love.setText("您还没有真爱团哦～");
            } else {
               this.mtv_open_love.setText("成为真爱");
            }
         } else {
            // No profile id hides the prompt, just as for guardians.
            this.mtv_open_love.setVisibility(View.GONE);
         }

         this.mRlLove.setVisibility(View.GONE);
      }
   }

   public void updateUserInfo() {
      // Both checks are needed: before the view exists the widgets are null, and without a profile
      // there is nothing to show.
      if(this.userInfo != null && this.mRootView != null) {
         // Runs first because it only needs the root view and the status.
         this.updateGuardTimeRow();
         String name = this.userInfo.getNickname();
         // The nickname is preferred; an empty one falls back to the plain name.
         if(TextUtils.isEmpty(name)) {
            name = this.userInfo.getName();
         }

         this.mTvName.setText(name);
         String id = this.userInfo.getId();
         if(TextUtils.isEmpty(id)) {
            id = this.userInfo.getId();
         }

         this.mtv_id.setText(id);
         String sex = this.userInfo.getGender();
         if(TextUtils.isEmpty(sex)) {
            sex = this.userInfo.getGender();
         }

         this.mTvSex.setText(this.getGenderText(sex));
         // getConstellation is used directly as an index into the array loaded in initViews.
         this.mTvVocation.setText(this.mVocationArray[this.userInfo.getConstellation()]);
         // Height "0" and empty height both show the placeholder text; "170" becomes "170cm".
         if(StringUtils.isNotEmpty(this.userInfo.getHeight())) {
            if(StringUtils.equalsIgnoreCase("0", this.userInfo.getHeight())) {
               this.mTvHeight.setText("保密");
            } else {
               this.mTvHeight.setText(this.userInfo.getHeight() + "cm");
            }
         } else {
            this.mTvHeight.setText("保密");
         }

         if(StringUtils.isNotEmpty(this.userInfo.getBwh())) {
            this.mTvBwh.setText(this.userInfo.getBwh());
         } else {
            this.mTvBwh.setText("保密");
         }

         // Weight follows the same rule: "0" or empty gives the placeholder, "55" becomes "55kg".
         if(StringUtils.isNotEmpty(this.userInfo.getWeight())) {
            if(StringUtils.equalsIgnoreCase("0", this.userInfo.getWeight())) {
               this.mTvWeight.setText("保密");
            } else {
               this.mTvWeight.setText(this.userInfo.getWeight() + "kg");
            }
         } else {
            this.mTvWeight.setText("保密");
         }

         // The suffix tells the user the room id can be copied, under the same condition the click
         // handler checks.
         if(StringUtils.isNotEmpty(this.userInfo.getRid()) && !StringUtils.equalsIgnoreCase("0", this.userInfo.getRid())) {
            this.mTvRid.setText(this.userInfo.getRid() + "(点击可复制)");
         } else {
            this.mTvRid.setText("暂无");
         }

         try {
            // Values are parsed in order and any failure, such as a null or non-numeric string, is
            // swallowed, so fields after the failing one keep their earlier values, zero on first
            // use.
            this.mSingerLvl = Integer.parseInt(this.userInfo.getSingerLvl());
            this.mSingerLeftUp = Integer.parseInt(this.userInfo.getSingerUpLeft());
            this.mRichLvl = Integer.parseInt(this.userInfo.getRichLvl());
            this.mRichLeftUp = Integer.parseInt(this.userInfo.getRichUpLeft());
         } catch (Throwable ignored) {
            ;
         }

         // The singer badge image is found by level name in the drawable class; a result of zero
         // or less leaves the current image unchanged.
         int levelResId = KwLevelUtils.getInstance().getSingerLevelImageResId(String.valueOf(this.mSingerLvl), R.drawable.class);
         if(levelResId > 0) {
            Drawable drawable = MainActivity.getInstance().getResources().getDrawable(levelResId);
            if(drawable != null) {
               this.singerLv.setImageDrawable(drawable);
            }
         }

         // Same lookup for the rich level badge.
         levelResId = KwLevelUtils.getInstance().getRichLevelImageResId(String.valueOf(this.mRichLvl), R.drawable.class);
         if(levelResId > 0) {
            Drawable drawable = MainActivity.getInstance().getResources().getDrawable(levelResId);
            if(drawable != null) {
               this.richLv.setImageDrawable(drawable);
            }
         }

         // progress towards the next level, in percent
         if(this.mSingerLvl < 53L) {
            // Worked example: if the next level needs 1000 and 250 is left, (1000 - 250) / 1000 *
            // 100 = 75, so the bar shows 75.
            long levelNum = KwLevelUtils.getInstance().getLevelNum(this.mSingerLvl + 1L);
            double progress = (double)(KwLevelUtils.getInstance().getLevelNum(this.mSingerLvl + 1L) - this.mSingerLeftUp) / levelNum * 100.0D;
            this.mSingerProgressBar.setProgress((int)progress);
            this.mSingerProgressBar.setVisibility(View.VISIBLE);
         } else {
            // At level 53 or above there is no next level and the bar is hidden.
            this.mSingerProgressBar.setVisibility(View.GONE);
         }

         if(this.mRichLvl < 40L) {
            // Same percent formula using the rich level table; at level 40 or above the bar is
            // hidden.
            long richLevelNum = KwLevelUtils.getRichLevelNum(this.mRichLvl + 1L);
            double progress = (double)(KwLevelUtils.getRichLevelNum(this.mRichLvl + 1L) - this.mRichLeftUp) / richLevelNum * 100.0D;
            this.mRichProgressBar.setProgress((int)progress);
            this.mRichProgressBar.setVisibility(View.VISIBLE);
         } else {
            this.mRichProgressBar.setVisibility(View.GONE);
         }

         // The fans count gets a person suffix; an empty count leaves the text as it was.
         if(StringUtils.isNotEmpty(this.userInfo.getFans())) {
            this.tv_ta_fansinfo.setText(this.userInfo.getFans() + "人");
         }

         // A null getId() never matches the current user. The result decides the "my" or "Ta"
         // labels and sets isSelf, which the guard and fans jumps rely on. This block must run
         // before any click is handled.
         if(this.userInfo.getId() != null && this.userInfo.getId().equals(Modules.getLiveModule().getCurrentUserId())) {
            this.mTvGuard.setText("我的守护");
            this.mTvLove.setText("我的粉丝");
            this.mtv_love.setText("我的真爱");
            this.isSelf = true;
         } else {
            this.mTvGuard.setText("Ta的守护");
            this.mTvLove.setText("Ta的粉丝");
            this.mtv_love.setText("Ta的真爱");
            this.isSelf = false;
         }

         // The love row and its divider show only for status 2 or 3; empty status hides them.
         if(!StringUtils.isNotEmpty(this.userInfo.getStatus()) || Integer.parseInt(this.userInfo.getStatus()) != 2 && Integer.parseInt(this.userInfo.getStatus()) != 3) {
            this.mIvLove.setVisibility(View.GONE);
            this.mIv_line_love.setVisibility(View.GONE);
         } else {
            this.mIvLove.setVisibility(View.VISIBLE);
            this.mIv_line_love.setVisibility(View.VISIBLE);
         }

         int i;
         ProgramSchedule guardian;
         // Index 0, 1 and 2 map to the three guardian slots; later entries are ignored and a null
         // entry leaves its slot untouched.
         if(this.guardians != null && this.guardians.size() > 0) {
            for(i = 0; i < this.guardians.size(); ++i) {
               guardian = this.guardians.get(i);
               if(guardian != null) {
                  if(i == 0) {
                     this.mIvGuard1.setVisibility(View.VISIBLE);
                     // The slot is made visible even when the picture is empty, in which case no
                     // image is loaded.
                     if(StringUtils.isNotEmpty(guardian.getPic())) {
                        ImageLoader2.loadImage(this.mIvGuard1, guardian.getPic());
                     }
                  } else if(i == 1) {
                     this.mIvGuard2.setVisibility(View.VISIBLE);
                     if(StringUtils.isNotEmpty(guardian.getPic())) {
                        ImageLoader2.loadImage(this.mIvGuard2, guardian.getPic());
                     }
                  } else if(i == 2) {
                     this.mIvGuard3.setVisibility(View.VISIBLE);
                     if(StringUtils.isNotEmpty(guardian.getPic())) {
                        ImageLoader2.loadImage(this.mIvGuard3, guardian.getPic());
                     }
                  }
               }
            }
         }

         // Same three-slot mapping for the fan-group list, using each entry's logo.
         if(this.loveList != null && this.loveList.size() > 0) {
            for(i = 0; i < this.loveList.size(); ++i) {
               FansProfile love = this.loveList.get(i);
               if(love != null) {
                  if(i == 0) {
                     this.mIvLove1.setVisibility(View.VISIBLE);
                     if(StringUtils.isNotEmpty(love.getLogo())) {
                        ImageLoader2.loadImage(this.mIvLove1, love.getLogo());
                     }
                  } else if(i == 1) {
                     this.mIvLove2.setVisibility(View.VISIBLE);
                     if(StringUtils.isNotEmpty(love.getLogo())) {
                        ImageLoader2.loadImage(this.mIvLove2, love.getLogo());
                     }
                  } else if(i == 2) {
                     this.mIvLove3.setVisibility(View.VISIBLE);
                     if(StringUtils.isNotEmpty(love.getLogo())) {
                        ImageLoader2.loadImage(this.mIvLove3, love.getLogo());
                     }
                  }
               }
            }
         }

         // These run last so the prompt texts and badge use the profile and lists already applied
         // above.
         this.updateGuardView();
         this.updateLoveView();
         this.updateFamilyBadge();
      }
   }

   /**
    * Shows the family badge only when both the expiry time and family id are present, the expiry
    * is not "0", and it has not passed; every other case hides the badge and its divider.
    */
   private void updateFamilyBadge() {
      if(this.userInfo == null) {
         this.mRl_fansbadage.setVisibility(View.GONE);
         this.mIv_line_badage.setVisibility(View.GONE);
      } else {
         String badgeTm = this.userInfo.getBadgeTm();
         String fid = this.userInfo.getFid();
         LogMgr.i("KwjxPageUserInfoFragment", "家族过期时间badgetm:" + badgeTm + "， 加入的家族fid:" + fid);
         if(!TextUtils.isEmpty(badgeTm) && !TextUtils.isEmpty(fid)) {
            // "0" means no badge, so it is hidden without checking the clock.
            if("0".equals(badgeTm)) {
               this.mRl_fansbadage.setVisibility(View.GONE);
               this.mIv_line_badage.setVisibility(View.GONE);
            } else if(this.isBadgeExpired(badgeTm)) {
               this.mRl_fansbadage.setVisibility(View.GONE);
               this.mIv_line_badage.setVisibility(View.GONE);
            } else {
               this.mRl_fansbadage.setVisibility(View.VISIBLE);
               this.mIv_line_badage.setVisibility(View.VISIBLE);
               // The badge image URL is built from the family id; the default drawable shows while
               // loading or on failure.
               String badgeImageUrl = LiveUrls.getBadgeImageUrl(fid);
               LogMgr.i("KwjxPageUserInfoFragment", "imageUrl:" + badgeImageUrl);
               ImageLoader2.loadImage(this.mIvBadge, badgeImageUrl, R.drawable.show_lib_default);
            }
         } else {
            this.mRl_fansbadage.setVisibility(View.GONE);
            this.mIv_line_badage.setVisibility(View.GONE);
         }
      }
   }

   // expiredTime is given in seconds
   private boolean isBadgeExpired(String expiredTime) {
      // Worked example: "5" becomes 5000 ms, which is earlier than the current clock, so the
      // result is true.
      long now = System.currentTimeMillis();
      return Long.parseLong(expiredTime) * 1000L - now < 0L;
   }

   public String getGenderText(String sex) {
      // "1" and "2" give the two gender labels; any other value, including null, gives the
      // placeholder text.
      return "1".equals(sex)?"男":("2".equals(sex)?"女":"保密");
   }

   /**
    * The guard-time row and its divider appear only for special users, as decided by
    * isSpecialUser.
    */
   public void updateGuardTimeRow() {
      if(this.isSpecialUser()) {
         this.mRootView.findViewById(R.id.rl_guard_time).setVisibility(View.VISIBLE);
         this.mRootView.findViewById(R.id.lr_guard_itme_line).setVisibility(View.VISIBLE);
      } else {
         this.mRootView.findViewById(R.id.lr_guard_itme_line).setVisibility(View.GONE);
         this.mRootView.findViewById(R.id.rl_guard_time).setVisibility(View.GONE);
      }

   }
}
