/*
 * Feeds a ListView with the one-hour ranking of RankUser entries and lets the viewer act on it.
 * Each entry normally gets a plain row. The entry whose uid equals the current room's config id,
 * when not ranked first, instead gets a special row. That row works out a gift count from the
 * entry's position value and the gift price, and offers to send the gifts after a confirm dialog.
 * Every row view stores its holder in its default tag and its position under R.id.tag_first; one
 * shared click listener reads that position to switch to the tapped user's room. Room state is
 * read from RoomManager at construction and from the room module while binding.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.bridge.LiveBridgeProxy;
import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RankUser;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class OneHourRankAdapter extends BaseAdapter {
    ArrayList<RankUser> rankList = null;
    Context context = null;
    private LayoutInflater inflater;
    /**
     * Stored by the three-argument constructor; the other constructor leaves it false.
     */
    private boolean specialMode = false;

    /**
     * Type values 0 and 1 match getViewTypeCount() of 2; they are constants so getView can switch
     * on them.
     */
    private final int normalViewType = 0;
    private final int specialViewType = 1;

    /**
     * Taken once at construction. roomConfig's id identifies the anchor's own entry in
     * getItemViewType and is the target of sent gifts.
     */
    private RoomState currentRoom;
    private LiveUserInfo roomConfig;
    /**
     * Gift used by the special row. It is reassigned on every special bind and read again later by
     * that row's dialog callbacks.
     */
    private GiftInfo priceConfig;

    /**
     * Expects RoomManager to have a room when called, since its config is read straight away.
     */
    public OneHourRankAdapter(ArrayList<RankUser> rank, Context cv) {
        rankList = rank;
        context = cv;
        inflater = LayoutInflater.from(context);
        currentRoom = RoomManager.getInstance().getRoom();
        roomConfig = currentRoom.getConfig();
    }

    public OneHourRankAdapter(ArrayList<RankUser> rank, Context cv, boolean specialMode) {
        this(rank, cv);
        this.specialMode = specialMode;
    }

    /**
     * Replaces the list reference only; callers refresh the list view afterwards.
     */
    public void setRankList(ArrayList<RankUser> rankList) {
        this.rankList = rankList;
    }

    @Override
    public int getCount() {
        if (rankList != null) {
            return rankList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (rankList != null) {
            return rankList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Example: if the anchor's uid appears at rank 3 it gets the special row; at rank 1 it gets
     * the normal row with the first-place icon. Reads rankList and roomConfig without null checks,
     * so both must be set.
     */
    @Override
    public int getItemViewType(int position) {
        if (rankList.get(position).getUid().equals(roomConfig.getId()) &&
                rankList.get(position).getRank() != 1) {
            return specialViewType;
        } else {
            return normalViewType;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Object holder = null;
        // A holder is built only for a newly inflated view; recycled views come from the pool of
        // the same type and bring their holder in the tag.
        if (view == null) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case normalViewType:
                    view = inflater.inflate(R.layout.kwjx_one_hour_item, null);
                    holder = new OneHourItemHolder();
                    bindItemHolder((OneHourItemHolder) holder, view);
                    view.setTag(holder);
                    break;
                case specialViewType:
                    view = inflater.inflate(R.layout.kwjx_one_hour_special_item, null);
                    holder = new OneHourSpecialHolder();
                    bindSpecialHolder((OneHourSpecialHolder) holder, view);
                    view.setTag(holder);
                    break;
                default:
                    break;
            }
        } else {
            holder = view.getTag();
        }

        // The entry is read by position on every bind, whether the view is new or recycled.
        RankUser rank = rankList.get(position);
        // The binding branch follows the holder's class rather than calling getItemViewType again.
        if (holder instanceof OneHourItemHolder) {
            String logo = rank.getPic();
            if ("".equals(logo) || logo == null) {
                ImageLoader2.loadResource(((OneHourItemHolder) holder).avatar, R.drawable.user_img_default);
            } else {
                ImageLoader2.loadImage(((OneHourItemHolder) holder).avatar, logo,
                        R.drawable.user_img_default);
            }
            ((OneHourItemHolder) holder).coinNumText.setText(String.valueOf(rank.getCoin()));
            ((OneHourItemHolder) holder).nickname.setText(rank.getNickname());
            // Rank 1 swaps the number for the first-place icon and divider. The else branch
            // restores them because a recycled row may have shown rank 1.
            if (rank.getRank() == 1) {
                ((OneHourItemHolder) holder).rankNumText.setVisibility(View.GONE);
                ((OneHourItemHolder) holder).firstIcon.setVisibility(View.VISIBLE);
                ((OneHourItemHolder) holder).firstDivider.setVisibility(View.VISIBLE);
            } else {
                ((OneHourItemHolder) holder).rankNumText.setVisibility(View.VISIBLE);
                ((OneHourItemHolder) holder).firstIcon.setVisibility(View.GONE);
                ((OneHourItemHolder) holder).rankNumText.setText(String.valueOf(rank.getRank()));
                ((OneHourItemHolder) holder).firstDivider.setVisibility(View.GONE);
            }
        }

        if (holder instanceof OneHourSpecialHolder) {
            String logo = rank.getPic();
            if ("".equals(logo) || logo == null) {
                ImageLoader2.loadResource(((OneHourSpecialHolder) holder).avatar, R.drawable.user_img_default);
            } else {
                ImageLoader2.loadImage(((OneHourSpecialHolder) holder).avatar, logo,
                        R.drawable.user_img_default);
            }
            // The gift comes from the current room's contribution setting, or gift id 927 when the
            // room has no config.
            RoomState mCurrentUser = Modules.getRoomModule().getCurrentRoom();
            LiveUserInfo liveUserInfo = mCurrentUser.getConfig();
            if (liveUserInfo != null) {
                priceConfig = Modules.getRoomModule().getGift(liveUserInfo.getContribution());
            } else {
                priceConfig = Modules.getRoomModule().getGift(927);
            }

            // fall back to the default gift when the configured one has no price
            if (priceConfig.getPrice() == 0) {
                priceConfig = Modules.getRoomModule().getGift(927);
            }
            final String iconUrl = GiftInfo.formatCount(priceConfig.getGiftId());
            // Integer division rounds down, so the + 1 lifts the total above the position value.
            // With a position of 250 and a price of 100, count is 250 / 100 + 1 = 3 and the cost
            // text reads 300.
            final int count = rank.getPosition() / priceConfig.getPrice() + 1;
            ImageLoader2.loadUrl(((OneHourSpecialHolder) holder).lastOneWordIcon, iconUrl);
            ImageLoader2.loadUrl(((OneHourSpecialHolder) holder).lastOneWordIcon2, iconUrl);
            // Counts above 9999 switch to the second layout, so 10000 gifts use lastOneText2 while
            // 9999 still uses lastOneText; only one of the two layouts is visible.
            if (count > 9999) {
                ((OneHourSpecialHolder) holder).lastOneWordLayout1.setVisibility(View.GONE);
                ((OneHourSpecialHolder) holder).lastOneWordLayout2.setVisibility(View.VISIBLE);
                ((OneHourSpecialHolder) holder).lastOneText2.setText("X " + count + "个");
            } else {
                ((OneHourSpecialHolder) holder).lastOneWordLayout2.setVisibility(View.GONE);
                ((OneHourSpecialHolder) holder).lastOneWordLayout1.setVisibility(View.VISIBLE);
                ((OneHourSpecialHolder) holder).lastOneText.setText("X " + count + "个");
            }
            ((OneHourSpecialHolder) holder).lastOneCoinText.setText(
                    "需花费" + priceConfig.getPrice() * count + "星币");
            ((OneHourSpecialHolder) holder).coinNumText.setText(String.valueOf(rank.getCoin()));
            ((OneHourSpecialHolder) holder).rankNumText.setText(String.valueOf(rank.getRank()));
            ((OneHourSpecialHolder) holder).nickname.setText(rank.getNickname());
            // Built on each bind so that it captures this row's count. priceConfig is a field and
            // is read when the dialog runs, so it holds whatever the latest special bind set.
            final View.OnClickListener sendListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When not logged in, ensureLoggedIn shows an alert and nothing else happens.
                    if (ensureLoggedIn()) {
                        // The true notification marks the send flow as started. The ok, cancel and
                        // dismiss paths each send false again, so listeners learn when it ends.
                        RoomNotifier.notifySendOneHourFansRankClicked(true);
                        KwDialog kwDialog = new KwDialog(MainActivity.getInstance(), -1);
                        kwDialog.setTitle(R.string.videoview_error_title);
                        kwDialog.setMessage("是否花费" + count * priceConfig.getPrice() + "星币来提升主播小时榜排名");
                        kwDialog.setOkButton(R.string.kwjx_alert_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserInfo2 userInfo =
                                        Modules.getLiveModule().getUserInfo();
                                if (userInfo == null) {
                                    ToastUtil2.showToast("系统错误，请稍后再试!");
                                } else {
                                    int coin = Integer.parseInt(userInfo.getCoin());
                                    // Compares count * 5 against the parsed coin balance. When it
                                    // exceeds the balance, a second dialog offers the top-up page
                                    // instead of sending.
                                    if (count * 5 > coin) {
                                        // The top-up dialog's buttons each end the send flow;
                                        // confirming also opens the payment page through
                                        // JumpUtils.jumpToPayDetail(2).
                                        KwDialog kwDialog = new KwDialog(MainActivity.getInstance(),
                                                -1);
                                        kwDialog.setTitle(R.string.videoview_error_title);
                                        kwDialog.setMessage(R.string.alert_no_showb);
                                        kwDialog.setOkButton(R.string.kwjx_alert_confirm,
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        RoomNotifier
                                                                .notifySendOneHourFansRankClicked(
                                                                        false);
                                                        JumpUtils.jumpToPayDetail(2);
                                                    }
                                                });
                                        kwDialog.setCancelButton(R.string.kwjx_alert_cancel,
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        RoomNotifier
                                                                .notifySendOneHourFansRankClicked(
                                                                        false);
                                                    }
                                                });
                                        kwDialog.setCloseButtonVisible(false);
                                        kwDialog.show();
                                    } else {
                                        // Sends count copies of the chosen gift to the room
                                        // config's id, then notifies that the rank action happened
                                        // and that the send flow has ended.
                                        Modules.getLiveModule()
                                                .sendGift(roomConfig.getId(),
                                                        "" + priceConfig.getGiftId(), String.valueOf(count),
                                                        "0", priceConfig.getDesc(), false);
                                        RoomNotifier.notifyOneHourFansRankClicked();
                                        RoomNotifier.notifySendOneHourFansRankClicked(false);
                                    }
                                }
                            }
                        });
                        // Cancelling only ends the send flow; no gift is sent.
                        kwDialog.setCancelButton(R.string.kwjx_alert_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RoomNotifier.notifySendOneHourFansRankClicked(false);
                            }
                        });
                        kwDialog.addDismissCallback(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                RoomNotifier.notifySendOneHourFansRankClicked(false);
                            }
                        });
                        kwDialog.setCloseButtonVisible(false);
                        kwDialog.show();
                    }
                }
            };
            ((OneHourSpecialHolder) holder).sendGiftIcon.setOnClickListener(sendListener);
        }

        // The position tag is rewritten on every bind because recycled views move between
        // positions, and jumpClickListener reads it on click.
        view.setTag(R.id.tag_first, position);
        // One listener instance serves every row; the row it belongs to is known only through the
        // position tag.
        view.setOnClickListener(jumpClickListener);
        return view;
    }

    /**
     * Shared by all rows. It refuses while LiveBridgeProxy reports playing and ignores a stored
     * position past the end of a list that has shrunk. When the tapped user's room id matches the
     * current anchor id it shows a notice instead of switching; otherwise it notifies a room
     * change with the entry's LiveRoom.
     */
    private View.OnClickListener jumpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (LiveBridgeProxy.getInstance().isPlaying()) {
                ToastUtil2.showToast("直播时无法跳转直播间");
                return;
            }
            if (rankList != null) {
                int position = (int) v.getTag(R.id.tag_first);
                if (rankList.size() <= position) {
                    return;
                }
                RankUser rankUser = rankList.get(position);
                if (rankUser != null) {
                    LiveRoom liveRoom = rankUser.toListItem();
                    if (liveRoom != null) {
                        RoomState room = Modules.getRoomModule().getCurrentRoom();
                        if (room != null && StringUtils.isNotEmpty(room.getAnchorId()) && room.getAnchorId().equals(String.valueOf(liveRoom.getId())) ){
                            ToastUtil2.showToast("已经在当前直播间");
                        } else {
                            RoomNotifier.notifyRecommendSingerChanged(liveRoom);
                            RoomNotifier.notifyOneHourFansRankClicked();
                        }
                    }
                }
            }
        }
    };

    /**
     * Looks up the normal row's child views; the ids must exist in kwjx_one_hour_item.
     */
    public void bindItemHolder(OneHourItemHolder holder, View view) {
        holder.avatar = (SimpleDraweeView) view.findViewById(R.id.userIcon);
        holder.nickname = (TextView) view.findViewById(R.id.nickname);
        holder.coinNumText = (TextView) view.findViewById(R.id.coinNum);
        holder.rankNumText = (TextView) view.findViewById(R.id.one_hour_rank_num);
        holder.firstIcon = (ImageView) view.findViewById(R.id.one_hour_first_icon);
        holder.firstDivider = view.findViewById(R.id.firstDivider);
    }

    /**
     * Looks up the special row's child views from kwjx_one_hour_special_item, including both count
     * layouts and the send button.
     */
    public void bindSpecialHolder(OneHourSpecialHolder holder, View view) {
        holder.lastOneText = (TextView) view.findViewById(R.id.lastOneText);
        holder.lastOneText2 = (TextView) view.findViewById(R.id.lastOneText2);
        holder.lastOneCoinText = (TextView) view.findViewById(R.id.lastOneCoin);
        holder.coinNumText = (TextView) view.findViewById(R.id.coinNum);
        holder.nickname = (TextView) view.findViewById(R.id.nickname);
        holder.rankNumText = (TextView) view.findViewById(R.id.one_hour_rank_num);
        holder.avatar = (SimpleDraweeView) view.findViewById(R.id.userIcon);
        holder.sendGiftIcon = (ImageView) view.findViewById(R.id.sendGift);
        holder.lastOneWordIcon = (SimpleDraweeView) view.findViewById(R.id.lastOneWordIcon);
        holder.lastOneWordIcon2 = (SimpleDraweeView) view.findViewById(R.id.lastOneWordIcon2);
        holder.lastOneWordLayout1 = (RelativeLayout) view.findViewById(R.id.lastOneWordLayout1);
        holder.lastOneWordLayout2 = (RelativeLayout) view.findViewById(R.id.lastOneWordLayout2);
    }

    /**
     * Fills the vip icon of a FansListAdapter row. The level string is parsed as an int and mapped
     * to a drawable id; an id above 0 shows that drawable, otherwise the icon turns invisible. A
     * null drawable leaves the icon's visibility as it was.
     */
    public void setVipLevelIcon(String level, FansListAdapter.FansViewHolder holder) {
        int iconId =
                KwLevelUtils.getInstance().getVIPLevelImageResId("samllvip",
                        Integer.parseInt(level),
                        R.drawable.class);

        if (iconId > 0) {

            Drawable resDrawable =
                    MainActivity.getInstance().getResources().getDrawable(iconId);

            if (resDrawable != null) {
                holder.vipIcon.setVisibility(View.VISIBLE);
                holder.vipIcon.setImageDrawable(resDrawable);
            }
        } else {
            holder.vipIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true when the live module reports a login; otherwise calls
     * AlertDialogs.closeRoomAlert and returns false.
     */
    private boolean ensureLoggedIn() {
        if (!Modules.getLiveModule().isLogin()) {
            AlertDialogs.closeRoomAlert();
            return false;
        }
        return true;
    }

    /**
     * Child views of a normal row, cached in its tag.
     */
    static class OneHourItemHolder {
        SimpleDraweeView avatar;
        ImageView firstIcon;
        TextView nickname;
        TextView coinNumText;
        TextView rankNumText;
        View firstDivider;
    }

    /**
     * Child views of a special row, cached in its tag. The two word icons and layouts are the two
     * count variants chosen by the 9999 threshold.
     */
    static class OneHourSpecialHolder {
        TextView lastOneText;
        TextView lastOneText2;
        TextView lastOneCoinText;
        TextView coinNumText;
        ImageView sendGiftIcon;
        SimpleDraweeView avatar;
        TextView nickname;
        TextView rankNumText;
        SimpleDraweeView lastOneWordIcon;
        SimpleDraweeView lastOneWordIcon2;
        RelativeLayout lastOneWordLayout1;
        RelativeLayout lastOneWordLayout2;
    }
}
