/*
 * Binds one RankUser into a ranking row, choosing which child views show and what they say from
 * the row's position and a kind code. bindItemWithOffset first resets the avatar and calls
 * setItemVisibility, which uses the small show and hide helpers to toggle the level icon, status
 * text, role icon and status layout. It then picks a medal image or a number for the rank, and
 * finally fills text and images for the kind. The holder is reused across rows, so each bind
 * overwrites what the previous row left, except views that a given kind does not touch.
 */
package cn.zenrevik.show.ui.show.ranking;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.rank.RankUser;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.ImageLoader2;

import com.facebook.drawee.view.SimpleDraweeView;

public class RankViewHolder extends PullToRefreshBothEndRecyclerView.BothEndRecyclerBaseViewHolder<RankUser> {
    /**
     * Caller-supplied context, used only to load drawables from resources.
     */
    private Context mContext;
    private TextView rankNumText;
    private SimpleDraweeView headPic;
    private TextView nameText;
    private ImageView levelIcon;
    private TextView statusText;
    private ImageView roleIcon;
    private TextView giftHolderName;
    private ViewGroup rankNumLayout;
    private ImageView rankIcon;
    private View statusLayout;
    /**
     * Rich-level drawable id, looked up on each RANK_RICH bind; a value of 0 or less means no
     * image was found, and the role icon is then left as it was.
     */
    private int richLevelResId;


    /**
     * Inflates rank_list_item into parent through the base class, then looks up each child view
     * once, so later binds only touch cached references.
     */
    public RankViewHolder(ViewGroup parent, Context con) {
        super(parent, R.layout.rank_list_item);
        mContext = con;
        rankNumText = (TextView) findView(R.id.ranking_num);
        headPic = (SimpleDraweeView) findView(R.id.common_ranking_head_pic);
        nameText = (TextView) findView(R.id.ranking_common_name);
        levelIcon = (ImageView) findView(R.id.common_level);
        statusText = (TextView) findView(R.id.common_status);
        roleIcon = (ImageView) findView(R.id.common_role);
        giftHolderName = (TextView) findView(R.id.gift_holder_name);
        rankNumLayout =(ViewGroup)findView(R.id.ranking_list_num);
        rankIcon = (ImageView) findView(R.id.iv_rank_icon);
        statusLayout = findView(R.id.ll_common_status);
    }

