/*
 * Binds one follow-list row from a ShowInfo. It shows the subtitle as the nickname, the tag as a
 * rich-level badge, the room id parsed as a VIP level, the name as the avatar image, and a follow
 * toggle. bindData saves the item, its position and the follow map read from the live module.
 * onClick then uses those three to choose a follow or cancel operation and passes it to the room
 * module's changeFollow. The follow button is hidden for rows whose item reports isLive.
 */
package cn.zenrevik.show.ui.show.recyclerview.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.ShowInfo;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.user.myinfo.KwjxAnchorInfoFragment;
import cn.zenrevik.show.ui.utils.AlertDialogs;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

public class GuardFollowsHolder extends PullToRefreshBothEndRecyclerView.BothEndRecyclerBaseViewHolder<ShowInfo> implements View.OnClickListener{

    /**
     * Uses the same view id as avatar, so both fields refer to one view.
     */
    public ImageView iconImage = null;
    public ImageView vipImage = null;
    public ImageView richLevelImage = null;
    public TextView nicknameView = null;
    private SimpleDraweeView avatar;
    private ImageView followButton = null;
    private int position;
    private Context context;
    private ShowInfo data;
    /**
     * Snapshot of the live module's follow map, taken at each bind of a non-live row; onClick
     * reads this snapshot, and a click does nothing while it is null.
     */
    private HashMap<String, String> followMap = null;

    public GuardFollowsHolder(ViewGroup viewGroup, Context context) {
        super(viewGroup, R.layout.he_fans_list);
        this.context = context;
        avatar = (SimpleDraweeView) findView(R.id.myfans_result_iv_icon);
        nicknameView = (TextView) findView(R.id.myfans_result_tv_nickname);
        richLevelImage = (ImageView) findView(R.id.myfans_result_iv_richlvl);
        vipImage = (ImageView) findView(R.id.myfans_result_vp);
        iconImage = (ImageView) findView(R.id.myfans_result_iv_icon);
        followButton = (ImageView) findView(R.id.iv_fans_follow);
    }

    @Override
    public void bindData(ShowInfo item, int position) {
        // A null item leaves the row's views as an earlier bind set them.
        if(item != null){
            // An exception stops the remaining steps and is only printed, so views after the
            // failing step keep their previous content.
            try {
                this.data = item;
                this.position = position;
                String nickName = item.getSubtitle();
                if (!TextUtils.isEmpty(nickName)) {
                    nicknameView.setText(nickName);
                }
                // Only a positive resource id is applied; otherwise the badge is left untouched.
                int resId = KwLevelUtils.getInstance().getRichLevelImageResId(item.getTag(), R.drawable.class);
                if (resId > 0) {
                    Drawable richLvl = context.getResources().getDrawable(resId);
                    richLevelImage.setImageDrawable(richLvl);
                }

                int vipLevel;
                // The room id field carries the VIP level here: "3" gives 3, while null or
                // non-numeric text throws and the catch falls back to 0.
                try {
                    vipLevel  =  Integer.parseInt(item.getRoomId());

                }catch (Throwable e){
                    vipLevel  = 0;
                }
                vipImage.setVisibility(View.VISIBLE);

                // A level with no matching drawable yields a non-positive id, and the row then
                // shows samllvip0; a parse failure, for example, gives level 0.
                int res = KwLevelUtils.getInstance().getVIPLevelImageResId("samllvip", vipLevel, R.drawable.class);
                if (res > 0) {
                    vipImage.setImageResource(res);
                } else {
                    vipImage.setImageResource(R.drawable.samllvip0);
                }

                if(item.getName() != null){
                    ImageLoader2.display(avatar,item.getName());
                }


                if (item.isLive()) {
                    followButton.setVisibility(View.GONE);
                } else {
                    followButton.setVisibility(View.VISIBLE);
                    // The map is keyed by the getDate value, and a present key selects the cancel
                    // icon.
                    followMap = Modules.getLiveModule().getFollowMap();
                    if(followMap != null){
                        if (followMap.containsKey(item.getDate())) {
                            followButton.setImageResource(R.drawable.kwjx_homepage_follow_cancel);
                        } else {
                            followButton.setImageResource(R.drawable.kwjx_homepage_follow_add);
                        }
                    }

                    // The listener is attached only in this branch, so a hidden button on a live
                    // row gets no listener from this bind.
                    followButton.setOnClickListener(this);
                }
            } catch (Exception E){
                E.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_fans_follow) {
            // A logged-out user gets the alert, and no request is sent.
            if (!Modules.getLiveModule().isLogin()) {
                AlertDialogs.closeRoomAlert();
            } else if (data != null && StringUtils.isNotEmpty(data.getDate())) {
                if (followMap != null) {
                    // 1: follow, 2: cancel follow
                    int operation = 1;
                    // The same key test as in bindData picks the operation, using the map snapshot
                    // from the last bind.
                    if (followMap.containsKey(data.getDate())) {
                        operation = 2;
                    } else {
                        // The tracking event is sent only when a follow is requested, before
                        // changeFollow runs; the static isLiveRoom flag chooses which of the two
                        // event names is used.
                        if(KwjxAnchorInfoFragment.isLiveRoom) {
                            StatUtils.onTrack("homepagestar_followuser_success");
                        }else {
                            StatUtils.onTrack("homepageuser_followuser_success");
                        }
                    }

                    // Passes the getDate key, the position saved in bindData, the constant 5 and
                    // the chosen operation.
                    Modules.getRoomModule().changeFollow(data.getDate(), position, 5, operation);
                }
            }
        }
    }
}
