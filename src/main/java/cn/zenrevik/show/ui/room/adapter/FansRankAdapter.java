/*
 * Feeds a ListView with a fans ranking made of two row kinds: section tabs, marked by an entry
 * whose remark is "-1", and ranked fan rows. The caller supplies the entries through setFansList
 * and the tab's member count through setMemberCount, then refreshes the list so getView picks them
 * up. Each row view keeps its view holder in its tag, so recycled views skip the findViewById
 * lookups. A fan row's place number comes from its list position, with medal images and coloured
 * avatar rings for the first three positions. Its grade label is the current room's share URL when
 * that is non-empty, otherwise a level name from the fan's join time.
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

import cn.zenrevik.jx.base.utils.ChatUrlUtils;
import cn.zenrevik.jx.base.utils.DensityUtil;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.FansProfile;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.utils.FontManager;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response2.ShowUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class FansRankAdapter extends BaseAdapter {
    ArrayList<FansProfile> fansList = null;
    Context context = null;
    RoomState currentUser = null;

    /**
     * Text for each fan row's grade label. It is set once in the constructor and is empty when
     * there is no current room or its share URL is empty; in that case getView falls back to a
     * level name.
     */
    String teamName = "";
    /**
     * Shown in the tab row's label and read only when a view is bound, so it should be set before
     * the list is refreshed.
     */
    long memberCount = 0L;
    /**
     * The two view type values must stay within 0 and getViewTypeCount() - 1, that is 0 and 1, so
     * the list's recycler keeps one pool per row kind.
     */
    private int tabViewType = 0;
    private int rankViewType = 1;

    private LayoutInflater inflater;

    /**
     * Reads the current room once, so a room change after construction does not update teamName.
     */
    public FansRankAdapter(Context context) {

        this.context = context;
        currentUser = Modules.getRoomModule().getCurrentRoom();

        if (currentUser != null) {
            String shareUrl = currentUser.getShareUrl();
            if (StringUtils.isNotEmpty(shareUrl)) {
                teamName = shareUrl;
            } else {
                teamName = "";
            }
        } else {
            teamName = "";
        }

        inflater = LayoutInflater.from(context);
    }

    public void setMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * Stores the caller's list itself rather than a copy; changes to it show only after the list
     * view is refreshed.
     */
    public void setFansList(ArrayList<FansProfile> fans) {
        this.fansList = fans;
    }

    public ArrayList<FansProfile> getFansList() {
        return fansList;
    }

    @Override
    public int getCount() {
        if (fansList != null) {
            return fansList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (fansList != null) {
            return fansList.get(position);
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

    @Override
    public int getItemViewType(int position) {
        // an entry whose remark is "-1" is shown as a section tab
        if (fansList != null){
            FansProfile fans = fansList.get(position);
            if ("-1".equals(fans.getRemark())) {
                return tabViewType;
            }
        }

        // Also the result when fansList is null, although getCount is then 0 so no row asks.
        return rankViewType;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The type decides which holder the tag holds; a recycled view always comes from the same
        // type pool, so the cast in each branch matches.
        int type = getItemViewType(position);
        if (type == tabViewType) {
            TabHolder holer;
            if (view == null) {
                holer = new TabHolder();
                view = inflater.inflate(R.layout.kwjx_zhenaituan_tab_list_item, null);
                holer.tabDefView = view.findViewById(R.id.tab_def_view);
                holer.tabNameText = (TextView) view.findViewById(R.id.tab_name_tv);

                view.setTag(holer);
            } else {
                holer = (TabHolder) view.getTag();
            }

            // The tab's top divider is hidden when the tab is the very first row and shown
            // otherwise. This must be set on every bind because views are reused.
            if (position == 0) {
                holer.tabDefView.setVisibility(View.GONE);
            } else {
                holer.tabDefView.setVisibility(View.VISIBLE);
            }

            FansProfile fans = fansList.get(position);
            if (fans != null && "-1".equals(fans.getRemark())) {
                view.setVisibility(View.VISIBLE);
                holer.tabNameText.setText("家庭成员" + memberCount + "人");
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            FansItemHolder holder;
            if (view == null) {
                holder = new FansItemHolder();
                view = inflater.inflate(R.layout.kwjx_zhenaituan_active_list_item, null);
                holder.rankItemLayout = (RelativeLayout) view.findViewById(R.id.rank_item_rl);
                holder.fansIcon = (SimpleDraweeView) view.findViewById(R.id.fans_icon);
                holder.fansNameText = (TextView) view.findViewById(R.id.fans_username);
                holder.fansNumText = (TextView) view.findViewById(R.id.fans_num_tv);
                holder.fansNumImage = (ImageView) view.findViewById(R.id.fans_num_img);
                holder.activeNumText = (TextView) view.findViewById(R.id.active_num_tv);
                holder.gradeImage = (SimpleDraweeView) view.findViewById(R.id.tv_grade_image);
                holder.gradeText = (TextView) view.findViewById(R.id.tv_grade_text);

                holder.fansNumText.setTypeface(FontManager.getInstance().getTypeface());
                holder.activeNumText.setTypeface(FontManager.getInstance().getTypeface());

                // Keeps the layout params the item's RelativeLayout already has; only when it has
                // none does it get full width and a height of 56 dp.
                ViewGroup.LayoutParams lp = holder.rankItemLayout.getLayoutParams();
                if (lp == null) {
                    lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ScreenUtility.dpToPx(56.0f));
                }
                holder.rankItemLayout.setLayoutParams(lp);

                view.setTag(holder);
            } else {
                holder = (FansItemHolder) view.getTag();
            }

            FansProfile fans = fansList.get(position);
            if (fans != null) {
                // A fresh avatar hierarchy is built on every bind: a circle with a 1.5 dp border,
                // fit-centre scaling and the default user image as placeholder.
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(MainActivity.getInstance().getResources());

                RoundingParams roundingParams = RoundingParams.asCircle().setBorderWidth(DensityUtil.dip2px(MainActivity.getInstance(), 1.5f));
                GenericDraweeHierarchy hierarchy = builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .setPlaceholderImage(R.drawable.user_img_default)
                        .setRoundingParams(roundingParams).build();
                // Place numbers follow list position. Positions 0, 1 and 2 each show a medal image
                // and a ring colour, while position 5, for example, hides the image and shows the
                // text "6". Both visibilities are set in each branch since a recycled view may
                // carry the other state.
                if (position <= 2 && position >= 0) {
                    holder.fansNumText.setVisibility(View.INVISIBLE);
                    holder.fansNumImage.setVisibility(View.VISIBLE);

                    if (position == 0) {
                        roundingParams.setBorderColor(MainActivity.getInstance().getResources().getColor(R.color.kwjx_cb1_border));
                        hierarchy.setRoundingParams(roundingParams);
                        holder.fansIcon.setHierarchy(hierarchy);
                        holder.fansNumImage.setImageResource(R.drawable.live_fans_rank_1);
                    } else if (position == 1) {
                        roundingParams.setBorderColor(MainActivity.getInstance().getResources().getColor(R.color.kwjx_cb2_border));
                        hierarchy.setRoundingParams(roundingParams);
                        holder.fansIcon.setHierarchy(hierarchy);
                        holder.fansNumImage.setImageResource(R.drawable.live_fans_rank_2);
                    } else if (position == 2) {
                        roundingParams.setBorderColor(MainActivity.getInstance().getResources().getColor(R.color.kwjx_cb3_border));
                        hierarchy.setRoundingParams(roundingParams);
                        holder.fansIcon.setHierarchy(hierarchy);
                        holder.fansNumImage.setImageResource(R.drawable.live_fans_rank_3);
                    }
                } else {
                    roundingParams.setBorderWidth(0);
                    holder.fansIcon.setHierarchy(hierarchy);
                    holder.fansNumText.setVisibility(View.VISIBLE);
                    holder.fansNumImage.setVisibility(View.GONE);
                    holder.fansNumText.setText(String.valueOf(position + 1));
                }
                if (StringUtils.isNotEmpty(teamName)) {
                    holder.gradeText.setText(teamName);
                } else {
                    holder.gradeText.setText(ShowUtils.getLevelName(fans.getJoinTime()));
                }

                // The grade badge image URL comes from the fan level, while the number text beside
                // the name shows the join time value.
                String whiteFontResId = ChatUrlUtils.getTrueLoveLvlBg(fans.getFansLevel());
                ImageLoader2.loadUrl(holder.gradeImage, whiteFontResId);

                Long time = fans.getJoinTime();
                holder.activeNumText.setText(String.valueOf(time));
                holder.fansNameText.setText(fans.getNickname());

                // A null or empty logo loads the default avatar resource instead of a URL.
                if (!"".equals(fans.getLogo()) && fans.getLogo() != null) {
                    ImageLoader2.loadImage(holder.fansIcon, fans.getLogo(), R.drawable.user_img_default);
                } else {
                    ImageLoader2.loadResource(holder.fansIcon, R.drawable.user_img_default);
                }
            }
        }
        return view;
    }

    /**
     * Caches the child views of a fan row; stored in the row's tag when it is first inflated.
     */
    static class FansItemHolder {
        RelativeLayout rankItemLayout;
        SimpleDraweeView fansIcon;
        TextView fansNumText;
        ImageView fansNumImage;
        TextView fansNameText;
        SimpleDraweeView gradeImage;
        TextView gradeText;
        TextView activeNumText;
    }

    /**
     * Caches the divider and label of a tab row.
     */
    static class TabHolder {

        View tabDefView;
        TextView tabNameText;
    }
}
