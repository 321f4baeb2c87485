/*
 * Popup that confirms a song request, built either from a SongRequest or from a MusicInfo. The
 * constructor that is used sets useSongInfo, which decides where the song name, the singer and the
 * id are read from. Confirming closes the popup, hides the keyboard, and takes and clears the
 * typed comment. It then checks the current user's coin balance, and only after that sends the
 * request through the socket module and shows a waiting toast. Cancelling only closes the popup
 * and hides the keyboard.
 */
package cn.zenrevik.show.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.base.model.SongRequest;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.base.utils.ToastUtil2;

public class SongRequestPopWindow extends PopupWindow implements OnFocusChangeListener {

    private Context context;
    private View contentView;
    private SongRequest songInfo;
    /**
     * True only for the SongRequest constructor; the MusicInfo constructor leaves it false, so
     * exactly one of songInfo and itemInfo is read.
     */
    private boolean useSongInfo;
    private TextView songNameView;
    private MusicInfo itemInfo;

    public SongRequestPopWindow(Context context, SongRequest songInfo) {
        super(context);
        this.context = context;
        this.songInfo = songInfo;
        this.useSongInfo = true;
        // initView runs after the fields are assigned, because it reads useSongInfo and the chosen
        // song object to fill in the name.
        initView();
    }

    public SongRequestPopWindow(Context context, MusicInfo itemInfo) {
        super(context);
        this.context = context;
        this.itemInfo = itemInfo;
        initView();
    }

    public void initView() {

        contentView = LayoutInflater.from(context).inflate(R.layout.select_song_pop_window, null);
        songNameView = (TextView)contentView.findViewById(R.id.song_name);
        songNameView.setText(useSongInfo ? songInfo.songName : itemInfo.getSongName());

        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        contentView.findViewById(R.id.select_song_sendbtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SongRequestPopWindow.this.dismiss();
                resetSoftInputMode();
                EditText recommendContent = (EditText)contentView.findViewById(R.id.et_recommend_content);
                String content = "" + recommendContent.getText().toString();
                // The field is cleared before the coin checks, so the typed comment is discarded
                // even when the request is refused below.
                recommendContent.setText("");
                int coin = 0;
                UserInfo2 userInfo=Modules.getLiveModule().getCurrentUser();
                // A missing current user or a balance that is not a whole number both end in the
                // catch, which shows a generic error toast and sends nothing.
                try {
                    coin= Integer.parseInt(userInfo.getCoin());
                } catch (Throwable e) {
                    ToastUtil2.showToast("系统错误，请稍后再试!");
                    return;
                }
                // A balance of 1499 stops here with the not-enough-coins toast; 1500 or more goes
                // on to send the request.
                if(coin<1500){
                    ToastUtil2.showToast("你的星币不够了，快点去充值吧！");
                    return;
                }
                if (useSongInfo) {
                    Modules.getSocketModule().requestSong(songInfo.songName, songInfo.singer, content);
                } else {
                    // Only the MusicInfo path passes a song id; the SongRequest path sends name,
                    // singer and comment only.
                    Modules.getSocketModule().requestSong(itemInfo.getSongName(), itemInfo.getSingerName(), content,itemInfo.getSongId());
                }
                ToastUtil2.showToast("正在请求，请稍等..");
            }
        });
        contentView.findViewById(R.id.select_song_cancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SongRequestPopWindow.this.dismiss();
                resetSoftInputMode();
            }
        });
    }

    public void showPopWindow() {
        // Showing a popup over an Activity that is finishing fails, so that case is skipped; any
        // other context is shown without a check.
        if(context instanceof Activity){
            if(!((Activity)context).isFinishing()){
                showAtLocation(getContentView().getRootView(), Gravity.CENTER, 0, 0);
            }
        }else{
            showAtLocation(getContentView().getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * Keeps the soft keyboard hidden on the main activity's window, so the keyboard opened for the
     * comment field does not stay up after the popup closes.
     */
    private void resetSoftInputMode() {
        Window window = MainActivity.getInstance().getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
