/*
 * Chapter-turn interstitial that shows an ad and stops the reader from going on until a countdown
 * ends. onCreate reads the ad config and the readsex value from the intent and builds the
 * dispatcher. startCountdown then shows the ad and ticks once per second on the main handler until
 * the continue button is enabled. Continuing, or pressing back once allowed, broadcasts the
 * go-read action. The remove-ad button starts a reward video, and after the dispatcher reports a
 * returned ad, the next resume broadcasts a refresh and closes the screen.
 */
package com.mivoto.sdk.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivoto.sdk.R;
import com.mivoto.sdk.core.ad.AdUtilityCSJ;
import com.mivoto.sdk.core.bean.ad.XsyAdInfo;
import com.mivoto.sdk.core.util.AdDispatcher;

public class XsyChapterTurnActivity extends Activity {

    private RelativeLayout container, countdownLayout, removeAdButton;
    private TextView countdownText, skipView;
    private FrameLayout goReadButton;

    private AdDispatcher adLoader;
    private XsyAdInfo adInfo = null;

    /**
     * Default of 5 seconds, replaced by the config's chapterturnseconds when that value is
     * non-zero.
     */
    private int countdownSeconds = 5;
    private boolean canGoRead = false, needRefresh = false;

    private int readSex = 0;

    // 主线程handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only marks that a refresh is needed; the broadcast and finish wait for onResume.
            if (msg.what == AdUtilityCSJ.MSG_AD_RETURNED) {
                // 有新内容需刷新
                needRefresh = true;
            }
        }
    };

    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {

            // Each run decrements first, so with 5 seconds the label shows 4, 3, 2 and 1 a second
            // apart, and the fifth run reaches 0 and enables both buttons.
            countdownSeconds--;
            if(countdownSeconds <= 0) {

                // 倒计时为0
                countdownText.setText("" + countdownSeconds);
                canGoRead = true;
                countdownLayout.setVisibility(View.GONE);
                goReadButton.setBackgroundResource(R.mipmap.btn_jx_s);
                removeAdButton.setBackgroundResource(R.mipmap.btn_yjmgg_s);
                goReadButton.setEnabled(true);

                // 取消倒计时任务
                handler.removeCallbacks(this);
            }
            else {
                countdownText.setText("" + countdownSeconds);
                handler.postDelayed(this, 1000);
            }
        }
    };

    protected void startCountdown() {

        goReadButton.setEnabled(false);

        // 显示广告
        adLoader.showChapterTurnAd(container, false, skipView, null);

        // Relies on the info extra having set adInfo.
        if (adInfo.getChapterturnseconds() != 0) {
            countdownSeconds = adInfo.getChapterturnseconds();
        }

        if (countdownSeconds == 0) {
            canGoRead = true;
            countdownLayout.setVisibility(View.GONE);
            goReadButton.setBackgroundResource(R.mipmap.btn_jx_s);
            removeAdButton.setBackgroundResource(R.mipmap.btn_yjmgg_s);
            goReadButton.setEnabled(true);
        }
        countdownText.setText("" + countdownSeconds);

        // The first tick runs one second after the ad is shown, and each later tick is posted by
        // the task itself.
        handler.postDelayed(countdownTask, 1000);
    }

    public void bindListeners() {

        removeAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // readSex is passed to the dispatcher as its decimal string.
                adLoader.showRewardVideoAd(String.valueOf(readSex), false);
            }
        });

        goReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadcast(new Intent("android.intent.action.chapterturn.goread.received"));
                finish();
            }
        });
    }

    public void findViews() {
        container = (RelativeLayout) findViewById(R.id.container);
        goReadButton = (FrameLayout) findViewById(R.id.chapterturn_goread);
        countdownLayout = (RelativeLayout) findViewById(R.id.chapterturn_countdown_rl);
        countdownText = (TextView) findViewById(R.id.chapterturn_countdown);
        removeAdButton = (RelativeLayout) findViewById(R.id.chapterturn_removead);
        skipView = (TextView) findViewById(R.id.skipView);

        TextView chaptercount = (TextView) findViewById(R.id.chaptertrun_chapters);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapterturn);

        // Reading the extras and building the dispatcher share one try, so a failure in any of
        // them is only logged.
        try {
            if(getIntent().hasExtra("info")) {
                this.adInfo = (XsyAdInfo) getIntent().getSerializableExtra("info");
            }
            if(getIntent().hasExtra("readsex")) {
                this.readSex = getIntent().getIntExtra("readsex", 0);
            }
            adLoader = new AdDispatcher(this, handler);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        findViews();

        // 启动倒计时
        startCountdown();

        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is swallowed until the countdown ends; after that it broadcasts the go-read action
        // and lets the default key handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {

            if(!canGoRead) {
                return true;
            }
            else {
                // 发送章节跳转广播
                sendBroadcast(new Intent("android.intent.action.chapterturn.goread.received"));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so one ad-returned message leads to a single refresh broadcast,
        // after which the screen closes.
        if(needRefresh) {

            sendBroadcast(new Intent("android.intent.action.read.refresh.received"));

            needRefresh = false;
            finish();
        }
    }
}
