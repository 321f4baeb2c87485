/*
 * Records a short share clip of the live stream, using a ValueAnimator that also drives the
 * progress ring. The animator runs from 0 to 10000 over 15 seconds. Starting it starts recording
 * into a new mp4. Reaching its end value stops recording, registers the file with the media
 * scanner and reports success. Cancelling it stops recording and deletes the file. Taps on the
 * ring, the re-record hint, the cancel button and the background start, end or abort this cycle,
 * and the code enforces a minimum length and a two-second gap between recordings.
 */
package cn.zenrevik.show.ui.popwindow;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.player.PlayerApi.RecordCallback;
import cn.zenrevik.show.ui.utils.FileUtils2;
import cn.zenrevik.show.ui.view.LiveReordProgressView;

import java.io.File;

public class LiveRecordSharePopup extends PopupWindow {
    /**
     * Each animated unit is 1.5 ms of recording (15000 ms / 10000), and dividing by 100 gives the
     * ring a 0–100 range.
     */
    private final int maxProgress = 10000;
    private final int animDuration = 15 * 1000;
    /**
     * Half of this, 1500 units, equals 2250 ms; taps below that value are ignored while recording.
     */
    private final int minDuration = 3 * 1000;


    /**
     * A recorder error shows a toast and reports a cancel; it does not touch the animator.
     */
    private RecordCallback recordCallback = new RecordCallback() {
        @Override
        public void onError(int i) {
            ToastUtil2.showToast("录制错误");
            if (callback != null) {
                callback.onRecordCancel();
            }
        }
    };

    private Context context;
    private String recordPath;

    public interface RecordListener{
        void onRecordSuccess();
        void onRecordCancel();
    }
    private RecordListener callback;

    private ValueAnimator progressAnimator;
    private LiveReordProgressView progressView;
    private TextView startHint;
    private TextView tipText;
    private CountDownTimer2 countdownTimer;

