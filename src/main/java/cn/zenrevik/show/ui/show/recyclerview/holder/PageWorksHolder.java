/*
 * Binds one works card from a VideoRecord in a two-column grid. It shows the praise and play
 * counts, the URL-decoded author name, the cover image, a corner icon chosen by type, and a delete
 * overlay when the item is checked. The card width is derived once in the constructor. On each
 * bind it is applied to both the image container and the delete overlay.
 */
package cn.zenrevik.show.ui.show.recyclerview.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.media.model.VideoRecord;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;

import com.facebook.drawee.view.SimpleDraweeView;

public class PageWorksHolder extends PullToRefreshBothEndRecyclerView.BothEndRecyclerBaseViewHolder<VideoRecord>{


    private Context context;
    private SimpleDraweeView avatar;
    private TextView nameView;
    private TextView zanView;
    private TextView playView;
    private RelativeLayout singerBg;
    private RelativeLayout imageContainer;
    private RelativeLayout deleteContainer;
    private ImageView topRightIcon;
    private int itemWidth;
    private int itemHeight;

    public PageWorksHolder(ViewGroup viewGroup, Context context) {
        super(viewGroup, R.layout.layout_mv_category_recommend);
        this.context = context;
        avatar = (SimpleDraweeView) findView(R.id.mv_list_user);
        nameView = (TextView) findView(R.id.mv_list_music_name);
        zanView = (TextView) findView(R.id.mv_recommend_zan);
        playView = (TextView) findView(R.id.mv_recommend_play);
        imageContainer = (RelativeLayout) findView(R.id.img_mv);
        deleteContainer = (RelativeLayout) findView(R.id.rl_works_delete);
        singerBg = (RelativeLayout) findView(R.id.singer_bg);
        topRightIcon = (ImageView) findView(R.id.mv_list_user_right_top);
        // Two columns share the short side minus 15dp: with a 1080px side at density 3 that is
        // 45px, so (1080 - 45) / 2 = 517px after integer division.
        itemWidth = (DeviceInfo.getScreenShortSide() - ScreenUtility.dpToPx(15.0F)) / 2;
        itemHeight = itemWidth;
    }

    @Override
    public void bindItem(VideoRecord item) {
        try {
            // Counts and name are only set when non-empty, so an empty value leaves the text from
            // an earlier bind.
            if(!TextUtils.isEmpty(item.getPraiseCount()))
                zanView.setText(item.getPraiseCount());
            if(!TextUtils.isEmpty(item.getPlayCnt()))
                playView.setText(item.getPlayCnt());
            if(!TextUtils.isEmpty(item.getFromName()))
                nameView.setText(StringUtils.decodeUrl(item.getFromName()));

            LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) imageContainer.getLayoutParams();
            rlParams.width = itemWidth;
            // The height is the width plus the mv_recomment_item_b_h dimension, for example 517px
            // plus that dimension in pixels.
            rlParams.height = itemWidth + context.getResources().getDimensionPixelSize(R.dimen.mv_recomment_item_b_h);
            imageContainer.setLayoutParams(rlParams);

            // The delete overlay gets exactly the same width and height as the image container.
            RelativeLayout.LayoutParams rlTreeParams = (RelativeLayout.LayoutParams) deleteContainer.getLayoutParams();
            rlTreeParams.width = itemWidth;
            rlTreeParams.height = itemWidth + context.getResources().getDimensionPixelSize(R.dimen.mv_recomment_item_b_h);
            deleteContainer.setLayoutParams(rlTreeParams);

            ImageLoader2.display(avatar,item.getPicPath());
            // Types 0 and 1 choose their icons; any other type leaves the icon from an earlier
            // bind.
            if(item.getType() == 0){
                topRightIcon.setImageResource(R.drawable.kwjx_homepage_mv);
            }else if(item.getType() == 1){
                topRightIcon.setImageResource(R.drawable.kwjx_homepage_aiyan);
            }

            // isChecked alone decides whether the delete overlay is visible.
            if(item.isChecked()) {
                deleteContainer.setVisibility(View.VISIBLE);
            }else {
                deleteContainer.setVisibility(View.GONE);
            }
        } catch (Exception E){
            E.printStackTrace();
        }
    }
}
