/*
 * Binds one followed-anchor row from a SingerInfo in one of two forms. When the item has extra
 * text, the row shows only that text and hides the ray and divider. Otherwise it fills in the
 * online label and level sign by type, the follow button form by verification, the current song,
 * the start time as HH:mm, the name and the avatar. One click listener, attached in the
 * constructor, reads the data field. It therefore acts on the item bound last and asks the room
 * module to follow that anchor by uid.
 */
package cn.zenrevik.show.ui.show.recyclerview.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.room.SingerInfo;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.utils.AlertDialogs;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class HallFollowAnchorViewHolder extends PullToRefreshBothEndRecyclerView.BothEndRecyclerBaseViewHolder<SingerInfo>{
    private Context context;
    private SingerInfo data;
    private SimpleDraweeView avatar;
    private TextView roomNameView;
    private TextView audienceNumView;
    private TextView followTextView;
    private TextView extraTextView;
    private ImageView levelSignView;
    private View rayView;
    private TextView liveSignView;
    private View dividerView;
    private TextView bottomTextView;
    private View followButton;
    private View followBtnImage;
    private View followBtnText;
    private int position;

    public HallFollowAnchorViewHolder(ViewGroup viewGroup, Context context) {
        super(viewGroup, R.layout.kwjx_hall_follow_anchor_item);
        this.context = context;

        avatar = (SimpleDraweeView) findView(R.id.singer_list_item2_left);
        roomNameView = (TextView) findView(R.id.item2_left_room_name);
        audienceNumView = (TextView) findView(R.id.item2_left_audience_num);
        followTextView = (TextView) findView(R.id.tv_follow_letf);
        extraTextView = (TextView) findView(R.id.rec_grid_extend_left);
        levelSignView = (ImageView) findView(R.id.singer_user_level_sign);
        rayView = findView(R.id.ray_list_item2_left);
        liveSignView  = (TextView) findView(R.id.live_sign);
        dividerView = findView(R.id.line);
        bottomTextView = (TextView) findView(R.id.tv_item_botton_text);
        followBtnImage = findView(R.id.follow_right_btn_img);
        followBtnText = findView(R.id.follow_right_btn_text);
        followButton = findView(R.id.follow_right_btn);
        // Attached once here; because the listener reads the data field, rebinding the holder
        // needs no new listener.
        followButton.setOnClickListener(followClickListener);
    }

    @Override
    public void bindData(SingerInfo item, int position) {
        if(item != null){
            data = item;
            avatar.setVisibility(View.VISIBLE);

            // In this branch the name, avatar, bottom text, start time and follow background are
            // not refreshed, so they keep what an earlier bind set.
            if(StringUtils.isNotEmpty(item.getExtra())) {
                followTextView.setVisibility(View.VISIBLE);
                followTextView.setText(item.getExtra());
                rayView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }else {
                rayView.setVisibility(View.VISIBLE);
                followTextView.setVisibility(View.GONE);
                dividerView.setVisibility(View.VISIBLE);
                // Unverified items show the image form of the follow button, and verified items
                // show the text form.
                if(!item.isVerified()){
                    followBtnImage.setVisibility(View.VISIBLE);
                    followBtnText.setVisibility(View.GONE);
                    // Type "1", compared ignoring case, shows the online label and level sign; any
                    // other type hides them and also hides the follow image made visible just
                    // above.
                    if(StringUtils.equalsIgnoreCase("1", item.getType())) {
                        audienceNumView.setText(context.getResources().getString(R.string.foolow_online));
                        audienceNumView.setVisibility(View.VISIBLE);
                        levelSignView.setVisibility(View.VISIBLE);
                        followBtnImage.setVisibility(View.VISIBLE);
                    } else {
                        audienceNumView.setVisibility(View.GONE);
                        levelSignView.setVisibility(View.GONE);
                        followBtnImage.setVisibility(View.GONE);
                    }
                }else {
                    followBtnImage.setVisibility(View.GONE);
                    followBtnText.setVisibility(View.VISIBLE);
                }

                // start time is in seconds
                long currTime = System.currentTimeMillis() / 1000;
                // The start time is in epoch seconds and replaces the current time; a non-numeric
                // value is ignored. When there is no usable start time,
                // the row shows the current time.
                if(item.getStartTime() != null) {
                    try {
                        currTime = Long.parseLong(item.getStartTime());
                    } catch (NumberFormatException e) {
                        // keep the current time
                    }
                }

                // An empty or null song name puts the fixed no-song text in place, so a song from
                // an earlier bind is not left showing.
                if(StringUtils.isNotEmpty(item.getSongName())) {
                    bottomTextView.setText("正在唱:"+item.getSongName());
                }else {
                    bottomTextView.setText("暂无唱歌");
                }
                // Shows the start time parsed above, or the bind-time clock when there is none,
                // formatted as hour and minute by formatTime.
                extraTextView.setText("开播时间:" + formatTime(currTime));
                if(data.isBlocked()){  //判断是否已经关注
                    // A blocked item gets the kwjx_follow_no background, and any other item gets
                    // kwjx_follow_yes.
                    followButton.setBackgroundResource(R.drawable.kwjx_follow_no);
                }else {
                    followButton.setBackgroundResource(R.drawable.kwjx_follow_yes);
                }
                roomNameView.setText(item.getNickname());
                ImageLoader2.display(avatar, item.getLogo());
            }
        }
    }

    View.OnClickListener followClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.follow_right_btn) {
               // A click before any bind finds data null and is ignored.
               if(data != null) {
                   if (!Modules.getLiveModule().isLogin()) {
                       AlertDialogs.closeRoomAlert();
                   } else if (data.isBlocked()) {//判断是否已经关注
                       // No request is sent in this case; only a toast is shown.
                       ToastUtil2.showToast("已经关注过了");
                   } else {
                       // An empty uid sends nothing; the click never changes the background
                       // itself, so the background only changes on a later bind.
                       if (StringUtils.isNotEmpty(data.getUid())) {
                           Modules.getRoomModule().followAnchor(data.getUid());
                       }
                   }
               }
            }
        }
    };

    /**
     * Takes epoch seconds, multiplies them by 1000 to get milliseconds and formats hour and minute
     * in the device's default time zone; for example, 3600 gives 01:00 under UTC and 09:00 under
     * UTC+8. A new formatter is built on each call.
     */
    public String formatTime(long time) {
        GregorianCalendar c = new GregorianCalendar();
        c.setTimeInMillis(time * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(c.getTime());
    }
}
