/*
 * Lists invited users with a claim button per row, shown only when the adapter's result type is 1.
 * Claiming runs in order: the tap must be on an unclaimed row by a logged-in user and pass the
 * click check, then a rewarded video ad is loaded and shown, and only when the ad reports
 * completion does userRewardByUserId post the reward record to the server. A successful response
 * flips the item and the button to claimed; an error message from the ad or the server is shown as
 * a toast.
 */
package com.bratalin.moneybao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.adtogeter.adview.RewardVideoView;
import com.belvaro.adtogeter.config.Orientation;
import com.belvaro.adtogeter.listener.RewardVideoListener;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.fragment.MissionFragment;
import com.bratalin.moneybao.util.CheckUtil;
import com.bratalin.moneybao.util.UserLoginUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInviteScoreAdapter extends BaseQuickAdapter<UserGson, BaseViewHolder> {

    /**
     * Controls claim button visibility: the value 1 shows it on every row, any other value hides
     * it on every row.
     */
    private int resultType;

    public UserInviteScoreAdapter(List<UserGson> data, int resultType) {
        super(R.layout.ry_user_invite_score_item, data);
        this.resultType = resultType;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserGson item) {

        helper.setText(R.id.tv_nickname, item.getNickname())
                .setVisible(R.id.rb_record, resultType == 1);

        RadioButton rbRecord = helper.getView(R.id.rb_record);

        // The checked state and label are set from the item on every bind, so a recycled row does
        // not keep another user's claimed look.
        rbRecord.setChecked(item.isHas_get());
        rbRecord.setText(item.isHas_get() ? "已领取" : "领取");
        // A claimed row is marked not clickable, and the listener below ignores claimed rows.
        rbRecord.setClickable(item.isHas_get() ? false : true);

        rbRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The has_get check stops a claimed row from starting another ad or sending
                // another record.
                if (!item.isHas_get() && UserLoginUtil.checkLoginStatus(getContext())) {
                    if (CheckUtil.isFastClick()) {
                        RewardVideoView rewardVideoView = new RewardVideoView(getContext(), "YOUR_REWARD_AD_ID", "YOUR_AD_APP_ID");
                        rewardVideoView.setOrientation(Orientation.VERTICAL);
                        // The ad labels its reward as one unit of 金币 and carries the stored user
                        // id.
                        rewardVideoView.setRewardCount(1);
                        rewardVideoView.setRewardName("金币");
                        rewardVideoView.setUserId(String.valueOf(SPUtils.getUserId()));
                        rewardVideoView.loadRewardVideo();
                        rewardVideoView.show();
                        rewardVideoView.setRewardVideoListener(new RewardVideoListener() {
                            @Override
                            public void onErrorListener(String msg) {
                                ToastUtil.showToast(view.getContext(), msg);
                            }

                            @Override
                            public void onCompleteListener() {
                                // The invite score type is sent as the record type, with the
                                // invited user's id. The row is marked claimed only after the
                                // server confirms it.
                                userRewardByUserId(view.getContext(), MissionFragment.USER_INVITE_SCORE, item.getId(), new MissionFragment.OnRewardShowListener() {
                                    @Override
                                    public void showRewardSuccess(String msg, int rewardType) {
                                        // Updating the item as well as the button keeps the
                                        // claimed state when this row is bound again later.
                                        item.setHas_get(true);
                                        rbRecord.setChecked(true);
                                        rbRecord.setText("已领取");
                                        rbRecord.setClickable(false);
                                    }

                                    @Override
                                    public void error(String msg) {
                                        ToastUtil.showToast(getContext(), msg);
                                    }
                                });
                            }

                            @Override
                            public void onShowVideoListener() {

                            }
                        });
                    }

                }
            }
        });

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        GlideLoader.loadImage(getContext(), item.getUser_avatar(), ivAvatar);
    }

    /**
     * Posts a score record made of the stored user id, the record type and the target id, all as
     * strings, on the IO scheduler and delivers the result on the main thread. When SPUtils
     * reports the user as not logged in, nothing is sent and neither callback fires. A response
     * with a true status calls showRewardSuccess with the server message and the same type; a
     * false status or a request error calls error.
     */
    public static void userRewardByUserId(Context context, int type, String id, MissionFragment.OnRewardShowListener onRewardShowListener) {
        if (SPUtils.isLogin(context)) {
            RetrofitUtils.getInstance().create().
                    saveUserScoreRecorder(String.valueOf(SPUtils.get("id", "")), String.valueOf(type), id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(String msg) {
                            onRewardShowListener.error(msg);
                        }

                        @Override
                        public void onNext(BaseGson<EmptyGson> gEmptyGsonBaseGson) {
                            if (gEmptyGsonBaseGson.isStatus()) {
                                onRewardShowListener.showRewardSuccess(gEmptyGsonBaseGson.getMsg(), type);
                            } else {
                                onRewardShowListener.error(gEmptyGsonBaseGson.getMsg());
                            }
                        }
                    });
        }

    }
}
