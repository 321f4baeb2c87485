/*
 * Lists ShowInfo users with nickname, avatar, singer level and rich level badges, and opens a
 * target page when a row is tapped. getView fills a recycled FansViewHolder and stores the row's
 * user in it; the shared click listener later reads that user back from the view's tag. isFansMode
 * decides whether a tap jumps straight into a live room or to the user's anchor info page. The
 * image loader is created lazily on the first row that has an avatar value.
 */
package cn.zenrevik.show.ui.show.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.image.DisplayOptions;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.ShowInfo;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.ArrayList;

public class FansAdapter extends BaseAdapter {

    private boolean isFansMode = false;
    /**
     * Doubles as the link between a row and its data: the click listener gets the user from here.
     */
    protected class FansViewHolder {
        public ImageView avatarView = null;
        public ImageView singerLevelView = null;
        public ImageView richLevelView = null;
        public TextView nicknameView = null;
        public ShowInfo user;
    }

    private Context context = null;

    private ArrayList<ShowInfo> items = null;

    private DisplayOptions imageOptions;

    private ListImageLoader imageLoader;

    /**
     * Instantiates a new Fans adapter.
     *
     * @param items the items    数据
     * @param cont  the cont     上下文
     */
    public FansAdapter(ArrayList<ShowInfo> items, Context cont) {
        // Runs the single-argument constructor first, so the image options are always set up.
        this(cont);
        this.items = items;

    }

    public FansAdapter(Context cont, boolean isFansMode) {
        this(cont);
        this.isFansMode = isFansMode;

    }

    /**
     * Instantiates a new Fans adapter.
     *
     * @param cont the cont  上下文
     */
    public FansAdapter(Context cont) {
        this.context = cont;
        // The default user icon is shown while the avatar loads; the fallback and error ids below
        // are set to a fixed value.
        this.imageOptions = DisplayOptions.centerCrop(R.drawable.kwjx_def_user_icon);
        this.imageOptions.fallbackResId = 60;
        this.imageOptions.errorResId = 60;
    }


    /**
     * 获取items.
     *
     * @return the items  数据
     */
    public ArrayList<ShowInfo> getItems() {
        return items;
    }

    /**
     * 清除items.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * 重置items.
     *
     * @param items the items    数据
     */
    public void setItems(ArrayList<ShowInfo> items) {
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
        return getItemAt(position);
    }

    /**
     * With a list present, an out-of-range position throws from ArrayList.get rather than
     * returning null.
     */
    public ShowInfo getItemAt(int position) {
        if (this.items != null) {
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
        FansViewHolder holder;
        View itemView = convertView;
        if (itemView == null) {
            itemView = View.inflate(context, R.layout.my_fans_list, null);
            holder = new FansViewHolder();
            holder.nicknameView = (TextView) itemView.findViewById(R.id.myfans_result_tv_nickname);
            holder.richLevelView = (ImageView) itemView.findViewById(R.id.myfans_result_iv_richlvl);
            holder.singerLevelView = (ImageView) itemView.findViewById(R.id.myfans_result_iv_singerlvl);
            holder.avatarView = (ImageView) itemView.findViewById(R.id.myfans_result_iv_icon);
            itemView.setTag(holder);
        } else {
            holder = (FansViewHolder) itemView.getTag();
        }
        ShowInfo user = getItemAt(position);
        // Stored even when null so a recycled row does not keep the previous user for clicks.
        holder.user = user;
        if (user != null) {
            String nickname = user.getSubtitle();
            // An empty nickname leaves the old text, so a recycled row may show the previous name.
            if (!TextUtils.isEmpty(nickname)) {
                holder.nicknameView.setText(nickname);
            }
            // 艺人等级
            int levelLogoResId = KwLevelUtils.getInstance().getSingerLevelImageResId(user.getDescription(), R.drawable.class);
            // A resource id above zero counts as found; otherwise the badge image is left
            // unchanged.
            if (levelLogoResId > 0) {
                Drawable logo = this.context.getResources().getDrawable(levelLogoResId);
                holder.singerLevelView.setImageDrawable(logo);
            }
            // 财富等级
            int richLogoResId = KwLevelUtils.getInstance().getRichLevelImageResId(user.getTag(), R.drawable.class);
            if (richLogoResId > 0) {
                Drawable logo = this.context.getResources().getDrawable(richLogoResId);
                holder.richLevelView.setImageDrawable(logo);
            }
            // getName is passed to the loader as the avatar source.
            if (user.getName() != null) {
                if (imageLoader == null) {
                    imageLoader = new ListImageLoader(context);
                }
                imageLoader.display(user.getName(), holder.avatarView, imageOptions);
            }
        }
        // All rows share the one listener; it tells rows apart through the holder in the tag.
        itemView.setOnClickListener(clickListener);
        return itemView;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Without a connection a toast is shown and nothing else happens.
            if (!NetworkStateUtil.isConnected()) {
                ToastUtil2.showToast("没有联网，暂时不能使用哦");
                return;
            }
            FansViewHolder holder = (FansViewHolder) v.getTag();
            // Rows whose user is missing or has an empty getDate value are ignored.
            if (null == holder.user || !StringUtils.isNotEmpty(holder.user.getDate())) {
                return;
            }
            if (isFansMode) {
                LiveRoom room = new LiveRoom();
                // getDate is used as the numeric room id; Long.parseLong throws
                // NumberFormatException if it is not a decimal number.
                room.setId(Long.parseLong(holder.user.getDate()));

                // The boolean passed to jumpToLive is false on a mobile connection and true
                // otherwise.
                if (NetworkStateUtil.isMobile()) {
                    JumpUtils.jumpToLive(room, false);
                } else {
                    JumpUtils.jumpToLive(room, true);
                }
            } else {
                JumpUtils.jumpToAnchorInfo(holder.user.getDate(), 0);
            }

        }
    };
}
