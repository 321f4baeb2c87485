/*
 * Invite-friends screen. Setup shows a two-step first-run guide unless the "isHasCurtain" flag is
 * set, links the counter panels to other routes, shows the user's invite code and loads the
 * counters. It also asks MobLink for an ID for a scene that carries invite_code and username, and
 * turns that ID into a link drawn as a 1024x1024 QR code. The invite button repeats that request
 * and opens a share sheet for the link. On each resume the screen sends the user to login when no
 * invite_code is stored; when logged in, it submits the "inviteCode" that onReturnSceneData saved
 * from a restored scene.
 */
package com.belvaro.base_lib.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.base_lib.R;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.databinding.ActivityUserInviteBinding;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.ShareAppGson;
import com.belvaro.base_lib.gson.UserInviteScoreGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.NumberUtil;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ShareUtil;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.util.qbar.QRCodeHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mob.moblink.ActionListener;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.CurtainFlow;
import com.qw.curtain.lib.flow.CurtainFlowInterface;
import com.qw.curtain.lib.shape.RoundShape;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>描述：邀请好友</p>
 */
public class UserInviteActivity extends BaseActivity<ActivityUserInviteBinding> implements SceneRestorable {
    @Override
    public ActivityUserInviteBinding initViewBinding() {
        return ActivityUserInviteBinding.inflate(LayoutInflater.from(this));
    }

    /**
     * Keys that register the two guide curtains in the CurtainFlow, in order.
     */
    private static final int ID_STEP_1 = 1;
    private static final int ID_STEP_2 = 2;

    private void showInitGuide() {
        // The false default means the guide runs on first open, and it keeps running on each open
        // until onFinish or a tap on tv_i_know stores true.
        boolean isHasCurtain = (boolean) SPUtils.get("isHasCurtain", false);
        if (!isHasCurtain) {
            new CurtainFlow.Builder()
                    .with(ID_STEP_1, getStepOneGuide())
                    .with(ID_STEP_2, getStepTwoGuide())
                    .create()
                    .start(new CurtainFlow.CallBack() {
                        @Override
                        public void onProcess(int step, CurtainFlowInterface curtainFlow) {
                            Log.i(TAG, "onProcess: ==========");
                            if (step == 2) {
                                curtainFlow.findViewInCurrentCurtain(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        curtainFlow.finish();
                                        SPUtils.put("isHasCurtain", true);
                                    }
                                });
                            }
                            // For the current curtain, tapping tv_i_know pushes the flow to its
                            // next step and records that the guide has been seen.
                            curtainFlow.findViewInCurrentCurtain(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    curtainFlow.push();
                                    SPUtils.put("isHasCurtain", true);
                                }
                            });
                        }

