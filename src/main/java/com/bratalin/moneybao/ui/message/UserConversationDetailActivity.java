/*
 * Shows the profile of the other party in a one-to-one chat and offers blocking. The JMessage user
 * name arrives as the "username" intent extra, and initView asks JMessageClient for that user's
 * info to fill the nickname, avatar and signature. The user's signature field carries JSON that
 * Gson turns into a UserBean. Its userId is kept so tapping the user row can open
 * CommonUserCenterActivity. Blocking goes through a confirm dialog, then JMessageClient's
 * blacklist call, and on success closes both the chat room and this screen.
 */
package com.bratalin.moneybao.ui.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.SingleChatRoomActivity;
import com.bratalin.moneybao.base.BaseActivity;
import com.bratalin.moneybao.entity.UserBean;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.bratalin.moneybao.ui.common.CommonUserCenterActivity;
import com.belvaro.base_lib.util.GlideLoader;
import com.bratalin.moneybao.util.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UserConversationDetailActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout rlUser;
    private CircleImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvSignature;
    private TextView tvBlackList;
    private TextView tvWarning;
    /**
     * Both start empty rather than null; userId stays empty until the lookup below yields a
     * UserBean, which is what the row click checks.
     */
    private String username = "";
    private String userId = "";

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_user_conversation_detail;
    }

    @Override
    public void initView() {
        initToolbar().setTitle("用户信息");
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlUser = (RelativeLayout) findViewById(R.id.rl_user);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvSignature = (TextView) findViewById(R.id.tv_signature);
        tvBlackList = (TextView) findViewById(R.id.tv_black_list);
        tvWarning = (TextView) findViewById(R.id.tv_warning);

        // Both JMessage calls below, the lookup and the blacklist, are keyed by this name.
        username = getIntent().getStringExtra("username");

        /**
         * 获取对方用户的头像昵称
         */
        JMessageClient.getUserInfo(username, new GetUserInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
                // A failed lookup leaves the screen as it is; the nickname is set again below with a
                // placeholder.
                if (responseCode != 0 || userInfo == null) {
                    return;
                }
                tvNickname.setText(userInfo.getNickname());
                String signature = userInfo.getSignature();
                // The signature holds JSON rather than plain text. Gson returns null for a null or
                // empty string, which leads to the fallback branch with the app logo and a
                // placeholder signature.
                UserBean userBean = new Gson().fromJson(signature, UserBean.class);
                if (userBean != null) {
                    String avatar = userBean.getAvatar();
                    String signature1 = userBean.getSignature();
                    // This is the only place userId is set, so the profile link works only once
                    // the signature decodes to a bean.
                    userId = userBean.getUserId();
                    GlideLoader.loadImage(UserConversationDetailActivity.this, avatar, ivAvatar);
                    tvSignature.setText(signature1);
                } else {
                    GlideLoader.loadImage(UserConversationDetailActivity.this, R.mipmap.app_logo, ivAvatar);
                    tvSignature.setText("用户未填写签名哦！");
                }

                // Overwrites the nickname set above so that an empty nickname shows a placeholder
                // instead of blank text.
                tvNickname.setText(userInfo.getNickname().isEmpty() ? "用户未填写昵称" : userInfo.getNickname());
            }
        });

        /**
         * 拉黑对方聊天用户
         */
        tvBlackList.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(UserConversationDetailActivity.this);
            builder.setTitle("确认拉黑");
            builder.setMessage("拉黑后将无法获取对方发送的消息");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    List<String> userList = new ArrayList<>();
                    // The blacklist call takes a list; here it holds just the one user of this
                    // chat.
                    userList.add(username);
                    JMessageClient.addUsersToBlacklist(userList, new BasicCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage) {
                            if (responseCode == 0) {
                                ToastUtil.showToastError("已拉黑对方");
                                // The chat room is reached through its static instance and
                                // finished first, then this screen, so neither the blocked chat
                                // nor its detail page stays open.
                                SingleChatRoomActivity.getInstance().finish();
                                finish();
                            } else {
                                ToastUtil.showToastError("操作失败");
                            }
                        }
                    });
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        });


        /**
         * 举报当前聊天对象
         */
        tvWarning.setOnClickListener(v -> {
            ToastUtil.showToastError("举报系统在升级");
        });

        rlUser.setOnClickListener(v -> {
            // Without a userId from the signature there is nothing to pass, so a toast is shown
            // instead of opening the user center.
            if (!userId.isEmpty()) {
                Intent intent = new Intent(UserConversationDetailActivity.this, CommonUserCenterActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            } else {
                ToastUtil.showToastError("无法获取用户信息");
            }
        });

    }

    @Override
    public void initData() {

    }

}
