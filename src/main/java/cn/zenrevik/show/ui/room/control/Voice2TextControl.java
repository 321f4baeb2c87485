/*
 * Drives a voice-to-text dialog in a fixed order. show() attaches an observer and starts
 * recording; the observer's onReady starts a 10-second progress animation. When that animation
 * ends or is cancelled, recording stops and a wait spinner appears until the observer's onStatus
 * delivers the recognised text. onRecognized then moves state to RETRY or SEND, and state decides
 * what the confirm button does next. hide() detaches the observer and cancels the animation.
 */
package cn.zenrevik.show.ui.room.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.callback.ShowStatusCallback;

/**
 * 语音转文字控制器
 *
 * 
 */
public class Voice2TextControl implements View.OnClickListener {
    /**
     * state selects the confirm button's action: stop recording early, record again, or submit the
     * text.
     */
    private static final int STATE_RECORDING = 0;
    private static final int STATE_RETRY = 1;
    private static final int STATE_SEND = 2;

    public interface TextSubmitCallback {
        public boolean submitText(String text);
    }

    private Context context;
    private View contentView;
    private View rootView;
    private ProgressBar progressBar;
    private TextView timerView;  // 倒计时，语音录制中
    private Button cancelButton;
    private Button sureButton;
    private View waitView; // 等待识别
    private TextView noteView; // 提示重新录制

    /**
     * Created on first use and reused, so each start restarts the same 0–100 run.
     */
    private ValueAnimator progressAnimator;
    private TextView voiceTextView;
    private int state = STATE_RECORDING;
    private TextSubmitCallback callback = null;

    public Voice2TextControl( View root ) {
        rootView = root;
        context = root.getContext();
        contentView = root.findViewById( R.id.voice2text_content );
        bindViews( contentView );
    }

    private void bindViews( View root ) {
        progressBar = root.findViewById( R.id.progress_record );
        timerView = root.findViewById( R.id.tv_timer );
        cancelButton = root.findViewById( R.id.btn_cancel );
        sureButton = root.findViewById( R.id.btn_sure );
        noteView = root.findViewById( R.id.tv_note );
        waitView = root.findViewById(R.id.pb_wait );
        state = STATE_RECORDING;
        voiceTextView = root.findViewById( R.id.et_voice_text );
        cancelButton.setOnClickListener( this );
        sureButton.setOnClickListener( this );
        // Starts the timer text at the full ten seconds before any recording.
        updateCountdown( 0 );
    }

    /**
     * Drops references after use; afterwards isShowing returns false, since it is the only method
     * here that checks contentView for null.
     */
    public void release() {
        context = null;
        contentView = null;
        rootView = null;
        callback = null;
    }

    /**
     * Attached in show and detached in hide, so recognition callbacks reach this control only
     * while the dialog is visible.
     */
    private ShowStatusCallback voiceObserver = new ShowStatusCallback() {
        @Override
        public void onReady() {
            LogMgr.d( "Voice2TextControl", "IVoice2TextObserver_RecordStart() called" );
            sureButton.setText( "说完了" );
            noteView.setVisibility( View.GONE );
            state = STATE_RECORDING;
            startProgress();
        }

        @Override
        public void onStatus( boolean ret, String string, int errID ) {
            Voice2TextControl.this.onRecognized( ret, string, errID );
        }
    };

    private void onRecognized( boolean ret, String result, int errID ) {
        waitView.setVisibility( View.GONE );

        // A failed call, an empty result or a result of two characters or fewer, such as "ok",
        // counts as unrecognised and switches to retry.
        if ( !ret || !StringUtils.isNotEmpty(result) || result.length() <= 2 ) {
            sureButton.setText("重新录制");
            if(errID == 20001) {
                // 没有网络
                noteView.setText( "网络错误，请重试" );
            } else {
                noteView.setText("无法识别，请重试");
            }
            noteView.setVisibility( View.VISIBLE );
            state = STATE_RETRY;
        } else {
            voiceTextView.setText( result );
            voiceTextView.setVisibility( View.VISIBLE );
            sureButton.setText( "发送" );
            state = STATE_SEND;
        }
        // The countdown is hidden in both outcomes, since recording has already stopped.
        progressBar.setVisibility( View.INVISIBLE );
        timerView.setVisibility( View.INVISIBLE );
    }

