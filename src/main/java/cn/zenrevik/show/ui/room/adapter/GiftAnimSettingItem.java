/*
 * Builds one menu row with three image buttons: toggling gift animations, clearing the active one,
 * and switching the current user's invisible state. getView inflates or reuses the row, refreshes
 * the toggle and invisible icons from live state, and remembers the holder so setInvisibleState
 * can change the icon later from outside. Clicks go through one shared listener that branches on
 * the view id. The animation buttons work through the RoomH5GiftController given at construction,
 * while the invisible button talks to the live module.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.adapter.Item.ListItemAdapter;
import cn.zenrevik.show.ui.room.control.RoomH5GiftController;

public class GiftAnimSettingItem implements ListItemAdapter {
    private RoomH5GiftController giftController;
    /**
     * Holder of the most recently bound row; null until getView runs, and setInvisibleState does
     * nothing while it is null.
     */
    private AnimSettingHolder animHolder;


    public GiftAnimSettingItem(RoomH5GiftController giftController) {
        this.giftController = giftController;
    }


    /**
     * Always returns null; the row has no backing data item.
     */
    @Override
    public Object getItem(int i) {

        return null;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // Reuses the holder stored in a recycled view's tag, so buttons are not looked up and
        // listeners not attached again.
        AnimSettingHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(viewGroup.getContext(), R.layout.room_menu_gift_anim_setting_item, null);
            holder = new AnimSettingHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AnimSettingHolder) convertView.getTag();
        }
        // Icons are refreshed on every bind because the animator and invisible states can change
        // while the row is off screen.
        holder.updateOpenButton();
        holder.updateInvisibleButton();

        animHolder = holder;

        return convertView;
    }

    @Override
    public int getViewType(int i) {

        // The returned value is fixed and does not depend on the position.
        return 59;
    }

    private class AnimSettingHolder {
        private ImageView openButton;
        private ImageView clearButton;
        private ImageView invisibleButton;


        /**
         * One listener serves all three buttons; a null controller makes every click a no-op,
         * including the invisible button.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftController == null) return;
                if (v.getId() == R.id.btn_h5_gift_animator_open) {
                    if (giftController != null) {
                        // After the toggle the icon is redrawn from the new state, and the
                        // notifier receives its negation: if the animator is now open, false is
                        // sent.
                        giftController.toggleAnimator();
                        updateOpenButton();
                        RoomNotifier.notifyGiftAnimatorState(!giftController.isAnimatorOpen());
                    }
                } else if (v.getId() == R.id.btn_h5_gift_animator_clear) {
                    giftController.clearIfActive();
                    // Clearing always reports true, whether or not the animator is open.
                    RoomNotifier.notifyGiftAnimatorState(true);
                }else if (v.getId() == R.id.btn_invisible) {
                    //发送隐身信令
                    if (!NetworkStateUtil.isConnected()){
                        // Without a connection a toast says the network is unavailable and nothing
                        // is sent.
                        ToastUtil2.showToast("没有联网，暂时不能使用哦");
                        return;
                    }
                    UserInfo2 user = Modules.getLiveModule().getCurrentUser();
                    if (user == null){
                        return;
                    }
                    // Passes the user's current anonymous flag as read from online status: "0"
                    // sends true, anything else, including null, sends false. This handler does
                    // not redraw the icon itself.
                    if(isAnonymous(user)){
                        Modules.getLiveModule().setInvisible(true);
                    }else {
                        Modules.getLiveModule().setInvisible(false);
                    }
                }
            }
        };


        private AnimSettingHolder(View root) {
            openButton = (ImageView) root.findViewById(R.id.btn_h5_gift_animator_open);
            openButton.setOnClickListener(clickListener);
            clearButton = (ImageView) root.findViewById(R.id.btn_h5_gift_animator_clear);
            clearButton.setOnClickListener(clickListener);
            invisibleButton = (ImageView) root.findViewById(R.id.btn_invisible);
            invisibleButton.setOnClickListener(clickListener);
        }

        private void updateOpenButton() {
            if (giftController == null || openButton == null) return;
            if (giftController.isAnimatorOpen()) {
                openButton.setImageResource(R.drawable.kwjx_h5_gift_animator_opened);
            } else {
                openButton.setImageResource(R.drawable.kwjx_h5_gift_animator_closed);
            }
        }

        /**
         * The button shows only when Modules.getRankModule() is true, the identity string is
         * numeric and KwLevelUtils maps the parsed number to a VIP level of 4 or more; a mapped
         * level of 3 hides it. When shown, its icon follows isAnonymous.
         */
        private void updateInvisibleButton() {
            UserInfo2 user = Modules.getLiveModule().getCurrentUser();
            if(Modules.getRankModule()) {
                String identity = user.getIdentity();
                if(identity != null && StringUtils.isNumeric(identity)){
                    int level =  Integer.parseInt(identity);
                    if(KwLevelUtils.getInstance().getVIPLevel(level) >= 4){
                        invisibleButton.setVisibility(View.VISIBLE);
                        setInvisibleIcon(isAnonymous(user));
                    }else {
                        invisibleButton.setVisibility(View.GONE);
                    }
                }else {
                    invisibleButton.setVisibility(View.GONE);
                }
            }else {
                invisibleButton.setVisibility(View.GONE);
            }
        }

        public void setInvisibleIcon(boolean isInvisible){
            if(invisibleButton == null)
                return;

            if(isInvisible)
                invisibleButton.setImageResource(R.drawable.kwjx_room_menu_invisible_opend);
            else
                invisibleButton.setImageResource(R.drawable.kwjx_room_menu_invisible_closed);

        }
    }
    /**
     * A user counts as anonymous only when online status equals "0"; a null status gives false.
     */
    private boolean isAnonymous(UserInfo2 user) {
        return user.getOnlineStatus()!=null && user.getOnlineStatus().equals("0");
    }

    /**
     * Lets outside code update the invisible icon without rebinding; it affects only the row last
     * returned by getView.
     */
    public void setInvisibleState(boolean isInvisible){
        if(animHolder == null)
            return;
        animHolder.setInvisibleIcon(isInvisible);
    }
}
