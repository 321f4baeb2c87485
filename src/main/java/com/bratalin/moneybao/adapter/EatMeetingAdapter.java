/*
 * Binds meeting posts to rows: title, counts, optional location, the author's avatar, name, badges
 * and VIP icon, plus a three-column picture grid filled by the private PictureAdapter. Tapping the
 * row opens the meeting detail and passes the grid view along. The keep-appointment button is
 * hidden on the signed-in user's own meetings; elsewhere it opens the apply screen for that
 * meeting.
 */
package com.bratalin.moneybao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.gson.UserMeetingGson;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.EatMeetingApplyActivity;
import com.bratalin.moneybao.activity.EatMeetingDetailActivity;

import java.util.List;

public class EatMeetingAdapter extends BaseQuickAdapter<UserMeetingGson, BaseViewHolder> {
    public EatMeetingAdapter(List<UserMeetingGson> data) {
        super(R.layout.ry_eat_meeting_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserMeetingGson entity) {
        holder.setText(R.id.tv_title, entity.getTitle());

        holder.setText(R.id.rb_good, String.valueOf(entity.getThumbs_up_count()))
                .setText(R.id.tv_comment_count, String.valueOf(entity.getComment_count()))
                .setText(R.id.tv_share_count, String.valueOf(entity.getShare_count()))
                .setText(R.id.tv_location, entity.getLocation() == null ? "" : entity.getLocation());

        // A null location clears the text and hides the view. An empty string still leaves the
        // view visible.
        holder.getView(R.id.tv_location).setVisibility(entity.getLocation() == null ? View.GONE : View.VISIBLE);
        GlideLoader.loadImage(getContext(), entity.getUser().getUser_avatar(), (ImageView) holder.getView(R.id.iv_avatar));
        RecyclerView ryPicture = holder.getView(R.id.ry_picture);

        UserGson user = entity.getUser();
        String my_job = user.getMy_job();
        String user_medal = user.getUser_medal();

        // Hidden when null or empty. The non-empty branch makes the view visible again after
        // a recycle.
        if (user_medal != null) {
            if (user_medal.isEmpty()) {
                holder.getView(R.id.tv_user_medal).setVisibility(View.GONE);
            } else {
                holder.setText(R.id.tv_user_medal, user_medal);
                holder.getView(R.id.tv_user_medal).setVisibility(View.VISIBLE);
            }
        } else {
            holder.getView(R.id.tv_user_medal).setVisibility(View.GONE);
        }

        // The job text follows the same null-or-empty rule in tv_medal.
        if (my_job != null) {
            if (my_job.isEmpty()) {
                holder.getView(R.id.tv_medal).setVisibility(View.GONE);
            } else {
                holder.setText(R.id.tv_medal, my_job);
                holder.getView(R.id.tv_medal).setVisibility(View.VISIBLE);
            }
        } else {
            holder.getView(R.id.tv_medal).setVisibility(View.GONE);
        }

        TextView tvUsername = holder.getView(R.id.tv_username);
        ImageView ivVip = holder.getView(R.id.iv_vip);

        tvUsername.setText(user.getNickname());
        holder.setText(R.id.tv_username, user.getNickname());
        ivVip.setVisibility(user.getIs_star() ? View.VISIBLE : View.GONE);

        // A new grid adapter is built on every bind from this meeting's pictures, so a recycled
        // row never shows another meeting's grid.
        ryPicture.setLayoutManager(new GridLayoutManager(ryPicture.getContext(), 3));
        ryPicture.setAdapter(new PictureAdapter(entity.getPicture()));
        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EatMeetingDetailActivity.start(v.getContext(), ryPicture, entity);
            }
        });

        // The stored user id is compared with the author's id. The button is hidden only on a
        // match, and both branches set visibility so recycled rows are reset.
        if (SPUtils.getUserId().equals(user.getId())) {
            holder.setVisible(R.id.tv_keep_an_appointment, false);
        } else {
            holder.setVisible(R.id.tv_keep_an_appointment, true);
        }

        holder.getView(R.id.tv_keep_an_appointment).setOnClickListener(v -> {
            EatMeetingApplyActivity.show(v.getContext(), entity);
        });
    }

    /**
     * Shows every picture URL as given, with corner radius 20, and adds no count cap or badge.
     */
    private static class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PictureAdapter(List<String> data) {
            super(R.layout.ry_eat_meeting_picture_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String entity) {
            ImageView ivPicture = holder.getView(R.id.iv_picture);
            GlideLoader.loadCenterRoundImage(entity, ivPicture, 20);
        }
    }
}
