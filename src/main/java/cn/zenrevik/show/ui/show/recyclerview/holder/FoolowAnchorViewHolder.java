/*
 * Binds one followed-anchor row from a SingerInfo. The row shows the singer-level badge, avatar
 * and nickname, a live or offline sign and, for anchors that are not verified, either a
 * device-specific online indicator or a last-live time. The right button offers unfollow through a
 * confirmation dialog. bindData also writes markers into the item: title "1" when a live anchor is
 * at position 0, and subtitle "1" on an offline anchor bound while the static ParamKeys.liveFlag
 * is 0, after which the flag becomes 1. singerInfo links the latest bind to the dialog's unfollow
 * call.
 */
package cn.zenrevik.show.ui.show.recyclerview.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.constants.ParamKeys;
import cn.zenrevik.show.base.room.SingerInfo;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.view.datepicker.DateUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.Field;

/**
 * 关注主播
 */

public class FoolowAnchorViewHolder extends PullToRefreshBothEndRecyclerView.BothEndRecyclerBaseViewHolder<SingerInfo> {
    /**
     * Set by bindData and read by the unfollow button in showUnfollowDialog.
     */
    private SingerInfo singerInfo;
    private Context context;
    private SimpleDraweeView avatar;
    private TextView roomNameView;
    private TextView audienceNumView;
    private TextView extendView;
    private ImageView levelIcon;
    private ImageView levelSignIcon;
    /**
     * These three views make up the live or offline sign block. bindData changes them only for
     * live states "1" and "2"; other states leave them as they were.
     */
    private TextView liveSignText;
    private View liveSignLayout;
    private ImageView liveSignImage;
    private View rightBtnImg;
    private View rightBtnText;
    private View rightBtn;
    /**
     * 点击事件
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 取消关注
            if (v.getId() == R.id.follow_right_btn) {
                showUnfollowDialog();
            }

        }
    };


    /**
     * The super call inflates the anchor layout. The views are looked up once here, and only the
     * right button gets a click listener.
     */
    public FoolowAnchorViewHolder(ViewGroup itemView, Context context) {
        super(itemView, R.layout.layout_follow_anchor_item);
        this.context = context;
        avatar = findView(R.id.singer_list_item2_left);
        roomNameView = findView(R.id.item2_left_room_name);
        audienceNumView = findView(R.id.item2_left_audience_num);
        extendView = findView(R.id.rec_grid_extend_left);
        levelIcon = findView(R.id.singer_user_level);
        levelSignIcon = findView(R.id.singer_user_level_sign);
        liveSignText = findView(R.id.live_sign);
        liveSignLayout = findView(R.id.lay_live_sign);
        liveSignImage = findView(R.id.lay_live_img_sign);
        rightBtnImg = findView(R.id.follow_right_btn_img);
        rightBtnText = findView(R.id.follow_right_btn_text);
        rightBtn = findView(R.id.follow_right_btn);
        rightBtn.setOnClickListener(clickListener);
    }

    /**
     * Reflection looks up a static int field named imgName on cls. Any exception, such as a
     * missing field, falls back to R.drawable.g0.
     */
    public static int resolveDrawableId(String imgName, Class<?> cls) {
        try {
            Field field = cls.getDeclaredField(imgName);
            int resid = field.getInt(field);
            return resid;
        } catch (Exception e) {
            return R.drawable.g0;
        }
    }

