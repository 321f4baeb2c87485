/*
 * Shows the signed-in user's invite card, with nickname, invite code, avatar and a QR code, and
 * lets the card be shared as an image. For a logged-in user, initView asks MobLink for a MobID for
 * a scene that carries the invite code and username, then draws a 1024×1024 QR code of a page
 * address holding the invite code and that MobID. The share button captures the card layout to a
 * bitmap on a worker thread and passes it to ShareUtil back on the UI thread.
 */
package com.bratalin.moneybao.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ShareUtil;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.util.qbar.QRCodeHelper;
import com.belvaro.moneybao.databinding.ActivityFaceToFaceInviteBinding;
import com.bratalin.moneybao.R;
import com.mob.moblink.ActionListener;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.tools.utils.BitmapHelper;

import java.util.HashMap;

/***********************************
 * 面对面邀请 - 二维码分享
 **********************************/
public class FaceToFaceInviteActivity extends BaseActivity<ActivityFaceToFaceInviteBinding> {

    @Override
    public ActivityFaceToFaceInviteBinding initViewBinding() {
        return ActivityFaceToFaceInviteBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityFaceToFaceInviteBinding binding) {
        initSetBack().setTitle("面对面邀请");
        setStatus();
        // The progress dialog is hidden in both MobLink callbacks.
        showProgressDialog();
        if (SPUtils.isLogin(this)) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("userId", SPUtils.get("invite_code", ""));
            params.put("username", SPUtils.get("username", ""));
            Scene scene = new Scene();
            //路由地址
            scene.path = "/demo/a";
            scene.params = params;
            // The result object is turned into text with toString and becomes the mobid value in
            // the QR code's address.
            MobLink.getMobID(scene, new ActionListener() {
                @Override
                public void onResult(Object data) {
                    hideProgressDialog();
                    String url = data.toString();
                    Log.i(TAG, "onResult: " + url);
                    //拿到二维码
                    Bitmap qrCodeBitamp = QRCodeHelper.generateBitmap(String.format("http://203.0.113.10/index.html?userid=%s&mobid=%s", SPUtils.get("invite_code", ""), url) ,1024,1024);
                    //显示二维码
                    binding.moblinkDemoMineQrcodeIv.setImageBitmap(qrCodeBitamp);
                }

                @Override
                public void onError(Throwable error) {
                    // On failure the QR image stays empty and the error message is shown.
                    hideProgressDialog();
                    Log.i(TAG, "onError: " + error.getMessage());
                    ToastUtil.showToast(FaceToFaceInviteActivity.this, error.getMessage());
                }
            });
        }


        // The labels read SPUtils with empty defaults and are filled whether or not the user is
        // logged in.
        binding.tvNickname.setText(String.valueOf(SPUtils.get("nickname", "")));
        binding.tvUserNum.setText(String.format("邀请码:%s", SPUtils.get("invite_code", "")));
        GlideLoader.loadImage(this, String.valueOf(SPUtils.get("user_avatar", "")), binding.ivAvatar);
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // Captures the layout at its current width and height, so it must
                            // already be laid out; any failure is only printed.
                            Bitmap bitmap = BitmapHelper.captureView(binding.llContent, binding.llContent.getWidth(), binding.llContent.getHeight());
                            // The share dialog is UI work, so it is posted back to the main
                            // thread.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // 分享Bitmap
                                    ShareUtil.shareBitmapWithDialog(FaceToFaceInviteActivity.this, bitmap);
                                }
                            });
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }).start();
            }
        });
    }

    @Override
    public void initData() {

    }
}
