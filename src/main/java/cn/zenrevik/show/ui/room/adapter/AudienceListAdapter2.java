/*
 * Binds a list of LiveUserInfo entries to audience rows, reusing inflated rows through a holder
 * stored in each view's tag. For each row, a user whose online status is "1" or whose id matches
 * the room owner gets a nickname, avatar, rich-level, role and VIP icon. Anyone else gets a
 * placeholder name and the default avatar, with those badges hidden. The highlighted flag, fixed
 * at construction, switches every row between white text with a visible divider line and dark text
 * with the divider hidden. Tapping a row that passes the same online-or-owner test dismisses the
 * optional listener first and then opens that user's personal page.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.image.DisplayOptions;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.room.fragment.ContributionTabFullFragment;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AudienceListAdapter2 extends BaseAdapter {
    private List<LiveUserInfo> items = null;
    private Context context = null;
    private LayoutInflater inflater;
    private ListImageLoader imageLoader;
    private boolean highlighted = false;
    private DisplayOptions defaultImage;
    /**
     * Room snapshot taken once in the constructor; isCurrentUser compares ids against this
     * object's owner id, so a room change after construction is not seen by an existing adapter.
     */
    private LiveRoom currentUser = null;

    private ContributionTabFullFragment.Dismissible listener;

    public AudienceListAdapter2(List<LiveUserInfo> items, Context context,
                                ListImageLoader imageLoader) {
        this.items = items;
        this.context = context;
        this.imageLoader = imageLoader;
        defaultImage = DisplayOptions.centerCrop(R.drawable.user_img_default);
        inflater = LayoutInflater.from(context);
        currentUser = Modules.getRoomMgr().getLiveRoom();
    }

    public AudienceListAdapter2(List<LiveUserInfo> items, Context context,
                                ListImageLoader imageLoader, boolean highlighted) {
        // Delegates all setup to the three-argument constructor, then overrides the highlighted
        // flag, which otherwise stays false.
        this(items, context, imageLoader);
        this.highlighted = highlighted;
    }

    /**
     * Only swaps the list reference; the caller has to call notifyDataSetChanged for the list view
     * to redraw.
     */
    public void setItems(List<LiveUserInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // A null list or a position at or past the end yields null rather than an exception.
        if (items != null && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across list changes.
        return position;
    }

    public void setListener(ContributionTabFullFragment.Dismissible listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AudienceViewHolder holder = null;
        View view = null;
        // No recycled view: inflate a new row, cache its child views in a holder and store the
        // holder as the view's tag for later reuse.
        if (convertView == null) {
            holder = new AudienceViewHolder();
            view = inflater.inflate(R.layout.liveroom_audience_list_family_item,
                    null);
            holder.itemLayout = (RelativeLayout) view
                    .findViewById(R.id.audience_item);
            holder.userIcon = (SimpleDraweeView) view
                    .findViewById(R.id.audience_user_icon);
            holder.roleIcon = (ImageView) view
                    .findViewById(R.id.audience_role_img);
            holder.levelIcon = (SimpleDraweeView) view
                    .findViewById(R.id.audience_level_img);
            holder.vipIcon = (ImageView) view.findViewById(R.id.audience_vip_icon);
            holder.nameText = (TextView) view.findViewById(R.id.audience_name_tv);
            holder.lineView = view.findViewById(R.id.line_view);
            holder.defText = view.findViewById(R.id.def_tv);

            // The root inflated with a null parent may carry no layout params; in that case a
            // full-width row 56dp tall is supplied, otherwise the existing params are set back
            // unchanged.
            ViewGroup.LayoutParams lp = holder.itemLayout.getLayoutParams();
            if (lp == null) {
                lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        ScreenUtility.dpToPx(56.0F));
            }
            holder.itemLayout.setLayoutParams(lp);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AudienceViewHolder) view.getTag();
        }
        LiveUserInfo info = items.get(position);
        // The marker view shows only on the first row in non-highlighted mode; every other case
        // hides it explicitly because a recycled row may still have it visible.
        if (position == 0 && !highlighted) {
            holder.defText.setVisibility(View.VISIBLE);
        } else {
            holder.defText.setVisibility(View.GONE);
        }
        if (info != null) {
            if (highlighted) {
                // 设置高亮
                holder.lineView.setVisibility(View.VISIBLE);
                holder.nameText.setTextColor(context.getResources().getColor(
                        R.color.kw_common_cl_white));
            } else {
                holder.lineView.setVisibility(View.GONE);
                holder.nameText.setTextColor(context.getResources().getColor(
                        R.color.rgb404040));
            }
            // Same test as the click handler: online status "1" or being the room owner reveals
            // the real profile.
            if ("1".equals(info.getOnlineStatus()) || isCurrentUser(info.getId())) {
                // 更新显示
                holder.nameText.setText(info.getNickname());

                String pic = info.getPic();
                if (StringUtils.isNotEmpty(pic)) {
                    ImageLoader2.loadImage(holder.userIcon, pic,
                            R.drawable.user_img_default);
                } else {
                    ImageLoader2.loadResource(holder.userIcon, R.drawable.user_img_default);
                }
                String richLevel = info.getRichLevel();
                String identity = info.getIdentity();
                // The lookup returns a positive resource id when a drawable exists for the level;
                // otherwise the generic f0 image is loaded.
                int richLevelImageResId = KwLevelUtils.getInstance()
                        .getRichLevelImageResId(richLevel, R.drawable.class);
                if (richLevelImageResId > 0) {
                    holder.levelIcon.setVisibility(View.VISIBLE);
                    // Privileged users get the animated version of the same level image.
                    if (isPrivilegedUser(richLevel, identity)) {
                        ImageLoader2.loadAnimatedResource(holder.levelIcon, richLevelImageResId);
                    } else {
                        ImageLoader2.loadResource(holder.levelIcon, richLevelImageResId);
                    }
                } else {
                    ImageLoader2.loadResource(holder.levelIcon, R.drawable.f0);
                }
                // Role codes "11", "12" and "13" each select one icon; any other role, including
                // null, hides the role icon.
                if ("11".equals(info.getRole())) {
                    holder.roleIcon.setVisibility(View.VISIBLE);
                    holder.roleIcon.setImageResource(R.drawable.kwjx_singer_maike);
                } else if ("12".equals(info.getRole())) {
                    holder.roleIcon.setVisibility(View.VISIBLE);
                    holder.roleIcon.setImageResource(R.drawable.kwjx_personal_role);
                } else if ("13".equals(info.getRole())) {
                    holder.roleIcon.setVisibility(View.VISIBLE);
                    holder.roleIcon.setImageResource(R.drawable.kwjx_personal_control);
                } else {
                    holder.roleIcon.setVisibility(View.GONE);
                }
                // vip
                {
                    int level = 0;
                    int normalVipResID = -1;

                    // 普通vip
                    try {
                        // A null or non-numeric identity throws here and is swallowed, leaving
                        // level at 0 for the lookup below.
                        level = Integer.parseInt(info.getIdentity());
                    } catch (Throwable ignored) {
                    }
                    holder.vipIcon.setVisibility(View.VISIBLE);
                    normalVipResID = KwLevelUtils.getInstance()
                            .getVIPLevelImageResId("samllvip", level, R.drawable.class);
                    // The icon is shown first and hidden again when no "samllvip" drawable exists
                    // for the level.
                    if (normalVipResID > 0) {
                        holder.vipIcon.setImageResource(normalVipResID);
                    } else {
                        holder.vipIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                // Hidden user: placeholder name and default avatar, and the role, VIP and level
                // badges are all hidden.
                ImageLoader2.loadResource(holder.userIcon, R.drawable.user_img_default);
                holder.nameText.setText("神秘人");
                holder.roleIcon.setVisibility(View.GONE);
                holder.vipIcon.setVisibility(View.GONE);
                holder.levelIcon.setVisibility(View.GONE);
            }

            // The row's tag carries the user it currently shows, so the listener reads the
            // up-to-date user even after the row is recycled for another position.
            holder.itemLayout.setTag(info);
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatUtils.onTrack("audience_userhead_click");
                    LiveUserInfo userInfo = (LiveUserInfo) v.getTag();
                    if (userInfo != null) {
                        // Clicks on hidden users are tracked but do nothing else.
                        if ("1".equals(userInfo.getOnlineStatus())
                                || isCurrentUser(userInfo.getId())) {
                            // The listener, if set, is dismissed before the jump to the personal
                            // page.
                            if (listener != null) {
                                listener.dismiss();
                            }
                            JumpUtils.jumpToPersonalPage(userInfo);
                        }
                    }
                }
            });
        }
        return view;
    }

    public boolean isCurrentUser(String id) {
        // False when no room was found; otherwise the owner id is turned into a string and
        // compared ignoring case, so a null id only matches if that utility treats nulls as equal.
        return currentUser != null
                && StringUtils.equalsIgnoreCase(id,
                String.valueOf(currentUser.getOwnerId()));
    }

    /**
     * 是否特权用户
     *
     * @return true, 特权用户，false，非特权用户
     */
    public boolean isPrivilegedUser(String rich, String identity) {
        // Example: rich "15" and identity "2" give 2 & 4096 = 0 and 2 & 1 = 0, so the result is
        // true; identity "3" has the low bit set and gives false, as does rich "10", since the
        // level must exceed 10.
        boolean priUser = false;
        // 10级以上，且未设置 0x1000 与 0x1 标志位
        if (StringUtils.isNotEmpty(rich) && StringUtils.isNotEmpty(identity)) {
            // The pattern accepts digits only; the empty string it would also match is already
            // excluded by the isNotEmpty checks, so parseInt only sees digit strings.
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher richMatcher = pattern.matcher(rich);
            Matcher identityMatcher = pattern.matcher(identity);
            if (richMatcher.matches()) {
                if (identityMatcher.matches()) {
                    int lvl = Integer.parseInt(rich);
                    int certification = Integer.parseInt(identity);

                    if (lvl > 10
                            && ((certification & 4096) != 4096 && (certification & 1) != 1)) {
                        priUser = true;
                    }
                }
            }
        }
        return priUser;
    }

    /**
     * Caches one row's child views so getView avoids repeated findViewById calls on recycled rows.
     */
    static class AudienceViewHolder {
        RelativeLayout itemLayout;
        SimpleDraweeView userIcon;
        ImageView roleIcon;
        SimpleDraweeView levelIcon;
        TextView nameText;
        ImageView vipIcon;
        View lineView;
        View defText;
    }
}
