/*
 * Shows the top contributor, or a hint line, as a bar that slides in, holds and slides out while
 * its star icon crosses in and fades. setUserInfo and setHintContent switch the same child views
 * between the two looks, and playAnimation runs two cached animation sets, one on the bar and one
 * on the icon. When the bar's slide ends, the bar hides itself and calls the ShowEndListener.
 * Detaching from the window cancels both sets.
 */
package cn.zenrevik.show.ui.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.ImageLoader2;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 送礼贡献榜第一名控件
 *
 */
public class ContributionFirstLayout extends FrameLayout {

    private ImageView starIcon;
    private SimpleDraweeView headImage;
    private TextView nameText;
    private TextView numberText;
    /**
     * Both sets are built on the first playAnimation and reused afterwards; only slideAnimation
     * carries the end listener.
     */
    private AnimationSet slideAnimation;
    private AnimationSet fadeAnimation;
    private ShowEndListener showEndListener;



    public ContributionFirstLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public ContributionFirstLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    public ContributionFirstLayout(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Every constructor goes through here. Inflating with this as the root lets the children be
     * found directly on this view.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.kwjx_layout_contributionfirst, this);
        starIcon = (ImageView) findViewById(R.id.iv_con_star);
        numberText = (TextView) findViewById(R.id.tv_con_num);
        nameText = (TextView) findViewById(R.id.tv_con_name);
        headImage = (SimpleDraweeView) findViewById(R.id.iv_con_head);

    }

    /**
     * 设置第一名的用户信息
     */
    public void setUserInfo(String userName, String userImageUrl) {

        // Each of the two setters sets the background, the head and number visibility, the name
        // text and colour and the star icon, so switching between them leaves nothing over from
        // the other mode.
        setBackgroundResource(R.drawable.kwjx_contribution_no1_bg);
        headImage.setVisibility(VISIBLE);
        numberText.setVisibility(VISIBLE);
        nameText.setText(userName);
        nameText.setTextColor(getResources().getColor(R.color.color_contribution_first));
        ImageLoader2.loadImage(headImage, userImageUrl, R.drawable.kwjx_def_user_icon);
        starIcon.setBackgroundResource(R.drawable.kwjx_contribution_no1_ic);

    }

    /**
     * 设置提示文案
     */
    public void setHintContent(String hideContent) {

        setBackgroundResource(R.drawable.kwjx_hour_list_bg);
        headImage.setVisibility(GONE);
        numberText.setVisibility(GONE);
        nameText.setText(hideContent);
        nameText.setTextColor(getResources().getColor(R.color.white));
        starIcon.setBackgroundResource(R.drawable.kwjx_headline_ic);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    /**
     * 播放排名位移动画
     */
    public void playAnimation() {

        // Makes the bar visible first, then clears any running animations so that a replay starts
        // from the beginning.
        setVisibility(VISIBLE);
        starIcon.clearAnimation();
        clearAnimation();

        if (slideAnimation == null) {

            // Timeline in ms: the bar slides in from one own width to the left over 0 to 250,
            // holds, then slides back out over 2750 to 3000; the set ends at 3000 and
            // animationListener runs.
            slideAnimation = new AnimationSet(true);
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);

            animation.setDuration(250);

            TranslateAnimation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            outAnimation.setStartOffset(2750);
            outAnimation.setDuration(250);

            slideAnimation.addAnimation(animation);
            slideAnimation.addAnimation(outAnimation);
            slideAnimation.setInterpolator(new LinearInterpolator());

            slideAnimation.setAnimationListener(animationListener);
        }

        startAnimation(slideAnimation);

        if (fadeAnimation == null) {
            fadeAnimation = new AnimationSet(true);
            // The icon slides in from one parent width to the left over 750 to 1550, then fades
            // from opaque to transparent over 1550 to 1750.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
            animation.setStartOffset(750);
            animation.setDuration(800);

            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setStartOffset(1550);
            alphaAnimation.setDuration(200);

            fadeAnimation.addAnimation(alphaAnimation);
            fadeAnimation.addAnimation(animation);
            fadeAnimation.setInterpolator(new LinearInterpolator());
            // fillAfter keeps the icon transparent after 1750 until the next playAnimation clears
            // it.
            fadeAnimation.setFillAfter(true);

        }

        starIcon.startAnimation(fadeAnimation);

    }


    /**
     * Only slideAnimation uses this listener, so the end work runs once per play, about 3000 ms
     * after the start.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Hides the bar and drops the finished animation before notifying; a missing listener
            // is skipped.
            setVisibility(View.GONE);
            clearAnimation();
            if (showEndListener != null) {
                showEndListener.onShowEnd();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


    /**
     * Null is accepted; the end callback is then skipped.
     */
    public void setShowAnimationEndListener(ShowEndListener listener) {
        this.showEndListener = listener;
    }

    public interface ShowEndListener {
        void onShowEnd();
    }

    @Override
    protected void onDetachedFromWindow() {

        // Cancels both cached sets before detaching so neither keeps running on a view that is no
        // longer shown.
        if (slideAnimation != null) {
            slideAnimation.cancel();
        }
        if(fadeAnimation != null){
            fadeAnimation.cancel();
        }
        super.onDetachedFromWindow();
    }
}
