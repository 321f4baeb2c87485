/*
 * Multi-type version of the video grid, where item type 1 is a video card and type 4 uses a
 * separate layout. Only type 1 rows are filled in convert, with the same title, cover sizing,
 * nickname, avatar and like count as the single-type video adapter. A tap on a video card reports
 * only its position to the listener set through setOnClick, leaving navigation to the caller.
 */
package com.bratalin.moneybao.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.ScreenUtil;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.entity.TitokVideoEntity;

import java.util.List;

public class CookKillListAdapterTest extends BaseMultiItemQuickAdapter<TitokVideoEntity, BaseViewHolder> {

    private OnClick onClick;


    public CookKillListAdapterTest(List<TitokVideoEntity> data) {
        super(data);
        // Each entity's getItemType selects which of these two layouts to inflate. Types other
        // than 1 and 4 have no layout registered here.
        addItemType(1, R.layout.ry_cook_kill_list_item);
        addItemType(4, R.layout.item_cook_menu_list_null);
    }

    @Override
    protected void convert(BaseViewHolder holder, TitokVideoEntity item) {
        // Type 4 rows keep their inflated layout unchanged, since nothing is bound for them.
        if (item.getItemType() == 1) {


            holder.setText(R.id.tv_title, item.getVideoGson().getVideo_title());
            holder.getView(R.id.tv_title).setVisibility(TextUtils.isEmpty(item.getVideoGson().getVideo_title()) ? View.GONE : View.VISIBLE);

            ImageView iv = holder.getView(R.id.iv_video);
            GlideLoader.loadCenterRoundImage(item.getVideoGson().getVideo_cover_img(), iv, 20);
            ViewGroup.LayoutParams ivLay = iv.getLayoutParams();
            // Same sizing as the single-type adapter: half of the screen width less 70, with a
            // height of 1.6 times that width.
            float screenWidth = (ScreenUtil.getScreenWidth(iv.getContext()) - 70) >> 1;
            ivLay.width = ((int) screenWidth);
            ivLay.height = ((int) (screenWidth * 1.6));
            iv.setLayoutParams(ivLay);

            holder.setText(R.id.tv_nickname, item.getVideoGson().getUser().getNickname())
                    .setText(R.id.tv_like_count, String.valueOf(item.getVideoGson().getLike_count()));
            GlideLoader.loadImage(iv.getContext(), item.getVideoGson().getUser().getUser_avatar(), (ImageView) holder.getView(R.id.iv_avatar));

            holder.getView(R.id.ll_item).setOnClickListener(v -> {
                Log.e("", String.valueOf(item.getVideoGson().getVideo_title()));
                // Fails if a card is tapped before setOnClick has supplied a listener.
                onClick.Click(holder.getPosition());
            });
        }
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void Click(int pos);
    }
}