    @Override
    public void bindItemWithOffset(RankUser rankUser, int position, int kind) {
        // Reset the avatar first so a recycled row does not keep the previous user's picture while
        // ImageLoader2 loads the new one; kind 5 with a null rankUser keeps this default.
        headPic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user_img_default));
        //设置组件是否显示
        setItemVisibility(position, kind);


        // Positions 0, 1 and 2 get medal images in place of the number text; from position 3 on
        // the number is shown, e.g. position 3 reads "4" once the kind branch sets rankNumText.
        if (position == 0) {
            rankIcon.setImageResource(R.drawable.kwjx_family_list_item_grade_one);
            rankIcon.setVisibility(View.VISIBLE);
            rankNumText.setVisibility(View.GONE);
        } else if (position == 1) {
            rankIcon.setImageResource(R.drawable.kwjx_family_list_item_grade_two);
            rankIcon.setVisibility(View.VISIBLE);
            rankNumText.setVisibility(View.GONE);

        } else if (position == 2) {
            rankIcon.setImageResource(R.drawable.kwjx_family_list_item_grade_three);
            rankIcon.setVisibility(View.VISIBLE);
            rankNumText.setVisibility(View.GONE);
        } else {
            rankIcon.setVisibility(View.GONE);
            rankNumText.setVisibility(View.VISIBLE);
        }

        // Kinds with no case here leave all text and images from the previous bind in place; only
        // the medal or number visibility set above changes.
        switch (kind) {
            case RankingListFragment.RANK_RICH:
                showRankNumLayout();
                giftHolderName.setVisibility(View.GONE);
                ImageLoader2.display(headPic, rankUser.getPic());
                // An empty nickname falls back to a fixed placeholder text; the singer, fans and
                // song cases repeat the same fallback.
                if (StringUtils.isNotEmpty(rankUser.getNickname()))
                    nameText.setText(rankUser.getNickname());
                else
                    nameText.setText("未知");
                // The level goes in as a string together with the R.drawable class and comes back
                // as a resource id; only a positive id is loaded.
                richLevelResId = KwLevelUtils.getInstance().getRichLevelImageResId(String.valueOf(rankUser.getRichLevel()), R.drawable.class);
                if (richLevelResId > 0) {
                    Drawable drawable = mContext.getResources().getDrawable(richLevelResId);
                    roleIcon.setImageDrawable(drawable);
                }

                // Rank numbers are one-based: position 9 reads "10". For positions 0 to 2 this
                // text is hidden behind the medal.
                rankNumText.setText(""+(position+1));
            break;
            case RankingListFragment.RANK_SINGER:
                showRankNumLayout();
                giftHolderName.setVisibility(View.GONE);
                ImageLoader2.display(headPic, rankUser.getPic());
                if (StringUtils.isNotEmpty(rankUser.getNickname()))
                    nameText.setText(rankUser.getNickname());
                else
                    nameText.setText("未知");

                // A room id of 0 or below writes empty status text, which also clears room text
                // left by a recycled row; e.g. room 12345 shows the label followed by 12345.
                if(rankUser.getRoomId()>0l) {
                    statusText.setText("房间号:" + rankUser.getRoomId());
                }
                else{
                    statusText.setText("");
                }
                int singerLevelImageResId = KwLevelUtils.getInstance().getSingerLevelImageResId(String.valueOf(rankUser.getSingerLevel()), R.drawable.class);
                if (singerLevelImageResId > 0) {
                    Drawable drawable = mContext.getResources().getDrawable(singerLevelImageResId);
                    // Bounds are set to a third of the intrinsic size, e.g. a 90 by 30 image gets
                    // bounds 0, 0, 30, 10; the fans and song cases skip this step.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 3, drawable.getIntrinsicHeight() / 3);
                    levelIcon.setImageDrawable(drawable);
                }
                rankNumText.setText(""+(position+1));
            break;
            case RankingListFragment.RANK_FANS:
                showRankNumLayout();
                giftHolderName.setVisibility(View.GONE);
                ImageLoader2.display(headPic, rankUser.getPic());
                if (StringUtils.isNotEmpty(rankUser.getNickname()))
                    nameText.setText(rankUser.getNickname());
                else
                    nameText.setText("未知");
                // The fans count comes from getValue, the same field the song case shows as a coin
                // amount.
                statusText.setText("粉丝数:"+rankUser.getValue());
                int levelResourceId = KwLevelUtils.getInstance().getSingerLevelImageResId(String.valueOf(rankUser.getSingerLevel()), R.drawable.class);
                if (levelResourceId > 0) {
                    Drawable drawable = mContext.getResources().getDrawable(levelResourceId);
                    levelIcon.setImageDrawable(drawable);
                }

               rankNumText.setText(""+(position+1));
            break;
            case RankingListFragment.RANK_SONG:
                showRankNumLayout();
                giftHolderName.setVisibility(View.GONE);
                ImageLoader2.display(headPic, rankUser.getPic());


                if (StringUtils.isNotEmpty(rankUser.getNickname()))
                    nameText.setText(rankUser.getNickname());
                else
                    nameText.setText("未知");
                statusText.setText(rankUser.getValue()+"星币");
                int singerLevel = KwLevelUtils.getInstance().getSingerLevelImageResId(String.valueOf(rankUser.getSingerLevel()), R.drawable.class);
                if (singerLevel > 0) {
                    Drawable drawable = mContext.getResources().getDrawable(singerLevel);
                    levelIcon.setImageDrawable(drawable);
                }

                rankNumText.setText(""+(position+1));


                break;
            // Kind 5 has no named constant. It hides the number layout, shows giftHolderName, and
            // fills name and status from getCoin without the placeholder fallback; it is the only
            // case that checks rankUser for null.
            case 5:
                hideRankNumLayout();
                giftHolderName.setVisibility(View.VISIBLE);
                if (rankUser != null) {

                    nameText.setText(rankUser.getNickname());
                   statusText.setText(rankUser.getCoin() + "");
                    giftHolderName.setText(rankUser.getNickname());
                    ImageLoader2.display(headPic, rankUser.getPic());
                }
            break;
        }
    }

    /**
     * Each listed kind sets the same view groups, so a recycled row ends in a known state; other
     * kinds change nothing. Order matters: showStatusLayoutHideRole and hideStatusLayoutShowRole
     * also set roleIcon, so they override the earlier showRoleIcon or hideRoleIcon call.
     */
    public void setItemVisibility(int position, int kind) {
        switch (kind) {
            case RankingListFragment.RANK_SINGER:
                showLevelIcon();
                showStatusText();
                hideRoleIcon();
                showStatusLayoutHideRole();
                break;
            case RankingListFragment.RANK_SONG:
                showLevelIcon();
                showStatusText();
                hideRoleIcon();
                showStatusLayoutHideRole();
                break;
            case RankingListFragment.RANK_RICH:
                hideLevelIcon();
                hideStatusText();
                showRoleIcon();
                hideStatusLayoutShowRole();
                break;
            // showRoleIcon is followed by showStatusLayoutHideRole, so for fans the role icon ends
            // up GONE.
            case RankingListFragment.RANK_FANS:
                showLevelIcon();
                showStatusText();
                showRoleIcon();
                showStatusLayoutHideRole();
                break;
            case 5:
                hideLevelIcon();
                showStatusText();
                hideRoleIcon();
                showStatusLayoutHideRole();
                break;
        }
    }

    /**
     * Only kind 5 calls hideRankNumLayout; every other bound kind makes the layout visible again.
     */
    public void showRankNumLayout(){
        rankNumLayout.setVisibility(View.VISIBLE);
    }
    public void hideRankNumLayout(){
        rankNumLayout.setVisibility(View.GONE);
    }


    public  void showLevelIcon(){levelIcon.setVisibility(View.VISIBLE);}


    public void hideLevelIcon(){levelIcon.setVisibility(View.GONE);}

    public void showStatusText(){statusText.setVisibility(View.VISIBLE);}
    public void hideStatusText(){statusText.setVisibility(View.GONE);}

    public void showRoleIcon(){roleIcon.setVisibility(View.VISIBLE);}
    public void hideRoleIcon(){roleIcon.setVisibility(View.GONE);}

    /**
     * These two helpers always set statusLayout and roleIcon to opposite visibilities.
     */
    public void showStatusLayoutHideRole(){
        statusLayout.setVisibility(View.VISIBLE);
        roleIcon.setVisibility(View.GONE);
    }

    public void hideStatusLayoutShowRole(){
        statusLayout.setVisibility(View.GONE);
        roleIcon.setVisibility(View.VISIBLE);
    }

    public void clearData(RankUser rankUser) {

    }

}
