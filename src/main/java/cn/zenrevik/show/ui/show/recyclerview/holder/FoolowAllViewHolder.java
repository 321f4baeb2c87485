/*
 * Binds one followed-user row from a SingerInfo. The row shows a level badge, the avatar and
 * nickname, and either a text button or an image button with a live-status line. The right button
 * opens a confirmation dialog whose confirm action unfollows the user. bindData keeps the item in
 * singerInfo, and the dialog's button reads it at click time to call unfollow on the room module
 * with its uid. For that reason the dialog must only open on a holder that has been bound.
 */
package cn.zenrevik.show.ui.show.recyclerview.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.room.SingerInfo;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.view.datepicker.DateUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.Field;

public class FoolowAllViewHolder extends PullToRefreshBothEndRecyclerView.BothEndRecyclerBaseViewHolder<SingerInfo> {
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
    private View rightBtnImg;
    private View rightBtnText;
    private View rightBtn;
    /**
     * 点击事件
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        // The id check means this listener reacts only to the follow_right_btn view.
        @Override
        public void onClick(View v) {
            // 取消关注
            if (v.getId() == R.id.follow_right_btn) {
                showUnfollowDialog();
            }

        }
    };


    /**
     * The super call inflates the layout. The views are looked up once here, and only the right
     * button gets a click listener.
     */
    public FoolowAllViewHolder(ViewGroup itemView, Context context) {
        super(itemView, R.layout.layout_follow_all_item);
        this.context = context;
        avatar = findView(R.id.singer_list_item2_left);
        roomNameView = findView(R.id.item2_left_room_name);
        audienceNumView = findView(R.id.item2_left_audience_num);
        extendView = findView(R.id.rec_grid_extend_left);
        levelIcon = findView(R.id.singer_user_level);
        levelSignIcon = findView(R.id.singer_user_level_sign);
        rightBtnImg = findView(R.id.follow_right_btn_img);
        rightBtnText = findView(R.id.follow_right_btn_text);
        rightBtn = findView(R.id.follow_right_btn);
        rightBtn.setOnClickListener(clickListener);
    }

    /**
     * Reflection finds a field named imgName on cls and reads it as an int; the argument to getInt
     * is ignored because the field is static. Any exception, such as a missing field or a type
     * that isn't int, returns the R.drawable.g0 id instead.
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
        // A value of 0 means no level drawable was found. The resid > 0 check below then leaves
        // levelIcon unchanged.
        int resid = 0;
        // Enabled users get the singer-level badge. All other users get the rich-level badge, and
        // the icon is resized to wrap its content.
        if (data.isEnabled()) {
            if (StringUtils.isNotEmpty(data.getSingerLevel())) {
                resid = KwLevelUtils.getInstance().getSingerLevelImageResId(data.getSingerLevel(), R.drawable.class);
            }
        } else {
            if (StringUtils.isNotEmpty(data.getRichLevel())) {
                resid = KwLevelUtils.getInstance().getRichLevelImageResId(data.getRichLevel(), R.drawable.class);
            }
            // The cast requires levelIcon's parent in the layout to be a RelativeLayout. Otherwise
            // it throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) levelIcon.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            levelIcon.setLayoutParams(params);
        }

        // The drawable is applied only when a level lookup ran and returned a positive id.
        if (resid > 0) {
            Drawable image =context.getResources().getDrawable(resid);
            if (image != null) {
                levelIcon.setImageDrawable(image);
            }
        }

        avatar.setVisibility(View.VISIBLE);

        // Verified users show the text button and skip the live-status block, so those views are
        // hidden.
        if (data.isVerified()) {
            rightBtnImg.setVisibility(View.GONE);
            rightBtnText.setVisibility(View.VISIBLE);
            extendView.setVisibility(View.GONE);
            audienceNumView.setVisibility(View.GONE);
            levelSignIcon.setVisibility(View.GONE);

        } else {
            rightBtnImg.setVisibility(View.VISIBLE);
            rightBtnText.setVisibility(View.GONE);

            // Live methods "3" and "4" show the online text in blue with the pone sign. Methods
            // "2" and "1" show the same text in green with the pc sign, and each of these branches
            // hides extendView.
            if ("3".equals(data.getLiveMethod()) || "4".equals(data.getLiveMethod())) {
                audienceNumView.setText(context.getResources().getString(R.string.foolow_online));
                audienceNumView.setTextColor(context.getResources().getColor(R.color.live_sign_blue));
                levelSignIcon.setImageResource(R.drawable.follow_user_level_pone_sign);
                extendView.setVisibility(View.GONE);
                audienceNumView.setVisibility(View.VISIBLE);
                levelSignIcon.setVisibility(View.VISIBLE);

            } else if ("2".equals(data.getLiveMethod())) {
                audienceNumView.setText(context.getResources().getString(R.string.foolow_online));
                audienceNumView.setTextColor(context.getResources().getColor(R.color.live_sign_green));
                levelSignIcon.setImageResource(R.drawable.follow_user_level_pc_sign);
                extendView.setVisibility(View.GONE);
                audienceNumView.setVisibility(View.VISIBLE);
                levelSignIcon.setVisibility(View.VISIBLE);

            } else if ("1".equals(data.getLiveMethod())) {
                audienceNumView.setText(context.getResources().getString(R.string.foolow_online));
                audienceNumView.setTextColor(context.getResources().getColor(R.color.live_sign_green));
                levelSignIcon.setImageResource(R.drawable.follow_user_level_pc_sign);
                extendView.setVisibility(View.GONE);
                audienceNumView.setVisibility(View.VISIBLE);
                levelSignIcon.setVisibility(View.VISIBLE);

            } else if (!TextUtils.isEmpty(data.getRid()) && !data.getRid().equals("0") && !TextUtils.isEmpty(data.getStartTime()) && !data.getStartTime().equals("0")) {
                // This branch runs only when rid and start time are both non-empty and not "0".
                // The formatted start time is followed by the "前直播" suffix, and the online text
                // and sign are hidden.
                extendView.setText(DateUtil.format(data.getStartTime()) + "前直播");
                extendView.setVisibility(View.VISIBLE);
                audienceNumView.setVisibility(View.GONE);
                levelSignIcon.setVisibility(View.GONE);

                // 不显示
            } else {
                // No live method and no usable rid and start time. All three status views are
                // hidden so a recycled row keeps none of its earlier state.
                extendView.setVisibility(View.GONE);
                audienceNumView.setVisibility(View.GONE);
                levelSignIcon.setVisibility(View.GONE);
            }
        }
        roomNameView.setText(data.getNickname());

        // The avatar loads from the logo on every bind, after the text fields are set.
        ImageLoader2.load(avatar, data.getLogo());

    }

    /**
     * 显示取消关注的提示框
     */
    public void showUnfollowDialog() {
        // The dialog is hosted on the activity that MainActivity.getInstance returns, not on the
        // holder's own context.
        FragmentActivity mainActivity = MainActivity.getInstance();
        KwDialog dialog = new KwDialog(mainActivity, -1);
        dialog.hideTitleBar();
        dialog.setMessage(R.string.kwjx_follow_cancle_btn);
        // The OK button has no listener. The unfollow request sits on the cancel-side button set
        // below.
        dialog.setOkButton(R.string.follow_cancle_btn_continue, (View.OnClickListener) null);
        dialog.setCancelButton(R.string.follow_cancle_btn_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // singerInfo is read when the button is clicked, so the uid comes from the item
                // bound most recently.
                Modules.getRoomModule().unfollow(FoolowAllViewHolder.this.singerInfo.getUid());
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

}
