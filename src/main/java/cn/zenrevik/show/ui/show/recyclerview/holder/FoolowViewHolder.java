/*
 * Binds one live-room grid item from a LiveRoom. It shows a level icon, the cover, the nickname,
 * an online label with a tinted background for live rooms, and the start time as HH:mm; a null
 * item hides the row. onFollowClick enters a room only when there is a connection. On a mobile
 * network it asks for confirmation first. enterRoom passes the room to JumpUtils.jumpToLive and is
 * protected, so it can be overridden.
 */
package cn.zenrevik.show.ui.show.recyclerview.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class FoolowViewHolder extends PullToRefreshBothEndRecyclerView.BothEndRecyclerBaseViewHolder<LiveRoom> {
    private RelativeLayout itemLayout;
    private SimpleDraweeView cover;
    private TextView titleView;
    private TextView audienceView;
    private View bgView;
    private TextView timeView;
    private SimpleDraweeView levelView;
    private Context context;

    public FoolowViewHolder(ViewGroup itemView, Context context) {
        super(itemView, R.layout.singer_list_item2);
        this.context = context;
        itemLayout = findView(R.id.ray_list_item2_left);
        cover = findView(R.id.singer_list_item2_left);
        titleView = findView(R.id.item2_left_room_name);
        audienceView = findView(R.id.item2_left_audience_num);
        bgView = findView(R.id.singer_bg);
        timeView = findView(R.id.rec_grid_extend_left);
        levelView = findView(R.id.singer_user_level);
    }

    /**
     * Reflection reads the static int field named imgName from cls. Any exception returns the
     * R.drawable.g0 id.
     */
    public static int resolveDrawableId(String imgName, Class<?> cls) {
        try {
            Field field = cls.getDeclaredField(imgName);
            int resid = field.getInt(field);
            return resid;
        } catch (Exception e) {
            return R.drawable.g0;
        }
    }

    /**
     * This holder overrides setData, with no position, rather than bindData.
     */
    @Override
    public void setData(LiveRoom data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getSingerLevel())) {
                // The field name is "g" plus the level. For example, level "5" looks up the g5
                // field, and a missing field falls back to g0.
                String iconhead = "g";
                levelView.setImageResource(resolveDrawableId(iconhead + data.getSingerLevel(), R.drawable.class));
            }
            itemLayout.setVisibility(View.VISIBLE);
            cover.setVisibility(View.VISIBLE);
            // Only status "2" counts as live. Every other value gets the white background and an
            // empty audience label.
            if ("2".equals(data.getLiveStatus())) {
                // The cast needs the constructor's context to be an Activity. Any other context
                // throws ClassCastException here.
                bgView.setBackgroundColor(((Activity) context).getResources().getColor(R.color.singer_check_bg));
                audienceView.setText(context.getResources().getString(R.string.foolow_online));
            } else {
                bgView.setBackgroundColor(((Activity) context).getResources().getColor(R.color.kw_white));
                audienceView.setText("");
            }
            // start time is given in seconds
            if (!TextUtils.isEmpty(data.getStartTm())) {
                // parseLong throws NumberFormatException on text that isn't a number. For example,
                // "3600" becomes 3,600,000 ms before formatting.
                long time = Long.parseLong(data.getStartTm());
                GregorianCalendar gc = new GregorianCalendar();
                gc.setTimeInMillis(time * 1000);
                // This is a 24-hour format in the device's default time zone, so the same start
                // time can show differently on other devices.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                timeView.setText("开播时间 :" + format.format(gc.getTime()));
            } else {
                timeView.setText("");
            }
            titleView.setText(data.getNickname());
            // The cover loads only for a non-null logo, so a recycled row may keep its earlier
            // image.
            if (data.getLogo() != null) {
                ImageLoader2.load(cover, data.getLogo());
            }
        } else {
            // INVISIBLE rather than GONE keeps the row's space in the grid.
            itemLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void onFollowClick(final LiveRoom data) {
        // With no connection the tap does nothing, and no message is shown.
        if (!NetworkStateUtil.isConnected()) {
            return;
        }
        if (data != null) {
            String message = null;
            // A warning message is set only on a mobile network, and that message alone decides
            // whether the dialog appears.
            if (NetworkStateUtil.isMobile()) {
                message = "请注意，您正在使用非wifi网络，可能会产生流量费用，建议您在wifi下观看。";
            }

            if (message != null) {
                Activity mainActivity = MainActivity.getInstance();
                KwDialog dialog = new KwDialog(mainActivity, -1);
                dialog.setMessage(message);

                dialog.setOkButton(R.string.alert_continue, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterRoom(data);
                    }
                });
                dialog.setCancelButton(R.string.kwjx_alert_cancel, null);
                // Touching outside does not close the dialog. Only the continue button enters the
                // room.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                enterRoom(data);
            }
        }
    }

    protected void enterRoom(LiveRoom data) {
        // The true flag passes through to jumpToLive as it is.
        JumpUtils.jumpToLive(data, true);
    }
}
