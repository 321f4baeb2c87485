/*
 * Binds one live-reminder row from a SingerInfo and lets the user switch the reminder for that
 * anchor on or off. The state comes from the item's showRemind text. Each click sends the opposite
 * state through LiveRemindHelper.setRemind with the user id and token, flips the local flag and
 * writes the new value back into the item.
 */
package cn.zenrevik.show.ui.show.recyclerview.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.CacheFileEntry;
import cn.zenrevik.show.base.room.SingerInfo;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.show.mvrequest.LiveRemindHelper;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;

import com.facebook.drawee.view.SimpleDraweeView;

public class LiveRemindHolder extends PullToRefreshBothEndRecyclerView.BothEndRecyclerBaseViewHolder<SingerInfo> implements View.OnClickListener{
    private Context context;
    private SingerInfo data;
    private SimpleDraweeView avatar;
    private TextView nameView;
    private ImageView switchImage;
    private int position;
    private CacheFileEntry remindItem;
    private boolean switchOn = false;
    LiveRemindHelper remindHelper = new LiveRemindHelper();
    /**
     * User id, read in the constructor and again on every bind.
     */
    private String remindTokenA;
    /**
     * User token, read only once, in the constructor.
     */
    private String remindTokenB;
    private LiveRoomPrefs userSettingHelper;
    private View container;

    public LiveRemindHolder(ViewGroup viewGroup, Context context) {
        super(viewGroup, R.layout.layout_live_remind_item);
        this.context = context;

        avatar = (SimpleDraweeView) findView(R.id.live_remind_round);
        nameView = (TextView) findView(R.id.live_remind_name);
        switchImage = (ImageView) findView(R.id.live_remind_switch_img);
        remindTokenA = Modules.getLiveModule().getUserId();
        remindTokenB = Modules.getLiveModule().getUserToken();
    }

    @Override
    public void bindData(SingerInfo item, int position) {
        if(item != null){
            ImageLoader2.display(avatar,item.getLogo());
            nameView.setText(item.getNickname());
            switchImage.setOnClickListener(this);
            remindTokenA = Modules.getLiveModule().getUserId();
            data = item;

            // Only the exact text "0" counts as off; any other value, such as "1", counts as on.
            if(item.getShowRemind().equals("0")){
                switchOn = false;
            }else {
                switchOn = true;
            }

            // The on state shows the kwjx_stting_paylive_close drawable and the off state shows
            // kwjx_setting_paylive_open; onClick swaps them the same way.
            if(switchOn) {
                switchImage.setImageResource(R.drawable.kwjx_stting_paylive_close);
            }else {
                switchImage.setImageResource(R.drawable.kwjx_setting_paylive_open);
            }
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_remind_switch_img) {
            // Code 2 is sent when switching from on and code 1 when switching from off; the icon
            // changes at once, without waiting for the request.
            if(switchOn){
                switchImage.setImageResource(R.drawable.kwjx_setting_paylive_open);
                remindHelper.setRemind(2, data.getUid(), remindTokenA, remindTokenB);
            }else {
                switchImage.setImageResource(R.drawable.kwjx_stting_paylive_close);
                remindHelper.setRemind(1, data.getUid(), remindTokenA, remindTokenB);
            }
            switchOn = !switchOn;
            // Writing the value back keeps the item in step, so a rebind after scrolling shows the
            // new state; for example, "1" becomes "0" after one click.
            data.setShowRemind(switchOn ? "1" : "0");
        }
    }

}
