/*
 * Runs the task screen. It shows the user's score and comment-task progress, runs a 20-minute
 * treasure-box cooldown kept in SPUtils under "treasureBox", and wires each task button either to
 * a server reward claim or to another screen. One RewardVideoView is shared by every video task.
 * Each handler that calls show() first records in rewardIndex which reward the video pays, and
 * onCompleteListener switches on that field to claim it through userRewardByUserId. The host
 * activity must implement OnAdClickListener, or onAttach throws. The views only come alive once
 * the base class calls initView.
 */
package com.bratalin.moneybao.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvaro.adtogeter.adview.RewardVideoView;
import com.belvaro.adtogeter.config.Orientation;
import com.belvaro.adtogeter.listener.RewardVideoListener;
import com.belvaro.base_lib.activity.UserInviteActivity;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseFragment;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.CoinSumDataGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.CalendarUtil;
import com.belvaro.base_lib.util.GlideEngine;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.TimeUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.util.UMengEventUtil;
import com.belvaro.base_lib.weight.MyDialog;
import com.belvaro.moneybao.databinding.FragmentUserMissionBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.LoginActivity;
import com.bratalin.moneybao.activity.LuckyPanelActivity;
import com.bratalin.moneybao.activity.MainActivity;
import com.bratalin.moneybao.activity.post.EatMeetingPostActivity;
import com.bratalin.moneybao.activity.post.UploadVideoActivity;
import com.bratalin.moneybao.activity.post.UserCookPictureShareActivity;
import com.bratalin.moneybao.contract.OnAdClickListener;
import com.bratalin.moneybao.util.FontUtil;
import com.bratalin.moneybao.util.UserLoginUtil;
import com.bratalin.moneybao.util.permission.Func;
import com.bratalin.moneybao.util.permission.PermissionUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.dalraria.gamelibrary.GameBoxImpl;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment bound to FragmentUserMissionBinding. All of its listeners are attached in initView, and
 * they capture that binding.
 */
public class MissionFragment extends BaseFragment<FragmentUserMissionBinding> {

    private static final String TAG = "UserMissionFragment";
    private RewardVideoView rewardVideoView;

    /**
     * Shared between the handlers that start a video and onCompleteListener, which reads it once
     * the video finishes. Each of the four show() calls in this class is paired with an
     * assignment, so the value chooses which claim the completed video makes.
     */
    private int rewardIndex = REWARD_SCORE;

    /**
     * Reward ids sent to saveUserScoreRecorder as decimal strings. The same constants are also
     * switch labels in onCompleteListener.
     */
    public static final int REWARD_SCORE = 1;
    public static final int DOUBLE_SIGN_SCORE = 2;
    public static final int GET_UP_EARLY_SCORE = 4;
    public static final int SHARE_POST_SCORE = 5;
    public static final int DAILY_POST_SCORE = 6;
    public static final int DAILY_SIGN_SCORE = 7;
    public static final int GAME_WIN_SCORE = 8;
    public static final int TREASURE_BOX_REWARD = 9;
    public static final int USER_INVITE_SCORE = 11;

    private OnAdClickListener mListener;

    /**
     * Passed to ask() for the calendar permissions. The result comes back through
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_STORAGE = 2;
    /**
     * Holds the most recent permission request so that onRequestPermissionsResult can forward the
     * system's answer to it. Stays null until the calendar button is first tapped.
     */
    private PermissionUtil.PermissionRequestObject mBothPermissionRequest;
    private TreasureBoxCountDownTimer mTreasureBoxCountDownTimer;

    /**
     * initView picks one of these at random and passes it as the third argument of the
     * RewardVideoView constructor.
     */
    private String[] postId = {
            "945515685",
            "945038160",
            "945045155"
    };
    private String confirmPostId = "";

