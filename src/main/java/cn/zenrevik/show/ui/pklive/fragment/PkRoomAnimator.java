/*
 * Plays the PK match opening sequence on views it is given: a "win" panel slides in from the left,
 * a "lose" panel slides in from the right, and a start badge zooms and fades in. About 700 ms
 * after the left slide-in ends, whichever panels are still visible slide back out and are hidden.
 * When the badge animation ends, the badge is hidden and the room image's frame animation starts.
 * refreshInfo fills the win panel with the local room's picture and name and the lose panel with
 * the enemy's, then calls play; play first clears any running animations, so calling it again
 * restarts the sequence.
 */
package cn.zenrevik.show.ui.pklive.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.battle.BattleInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.manager.Modules;

import com.facebook.drawee.view.SimpleDraweeView;

public class PkRoomAnimator {

    private View winView;
    private View loseView;
    private View startView;
    private ImageView roomImage;
    private AnimationDrawable frameAnim;
    private TranslateAnimation slideInFromLeft;
    private TranslateAnimation slideOutToLeft;
    private TranslateAnimation slideInFromRight;
    private TranslateAnimation slideOutToRight;
    private AlphaAnimation fadeAnim;
    private ScaleAnimation scaleAnim;
    private AnimationSet entranceAnim;
    /**
     * Only slideInFromLeft is given this listener, so the slide-out step is timed from the end of
     * the win panel's entry; the right slide-in ends at the same moment because both last 500 ms.
     */
    private Animation.AnimationListener animListener;
    private Context context;

    public PkRoomAnimator(Context context, View winView, View startView, View loseView, ImageView roomImage){
        this.context = context;
        this.winView = winView;
        this.loseView = loseView;
        this.startView = startView;
        this.roomImage = roomImage;
        winView.setVisibility(View.GONE);
        loseView.setVisibility(View.GONE);
        animListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Timeline for one play call: both slide-ins end at 500 ms, and the slide-outs
                // start at about 1200 ms.
                ObserverManager.runDelayed(700, new ObserverManager.Callback2() {
                    @Override
                    public void call() {

                        // The visibility checks make the slide-out apply only to panels still
                        // showing when the delay fires.
                        if(winView.getVisibility() == View.VISIBLE){
                            winView.setAnimation(slideOutToLeft);
                            winView.startAnimation(slideOutToLeft);
                            winView.setVisibility(View.GONE);
                        }
                        if(loseView.getVisibility() == View.VISIBLE){
                            loseView.setAnimation(slideOutToRight);
                            loseView.startAnimation(slideOutToRight);
                            loseView.setVisibility(View.GONE);
                        }

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        //从左侧进入
        slideInFromLeft = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f
        );
        // Moves the view from one full width off to the left to 10% of its width right of its
        // resting place, and it stays there because the animation does not reset to 0.
        slideInFromLeft.setInterpolator(new DecelerateInterpolator());
        slideInFromLeft.setDuration(500);
        slideInFromLeft.setRepeatCount(0);
        // Of all the slide animations, only this one has a listener, and that listener is what
        // triggers the delayed slide-outs.
        slideInFromLeft.setAnimationListener(animListener);

        //从左侧离开
        slideOutToLeft = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f
        );
        slideOutToLeft.setInterpolator(new DecelerateInterpolator());
        slideOutToLeft.setDuration(500);
        slideOutToLeft.setRepeatCount(0);

        //从右侧进入
        slideInFromRight = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, -0.1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f
        );
        // Mirrors the left slide-in: from one full width to the right to 10% left of its resting
        // place, over 500 ms with no listener.
        slideInFromRight.setInterpolator(new DecelerateInterpolator());
        slideInFromRight.setDuration(500);
        slideInFromRight.setRepeatCount(0);

        //从右侧离开
        slideOutToRight = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f
        );
        slideOutToRight.setInterpolator(new DecelerateInterpolator());
        slideOutToRight.setDuration(500);
        slideOutToRight.setRepeatCount(0);

