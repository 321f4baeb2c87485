/*
 * Shows a list of decorations, each with a name and image, and keeps one selected position whose
 * row gets a bordered background while the others get a white one. Row 0 draws its image as a
 * rounded picture; later rows load the image as a GIF and also load the signed-in user's avatar
 * from stored preferences. A tap records the new position, reports the item and position to the
 * optional listener, then redraws every row so the highlight moves.
 */
package com.bratalin.moneybao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.gson.UserDecGson;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;

import java.util.List;

public class UserDecAdapter extends BaseQuickAdapter<UserDecGson, BaseViewHolder> {

    private OnItemClick mOnItemClick;
    /**
     * Index of the highlighted row; it starts at 0, so the first decoration is highlighted before
     * any tap.
     */
    private int currentPosition = 0;

    public UserDecAdapter(List<UserDecGson> data) {
        super(R.layout.ry_user_dec_item, data);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDecGson item) {
        helper.setText(R.id.tv_title, item.getDec_name());
        ImageView ivDec = helper.getView(R.id.iv_dec);
        if (helper.getPosition() == 0) {
            GlideLoader.loadRoundImage(item.getDec_img_url(), ivDec, 30);
        } else {
            GlideLoader.loadGifImage(item.getDec_img_url(), helper.getView(R.id.iv_dec));
            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            GlideLoader.loadImage(ivAvatar.getContext(), String.valueOf(SPUtils.get("user_avatar", "")), ivAvatar);
        }

        helper.getView(R.id.ll_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than at bind time, so it
                // matches the row's current place in the list.
                currentPosition = helper.getPosition();
                if (mOnItemClick != null) {
                    mOnItemClick.onClick(item, currentPosition);
                }
                // Every row is rebound because the previously highlighted row must switch back to
                // the white background.
                notifyDataSetChanged();
            }
        });

        RelativeLayout linearLayout = helper.getView(R.id.ll_container);
        if (currentPosition == helper.getPosition()) {
            linearLayout.setBackgroundResource(R.drawable.bg_user_dec_border);
        } else {
            linearLayout.setBackgroundResource(R.drawable.bg_white);
        }


    }

    /**
     * Receives the tapped decoration and its adapter position after the selection has been
     * updated.
     */
    public interface OnItemClick {
        void onClick(UserDecGson userDecGson, int currentPosition);
    }
}
