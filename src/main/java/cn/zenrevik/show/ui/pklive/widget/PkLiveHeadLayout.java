/*
 * A score header for a two-side live match: it shows both sides' names, avatars, follow buttons, a
 * score bar and a countdown, and it reports avatar and follow taps to one listener. Callers push
 * state in through the setters. setAttention also stores each side's id as a tag on that side's
 * follow text, and click handling reads the ids back from there. setTime starts a countdown that a
 * main-thread Handler ticks once per second. The countdown stops when the view is detached or
 * release is called.
 */
package cn.zenrevik.show.ui.pklive.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.ImageLoader2;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class PkLiveHeadLayout extends FrameLayout implements View.OnClickListener {
    private SeekBar scoreBar;
    private TextView redScoreText;
    private TextView blueScoreText;
    private TextView redNameText;
    private TextView blueNameText;
    private TextView blueAttentionText;
    private TextView redAttentionText;
    private SimpleDraweeView redHeadView;
    private SimpleDraweeView blueHeadView;
    private TextView timeText;
    /**
     * Second countdown style; setTimeStyle picks whether this view or timeText is shown and
     * updated.
     */
    private TextView timeText2;//样式2
    private boolean useSecondTime = false;
    private SimpleDateFormat timeFormat;

    private OnHeadClickListener listener;

    /**
     * Last end time passed to setTime, kept so correctTime can restart the countdown against a
     * fresh system time; 0 means no countdown has been set yet.
     */
    private long endTime;

    private static final String TAG = "PkLiveHeadLayout";

    public PkLiveHeadLayout(Context context) {
        super(context);
        this.initView(context);
    }

    public PkLiveHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public PkLiveHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(Context context) {
        // Inflates straight into this FrameLayout, so all later findViewById calls look inside the
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.kwjx_layout_pk_head, this);
        this.scoreBar = (SeekBar) this.findViewById(R.id.pb_pklive_score);
        this.redScoreText = (TextView) this.findViewById(R.id.tv_pklive_red_score);
        this.blueScoreText = (TextView) this.findViewById(R.id.tv_pklive_blue_score);

        this.redNameText = (TextView) this.findViewById(R.id.tv_pklive_red_name);
        this.blueNameText = (TextView) this.findViewById(R.id.tv_pklive_blue_name);

        this.timeText = (TextView) this.findViewById(R.id.tv_pklive_time);
        this.timeText2 = (TextView) this.findViewById(R.id.tv_pklive_time2);

        this.redAttentionText = (TextView) this.findViewById(R.id.tv_pklive_red_attention);
        this.blueAttentionText = (TextView) this.findViewById(R.id.tv_pklive_blue_attention);

        this.redHeadView = (SimpleDraweeView) this.findViewById(R.id.iv_pklive_red_head);
        this.blueHeadView = (SimpleDraweeView) this.findViewById(R.id.iv_pklive_blue_head);

        // 初次默认进度50%
        this.scoreBar.setProgress(50);

        this.redAttentionText.setOnClickListener(this);
        this.blueAttentionText.setOnClickListener(this);

        this.redHeadView.setOnClickListener(this);
        this.blueHeadView.setOnClickListener(this);

        // Consumes every touch so the user can't drag the bar; it moves only through setProgress
        // in setScore.
        this.scoreBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        this.scoreBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // The thumb is drawn only while progress stays in 15..85; nearer either end it
                // becomes transparent.
                if (progress >= 15 && progress <= 85)
                    scoreBar.setThumb(getResources().getDrawable(R.drawable.kwjx_pklive_thumb));
                else
                    scoreBar.setThumb(getResources().getDrawable(R.drawable.drawable_transparent));
            }
        });


        // The seconds are formatted as a UTC Date, so the output is plain minutes:seconds of the
        // duration; mm keeps only minutes modulo 60, so 3700 seconds shows as 01:40.
        timeFormat = new SimpleDateFormat("mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Bar progress is red's share of the total as a whole percent, truncated: red 30, blue 10
     * gives 0.75, so progress 75.
     */
    public void setScore(int red, int blue) {
        this.redScoreText.setText("我方" + red);
        this.blueScoreText.setText(blue + "对方");
        // Both zero would make 0/0 a float NaN, so the bar is put back to the even 50 instead.
        if (red == 0 && blue == 0) {
            this.scoreBar.setProgress(50);
        } else {
            float percent = ((float) red) / (blue + red);
            this.scoreBar.setProgress((int) (percent * 100));
        }
    }


    public void setHead(String red, String blue) {
        ImageLoader2.loadImage(this.redHeadView, red, R.drawable.menu_user_default_icon);
        ImageLoader2.loadImage(this.blueHeadView, blue, R.drawable.menu_user_default_icon);
    }

    public void setName(String red, String blue) {
        this.redNameText.setText(red);
        this.blueNameText.setText(blue);
    }

    /**
     * The ids stored as tags here are what onClick later sends for both the follow taps and the
     * avatar taps.
     */
    public void setAttention(String redId, boolean redAttention, String blueId,
                             boolean blueAttention) {
        this.setRedAttention(redAttention);
        this.redAttentionText.setTag(redId);
        this.setBuleAttention(blueAttention);
        this.blueAttentionText.setTag(blueId);
    }

    public void setRedAttention(boolean flag) {
        if (flag) {
            this.redAttentionText.setText("已关注");
        } else {
            this.redAttentionText.setText("+关注");
        }
    }

    public void setBuleAttention(boolean flag) {
        if (flag) {
            this.blueAttentionText.setText("已关注");
        } else {
            this.blueAttentionText.setText("+关注");
        }
    }

    /**
     * A switch made mid-countdown takes effect on the next tick, because each tick checks
     * useSecondTime again.
     */
    public void setTimeStyle(boolean useSecondTime) {
        this.useSecondTime = useSecondTime;
        if (useSecondTime) {
            this.timeText2.setVisibility(View.VISIBLE);
            this.timeText.setVisibility(View.GONE);
        } else {
            this.timeText.setVisibility(View.VISIBLE);
            this.timeText2.setVisibility(View.GONE);
        }
    }

    //设置倒计时(sysTime表示当前系统时间戳)
    public void setTime(long endTime, long sysTime) {
        // With mFightTime 0, the fight-time branch never applies, so the full time left is
        // counted.
        setTime(endTime, sysTime, 0L);
    }

    //设置倒计时, mFightTime(秒)大于2分钟且小于剩余时间时以其为准
    public void setTime(long endTime, long sysTime, long mFightTime) {
        // endTime and sysTime must be in the same unit, and their difference is counted down as
        // seconds.
        LogMgr.d(TAG, "endtm:" + endTime + "  systm:" + sysTime + "  fighttm:" + mFightTime);
        this.endTime = endTime;
        if (endTime <= sysTime) {
            counting = false;
        } else {
            counting = true;
        }
        // Drops any pending tick so only one tick chain runs; otherwise each call would add a
        // chain and the clock would speed up.
        this.countdownHandler.removeMessages(MSG_UPDATE_TIME);
        long deltaTm = endTime - sysTime;
        // The fight time is used only when it is above 120 and below the time left. For example,
        // end 1000 and sys 700 leave 300; a fight time of 200 gives 200, while a fight time of 0
        // or 400 gives 300.
        startCountdown(deltaTm <= mFightTime || mFightTime <= 2 * 60 ? deltaTm : mFightTime);
    }

    // 修正倒计时
    public void correctTime(long curr_time) {
        // A non-positive endTime means setTime was never called, so there is nothing to correct.
        if (endTime <= 0) return;
        LogMgr.d(TAG, "修正计时");
        // The two-argument form is used, so after a correction the fight-time limit no longer
        // applies.
        setTime(endTime, curr_time);
    }

    /**
     * 倒计时
     */
    private static final int MSG_UPDATE_TIME = 2;
    private long remainingSeconds;
    private boolean counting;
    /**
     * Built with the no-argument Handler constructor, it binds to the looper of the thread that
     * creates the view, so ticks run on that thread and may touch the views.
     */
    private Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The count is decremented before it is shown, so the first tick after startCountdown
            // shows one second less than the initial text.
            remainingSeconds--;
            if (useSecondTime) {
                timeText2.setText("倒计时 " + formatTime(remainingSeconds));
            } else {
                timeText.setText("倒计时 " + formatTime(remainingSeconds));
            }
            // When the count reaches 0, or counting was cleared, no next tick is posted and the
            // end text replaces the display.
            if (counting && remainingSeconds > 0) {
                Message newMsg = Message.obtain(this, MSG_UPDATE_TIME);
                this.sendMessageDelayed(newMsg, 1000);
            } else {
                if (useSecondTime) {
                    timeText2.setText("互动已结束");
                } else {
                    timeText.setText("互动已结束");
                }
            }
        }
    };


    /**
     * 开始倒计时
     *
     * @param totalSecond 倒计时剩余时长
     */
    private void startCountdown(long totalSecond) {
        // counting is set by setTime before this is called; when the end time has already passed,
        // only the end text is shown.
        if (counting) {
            LogMgr.d(TAG, totalSecond + "秒倒计时开始");
            this.remainingSeconds = totalSecond;
            if (useSecondTime) {
                this.timeText2.setText("倒计时 " + formatTime(remainingSeconds));
            } else {
                this.timeText.setText("倒计时 " + formatTime(remainingSeconds));
            }
            // The first tick is posted one second after the initial value is drawn.
            Message msg = Message.obtain(this.countdownHandler, MSG_UPDATE_TIME);
            this.countdownHandler.sendMessageDelayed(msg, 1000);
        } else {
            if (useSecondTime) {
                this.timeText2.setText("互动已结束");
            } else {
                this.timeText.setText("互动已结束");
            }
        }
    }

    /**
     * 当前布局移除时,要停止计时
     */
    @Override
    protected void onDetachedFromWindow() {
        // 必须退出时需要中断计时
        super.onDetachedFromWindow();

        // Stops the countdown so no tick touches the views after the layout leaves the window.
        this.release();
    }

    /**
     * Also callable directly; setTime can restart the countdown afterwards because it sets
     * counting again.
     */
    public void release() {
        LogMgr.d(TAG, "release");
        if (this.countdownHandler != null) {
            this.counting = false;
            this.countdownHandler.removeMessages(MSG_UPDATE_TIME);
        }
    }

    public void setOnClickHeadLayoutListener(OnHeadClickListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        // 关注
        if (v == this.redAttentionText) {
            if (this.listener != null) {
                // The current follow state comes from the shown text, so setRedAttention and
                // setBuleAttention are the only source of it; an unset tag reaches the listener as
                // the string "null".
                this.listener.onAttentionClick(String.valueOf(this.redAttentionText.getTag()), this.redAttentionText.getText().equals("已关注"));
            }
        } else if (v == this.blueAttentionText) {
            if (this.listener != null) {
                this.listener.onAttentionClick(String.valueOf(this.blueAttentionText.getTag()), this.blueAttentionText.getText().equals("已关注"));
            }
        }
        // 头像
        else if (v == this.redHeadView) {
            if (this.listener != null) {
                // Avatar taps send the id stored on the follow text, because that is the only
                // place setAttention keeps it.
                this.listener.onHeadClick(String.valueOf(this.redAttentionText.getTag()));
            }
        } else if (v == this.blueHeadView) {
            if (this.listener != null) {
                this.listener.onHeadClick(String.valueOf(this.blueAttentionText.getTag()));
            }
        }
    }


    /**
     * 格式化时间
     */
    private String formatTime(long seconds) {
        // The value is formatted as a Date in UTC, so no zone offset changes the output.
        return this.timeFormat.format(new Date(seconds * 1000));
    }

    /**
     * Both callbacks get a side's id as a string from String.valueOf on its follow-text tag.
     */
    public interface OnHeadClickListener {
        void onHeadClick(String nexttag);

        void onAttentionClick(String nexttag, boolean isAttention);
    }
}