        roomImage.setImageResource(R.drawable.kwjx_pk_room_animation);
        // The cast expects the drawable resource to be an AnimationDrawable; frameAnim is started
        // when the entrance ends and stopped in stopAnimations.
        frameAnim = (AnimationDrawable) roomImage.getDrawable();

        //进入
        scaleAnim = new ScaleAnimation(3.0F, 1.0F, 3.0F, 1.0F, 1, 0.5F, 1, 0.5F);
        fadeAnim = new AlphaAnimation(0.3F, 1.0F);
        // Passing true makes the set's overshoot interpolator apply to both children, and the 1000
        // ms set on the set becomes the duration of both the fade from 0.3 to 1 alpha and the
        // 3x-to-1x scale around the view's center.
        entranceAnim = new AnimationSet(true);
        entranceAnim.addAnimation(fadeAnim);
        entranceAnim.addAnimation(scaleAnim);
        entranceAnim.setDuration(1000);
        entranceAnim.setRepeatCount(0);
        entranceAnim.setInterpolator(new OvershootInterpolator());
        entranceAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the badge finishes, the looping room image takes its place.
                startView.setVisibility(View.GONE);
                if(roomImage != null && frameAnim != null) {
                    frameAnim.start();
                    roomImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Restarts the whole sequence: both panels slide in and the badge zooms in together, while the
     * room image stays hidden until the badge animation ends.
     */
    public void play(){
        stopAnimations();
        if(winView.getVisibility() == View.GONE) winView.setVisibility(View.VISIBLE);
        winView.startAnimation(slideInFromLeft);
        if(loseView.getVisibility() == View.GONE) loseView.setVisibility(View.VISIBLE);
        loseView.startAnimation(slideInFromRight);
        // Hidden here so the room image only shows once the entrance listener starts the frame
        // animation.
        roomImage.setVisibility(View.GONE);
        if(startView.getVisibility() == View.GONE) startView.setVisibility(View.VISIBLE);
        startView.startAnimation(entranceAnim);
    }

    /**
     * Clears the view animations and stops the frame animation, but leaves each view's visibility
     * as it is.
     */
    public void stopAnimations(){
        winView.clearAnimation();
        loseView.clearAnimation();
        startView.clearAnimation();
        frameAnim.stop();
    }

    /**
     * Each missing piece of data ends the method early. No room state or config means neither
     * panel is filled and play is not called; no battle info or enemy means the win panel is
     * filled but nothing animates.
     */
    public void refreshInfo() {
        if (winView != null) {
            RoomState state = Modules.getRoomModule().getRoomState();
            if (state == null)
                return;
            LiveUserInfo mySelfRoom = state.getConfig();
            if (mySelfRoom == null)
                return;

            SimpleDraweeView headPortrait = winView.findViewById(R.id.iv_pk_room);//头像
            TextView roomTitleName = winView.findViewById(R.id.welcome_title);
            ImageLoader2.loadImageWithDefault(headPortrait, mySelfRoom.getPic(), R.drawable.kwjx_def_user_icon);
            roomTitleName.setText(mySelfRoom.getNickname());
        }

        if (loseView != null) {
            BattleInfo mBattleInfo = Modules.getRoomModule().getBattleInfo();
            if (mBattleInfo == null)
                return;
            LiveUserInfo enemy = mBattleInfo.enemy;
            if (enemy == null)
                return;
            SimpleDraweeView headPortrait = loseView.findViewById(R.id.iv_pk_room);//头像
            TextView roomTitleName = loseView.findViewById(R.id.welcome_title);
            ImageLoader2.loadImageWithDefault(headPortrait, enemy.getPic(), R.drawable.kwjx_def_user_icon);
            roomTitleName.setText(enemy.getNickname());
        }

        // Reached only when both panels were filled, so the animation always plays with current
        // data.
        if (winView != null && loseView != null && startView != null) {
            play();
        }
    }
}