    @Override
    public void bindData(SingerInfo data, int position) {
        if (data == null) {
            return;
        }
        this.singerInfo = data;
        int resid = 0;
        // Unlike the all-users holder, only the singer level is used here, whatever the enabled
        // flag is.
        if (!TextUtils.isEmpty(data.getSingerLevel())) {
            resid = KwLevelUtils.getInstance().getSingerLevelImageResId(data.getSingerLevel(), R.drawable.class);
        }

        // A lookup that returns 0 or was skipped leaves levelIcon unchanged.
        if (resid > 0) {
            Drawable image = context.getResources().getDrawable(resid);
            if (image != null) {
                levelIcon.setImageDrawable(image);
            }
        }

        avatar.setVisibility(View.VISIBLE);

        //直播状态
        if (data.getLiveState().equals("2")) {//正在直播
            // Live state "2" shows the online text and the sign image. The sign layout is hidden
            // in both branches below.
            liveSignText.setText(R.string.foolow_online);
            liveSignImage.setVisibility(View.VISIBLE);
            // Only the item bound at position 0 gets title "1", and only while it is live.
            if (position == 0) {
                liveSignLayout.setVisibility(View.GONE);
                data.setTitle("1");
            } else {
                liveSignLayout.setVisibility(View.GONE);
            }
        } else if (data.getLiveState().equals("1")) {//未开播
            // Live state "1" shows the offline text and hides the sign image.
            liveSignText.setText(R.string.foolow_off_online);
            liveSignImage.setVisibility(View.GONE);
            // Because the flag is static and set to 1 right after, only the first offline anchor
            // bound while it reads 0 gets subtitle "1".
            if (ParamKeys.liveFlag == 0) {
                liveSignLayout.setVisibility(View.GONE);
                data.setSubtitle("1");
                ParamKeys.setLiveFlag(1);
            } else {
                liveSignLayout.setVisibility(View.GONE);
            }
        }

        // Verified anchors skip the status block, so the recycled status views are hidden.
        if (data.isVerified()) {
            rightBtnImg.setVisibility(View.GONE);
            rightBtnText.setVisibility(View.VISIBLE);
            extendView.setVisibility(View.GONE);
            audienceNumView.setVisibility(View.GONE);
            levelSignIcon.setVisibility(View.GONE);

        } else {
            rightBtnImg.setVisibility(View.VISIBLE);
            rightBtnText.setVisibility(View.GONE);

            // Each live-method branch also requires live state "2". A live anchor with any other
            // method falls to the last-live branch.
            if (data.getLiveState().equals("2") && ("3".equals(data.getLiveMethod()) || "4".equals(data.getLiveMethod()))) {
                // Methods "3" and "4" show the online text in blue with the pone sign. Methods "2"
                // and "1" below show it in green with the pc sign.
                audienceNumView.setText(context.getResources().getString(R.string.foolow_online));
                audienceNumView.setTextColor(context.getResources().getColor(R.color.live_sign_blue));
                levelSignIcon.setImageResource(R.drawable.follow_user_level_pone_sign);
                extendView.setVisibility(View.GONE);
                audienceNumView.setVisibility(View.VISIBLE);
                levelSignIcon.setVisibility(View.VISIBLE);

            } else if (data.getLiveState().equals("2") && "2".equals(data.getLiveMethod())) {
                audienceNumView.setText(context.getResources().getString(R.string.foolow_online));
                audienceNumView.setTextColor(context.getResources().getColor(R.color.live_sign_green));
                levelSignIcon.setImageResource(R.drawable.follow_user_level_pc_sign);
                extendView.setVisibility(View.GONE);
                audienceNumView.setVisibility(View.VISIBLE);
                levelSignIcon.setVisibility(View.VISIBLE);

            } else if (data.getLiveState().equals("2") && "1".equals(data.getLiveMethod())) {
                audienceNumView.setText(context.getResources().getString(R.string.foolow_online));
                audienceNumView.setTextColor(context.getResources().getColor(R.color.live_sign_green));
                levelSignIcon.setImageResource(R.drawable.follow_user_level_pc_sign);
                extendView.setVisibility(View.GONE);
                audienceNumView.setVisibility(View.VISIBLE);
                levelSignIcon.setVisibility(View.VISIBLE);

            } else {
                // This catches every anchor that is not verified and isn't live with a listed
                // method, with no check on rid or start time. For example, live state "1" always
                // shows the formatted start time followed by "前直播".
                extendView.setText(DateUtil.format(data.getStartTime()) + "前直播");
                extendView.setVisibility(View.VISIBLE);
                audienceNumView.setVisibility(View.GONE);
                levelSignIcon.setVisibility(View.GONE);
            }
        }
        roomNameView.setText(data.getNickname());

        // The avatar loads from the logo after the nickname is set, on every bind.
        ImageLoader2.load(avatar, data.getLogo());

    }

    /**
     * 显示取消关注的提示框
     */
    public void showUnfollowDialog() {
        // The dialog is hosted on the activity that MainActivity.getInstance returns, not on the
        // holder's context.
        FragmentActivity mainActivity = MainActivity.getInstance();
        KwDialog dialog = new KwDialog(mainActivity, -1);
        dialog.hideTitleBar();
        dialog.setMessage(R.string.kwjx_follow_cancle_btn);
        // The OK button has no action. The unfollow request is attached to the cancel-side button.
        dialog.setOkButton(R.string.follow_cancle_btn_continue, (View.OnClickListener) null);
        dialog.setCancelButton(R.string.follow_cancle_btn_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid is read from singerInfo at click time, which is the item from the last
                // bind.
                Modules.getRoomModule().unfollow(FoolowAnchorViewHolder.this.singerInfo.getUid());
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

}