    private String watermarkPath;
    private String fontPath;
    /**
     * Set on every stop, whether by cancel or by reaching the end. A restart within 2000 ms of it
     * is refused unless the seat module reports that the recording has finished.
     */
    private long lastRecordTime = 0;//记录上次录制结束时间
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.base_content) {
                // While recording, the background does not close the popup, so a stray tap cannot
                // abort a clip.
                if (progressAnimator == null || !progressAnimator.isRunning()) {
                    dismiss();
                }
            } else if (v.getId() == R.id.tv_live_re_record) {
                tipText.setVisibility(View.INVISIBLE);
                if (progressAnimator != null) {
                    if (progressAnimator.isRunning()) {
                        // For example, a tap at 1200 units (1.8 s) does nothing, while a tap at
                        // 3000 units (4.5 s) cancels the clip, deletes its file and may start a
                        // fresh one.
                        if ((int) progressAnimator.getAnimatedValue() < minDuration / 2f) {
                            return;
                        }
                        progressAnimator.cancel();
                    }
                    // If a clip was cancelled just above, lastRecordTime is now the current time,
                    // so the restart below goes ahead at once only when isRecordFinished is true.
                    progressView.setProgress(0);
                    boolean bbbb = Modules.getSeatModule().isRecordFinished();
                    if(!bbbb && System.currentTimeMillis() - lastRecordTime < 2000)
                        return;

                    if (!NetworkStateUtil.isConnected()) {
                        ToastUtil2.showToast("没有联网，暂时不能使用哦");
                        return;
                    }
                    // Nothing starts when the animator has never been created, because only a tap
                    // on the ring builds it.
                    progressAnimator.start();
                }
            } else if (v.getId() == R.id.tv_cancel_live_record) {
                tipText.setVisibility(View.INVISIBLE);
                dismiss();
            } else if (v.getId() == R.id.progress_record) {
                // While running, taps before 1500 units are ignored; while idle, a new clip needs
                // a network connection.
                if (progressAnimator != null && progressAnimator.isRunning()) {
                    if ((int) progressAnimator.getAnimatedValue() < minDuration / 2f) {
                        return;
                    }
                } else {
                    if (!NetworkStateUtil.isConnected()) {
                        ToastUtil2.showToast("没有联网，暂时不能使用哦");
                        return;
                    }
                }

                if (progressAnimator == null) {
                    // Built on the first ring tap and reused for every later clip. The listeners
                    // read recordPath, and each start assigns a new file to it.
                    progressAnimator = ValueAnimator.ofInt(0, maxProgress);
                    progressAnimator.setDuration(animDuration);
                    progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            int animatedValue = (int) animator.getAnimatedValue();
                            // For example, 5000 units becomes 50 on the ring.
                            progressView.setProgress(animatedValue / 100f);
                        }
                    });
                    progressAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            // The file is named after the start time in milliseconds, so each clip
                            // gets its own path in the share-record directory.
                            File file = new File(KwDirs.getDir(KwDirs.SHARE_RECORD),System.currentTimeMillis()+".mp4");
                            recordPath = file.getAbsolutePath();

                            Modules.getSeatModule().startRecord(recordPath, watermarkPath, Modules.getRoomMgr().getRoomState().getRoomId(), fontPath, 15, recordCallback);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            //到达最大时长
                            if ((int) progressAnimator.getAnimatedValue() ==  maxProgress){
                                lastRecordTime = System.currentTimeMillis();
                                Modules.getSeatModule().stopRecord();

                                Uri mUri = Uri.fromFile(new File(recordPath));
                                // The broadcast lets media indexing pick up the finished mp4.
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                mediaScanIntent.setData(mUri);
                                context.sendBroadcast(mediaScanIntent);

                                dismiss();
                                if (callback != null) {
                                    callback.onRecordSuccess();
                                }
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            lastRecordTime = System.currentTimeMillis();
                            Modules.getSeatModule().stopRecord();

                            File file = new File(recordPath);
                            // A cancelled clip is discarded rather than kept as a partial file.
                            if(file.exists()){
                                file.delete();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });

                    progressAnimator.start();
                    startHint.setVisibility(View.VISIBLE);
                    tipText.setVisibility(View.INVISIBLE);

                } else if (progressAnimator.isRunning()) {
                    // 2000 units is 3000 ms, the minimum clip length. Between 1500 and 2000 units
                    // the tap cancels the clip (deleting its file) and shows the minimum-length
                    // tip. From 2000 units on, it ends the clip, which saves it and reports
                    // success.
                    if ((int) progressAnimator.getAnimatedValue() < 2000) {
                        tipText.setText("至少录制3秒");
                        tipText.setVisibility(View.VISIBLE);
                        progressAnimator.cancel();
                    } else {
                        progressAnimator.end();
                        dismiss();
                    }
                }else{
                    // Restarts the existing animator with the same two-second guard as the
                    // re-record path; the network check was already done above.
                    boolean bbbb = Modules.getSeatModule().isRecordFinished();
                    LogMgr.d("LiveRecord4SharePopup", "onClick() called with: bbbb = [" + bbbb + "]");
                    if(!bbbb && System.currentTimeMillis() - lastRecordTime < 2000)
                        return;

                    progressAnimator.start();
                    startHint.setVisibility(View.VISIBLE);
                    tipText.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    public LiveRecordSharePopup(Context context) {
        // The width is the screen's short side and the height fills the parent.
        super(View.inflate(context, R.layout.kwjx_live_share_record_popup,null), DeviceInfo.screenShortSize, WindowManager.LayoutParams.MATCH_PARENT);
        this.context = context;

        // The watermark and font assets are copied into the cache directory once and reused
        // afterwards; both paths are passed to every startRecord.
        File watermarkFile = new File(KwDirs.getDir(KwDirs.APP_CACHEDIR), "kwjx_water.rgba");
        if (!watermarkFile.exists()){
            watermarkPath = FileUtils2.copyAssetFile(context,KwDirs.APP_CACHEDIR,"kwjx_water.rgba");
        }else {
            watermarkPath = watermarkFile.getAbsolutePath();
        }
        File fontFile = new File(KwDirs.getDir(KwDirs.APP_CACHEDIR), "hwxk.ttf");
        if (!fontFile.exists()){
            fontPath = FileUtils2.copyAssetFile(context,KwDirs.APP_CACHEDIR,"hwxk.ttf");
        }else {
            fontPath = fontFile.getAbsolutePath();
        }

        setFocusable(true);
        setTouchable(true);
        // Outside touches don't close the popup, and the background view refuses to close it while
        // recording.
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.GLPopAnimation);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                LogMgr.d("LiveRecord4SharePopup", "LiveRecord4SharePopup onDismiss() called  ");
                // Closing mid-recording cancels the clip, so its file is deleted; the cancel toast
                // is skipped when the value has already reached 10000.
                if (progressAnimator != null && progressAnimator.isRunning()){
                    progressAnimator.cancel();
                    if (((int)progressAnimator.getAnimatedValue()) != 10000){
                        ToastUtil2.showToast("录制取消");
                    }
                }
                // Stops a pending tip timer so it cannot reveal tipText after the popup has
                // closed.
                if (countdownTimer != null && countdownTimer.isRunning()){
                    countdownTimer.stop();
                }
            }
        });

        bindViews();
    }

    public void setListener(RecordListener callback) {
        this.callback = callback;
    }

    private void bindViews() {
        if (getContentView() != null) {
            getContentView().findViewById(R.id.base_content).setOnClickListener(this.clickListener);

            tipText = getContentView().findViewById(R.id.tv_note_tag);
            tipText.setText("点击直接录制");

            progressView = getContentView().findViewById(R.id.progress_record);
            progressView.setOnClickListener(this.clickListener);
            progressView.setStrokeWidthInPx(ScreenUtility.dpToPx(5));

            getContentView().findViewById(R.id.tv_cancel_live_record).setOnClickListener(this.clickListener);
            startHint = getContentView().findViewById(R.id.tv_live_re_record);
            startHint.setOnClickListener(this.clickListener);
        }

    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Each show hides the tip and starts a new CountDownTimer2 with 200; the tip reappears
        // when that timer finishes. The ring is reset and the re-record hint hidden before the
        // popup appears.
        if (tipText != null){
            countdownTimer = new CountDownTimer2(new CountDownTimer2.TimerCallback() {
                @Override
                public void onFinish(CountDownTimer2 timer) {
                    tipText.setVisibility(View.VISIBLE);
                    countdownTimer.stop();
                }
            });
            countdownTimer.start(200);

            tipText.setVisibility(View.INVISIBLE);
        }
        if (progressView != null) {
            progressView.setProgress(0);
        }
        if (startHint != null) {
            startHint.setVisibility(View.GONE);
        }
        super.showAtLocation(parent, gravity, x, y);
    }
}
