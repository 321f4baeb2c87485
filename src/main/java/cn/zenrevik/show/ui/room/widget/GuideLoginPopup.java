/*
 * Shows a full-screen popup asking a logged-out viewer to log in, using one of two layouts chosen
 * by type. Type 0 inflates a layout with no avatar views, and any other type inflates a header
 * layout whose avatar and name views exist. The constructor must run initView before bindEvents,
 * because bindEvents uses the views that initView looks up. The login button starts the login jump
 * and records login-guide statistics, or shows a toast if the user is already logged in. Both the
 * login button and the close button dismiss the popup.
 */
package cn.zenrevik.show.ui.room.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.LoginStats;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 引导登陆弹窗
 */

public class GuideLoginPopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View contentView;
    private SimpleDraweeView  avatarView;
    private TextView singerNameView;
    private Button loginButton;
    private ImageView closeButton;
    private int type;


    public GuideLoginPopup(Context context, int type) {
        this.context = context;
        this.type = type;
        initView();
        bindEvents();
    }

    private void bindEvents() {
        // Only type 1 fills the header. For type 0 avatarView and singerNameView stay null, and
        // other non-zero types get the header layout left unfilled.
        if (type == 1) {
            // For type 1 the room module must return a live room here, or the getLogo call throws.
            LiveRoom liveRoom = Modules.getRoomModule().getLiveRoom();
            String avatarUrl = liveRoom.getLogo();
            ImageLoader2.loadImage(avatarView, avatarUrl, R.drawable.def_user_icon);
            singerNameView.setText(liveRoom.getNickname());
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statistics are sent only when room state exists. Type 0 is tagged "getgift" and
                // every other type "singerinvite", and the tag is passed with the room id, singer
                // id and type.
                if (!Modules.getLiveModule().isLogin()) {
                    JumpUtils.jumpToLive(false);
                    if (Modules.getRoomModule().getRoomState() != null) {
                        if (type == 0) {
                            LoginStats.currentSource = "getgift";
                        } else {
                            LoginStats.currentSource = "singerinvite";
                        }
                        LoginStats.sendLoginGuideClick(Modules.getRoomModule().getRoomState().getRoomId(), Modules.getRoomModule().getRoomState().getSingerId(), type);
                    }
                } else {
                    ToastUtil2.showToast("账号已登录");
                }
                // Reached on both branches, so the popup closes whether or not a login jump
                // happened.
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 初始化ui
     *
     */
    private void initView() {

        if (type == 0) {
            contentView = LayoutInflater.from(context).inflate(R.layout.kwjx_guide_login_sun_pop, null);
        }
        else {
            contentView = LayoutInflater.from(context).inflate(R.layout.kwjx_guide_login_header_pop, null);
            avatarView = (SimpleDraweeView) contentView.findViewById(R.id.guide_login_header_pic);
            singerNameView = (TextView) contentView.findViewById(R.id.singer_tv);
        }
        loginButton = (Button) contentView.findViewById(R.id.guide_login_btn);
        closeButton = (ImageView) contentView.findViewById(R.id.guide_login_close);

        // The popup is focusable and fills the screen, and touches outside it dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
    }

    /**
     * Always centred with no offset, with no check on the Activity's state.
     */
    public void show(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View view) {

    }
}
