/*
 * Lists family members on mic with avatar, name and a follow button, acting as its own click
 * listener for the row and the follow button. getView stores the WheatViewHolder as the tag of
 * both clickable views, along with the user and position. onClick reads the holder back and
 * dispatches by view id. bindItem refreshes the followMap field from the live module, and onClick
 * only sends a follow request when that map has been loaded by an earlier bind and lacks the
 * user's id.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.ui.room.control.WheatPanelController;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

public class FamilyWheatAdapter extends BaseAdapter implements View.OnClickListener {

    private ArrayList<LiveUserInfo> items = null;
    /**
     * Filled by bindItem on each bind and read by onClick. It stays null until the first row is
     * bound.
     */
    private HashMap<String, String> followMap = null;
    private LayoutInflater inflater;

    public FamilyWheatAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Just replaces the reference. It behaves the same as updateItems, and neither notifies the
     * list.
     */
    public void setItems(ArrayList<LiveUserInfo> items) {
        this.items = items;
    }

    public void updateItems(ArrayList<LiveUserInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Guards only against a null or empty list. An out-of-range position on a non-empty list
        // is not checked.
        if (this.items != null && this.items.size() > 0) {
            return this.items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FamilyWheatAdapter.WheatViewHolder wheatViewHolder;

        if (convertView == null) {
            wheatViewHolder = new FamilyWheatAdapter.WheatViewHolder();

            convertView = inflater.inflate(
                    R.layout.kwjx_family_wheat_list_itme, null);
            wheatViewHolder.avatar = (SimpleDraweeView) convertView
                    .findViewById(R.id.pk_wheat_itme_icon);
            wheatViewHolder.followIcon = (ImageView) convertView
                    .findViewById(R.id.iv_follow);
            wheatViewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_name);
            wheatViewHolder.itemLayout = convertView.findViewById(R.id.rl_family_wheat);
            convertView.setTag(wheatViewHolder);
            // Both clickable views carry the holder so onClick can recover the user and position
            // from the view alone.
            wheatViewHolder.itemLayout.setTag(wheatViewHolder);
            wheatViewHolder.followIcon.setTag(wheatViewHolder);
        } else {
            wheatViewHolder = (FamilyWheatAdapter.WheatViewHolder) convertView.getTag();
            // Tags are set again on recycled views, which keeps the holder link in place after
            // reuse.
            wheatViewHolder.itemLayout.setTag(wheatViewHolder);
            wheatViewHolder.followIcon.setTag(wheatViewHolder);
        }

        wheatViewHolder.user = this.items.get(position);

        wheatViewHolder.itemLayout.setOnClickListener(this);
        wheatViewHolder.followIcon.setOnClickListener(this);
        // Stored so the follow request can report which row it came from.
        wheatViewHolder.position = position;

        bindItem(wheatViewHolder, this.items.get(position));

        return convertView;
    }

   public void bindItem(FamilyWheatAdapter.WheatViewHolder wheatViewHolder, final LiveUserInfo user) {
        if (user != null) {
            if (StringUtils.isNotEmpty(user.getPic())) {
                ImageLoader2.loadImage(wheatViewHolder.avatar, user.getPic());
            } else {
                ImageLoader2.loadResource(wheatViewHolder.avatar, R.drawable.user_img_default);
            }
            if (StringUtils.isNotEmpty(user.getNickname())) {
                wheatViewHolder.nameView.setText(user.getNickname());
            }
            // Refreshed on every bind, so a follow recorded in the live module shows once the list
            // is redrawn.
            followMap = Modules.getLiveModule().getFollowMap();
            // With no map, the follow icon keeps its earlier visibility.
            if (followMap != null) {
                // Hides the follow button for users already in the map and shows it for everyone
                // else.
                if (followMap.containsKey(user.getId())) {
                    wheatViewHolder.followIcon.setVisibility(View.GONE);
                } else {
                    wheatViewHolder.followIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        FamilyWheatAdapter.WheatViewHolder holder = (FamilyWheatAdapter.WheatViewHolder) v.getTag();
        LiveUserInfo user = null;
        if (holder != null) {
            user = holder.user;
        }
        // A click on a view without a holder, or on a holder with no user, is ignored.
        if (holder == null || user == null){
            return;
        }
        if (id == R.id.rl_family_wheat) {
            if (user != null
                    && StringUtils.isNotEmpty(user.getId())) {
                JumpUtils.jumpToAnchorInfo(user.getId(), 0);
            }
        } else if (id == R.id.iv_follow) {
            if (user != null
                    && StringUtils.isNotEmpty(user.getId())) {
                // A follow is only sent when the map is loaded and the user is not in it yet. The
                // request code and position let the result be matched back to this row.
                if (followMap != null && !followMap.containsKey(user.getId())) {
                    Modules.getRoomModule().followUser(user.getId(),
                            holder.position, WheatPanelController.FOLLOW_REQUEST_CODE,
                            1);
                }
            }
        }

    }

    static class WheatViewHolder {
        View itemLayout;
        SimpleDraweeView avatar;
        TextView nameView;
        ImageView followIcon;
        LiveUserInfo user;
        int position;
    }

}
