/*
 * Settings screen for a one-to-one chat with the user named by the "username" extra. initView
 * wires a report dialog, then asks JMessageClient for that user's info; only when that lookup
 * returns code 0 are the profile views filled and the no-disturb switch and blacklist label given
 * listeners. Blacklisting asks for confirmation, adds the single user to the blacklist and, on
 * success, sets result code 200 and finishes so the caller can react. Every SDK call reports back
 * through a callback, and each one shows a toast for success or failure.
 */
package com.bratalin.moneybao.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.weight.CommonReportDialogUtil;
import com.belvaro.base_lib.weight.MyDialog;
import com.belvaro.moneybao.databinding.ActivityConversationDetailBinding;

import java.util.ArrayList;
import java.util.List;

public class ConversationDetailActivity extends BaseActivity<ActivityConversationDetailBinding> {
    @Override
    public ActivityConversationDetailBinding initViewBinding() {
        return ActivityConversationDetailBinding.inflate(LayoutInflater.from(this));
    }

    /**
     * Read once in initView; used both for the profile lookup and as the blacklist entry.
     */
    private String username;


    @Override
    public void initView(ActivityConversationDetailBinding bind) {
        setStatus().initSetBack().setTitle("设置");
        username = getIntent().getStringExtra("username");
        bind.tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the four report reasons fresh on each tap and hands them to the shared
                // report dialog.
                List<String> list = new ArrayList<>();
                list.add("诽谤、侮辱他人");
                list.add("诈骗/传销");
                list.add("诽谤");
                list.add("传播不良信息");
                CommonReportDialogUtil.showUserReportDialog(ConversationDetailActivity.this, list, new CommonReportDialogUtil.CommonReportItemClick() {
                    @Override
                    public void onClickItem(String item) {

                    }
                });
            }
        });
        // Asynchronous lookup; the views are filled in the callback. A non-zero code leaves the
        // labels and avatar as laid out and attaches no listeners to the switch or the blacklist
        // label.
        JMessageClient.getUserInfo(username, new GetUserInfoCallback() {
            @Override
            public void gotResult(int code, String s, UserInfo userInfo) {
                if (code == 0) {
                    bind.ivNickname.setText(userInfo.getNickname());
                    // This label receives the numeric user id, turned into text by concatenating
                    // an empty string.
                    bind.tvAge.setText(userInfo.getUserID()+"");
                    Log.i(TAG, "gotResult: " + userInfo.getAvatarFile());
                    // Loads the avatar from the local file the SDK reports for this user.
                    GlideLoader.loadFileImage(userInfo.getAvatarFile(), bind.ivAvatar);

                    Switch swNoDisturb = bind.swNoDisturb;
                    // The initial state mirrors the server flag: 1 means on, any other value off.
                    // It is set before the listener is attached.
                    swNoDisturb.setChecked(userInfo.getNoDisturb() == 1);
                    // A click listener rather than a change listener, so only user taps send
                    // requests, not the setChecked call above. By the time onClick runs the Switch
                    // has already toggled, so isChecked is the new state.
                    swNoDisturb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (swNoDisturb.isChecked()) {
                                // Sends 1 to turn no-disturb on and 0 in the branch below to turn
                                // it off; both treat responseCode 0 as success and anything else
                                // as failure.
                                userInfo.setNoDisturb(1, new BasicCallback() {
                                    @Override
                                    public void gotResult(int responseCode, String responseMessage) {
                                        if (responseCode == 0) {
                                            ToastUtil.showToast(ConversationDetailActivity.this, "设置成功");
                                        } else {
                                            ToastUtil.showToast(ConversationDetailActivity.this, "设置失败");
                                        }
                                    }
                                });
                            } else {
                                userInfo.setNoDisturb(0, new BasicCallback() {
                                    @Override
                                    public void gotResult(int responseCode, String responseMessage) {
                                        if (responseCode == 0) {
                                            ToastUtil.showToast(ConversationDetailActivity.this, "设置成功");
                                        } else {
                                            ToastUtil.showToast(ConversationDetailActivity.this, "设置失败");
                                        }
                                    }
                                });
                            }
                        }
                    });

                    bind.tvBlackList.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirmation dialog: confirm runs the blacklist call, dismiss just
                            // closes the dialog.
                            showMsgDialog("提示", "确认是否拉黑此用户？", new OnItemClickListener() {
                                @Override
                                public void onConfirm(MyDialog myDialog) {
                                    List<String> list = new ArrayList<>();
                                    // addUsersToBlacklist takes a list, so the one username is
                                    // wrapped in a single-element list.
                                    list.add(username);
                                    JMessageClient.addUsersToBlacklist(list, new BasicCallback() {
                                        @Override
                                        public void gotResult(int responseCode, String responseMessage) {
                                            if (responseCode == 0) {
                                                ToastUtil.showToast(ConversationDetailActivity.this, "拉黑成功");
                                                // The intent carries no extras; the caller learns
                                                // only result code 200 before this screen finishes.
                                                Intent intent=new Intent(ConversationDetailActivity.this,SingleChatRoomActivity.class);
                                                setResult(200,intent);
                                                finish();
                                            } else {
                                                Log.i(TAG, "gotResult: "+responseMessage);
                                                ToastUtil.showToast(ConversationDetailActivity.this, "拉黑失败");
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onDismiss(MyDialog myDialog) {
                                    myDialog.dismiss();
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initData() {

    }
}
