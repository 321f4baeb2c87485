/*
 * Binds one fan-list row from a ShowInfo, with the same layout and view ids as the guard list
 * holder but without the VIP badge. The follow button is hidden when the row's getDate value
 * equals the current user's display name, ignoring case. Otherwise bindData saves the item,
 * position and follow map. onClick uses them to choose follow or cancel and calls the room
 * module's changeFollow.
 */
package cn.zenrevik.show.ui.show.recyclerview.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.ShowInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.user.myinfo.KwjxAnchorInfoFragment;
import cn.zenrevik.show.ui.utils.AlertDialogs;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

public class HeFansHolder extends PullToRefreshBothEndRecyclerView.BothEndRecyclerBaseViewHolder<ShowInfo> implements View.OnClickListener {

    public ImageView iconImage = null;
    public ImageView richLevelImage = null;
    public TextView nicknameView = null;
    private SimpleDraweeView avatar;
    private ImageView followButton = null;
    private int position;
    private Context context;
    private ShowInfo data;
    private HashMap<String, String> followMap = null;

    public HeFansHolder(ViewGroup viewGroup, Context context) {
        super(viewGroup, R.layout.he_fans_list);
        this.context = context;
        avatar = (SimpleDraweeView) findView(R.id.myfans_result_iv_icon);
        nicknameView = (TextView) findView(R.id.myfans_result_tv_nickname);
        richLevelImage = (ImageView) findView(R.id.myfans_result_iv_richlvl);
        // Uses the same view id as avatar, so both fields refer to one view.
        iconImage = (ImageView) findView(R.id.myfans_result_iv_icon);
        followButton = (ImageView) findView(R.id.iv_fans_follow);
    }


    @Override
    public void bindData(ShowInfo item, int position) {
        // A null item is stored in data and then stops the bind at its first getter; the catch
        // prints the exception, and the views keep their earlier content.
        try {
            this.data = item;
            this.position = position;
            String nickName = item.getSubtitle();
            if (!TextUtils.isEmpty(nickName)) {
                nicknameView.setText(nickName);
            }
            int resId = KwLevelUtils.getInstance().getRichLevelImageResId(item.getTag(), R.drawable.class);
            if (resId > 0) {
                Drawable richLvl = context.getResources().getDrawable(resId);
                richLevelImage.setImageDrawable(richLvl);
            }

            if (item.getName() != null) {
                ImageLoader2.display(avatar, item.getName());
            }

            UserInfo2 currentUser = Modules.getLiveModule().getCurrentUser();
            // Without a current user the comparison is skipped and the button is shown.
            if (currentUser != null && StringUtils.equalsIgnoreCase(item.getDate(), currentUser.getDisplayName())) {
                followButton.setVisibility(View.GONE);
                Log.i("HeFansHolder", item.getDate() + "fans");
            } else {
                followButton.setVisibility(View.VISIBLE);
                // Snapshot reused by onClick; if it is null here, later clicks do nothing.
                followMap = Modules.getLiveModule().getFollowMap();
                // The icon is set only when both the url and the map are non-null; onClick checks
                // the same url condition before acting.
                if(null != item.getUrl() && followMap != null){
                    if (followMap.containsKey(item.getDate())) {
                        followButton.setImageResource(R.drawable.kwjx_homepage_follow_cancel);
                    } else {
                        followButton.setImageResource(R.drawable.kwjx_homepage_follow_add);
                    }
                }
                // Attached on every bind of a visible button; since the holder is the listener, a
                // click reads the data, position and map saved last.
                followButton.setOnClickListener(this);
                Log.i("HeFansHolder", item.getDate() + "show");;
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_fans_follow) {
            if (!Modules.getLiveModule().isLogin()) {
                AlertDialogs.closeRoomAlert();
            } else if (data.getUrl() != null) {
                if (followMap != null) {
                    int operation = 1;
                    // A key already in the snapshot map means cancel; otherwise a follow is
                    // requested, and the tracking event chosen by isLiveRoom is sent first.
                    if (followMap.containsKey(data.getDate())) {
                        operation = 2;
                    } else {
                        if(KwjxAnchorInfoFragment.isLiveRoom) {
                            StatUtils.onTrack("homepagestar_followuser_success");
                        }else {
                            StatUtils.onTrack("homepageuser_followuser_success");
                        }
                    }

                    // Same request shape as the guard list: the getDate key, the saved position,
                    // the constant 5 and the operation.
                    Modules.getRoomModule().changeFollow(data.getDate(), position, 5, operation);
                }
            }
        }
    }
}