                        @Override
                        public void onFinish() {
                            SPUtils.put("isHasCurtain", true);
                            Log.i(TAG, "finish: ==========");
                        }
                    });
        }
    }


    /**
     * Highlights the ll_today_onlie view with a rounded shape of radius 15 and overlays
     * view_guide_1. The view is found by id, so the content view must already hold it.
     */
    private Curtain getStepTwoGuide() {
        return new Curtain(this)
                .withShape(findViewById(R.id.ll_today_onlie), new RoundShape(15))
                .setTopView(R.layout.view_guide_1);
    }

    /**
     * Highlights tv_menu with padding 15 around the shape and overlays invite_user_toolbar; as
     * with step two, tv_menu must already be in the view tree.
     */
    private Curtain getStepOneGuide() {
        return new Curtain(this)
                .withShape(findViewById(R.id.tv_menu), new RoundShape(15))
                .setTopView(R.layout.invite_user_toolbar)
                .withPadding(findViewById(R.id.tv_menu), 15);
    }

    @Override
    public void initView(ActivityUserInviteBinding views) {
        // The menu entry opens HandInputInviteCodeActivity, which submits a typed code through the
        // same userInviteByUserId call.
        setStatus().setTitle("邀请好友")
                .initSetBack()
                .setMenuTitle("手动邀请", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(HandInputInviteCodeActivity.class);
                    }
                });

        showInitGuide();

        views.llHasInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both counter panels open the same list route; "type" is 0 for the has-invite
                // panel and 1 for the today-online panel below.
                ARouter.getInstance().build("/invite/userlist")
                        .withInt("type", 0)
                        .navigation();
            }
        });

        views.llTodayOnlie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/invite/userlist")
                        .withInt("type", 1)
                        .navigation();
            }
        });
        views.llHasGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/coin/home").navigation();
            }
        });
        views.tvFaceToFaceInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/qrcode/facetoface").navigation();
            }
        });
        GlideLoader.loadCenterRoundImage(R.drawable.invite_banner, views.bannerHeader, 10);

        // String.valueOf shows an empty string when no invite_code is stored.
        views.tvInviteCode.setText(String.valueOf(SPUtils.get("invite_code","")));

        /**
         * 邀请好友
         */
        views.tvInviteUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("userId", SPUtils.get("invite_code", ""));
                params.put("username", SPUtils.get("username",""));
                Scene scene = new Scene();
                scene.path = "/demo/a";   //页面路径
                scene.params = params;

                // getMobID is asynchronous, so the QR image and share sheet are set only in the
                // callback; the result's toString becomes the mobid query value.
                MobLink.getMobID(scene, new ActionListener() {
                    @Override
                    public void onResult(Object result) {
                        String mobId = result.toString();
                        // The link carries userId=<invite_code>&mobid=<mobId>; for code AB12 and
                        // ID x9 the query is userId=AB12&mobid=x9.
                        Bitmap bitmap = QRCodeHelper.generateBitmap(String.format("http://203.0.113.10/index.html?userId=%s&mobid=%s", SPUtils.get("invite_code", ""), mobId), 1024, 1024);
                        views.ivQrcode.setImageBitmap(bitmap);
                        // The share sheet gets the same link text that was drawn into the QR code.
                        shareApp(UserInviteActivity.this, String.format("http://203.0.113.10/index.html?userId=%s&mobid=%s", SPUtils.get("invite_code", ""), mobId));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showToast(UserInviteActivity.this, "分享App失败");
                    }
                });
            }
        });


        // The progress dialog shown by requestScoreData stays up until its observer completes or
        // fails.
        requestScoreData(views);

        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.get("invite_code", ""));
        params.put("username", SPUtils.get("username",""));
        Scene scene = new Scene();
        scene.path = "/demo/a";   //页面路径
        scene.params = params;

        // The same scene is requested once on load, so the QR code appears without a tap. A
        // failure here also shows the share-failed toast.
        MobLink.getMobID(scene, new ActionListener() {
            @Override
            public void onResult(Object result) {
                String mobId = result.toString();
                Bitmap bitmap = QRCodeHelper.generateBitmap(String.format("http://203.0.113.10/index.html?userId=%s&mobid=%s", SPUtils.get("invite_code", ""), mobId), 1024, 1024);
                views.ivQrcode.setImageBitmap(bitmap);
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.showToast(UserInviteActivity.this, "分享App失败");
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When no invite_code is stored, the user is sent to the login route and this screen
        // finishes.
        if (TextUtils.isEmpty((String) SPUtils.get("invite_code", ""))) {
            ARouter.getInstance().build("/home/login").navigation();
            finish();
        }
        // This runs on every resume, including returns from the share sheet or the manual-invite
        // screen. The stored scene code is therefore sent again each time while the user is logged
        // in.
        inviteByUserId();


    }

    private void inviteByUserId() {
        if ((boolean) SPUtils.get("login", false)){
            String userId = String.valueOf(SPUtils.get("invite_code", ""));
            Log.i(TAG, "inviteByUserId: "+userId);
            // "inviteCode" is a different key from "invite_code": onReturnSceneData fills it with
            // the inviter's code from a restored MobLink scene, and it is empty when none arrived.
            String inviteCode = String.valueOf(SPUtils.get("inviteCode", ""));
            Log.i(TAG, "inviteByUserId: "+inviteCode);
            RetrofitUtils
                    .getInstance()
                    .create()
                    .userInviteByUserId(userId, inviteCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                        @Override
                        public void onError(String message) {
                            ToastUtil.showToast(UserInviteActivity.this, message);
                        }

                        @Override
                        public void onNext(BaseGson<EmptyGson> gson) {
                            // Unlike the manual screen, a failed status is ignored here and only a
                            // success is announced.
                            if (gson.isStatus()) {
                                ToastUtil.showToast(UserInviteActivity.this, "邀请成功");
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }

    /**
     * Loads the three counters. The progress dialog is hidden in onCompleted or onError.
     */
    private void requestScoreData(ActivityUserInviteBinding activityUserInviteBinding) {
        showProgressDialog();
        RetrofitUtils
                .getInstance()
                .create()
                .queryUserInviteData(String.valueOf(SPUtils.get("id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserInviteScoreGson>>() {
                    @Override
                    public void onCompleted() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(BaseGson<UserInviteScoreGson> gson) {
                        if (gson.isStatus()) {
                            UserInviteScoreGson singleData = gson.getSingleData();
                            // Only the earned amount goes through NumberUtil.formatBigNum, as a
                            // string; the other two counters are shown as returned.
                            activityUserInviteBinding.tvHasGetScore.setText(String.format("%s", NumberUtil.formatBigNum(String.valueOf(singleData.getHad_get()))));
                            activityUserInviteBinding.tvTodayOnline.setText(String.format("%s", singleData.getToday_online()));
                            activityUserInviteBinding.tvHasInvite.setText(String.format("%s", singleData.getHad_invite()));
                        }
                    }

                    @Override
                    public void onError(String message) {
                        hideProgressDialog();
                        ToastUtil.showToast(UserInviteActivity.this, message);
                    }
                });
    }

    /**
     * Static and driven only by its arguments, so any Context can open it. It builds a bottom
     * sheet with four share targets. Each target dismisses the sheet first and then shares the
     * same ShareAppGson, whose third argument is the given link.
     */
    public static void shareApp(Context context, String qrcode) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_share_app_layout, null, false);
        bottomSheetDialog.setContentView(view);

        /**
         * 处理点击事件
         */
        TextView tv_wechat = view.findViewById(R.id.tv_wechat);
        TextView tv_pyq = view.findViewById(R.id.tv_pyq);
        TextView tv_qq = view.findViewById(R.id.tv_qq);
        TextView tv_qzone = view.findViewById(R.id.tv_qzone);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener((view1) -> {
            bottomSheetDialog.dismiss();
        });

        ShareAppGson gson = new ShareAppGson("快来加入哇咔搞笑短视频吧，和我们一起分享生活趣事！还有超多零食送给你哦！~复制链接到浏览器即可下载！", "https://pp.myapp.com/ma_icon/0/icon_53983503_1599212905/96", qrcode, "哇卡搞笑视频");
        tv_wechat.setOnClickListener((view1) -> {
            bottomSheetDialog.dismiss();
            ShareUtil.shareApp(context, gson, SHARE_MEDIA.WEIXIN);
        });

        tv_pyq.setOnClickListener((view1) -> {
            bottomSheetDialog.dismiss();
            ShareUtil.shareApp(context, gson, SHARE_MEDIA.WEIXIN_CIRCLE);
        });

        tv_qq.setOnClickListener((view1) -> {
            bottomSheetDialog.dismiss();
            ShareUtil.shareApp(context, gson, SHARE_MEDIA.QQ);
        });

        tv_qzone.setOnClickListener((view1) -> {
            bottomSheetDialog.dismiss();
            ShareUtil.shareApp(context, gson, SHARE_MEDIA.QZONE);
        });

        // design_bottom_sheet is the Material bottom sheet's container. Making it transparent lets
        // the inflated layout's own background and shape show.
        View bottomSheet = bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        bottomSheetDialog.show();
    }

    @Override
    public void onReturnSceneData(Scene scene) {
        Log.i(TAG, "onReturnSceneData: "+scene.params);
        SPUtils.put("inviteCode", String.valueOf(scene.params.get("userId")));
        SPUtils.isLogin(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so MobLink reads its scene data when
        // this activity is reused and calls onReturnSceneData.
        setIntent(intent);
        MobLink.updateNewIntent(getIntent(), this);
    }
}
