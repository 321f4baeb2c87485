/*
 * Row holder for an anchor search result backed by a LiveRoom. Binding fills the avatar, nickname,
 * room number and fan count, and shows or hides status views depending on the room's live status.
 * The bound room is stored so the click listener on rayView can record a tracking event, set the
 * room module's enter source and then open that room.
 */
package cn.zenrevik.show.ui.show.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class SearchAnchorViewHolder extends PullToRefreshBothEndRecyclerView.BothEndRecyclerBaseViewHolder<LiveRoom> {
    private Context context;
    private SimpleDraweeView avatarView;
    private TextView roomNameView;
    private TextView audienceNumView;
    private ImageView levelSignView;
    private View rayView;
    private TextView liveSignView;
    private View lineView;
    private TextView roomNumberView;
    private TextView fansView;
    private LiveRoom anchor;
    private LiveRoom currentAnchor;
    private View followBtnView;

    /**
     * Uses the room from the most recent bindItem, so a recycled holder opens the room it
     * currently shows. The enter source is set before the jump is started.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatUtils.onTrack("mainPage601_click");
            Modules.getRoomModule().setEnterSource("mainPage601_enter");
            JumpUtils.jumpToLive(anchor, true);

        }
    };

    public SearchAnchorViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.kwjx_search_anchor_item);
        this.context = context;

        avatarView = (SimpleDraweeView)findView(R.id.singer_list_item2_left);
        roomNameView = (TextView) findView(R.id.item2_left_room_name);
        audienceNumView = (TextView) findView(R.id.item2_left_audience_num);
        levelSignView = (ImageView) findView(R.id.singer_user_level_sign);
        rayView = findView(R.id.ray_list_item2_left);
        liveSignView = (TextView) findView(R.id.live_sign);
        lineView = findView(R.id.line);
        roomNumberView = (TextView) findView(R.id.tv_item_room_number_text);
        fansView = (TextView) findView(R.id.tv_item_fans);
        followBtnView = findView(R.id.follow_right_btn_img);

        rayView.setOnClickListener(clickListener);
    }

    @Override
    public void bindItem(LiveRoom item, int position) {
        // A null item changes nothing, leaving every view as it was last bound.
        if (item != null) {
            anchor = item;
            currentAnchor = item;
            avatarView.setVisibility(View.VISIBLE);
            rayView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);

            // Any status other than "1", compared ignoring case, shows the foolow_online text
            // together with the level and follow views. A status of "1" hides all three.
            if (!StringUtils.equalsIgnoreCase("1", item.getLiveStatus())) {
                audienceNumView.setText(context.getResources().getString(R.string.foolow_online));
                audienceNumView.setVisibility(View.VISIBLE);
                levelSignView.setVisibility(View.VISIBLE);
                followBtnView.setVisibility(View.VISIBLE);
            } else {
                audienceNumView.setVisibility(View.GONE);
                levelSignView.setVisibility(View.GONE);
                followBtnView.setVisibility(View.GONE);
            }


            roomNameView.setText(item.getNickname());

            // The id is boxed, so it is null-checked before the comparison. With no positive id
            // the room number text is not set and keeps whatever the view held from an earlier
            // bind.
            if (item.getId() != null && item.getId() > 0) {
                roomNumberView.setText("房间号:" + item.getId());
            }
            // When the tag is empty, the label shows a fan count of 0 instead.
            if (StringUtils.isNotEmpty(item.getTag())) {
                fansView.setText("粉丝数:" + item.getTag());
            } else {
                fansView.setText("粉丝数:0");
            }

            // Loads the room's picture into the avatar view through ImageLoader2.
            ImageLoader2.load(avatarView, item.getPic());
        }
    }
}
