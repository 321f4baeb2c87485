/*
 * List adapter that shows one user's avatar in a room user row. The room is read from the room
 * module once, at construction. getView recycles rows through a ViewHolder. It loads the user's
 * picture only when the online status is "1" or the user owns that room; otherwise it shows the
 * default icon.
 */
package cn.zenrevik.show.ui.livebase.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.adapter.ClickThrottle;
import cn.zenrevik.show.ui.adapter.MainListAdapter;
import cn.zenrevik.show.ui.adapter.SingleViewAdapter;
import cn.zenrevik.show.ui.state.OnlineExtra;

import com.facebook.drawee.view.SimpleDraweeView;

public class RoomUserItemAdapter extends SingleViewAdapter<LiveUserInfo> {

    /**
     * Room snapshot taken in the constructor; later changes to the module's room are not seen by
     * isCurrentUser.
     */
    private LiveRoom currentUser = null;

    public RoomUserItemAdapter(Context context, LiveUserInfo data, String othorTrackInfo, OnlineExtra onlineExtra,
                               ClickThrottle clickThrottle, MainListAdapter mainListAdapter) {
        // othorTrackInfo is not passed on; null goes to the superclass in its place.
        super(context, data, null, onlineExtra, clickThrottle, mainListAdapter);
        currentUser = Modules.getRoomModule().getLiveRoom();
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onAttach() {

    }


    @Override
    public void onDestroy() {

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.list_view_room_user_list_item, null);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.user_icon_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads item 0 whatever the position. When that item is null, a recycled row keeps the
        // avatar it last showed.
        LiveUserInfo liveUserInfo = (LiveUserInfo) getItem(0);
        if (liveUserInfo != null) {
            if ("1".equals(liveUserInfo.getOnlineStatus()) ||
                    isCurrentUser(liveUserInfo.getId())) {
                ImageLoader2.loadImage(holder.avatar, liveUserInfo.getPic(), R.drawable.kwjx_def_user_icon);
            } else {
                ImageLoader2.loadResource(holder.avatar, R.drawable.kwjx_def_user_icon);
            }
        }
        return convertView;
    }


    static class ViewHolder {
        SimpleDraweeView avatar;

    }


    /**
     * Case-insensitive match of userId against the room owner id turned into a string, so "123"
     * matches owner 123. Returns false when no room was found at construction.
     */
    public boolean isCurrentUser(String userId) {
        if (currentUser == null) {
            return false;
        }
        return StringUtils.equalsIgnoreCase(userId, String.valueOf(currentUser.getOwnerId()));
    }
}
