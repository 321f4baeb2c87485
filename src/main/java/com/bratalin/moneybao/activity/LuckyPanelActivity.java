/*
 * Runs a lucky-draw wheel and the server calls around it. A draw starts in startPanel, which asks
 * the server whether the user may draw. On approval the wheel spins and, after three seconds, is
 * told to stop at a random one of eight indices. When the wheel reports it has finished, the
 * server is asked to grant the reward, and the outcome is shown in a dialog or toast. Extra draws
 * come from a rewarded video: the server first checks the ad allowance, then the video is shown,
 * and on completion a further server call leads straight into startPanel. The drawRequestPending
 * flag and the wheel's own running state together keep draws from overlapping.
 */
package com.bratalin.moneybao.activity;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.belvaro.adtogeter.adview.RewardVideoView;
import com.belvaro.adtogeter.config.Orientation;
import com.belvaro.adtogeter.listener.RewardVideoListener;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.weight.MyDialog;
import com.belvaro.base_lib.weight.luckypanel.LuckyMonkeyPanelView;
import com.belvaro.moneybao.databinding.ActivityLuckyPanelBinding;

import java.util.Random;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LuckyPanelActivity extends BaseActivity<ActivityLuckyPanelBinding> {
    private LuckyMonkeyPanelView lucky_panel;
    private RewardVideoView rewardVideoView;
    private Button btn_action;
    /**
     * True from the moment startPanel sends its request until onNext or onError for that request
     * runs. The action button reads it together with isGameRunning, because the wheel is not yet
     * running while the request is in flight.
     */
    private boolean drawRequestPending;

    @Override
    public ActivityLuckyPanelBinding initViewBinding() {
        return ActivityLuckyPanelBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityLuckyPanelBinding view) {
        lucky_panel = view.luckyPanel;
        btn_action = view.btnAction;

        rewardVideoView = new RewardVideoView(LuckyPanelActivity.this, "YOUR_AD_APP_ID", "YOUR_AD_CODE_ID");
        rewardVideoView.setOrientation(Orientation.VERTICAL);
        rewardVideoView.setRewardCount(1);
        rewardVideoView.setRewardName("金币");
        // The user id is read from the stored "id" value and passed through String.valueOf, so the
        // ad always receives it as a string.
        rewardVideoView.setUserId(String.valueOf(SPUtils.get("id", "")));

        // Loading here, before any tap, requests the video once when the screen is built, so
        // tvAddTimes later only has to call show.
        rewardVideoView.loadRewardVideo();

        rewardVideoView.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onShowVideoListener() {

            }

            @Override
            public void onErrorListener(String msg) {
                ToastUtil.showToast(LuckyPanelActivity.this, msg);
            }

            // Runs once the video has been watched. The server records the ad-earned draw and, if
            // it answers with status true, startPanel begins the normal draw request; any other
            // status shows the server message.
            @Override
            public void onCompleteListener() {
                RetrofitUtils.getInstance().create().luckyPanelWithAdByUserId(SPUtils.getUserId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                            @Override
                            public void onNext(@NonNull BaseGson<EmptyGson> emptyGsonBaseGson) {
                                if (emptyGsonBaseGson.isStatus()) {
                                    startPanel();
                                } else {
                                    ToastUtil.showToast(LuckyPanelActivity.this, emptyGsonBaseGson.getMsg());
                                }
                            }

                            @Override
                            public void onError(@NonNull String msg) {

                            }

                            @Override
                            public void onCompleted() {

                            }
                        });
            }
        });
        view.ivBack.setOnClickListener(view1 -> finish());
        setStatus();
        // Before the video is shown, the server checks the user's remaining ad allowance. Only a
        // true status shows rewardVideoView; otherwise the server message is toasted and no video
        // plays. Network errors are not shown to the user.
        view.tvAddTimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetrofitUtils.getInstance().create().checkLuckyAdCountByUserId(SPUtils.getUserId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                            @Override
                            public void onNext(@NonNull BaseGson<EmptyGson> emptyGsonBaseGson) {
                                if (emptyGsonBaseGson.isStatus()){
                                    rewardVideoView.show();
                                }else {
                                    ToastUtil.showToast(LuckyPanelActivity.this,emptyGsonBaseGson.getMsg());
                                }
                            }

                            @Override
                            public void onError(@NonNull String msg) {

                            }

                            @Override
                            public void onCompleted() {

                            }
                        });
            }
        });

        btn_action.setOnClickListener(view1 -> {
            // This guard stops a second startGame from firing while a draw request is pending or a
            // spin is still animating.
            if (!lucky_panel.isGameRunning() && !drawRequestPending) {
                startPanel();
            }
        });

        // Called by the wheel when a spin stops, which follows the tryToStop call in startPanel.
        // The reward request has three outcomes: status true shows a dialog whose reward text is
        // the server message, a false status with code 201 shows a no-prize dialog, and anything
        // else toasts the message. For example, a response with status false and code 500 only
        // toasts.
        lucky_panel.setOnGameFinishListener(new LuckyMonkeyPanelView.OnGameFinishListener() {
            @Override
            public void onFinish() {
                RetrofitUtils.getInstance().create().userLuckyRewardByUserId(SPUtils.getUserId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                            @Override
                            public void onNext(@NonNull BaseGson<EmptyGson> emptyGsonBaseGson) {
                                if (emptyGsonBaseGson.isStatus()){
                                    // Both dialog callbacks just dismiss, so confirming and
                                    // closing behave the same.
                                    showMsgDialog("奖励提醒", "发放奖励成功了哦！奖励：" + emptyGsonBaseGson.getMsg(), 8, new OnItemClickListener() {
                                        @Override
                                        public void onConfirm(@NonNull MyDialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onDismiss(@NonNull MyDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                                }else if (emptyGsonBaseGson.getCode()==201){
                                    showMsgDialog("奖励提醒", "你没有获奖哦！继续努力", 8, new OnItemClickListener() {
                                        @Override
                                        public void onConfirm(@NonNull MyDialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onDismiss(@NonNull MyDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                                }else {
                                    ToastUtil.showToast(LuckyPanelActivity.this,emptyGsonBaseGson.getMsg());
                                }
                            }

                            @Override
                            public void onError(@NonNull String msg) {
                                ToastUtil.showToast(LuckyPanelActivity.this,msg);
                            }

                            @Override
                            public void onCompleted() {

                            }
                        });
            }
        });
    }

    private void startPanel() {
        // Setting the flag before the request goes out closes the gap in which a second tap could
        // start a parallel request. Both onNext and onError clear it, so a failed request does not
        // leave the button locked.
        drawRequestPending = true;
        //请求网络,判断是否可以抽奖
        RetrofitUtils.getInstance().create().userLuckyPanelScoreByUserId(SPUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onNext(@NonNull BaseGson<EmptyGson> emptyGsonBaseGson) {
                        // Cleared before the status is checked, so a refused draw still lets the
                        // user tap again. Once startGame has run, the button relies on
                        // isGameRunning instead.
                        drawRequestPending = false;
                        //可以抽奖则开启转盘动画,3秒后随机停下
                        if (emptyGsonBaseGson.isStatus()) {
                            lucky_panel.startGame();
                            // The Handler is created on the main thread, since observeOn delivers
                            // this callback there, so the stop call runs on the UI thread three
                            // seconds after the spin starts.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // nextInt(8) returns 0 to 7 inclusive, so the stop index
                                    // handed to tryToStop is one of eight values; a result of 5,
                                    // for instance, asks the wheel to stop at index 5.
                                    int randomNum = new Random().nextInt(8);
                                    lucky_panel.tryToStop(randomNum);
                                }
                            }, 3000);
                        } else {
                            //失败了则弹出提示
                            ToastUtil.showToast(LuckyPanelActivity.this, emptyGsonBaseGson.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull String msg) {
                        drawRequestPending = false;
                        ToastUtil.showToast(LuckyPanelActivity.this,msg);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    @Override
    public void initData() {

    }

    private class LuckyPanelHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    }
}