    private void startProgress() {
        if ( progressAnimator == null ) {
            // Linear over 10000 ms, so the value rises by one every 100 ms and 100 fills the bar
            // exactly at ten seconds.
            progressAnimator = ValueAnimator.ofInt( 0, 100 );
            progressAnimator.setInterpolator( new LinearInterpolator() );
            progressAnimator.addListener( new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart( Animator animation ) {
                    waitView.setVisibility( View.GONE);
                    progressBar.setVisibility( View.VISIBLE );
                    timerView.setVisibility( View.VISIBLE );
                }

                @Override
                public void onAnimationEnd( Animator animation ) {
                    progressBar.setVisibility( View.INVISIBLE );
                    timerView.setVisibility( View.INVISIBLE );
                    waitView.setVisibility( View.VISIBLE );
                    Modules.getVoiceModule().stopRecord( context);
                }

                @Override
                public void onAnimationCancel( Animator animation ) {
                    progressBar.setVisibility( View.INVISIBLE );
                    timerView.setVisibility( View.INVISIBLE );
                    waitView.setVisibility( View.VISIBLE );
                    Modules.getVoiceModule().stopRecord( context);
                }
            } );

            progressAnimator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate( ValueAnimator animation ) {
                    int value = (Integer) animation.getAnimatedValue();
                    // Integer division turns elapsed tenths of the bar into whole seconds: value
                    // 35 gives count 3, shown as 7 seconds left.
                    updateCountdown( value / 10 );
                    progressBar.setProgress( value );
                }
            } );

            progressAnimator.setDuration( 10000 );
        }

        progressAnimator.start();
    }

    private void stopProgress() {
        if ( progressAnimator != null ) {
            progressAnimator.cancel();
        }
    }

    private void updateCountdown( int count ) {
        // The enlarged span covers only the digits: left 10 gives end 2 for "10"; left 7 gives end
        // 1.
        int left = 10 - count;
        String countString = "" + left + "S语音录制中...";
        SpannableString spany = new SpannableString( countString );
        RelativeSizeSpan span = new RelativeSizeSpan( 1.53f );
        int end = 1;
        if ( left >= 10 ) {
            end = 2;
        }
        spany.setSpan( span, 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE );
        timerView.setText( spany );
    }

    /**
     * Resets button text, state and the old result before recording, so a reopened dialog never
     * shows stale text.
     */
    public void show() {
        if ( contentView.getVisibility() == View.VISIBLE ) {
            return;
        }

        rootView.setBackgroundColor( context.getResources().getColor( R.color.kw_common_cl_black_alpha_50 ));
        contentView.setVisibility( View.VISIBLE );
        sureButton.setText( "说完了" );
        state = STATE_RECORDING;
        voiceTextView.setText("");
        voiceTextView.setVisibility( View.INVISIBLE );
        ObserverManager.attach( ObserverType.OBSERVER_VOICE2TEXT, voiceObserver );
        // If recording cannot start, the dialog closes again right away, which also detaches the
        // observer attached above.
        if ( !Modules.getVoiceModule().startRecord( context) ) {
            ToastUtil2.showToast( "初始化失败" );
            hide();
        }
    }

    public boolean isShowing() {
        return contentView != null && contentView.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns whether the dialog was open, so callers can tell if a back press was consumed.
     */
    public boolean hide() {
        if ( contentView.getVisibility() == View.VISIBLE ) {
            ObserverManager.detach( ObserverType.OBSERVER_VOICE2TEXT, voiceObserver );
            noteView.setVisibility( View.GONE );
            contentView.setVisibility( View.GONE );
            rootView.setBackgroundColor( Color.TRANSPARENT );
            stopProgress();
            return true;
        }
        return false;
    }

    public void setCallback( TextSubmitCallback cb) {
        callback = cb;
    }

    @Override
    public void onClick( View v ) {
        int id = v.getId();
        if ( id == R.id.btn_cancel ) {
            hide();
        } else if ( id == R.id.btn_sure ) {
            noteView.setVisibility( View.GONE );
            switch ( state ) {
                case STATE_RECORDING:
                    stopProgress();
                    break;
                case STATE_SEND:
                    if ( callback != null ) {
                        // When submitText returns false, the dialog stays open with the text still
                        // shown.
                        if ( callback.submitText(voiceTextView.getText().toString()) ) {
                            hide();
                        }
                    }
                    break;
                case STATE_RETRY:
                    // A successful restart leads to onReady, which resets state to recording and
                    // runs the progress animation again.
                    if ( !Modules.getVoiceModule().startRecord( context) ) {
                        ToastUtil2.showToast( "初始化失败" );
                        hide();
                    }
                    break;
            }
        }
    }

    public View getContentView() {
        return contentView;
    }
}
