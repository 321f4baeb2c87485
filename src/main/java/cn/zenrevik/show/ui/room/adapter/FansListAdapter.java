/*
 * Shows a fan ranking list of LiveUserInfo entries, reusing rows through a holder stored in each
 * view's tag. Each bind gives the avatar a round shape; ranks 1 to 3 also get a coloured border
 * and a medal image, while higher ranks show the number as text. It then picks a rich-level icon
 * over a singer-level icon, adds a VIP badge parsed from the flags string, and writes the consume
 * amount in the highlight colour. Users whose online status is not "1" appear under a placeholder
 * name with the default avatar and no badges. Colours and the avatar hierarchy come from the
 * MainActivity singleton, which must therefore exist whenever a row is bound.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.DensityUtil;
import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.image.DisplayOptions;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.utils.FontManager;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.live.activities.MainActivity;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class FansListAdapter extends BaseAdapter {

    Context context = null;
    ArrayList<LiveUserInfo> items = null;
    private LayoutInflater inflater;
    ListImageLoader imageLoader;
    /**
     * Field initialisers run before either constructor body, so MainActivity.getInstance() must
     * already return an instance when the adapter is created.
     */
    private int highlightColor = MainActivity.getInstance().getResources()
            .getColor(R.color.kwjx_cb_mine);
    private final DisplayOptions defaultImage;

    public FansListAdapter(ArrayList<LiveUserInfo> items, Context context,
                           ListImageLoader imageLoader) {
        this.items = items;
        this.context = context;
        this.imageLoader = imageLoader;
        this.inflater = LayoutInflater.from(context);
        defaultImage = DisplayOptions
                .centerCrop(R.drawable.menu_user_default_icon);

    }

    /**
     * Same setup as the first constructor; a highlightColor of 0 keeps the default read from
     * resources.
     */
    public FansListAdapter(ArrayList<LiveUserInfo> items, Context context,
                           ListImageLoader imageLoader, int highlightColor) {
        this.items = items;
        this.context = context;
        this.imageLoader = imageLoader;
        if (highlightColor != 0) {
            this.highlightColor = highlightColor;
        }
        this.inflater = LayoutInflater.from(context);
        defaultImage = DisplayOptions
                .centerCrop(R.drawable.menu_user_default_icon);
    }

    /**
     * Replaces the list reference and redraws immediately.
     */
    public void setItems(ArrayList<LiveUserInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Empties the list object in place, which is the same list the caller passed in, so the
     * caller's copy is emptied too; a null list does nothing and triggers no redraw.
     */
    public void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Expects a position inside 0..getCount()-1; only a null list yields null.
        if (items != null) {
            return items.get(position);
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
        // BaseAdapter returns type 0 for every position unless getItemViewType is overridden,
        // which this class does not do, so only the case-0 branches below ever run.
        int type = getItemViewType(position);

        Object tag = null;
        if (convertView != null)
            tag = convertView.getTag();

        // A recycled view whose tag is not a FansViewHolder is discarded so that a fresh row gets
        // inflated instead of a bad cast.
        if (tag != null) {
            // tag为空是初始化时
            switch (type) {
                case 0: {
                    if (!(tag instanceof FansViewHolder)) {
                        convertView = null;
                    }
                }
                break;
            }
        }

        FansViewHolder userViewHolder = null;
        View contentView = null;
        // New row: inflate it, cache its child views in the holder and tag the view with it.
        if (convertView == null) {
            switch (type) {
                case 0: {
                    // 用户界面
                    userViewHolder = new FansViewHolder();
                    contentView = inflater.inflate(
                            R.layout.liveroom_fans_list_item2, null);
                    userViewHolder.rankItem = (RelativeLayout) (contentView
                            .findViewById(R.id.rank_item_rl));
                    userViewHolder.avatar = (SimpleDraweeView) (contentView
                            .findViewById(R.id.fans_icon));

                    userViewHolder.userLevelIcon = (ImageView) (contentView
                            .findViewById(R.id.fans_userlevel));
                    userViewHolder.singerLevelIcon = (ImageView) (contentView
                            .findViewById(R.id.fans_singerlevel));
                    userViewHolder.userNameText = (TextView) (contentView
                            .findViewById(R.id.fans_username));
                    userViewHolder.fansNumText = (TextView) (contentView
                            .findViewById(R.id.fans_num_tv));
                    userViewHolder.fansNumIcon = (ImageView) (contentView
                            .findViewById(R.id.fans_num_img));
                    userViewHolder.xuibiText = (TextView) (contentView
                            .findViewById(R.id.fans_xuibi));
                    // The highlight colour and font never vary per row, so they are applied once
                    // at inflate time rather than on every bind.
                    userViewHolder.xuibiText.setTextColor(highlightColor);
                    userViewHolder.vipIcon = (ImageView) (contentView
                            .findViewById(R.id.fans_viplvl));

                    userViewHolder.fansNumText.setTypeface(FontManager.getInstance()
                            .getTypeface());
                    userViewHolder.xuibiText.setTypeface(FontManager.getInstance()
                            .getTypeface());

                    // The root inflated with a null parent may have no layout params; a full-width
                    // 56dp row is supplied in that case.
                    ViewGroup.LayoutParams lp = userViewHolder.rankItem.getLayoutParams();
                    if (lp == null) {
                        lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                                ScreenUtility.dpToPx(56.0F));
                    }
                    userViewHolder.rankItem.setLayoutParams(lp);
                    contentView.setTag(userViewHolder);
                }
                break;
            }
        } else {
            // 重用
            switch (type) {
                case 0:// audience
                    userViewHolder = (FansViewHolder) convertView.getTag();
                    break;
            }
            contentView = convertView;
        }

        // fill audience data
        switch (type) {
            case 0: {
                // An out-of-range position or a null entry leaves the returned view holding
                // whatever a previous bind put in it.
                if (items != null && items.size() > position) {
                    LiveUserInfo user = items.get(position);
                    if (user != null) {
                        // 设置头像形状
                        int fansRank = user.getFansLevel();
                        // A new circular hierarchy with a 1.5dp border, converted to pixels, is
                        // built on every bind; the RoundingParams object stays referenced so its
                        // colour can still be changed below.
                        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(
                                MainActivity.getInstance().getResources());
                        RoundingParams roundingParams = RoundingParams
                                .asCircle().setBorderWidth(
                                        DensityUtil.dip2px(
                                                MainActivity.getInstance(),
                                                1.5f));
                        GenericDraweeHierarchy hierarchy = builder
                                .setActualImageScaleType(
                                        ScalingUtils.ScaleType.FIT_CENTER)
                                .setPlaceholderImage(
                                        R.drawable.user_img_default)
                                .setRoundingParams(roundingParams).build();
                        // Ranks 3 or lower, including 0 or negative values, hide the number text
                        // and show the medal view, but only ranks 1, 2 and 3 set a medal image and
                        // a hierarchy.
                        if (fansRank <= 3) {
                            userViewHolder.fansNumText
                                    .setVisibility(View.INVISIBLE);
                            userViewHolder.fansNumIcon
                                    .setVisibility(View.VISIBLE);

                            // The border colour is changed on the params after build, so
                            // setRoundingParams is called again to push the new colour into the
                            // hierarchy before it is attached.
                            if (fansRank == 1) {
                                roundingParams
                                        .setBorderColor(MainActivity
                                                .getInstance()
                                                .getResources()
                                                .getColor(
                                                        R.color.kwjx_cb1_border));
                                hierarchy.setRoundingParams(roundingParams);

                                userViewHolder.avatar
                                        .setHierarchy(hierarchy);
                                userViewHolder.fansNumIcon
                                        .setImageResource(R.drawable.live_fans_rank_1);
                            } else if (fansRank == 2) {
                                roundingParams
                                        .setBorderColor(MainActivity
                                                .getInstance()
                                                .getResources()
                                                .getColor(
                                                        R.color.kwjx_cb2_border));
                                hierarchy.setRoundingParams(roundingParams);
                                userViewHolder.avatar
                                        .setHierarchy(hierarchy);
                                userViewHolder.fansNumIcon
                                        .setImageResource(R.drawable.live_fans_rank_2);
                            } else if (fansRank == 3) {
                                roundingParams
                                        .setBorderColor(MainActivity
                                                .getInstance()
                                                .getResources()
                                                .getColor(
                                                        R.color.kwjx_cb3_border));
                                hierarchy.setRoundingParams(roundingParams);
                                userViewHolder.avatar
                                        .setHierarchy(hierarchy);
                                userViewHolder.fansNumIcon
                                        .setImageResource(R.drawable.live_fans_rank_3);
                            }
                        } else {
                            // Ranks above 3 set the border width on the params to 0 and show the
                            // rank number as text with the medal hidden, e.g. rank 7 shows "7".
                            roundingParams.setBorderWidth(0f);
                            userViewHolder.avatar
                                    .setHierarchy(hierarchy);
                            userViewHolder.fansNumText
                                    .setVisibility(View.VISIBLE);
                            userViewHolder.fansNumIcon
                                    .setVisibility(View.GONE);

                            userViewHolder.fansNumText.setText(String
                                    .valueOf(fansRank));
                        }

                        String richlvl = user.getRichLevel();
                        String singerlvl = user.getSingerLevel();
                        String vipLvl = user.getFlags();

                        // resId survives the branches below and is read again when the online
                        // check decides the rich-level icon's visibility.
                        int resId = -1;
                        Drawable drawable;
                        // Rich level takes priority over singer level. When a rich level is
                        // present, the singer icon is hidden here.
                        userViewHolder.userLevelIcon
                                .setVisibility(View.GONE);
                        if (StringUtils.isNotEmpty(richlvl)) {
                            userViewHolder.singerLevelIcon
                                    .setVisibility(View.GONE);
                            // With a rich level, the drawable is loaded now but only displayed if
                            // the user is online and the lookup found a resource.
                            resId = KwLevelUtils.getInstance()
                                    .getRichLevelImageResId(richlvl,
                                            R.drawable.class);
                            if (resId > 0) {
                                drawable = this.context.getResources()
                                        .getDrawable(resId);
                                userViewHolder.userLevelIcon
                                        .setImageDrawable(drawable);

                            }
                        } else if (StringUtils.isNotEmpty(singerlvl)) {
                            // The singer icon is made visible here directly, but the offline
                            // branch below can still hide it.
                            resId = KwLevelUtils.getInstance()
                                    .getSingerLevelImageResId(
                                            singerlvl,
                                            R.drawable.class);
                            if (resId > 0) {
                                drawable = this.context.getResources()
                                        .getDrawable(resId);
                                userViewHolder.singerLevelIcon
                                        .setVisibility(View.VISIBLE);
                                userViewHolder.singerLevelIcon
                                        .setImageDrawable(drawable);
                            }
                        } else {
                            userViewHolder.userLevelIcon
                                    .setVisibility(View.GONE);
                            userViewHolder.singerLevelIcon
                                    .setVisibility(View.GONE);
                        }
                        // 普通vip
                        if (StringUtils.isNotEmpty(vipLvl)) {
                            // Shown for everyone here; the offline branch below hides it again,
                            // and the online branch repeats the call.
                            showVipIcon(vipLvl, userViewHolder);

                        } else {
                            userViewHolder.vipIcon
                                    .setVisibility(View.INVISIBLE);
                        }

                        // Any status other than "1", including null, hides the profile:
                        // placeholder name, default avatar, and all three badge icons gone.
                        if (!"1".equals(user.getOnlineStatus())) {
                            userViewHolder.userNameText.setText("神秘人");
                            userViewHolder.userLevelIcon
                                    .setVisibility(View.GONE);
                            userViewHolder.vipIcon.setVisibility(View.GONE);
                            userViewHolder.singerLevelIcon
                                    .setVisibility(View.GONE);
                            // The default image is set directly and also through the loader, so
                            // the avatar shows it even before the loader replaces any earlier
                            // request.
                            userViewHolder.avatar.setImageDrawable(context.getResources()
                                    .getDrawable(R.drawable.user_img_default));
                            ImageLoader2.loadResource(userViewHolder.avatar, R.drawable.user_img_default);
                        } else {
                            // vip
                            if (StringUtils.isNotEmpty(vipLvl)) {
                                showVipIcon(vipLvl, userViewHolder);
                            }
                            // Example: rich level "12" with a found drawable shows the icon; a
                            // user with only a singer level has an empty richlvl, so the rich icon
                            // stays hidden even though resId is positive.
                            userViewHolder.userLevelIcon
                                    .setVisibility(StringUtils.isNotEmpty(richlvl) && resId > 0
                                            ? View.VISIBLE : View.GONE);
                            userViewHolder.userNameText.setText(user
                                    .getNickname());
                            // A null or empty picture URL falls back to the default avatar
                            // resource.
                            if (!"".equals(user.getPic())
                                    && user.getPic() != null) {

                                ImageLoader2.loadImage(userViewHolder.avatar, user.getPic(), R.drawable.user_img_default);
                            } else {
                                ImageLoader2.loadResource(userViewHolder.avatar, R.drawable.user_img_default);
                            }
                        }


                        String xuibi = user.getConsume();
                        // An empty consume value leaves the text view as it was.
                        if (StringUtils.isNotEmpty(xuibi)) {
                            userViewHolder.xuibiText.setText(xuibi);
                        }

                    }
                }

                break;
            }
        }
        return contentView;
    }

    /**
     * vipLvl must be a decimal int string: parseInt throws on anything else, and the calling code
     * only checks that it is non-empty.
     */
    public void showVipIcon(String vipLvl, FansViewHolder userViewHolder) {
        int resId = KwLevelUtils.getInstance().getVIPLevelImageResId(
                "samllvip", Integer.parseInt(vipLvl), R.drawable.class);
        if (resId > 0) {
            Drawable drawable = MainActivity.getInstance().getResources()
                    .getDrawable(resId);
            // A null drawable leaves the icon's visibility as it was; a missing resource id makes
            // it invisible, so it still keeps its space in the row.
            if (drawable != null) {
                userViewHolder.vipIcon.setVisibility(View.VISIBLE);
                userViewHolder.vipIcon.setImageDrawable(drawable);
            }
        } else {
            userViewHolder.vipIcon.setVisibility(View.INVISIBLE);
        }
    }

    static class HeaderViewHolder {
        TextView headerText;
        View headerView;
    }

    /**
     * Cached child views of one ranking row, reused when the list recycles the row.
     */
    static class FansViewHolder {
        RelativeLayout rankItem;
        SimpleDraweeView avatar;
        ImageView userLevelIcon;
        ImageView singerLevelIcon;
        TextView userNameText;
        TextView fansNumText;
        ImageView fansNumIcon;
        TextView xuibiText;
        ImageView vipIcon;
    }

}