    /**
     * Keeps the host as mListener. The banner button later calls mListener.onClickListener, so a
     * host without OnAdClickListener fails here, at attach time, not on a click.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnAdClickListener) {
            mListener = (OnAdClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Fetches totals for the id stored under "id", or for an empty string if none is stored. On a
     * true status it fills the score and comment-task views. Errors and false statuses leave the
     * views unchanged and show nothing.
     */
    private void requestUserScore(FragmentUserMissionBinding view) {
        RetrofitUtils.getInstance().create().queryUserAllCoinAndScore(String.valueOf(SPUtils.get("id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<CoinSumDataGson>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onNext(BaseGson<CoinSumDataGson> coinSumDataGson) {
                        if (coinSumDataGson.isStatus()) {
                            CoinSumDataGson data = coinSumDataGson.getSingleData();
                            // Cast to int before display, so only the whole part of the score is
                            // shown.
                            int scoreCount = (int) data.getScore_count();
                            view.tvScore.setText(String.valueOf(scoreCount));
                            int commentCount = data.getComment_count();
                            // Above 20 the text reads as claimable. Otherwise it shows progress,
                            // for example "进度 7/20" when commentCount is 7.
                            view.tvCommentTask.setText(commentCount > 20 ? "可领取" : String.format("进度 %s/20", data.getComment_count()));
                            // The listener is replaced on every refresh and keeps this response's
                            // count. It only warns when the count is below 20, and does nothing
                            // otherwise.
                            view.tvCommentTask.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (commentCount < 20) {
                                        ToastUtil.showToast(getContext(), "评论数不足！");
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Works out how much of the 20-minute (1200000 ms) cooldown is left since the last saved
     * opening. Example: a box opened 5 minutes ago gives targetTime 300000, so the timer starts at
     * 900000 ms (15 minutes).
     */
    private void startTreasureTimerTask(FragmentUserMissionBinding view) {
        long saveTime = (long) SPUtils.get("treasureBox", 0L);
        // With no saved time the default 0 makes targetTime the current epoch millis, far above
        // 1200000, so a fresh install shows the box as ready.
        long targetTime = System.currentTimeMillis() - saveTime;
        if (targetTime > 1200000) {
            view.tvTreasureBox.setText("打开宝箱得金币");
        } else {
            // Each call creates and starts a new timer and stores it in
            // mTreasureBoxCountDownTimer, replacing the previous reference.
            mTreasureBoxCountDownTimer = new TreasureBoxCountDownTimer(1200000 - targetTime, 1000, view.tvTreasureBox);
            mTreasureBoxCountDownTimer.start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result so the pending request can run its onAllGranted or onAnyDenied
        // callback. Before any calendar tap this field is null and nothing is forwarded.
        if (mBothPermissionRequest != null) {
            mBothPermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void initData() {
    }

    @Override
    public void initView(FragmentUserMissionBinding view) {
        requestUserScore(view);
        startTreasureTimerTask(view);
        FontUtil.setFontTypeFace(view.tvScore);
        // Random.nextInt(546) returns 0 to 545, so the text shows a value from 2010 to 2555. A new
        // value is drawn each time the view is set up.
        view.tvTreasureCoin.setText(String.format("每天%s金币", 2010 + new Random().nextInt(546)));
        int indexRandom = new Random().nextInt(postId.length);
        confirmPostId = postId[indexRandom];
        view.tvLucky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.isLogin(getContext())) {
                    startActivity(new Intent(getContext(), LuckyPanelActivity.class));
                }
            }
        });

        view.tvOpenCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for calendar read and write access. The request object is kept so that
                // onRequestPermissionsResult can complete it.
                mBothPermissionRequest = PermissionUtil.with(MissionFragment.this.getActivity())
                        .request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                        .onAllGranted(new Func() {
                            @Override
                            protected void call() {
                                // The flag is saved before the event is added, so the card stays
                                // hidden on later setups even if addCalendarEvent returns false.
                                SPUtils.put("opencalendar", true);
                                // Sets today's date to 10:00:00. Adding 1000*60*60*24*2 =
                                // 172800000 ms, which fits in an int, moves the event two days
                                // ahead at the same time.
                                Calendar mCalendar = Calendar.getInstance();
                                mCalendar.set(Calendar.HOUR_OF_DAY, 10);
                                mCalendar.set(Calendar.MINUTE, 0);
                                mCalendar.set(Calendar.SECOND, 0);
                                boolean add = CalendarUtil.addCalendarEvent(getContext(), "哇咔搞笑领取金币", "超多金币等你来领取，打开哇咔搞笑领取吧！",
                                        mCalendar.getTimeInMillis() + 1000 * 60 * 60 * 24 * 2, 2);
                                // The card is hidden right away only when the event was added.
                                if (add) {
                                    view.rlCalendar.setVisibility(View.GONE);
                                }
                            }
                        })
                        .onAnyDenied(new Func() {
                            @Override
                            protected void call() {
                                ToastUtil.showToast(getContext(), "开启失败！");
                            }
                        })
                        .ask(REQUEST_CODE_STORAGE);
            }
        });

        // Hides the calendar card again on later setups once calendar access has succeeded.
        if ((boolean) SPUtils.get("opencalendar", false)) {
            view.rlCalendar.setVisibility(View.GONE);
        }

        // Built once per initView with the randomly chosen id. It reloads after each showing,
        // through onShowVideoListener.
        rewardVideoView = new RewardVideoView(getContext(), "YOUR_AD_APP_ID", confirmPostId);
        rewardVideoView.setOrientation(Orientation.VERTICAL);
        rewardVideoView.setRewardCount(1);
        rewardVideoView.setRewardName("金币");
        rewardVideoView.setUserId(String.valueOf(SPUtils.get("id", "")));
        rewardVideoView.loadRewardVideo();

        view.tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.isLogin(getContext())) {
                    startActivity(new Intent(getContext(), UserInviteActivity.class));
                }
            }
        });

        // The daily sign-in is claimed at once, without a video. Only after the server accepts it
        // does the dialog offer a video for the extra reward.
        view.tvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserLoginUtil.checkLoginStatus(getContext())) {
                    userRewardByUserId(getActivity(), DAILY_SIGN_SCORE, new OnRewardShowListener() {
                        @Override
                        public void showRewardSuccess(String msg, int scorePoint) {
                            showMsgDialog("签到成功", "观看视频获取更多积分！", new BaseActivity.OnItemClickListener() {
                                @Override
                                public void onConfirm(MyDialog dialog) {
                                    rewardVideoView.show();
                                    // Finishing this video claims the double sign-in reward
                                    // rather than a second daily sign-in.
                                    rewardIndex = DOUBLE_SIGN_SCORE;
                                }

                                @Override
                                public void onDismiss(MyDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                        }

                        @Override
                        public void error(String msg) {
                            ToastUtil.showToast(getContext(), msg);
                        }
                    });
                }
            }
        });

        view.tvInviteEat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check and the ones at 270 and 313 use the clicked view's context, not the
                // fragment's.
                if (SPUtils.isLogin(v.getContext())) {
                    startActivity(new Intent(getContext(), EatMeetingPostActivity.class));
                }
            }
        });
        view.tvSharePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.isLogin(v.getContext())) {
                    startActivity(new Intent(getContext(), UserCookPictureShareActivity.class));
                }
            }
        });
        // Before the video is shown, the server is asked whether the box reward may be claimed. A
        // false status shows its message and plays no video.
        view.ivTreasureBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserLoginUtil.checkLoginStatus()) {
                    // The user id comes from SPUtils, with an empty string when none is stored.
                    // "7" is the second argument of checkVideoRewardExpireByUserId.
                    RetrofitUtils.getInstance().create().checkVideoRewardExpireByUserId(String.valueOf(SPUtils.get("id", "")), "7")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                @Override
                                public void onError(String msg) {
                                    ToastUtil.showToast(getContext(), msg);
                                }

                                @Override
                                public void onNext(BaseGson<EmptyGson> emptyGson) {
                                    Log.i(TAG, "onNext: " + SPUtils.get("id", ""));
                                    if (emptyGson.isStatus()) {
                                        rewardVideoView.show();
                                        // When the video completes, the box is claimed and its
                                        // 20-minute timer restarts.
                                        rewardIndex = TREASURE_BOX_REWARD;
                                    } else {
                                        ToastUtil.showToast(getContext(), emptyGson.getMsg());
                                    }
                                }

                                @Override
                                public void onCompleted() {

                                }
                            });
                }
            }
        });
        // The game row is visible only when SPUtils.showGame() is true.
        view.rlGame.setVisibility(SPUtils.showGame() ? View.VISIBLE : View.GONE);
        view.tvGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.isLogin(v.getContext())) {
                    // The game box is started first, and the stored username, id and avatar are
                    // passed to it after start. Each value is an empty string when absent.
                    GameBoxImpl.start(v.getContext(), true);
                    GameBoxImpl.setUser(String.valueOf(SPUtils.get("username", "")),
                            String.valueOf(SPUtils.get("id", "")),
                            String.valueOf(SPUtils.get("user_avatar", "")),
                            "1");
                } else {
                    // Unlike the other login-gated buttons here, this one opens the login screen
                    // itself when the user is not logged in.
                    LoginActivity.start(getContext());
                }
            }
        });

        rewardVideoView.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onShowVideoListener() {
                // Called when a video is shown. It loads the next video so that a later show() has
                // one ready.
                rewardVideoView.loadRewardVideo();
            }

            @Override
            public void onErrorListener(String error) {
                ToastUtil.showToast(getContext(), error);
                Log.i(TAG, "onErrorListener: " + error);
            }

            @Override
            public void onCompleteListener() {
                // The score refresh is sent before the reward claim, so the two requests run
                // independently and the refreshed value may not yet include this reward.
                requestUserScore(view);
                Log.i(TAG, "onCompleteListener: ");
                // Sends a claim for the reward recorded when the video was started. Only the
                // treasure-box case has a side effect beyond a toast and an analytics event: it
                // restarts the cooldown.
                switch (rewardIndex) {
                    case REWARD_SCORE:
                        userRewardByUserId(getActivity(), REWARD_SCORE, new OnRewardShowListener() {
                            @Override
                            public void showRewardSuccess(String msg, int scorePoint) {
                                ToastUtil.showToast(getContext(), "任务打卡成功");
                                UMengEventUtil.missionClickEvent(getContext(), "悬赏任务");
                            }

                            @Override
                            public void error(String msg) {
                                ToastUtil.showToast(getContext(), msg);
                            }
                        });
                        break;
                    case DOUBLE_SIGN_SCORE:
                        userRewardByUserId(getActivity(), DOUBLE_SIGN_SCORE, new OnRewardShowListener() {
                            @Override
                            public void showRewardSuccess(String msg, int scorePoint) {
                                ToastUtil.showToast(getContext(), "打卡成功");
                                UMengEventUtil.missionClickEvent(getContext(), "打卡成功（双倍）");
                            }

                            @Override
                            public void error(String msg) {
                                ToastUtil.showToast(getContext(), msg);
                            }
                        });
                        break;
                    case GET_UP_EARLY_SCORE:
                        // Only this case logs an analytics event before the claim, in addition to
                        // the one logged on success.
                        UMengEventUtil.missionClickEvent(getContext(), "早起打卡任务");
                        userRewardByUserId(getActivity(), GET_UP_EARLY_SCORE, new OnRewardShowListener() {
                            @Override
                            public void showRewardSuccess(String msg, int scorePoint) {
                                UMengEventUtil.missionClickEvent(getContext(), "早起打卡任务（双倍奖励）");
                                ToastUtil.showToast(getContext(), "早起双倍任务打卡成功");
                            }

                            @Override
                            public void error(String msg) {
                                ToastUtil.showToast(getContext(), msg);
                            }
                        });
                        break;
                    case DAILY_SIGN_SCORE:
                        userRewardByUserId(getActivity(), DAILY_SIGN_SCORE, new OnRewardShowListener() {
                            @Override
                            public void showRewardSuccess(String msg, int scorePoint) {
                                ToastUtil.showToast(getContext(), "日常签到");
                                UMengEventUtil.missionClickEvent(getContext(), "日常签到");
                            }

                            @Override
                            public void error(String msg) {
                                ToastUtil.showToast(getContext(), msg);
                            }
                        });
                        break;
                    case TREASURE_BOX_REWARD:
                        userRewardByUserId(getActivity(), TREASURE_BOX_REWARD, new OnRewardShowListener() {
                            @Override
                            public void showRewardSuccess(String msg, int scorePoint) {
                                // The new time is saved first, because startTreasureTimerTask
                                // reads it. The next cooldown then starts at almost the full
                                // 1200000 ms.
                                SPUtils.put("treasureBox", System.currentTimeMillis());
                                startTreasureTimerTask(view);
                                UMengEventUtil.missionClickEvent(getContext(), "开宝箱任务");
                                ToastUtil.showToast(getContext(), "宝箱开启成功，等待下一波福利！");
                            }

                            @Override
                            public void error(String msg) {
                                ToastUtil.showToast(getContext(), msg);
                            }
                        });
                        break;
                }
            }
        });
        // Assumes the host is a MainActivity. It switches to the home fragment and selects page 1
        // of HomeFragment's pager.
        view.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).switchFragment(MainActivity.FRAGMENT_HOME);
                HomeFragment.getInstance().getViewPager().setCurrentItem(1);
            }
        });
        view.tvEarly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserLoginUtil.checkLoginStatus(getContext())) {
                    // Claims GET_UP_EARLY_SCORE right away. A confirmed video then claims the same
                    // id a second time through onCompleteListener.
                    userRewardByUserId(getActivity(), GET_UP_EARLY_SCORE, new OnRewardShowListener() {
                        @Override
                        public void showRewardSuccess(String msg, int scorePoint) {
                            showMsgDialog("签到成功", "观看视频翻倍领取积分", new BaseActivity.OnItemClickListener() {
                                @Override
                                public void onConfirm(MyDialog dialog) {
                                    rewardVideoView.show();
                                    rewardIndex = GET_UP_EARLY_SCORE;
                                }

                                @Override
                                public void onDismiss(MyDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                        }

                        @Override
                        public void error(String msg) {
                            ToastUtil.showToast(getContext(), msg);
                        }
                    });
                }
            }
        });
        view.tvMapPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserLoginUtil.checkLoginStatus()) {
                    // Passes this id to the host's OnAdClickListener, which onAttach guarantees is
                    // set.
                    mListener.onClickListener("344372");
                    UMengEventUtil.missionClickEvent(getContext(), "推啊广告");
                }
            }
        });

        view.tvAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserLoginUtil.checkLoginStatus()) {
                    // Same check-then-show sequence as the treasure box, with "6" as the second
                    // argument. On success the video pays REWARD_SCORE.
                    RetrofitUtils.getInstance().create().checkVideoRewardExpireByUserId(String.valueOf(SPUtils.get("id", "")), "6")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                @Override
                                public void onError(String msg) {
                                    ToastUtil.showToast(getContext(), msg);
                                }

                                @Override
                                public void onNext(BaseGson<EmptyGson> emptyGson) {
                                    if (emptyGson.isStatus()) {
                                        rewardVideoView.show();
                                        rewardIndex = REWARD_SCORE;
                                    } else {
                                        ToastUtil.showToast(getContext(), emptyGson.getMsg());
                                    }

                                }

                                @Override
                                public void onCompleted() {

                                }
                            });

                }
            }
        });

        view.tvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserLoginUtil.checkLoginStatus(getContext())) {
                    // When the stored "upload" flag is false (the default), the user first picks a
                    // video. When it is true, the upload screen opens with no video attached.
                    boolean isCloseSmallVideo = (boolean) SPUtils.get("upload", false);
                    if (!isCloseSmallVideo) {

                        // Casts the fragment's context to Activity for the picker. The picker
                        // allows a single video.
                        PictureSelector.create((Activity) getContext())
                                .openGallery(PictureMimeType.ofVideo())
                                .theme(R.style.picture_white_style)
                                .maxSelectNum(1)
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        // Only a result of exactly one item is forwarded, under
                                        // the extra "video". Cancelling or an empty result leaves
                                        // the user on this screen.
                                        if (result.size() == 1) {
                                            Intent intent = new Intent(
                                                    getContext(), UploadVideoActivity.class);
                                            intent.putExtra("video", result.get(0));
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    } else {
                        startActivity(new Intent(getContext(), UploadVideoActivity.class));
                    }
                }
            }
        });


    }

    /**
     * Records reward rewardId for the stored user id and reports the server's answer through the
     * listener. When SPUtils.isLogin is false nothing is sent and neither callback runs. It is
     * static and takes a context, so it can be called without a fragment instance.
     */
    public static void userRewardByUserId(Context context, int rewardId, OnRewardShowListener onRewardShowListener) {
        if (SPUtils.isLogin(context)) {
            RetrofitUtils.getInstance().create().saveUserScoreRecorder(String.valueOf(SPUtils.get("id", "")), String.valueOf(rewardId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                        @Override
                        public void onError(String msg) {
                            onRewardShowListener.error(msg);
                        }

                        @Override
                        public void onNext(BaseGson<EmptyGson> emptyGson) {
                            // A true status passes the server message and the rewardId that was
                            // sent. A false status passes only the message to error().
                            if (emptyGson.isStatus()) {
                                String msg = emptyGson.getMsg();
                                onRewardShowListener.showRewardSuccess(msg, rewardId);
                            } else {
                                onRewardShowListener.error(emptyGson.getMsg());
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }

    /**
     * Callback for userRewardByUserId. The scorePoint argument receives the reward id that was
     * sent, not an amount.
     */
    public interface OnRewardShowListener {
        void showRewardSuccess(String msg, int scorePoint);

        void error(String msg);
    }

    @Override
    public FragmentUserMissionBinding initViewBinding() {
        return FragmentUserMissionBinding.inflate(LayoutInflater.from(getContext()));
    }

    /**
     * Static, so it holds no reference to the fragment, only to the text view it updates once a
     * second.
     */
    private static class TreasureBoxCountDownTimer extends CountDownTimer {

        private TextView tvTreasure;

        public TreasureBoxCountDownTimer(long millisInFuture, long countDownInterval, TextView tvTreasure) {
            super(millisInFuture, countDownInterval);
            this.tvTreasure = tvTreasure;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.i(TAG, "onTick: " + millisUntilFinished);
            // Formats the remaining milliseconds with TimeUtils.timestampToMinute, which sets how
            // the countdown looks.
            String time = TimeUtils.timestampToMinute(millisUntilFinished);
            tvTreasure.setText(time);
        }

        @Override
        public void onFinish() {
            // Shows the ready prompt when the countdown ends, without reading the saved time
            // again.
            tvTreasure.setText("开宝箱得金币");
        }
    }

}
