/*
 * Shows a full-width dialog at the bottom of the screen that confirms a song request.
 * songSelectListener is attached in the constructor and detached in dismiss. onCreate sets the
 * layout and window placement before initViews looks up the views. The send button parses the
 * current user's coin: at 1500 or more it sends requestSong through the socket module, and the
 * dialog stays open until onStatusMessage shows the result and dismisses it. Below 1500 it opens
 * the pay page and dismisses. If parsing fails it shows an error toast and dismisses.
 */
package cn.zenrevik.show.ui.room.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.SongRequest;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ProfileListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.utils.JumpUtils;

public class SongSendDialog extends Dialog implements View.OnClickListener {

    private TextView songNameView;
    private TextView sendButton;
    private Context context;
    private SongRequest songInfo;


    /**
     * songInfo may be null for display, but the send path reads its fields without a check.
     */
    public SongSendDialog(Context context, SongRequest songInfo) {
        super(context, R.style.songSenDialog);
        this.context = context;
        this.songInfo = songInfo;
        ObserverManager.attach(ObserverType.OBSERVER_SELECT_SONG, songSelectListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 显示的布局文件
        setContentView(R.layout.kwjx_liveroom_send_song);
        Window window = this.getWindow();
        // The window is anchored to the bottom, fills the width and wraps its height.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        initViews();


    }

    public void initViews() {
        songNameView = (TextView) findViewById(R.id.tv_song_name);
        sendButton = (TextView) findViewById(R.id.tv_send_song_btn);
        sendButton.setOnClickListener(this);

        // The song name is set only when songInfo and its name are both present. Otherwise the
        // layout's own text stays.
        if (songInfo != null && StringUtils.isNotEmpty(songInfo.songName)) {
            songNameView.setText(songInfo.songName);
        }

    }


    @Override
    public void dismiss() {
        super.dismiss();
        ObserverManager.detach(ObserverType.OBSERVER_SELECT_SONG, songSelectListener);
    }

    @Override
    public void onClick(View v) {

        if (v == sendButton) {// 发送点歌
            UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
            int coin = 0;
            // A null current user or a non-numeric coin string throws here. Catching Throwable
            // covers both cases and closes the dialog.
            try {
                coin = Integer.valueOf(userInfo.getCoin());
            } catch (Throwable e) {
                ToastUtil2.showToast("系统错误，请稍后再试!");
                dismiss();
                return;
            }
            // The threshold is 1500 inclusive. For example, coin "1500" sends the request, while
            // "1499" opens the pay page with type 2 and dismisses.
            if (coin >= 1500) {
                Modules.getSocketModule().requestSong(songInfo.songName, songInfo.singer, songInfo.msg, songInfo.songResId);
            } else {
                JumpUtils.jumpToPayDetail(2);
                ToastUtil2.showToast("你的星币不够了，快点去充值吧！");
                dismiss();
            }
        }
    }


    /**
     * Every status message, success or failure, closes the dialog. On success the tips text gets a
     * note about checking the request status after one minute.
     */
    ProfileListenerAdapter songSelectListener = new ProfileListenerAdapter() {
        @Override
        public void onStatusMessage(boolean success, String tips) {
            if (success) {
                ToastUtil2.showToast(tips + "-1分钟之后可查看自己的点歌状态");
            } else {
                ToastUtil2.showToast(tips);
            }
            dismiss();
        }

    };

}
