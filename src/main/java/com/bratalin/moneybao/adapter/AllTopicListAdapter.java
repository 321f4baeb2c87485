/*
 * Binds each topic to a row that shows its cover with rounded corners, its name and a follow
 * checkbox, labelled 取消 when followed and 关注 otherwise. Tapping the checkbox reports the topic to
 * the listener set through setOnClick, then flips the item's follow flag and redraws the list.
 */
package com.bratalin.moneybao.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.gson.TopicGson;
import com.belvaro.base_lib.util.GlideLoader;
import com.bratalin.moneybao.R;

import java.util.List;

/**
 * 全部话题列表适配器
 */
public class AllTopicListAdapter extends BaseQuickAdapter<TopicGson, BaseViewHolder> {

    /**
     * Reassigned in every convert call, so these fields hold only the views of the row bound last.
     */
    private ImageView ivCover;
    private TextView tvName;
    private CheckBox cbAttention;

    private OnClick onClick;

    public AllTopicListAdapter(List<TopicGson> data) {
        super(R.layout.ry_all_topic_list_item, data);
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicGson topicGson) {
        ivCover = holder.getView(R.id.iv_cover);
        tvName = holder.getView(R.id.tv_name);
        cbAttention = holder.getView(R.id.cb_attention);

        GlideLoader.loadCenterRoundImage(topicGson.getTopic_pic_url(), ivCover, 10);
        tvName.setText(topicGson.getTopic_name());
        cbAttention.setChecked(topicGson.isIs_observe());
        cbAttention.setText(cbAttention.isChecked()?"取消":"关注");

        cbAttention.setOnClickListener(v -> {
            // The callback gets the follow state from before the tap; the toggle below runs after
            // it. The listener must be set before any tap.
            onClick.Click(String.valueOf(topicGson.getId()), holder.getPosition(),topicGson.isIs_observe());
            if (topicGson.isIs_observe()){
                topicGson.setIs_observe(false);
            }else {
                topicGson.setIs_observe(true);
            }
            // Redrawing rebinds the rows, so the checkbox state and its label follow the flipped
            // flag.
            notifyDataSetChanged();
        });



    }


    public interface OnClick {
        void Click(String id, int pos,boolean isFolows);
    }

}
