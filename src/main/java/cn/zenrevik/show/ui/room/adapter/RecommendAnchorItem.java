/*
 * Builds one row in the room's side menu that shows up to two recommended anchors side by side, or
 * a text tip when the list is empty. getView recycles a view only when its tag is this row's
 * holder, then picks the tip, a one-anchor layout or a two-anchor layout by list size. bindAnchor
 * fills an avatar and a name for one anchor, choosing the first non-empty picture URL. Each avatar
 * is tagged with its LiveRoom and wired to the caller's click listener, which can read the tag to
 * tell which anchor was tapped.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.ui.adapter.Item.ListItemAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecommendAnchorItem implements ListItemAdapter {

    /**
     * Stored as passed, not copied; changes the caller makes show on the next getView.
     */
    private List<LiveRoom> anchors;
    private OnClickListener clickListener;
    private Context context;
    protected int itemWidth;
    /**
     * Together with Modules.getRankModule(), chooses the tip text for the empty case.
     */
    private boolean loggedIn =false;

    public RecommendAnchorItem(Context mContext, boolean loggedIn, List<LiveRoom> anchors, OnClickListener clickListener) {
        super();
        this.loggedIn = loggedIn;
        this.context = mContext;
        this.anchors = anchors;
        this.clickListener = clickListener;
        // 99 dp converted to pixels for the current screen density.
        this.itemWidth= ScreenUtility.dpToPx(99.0F);
    }

    /**
     * Returns true only for a non-null view whose tag is a RecommendAnchorHolder; any other
     * recycled view is refused, so the cast in getView cannot fail on a view from another row
     * type.
     */
    private boolean checkConvertView(View convertView){
        if(convertView==null)
            return false;

        Object tagView=convertView.getTag();
        if(tagView==null)
            return false;

        if(tagView instanceof RecommendAnchorHolder)
            return true;

        LogMgr.i(getClass().getSimpleName(),"checkConvertView tagView is not ViewHolder");
        return false;
    }

    @Override
    public Object getItem(int index) {

        return getAnchors(index);
    }

    public List<LiveRoom> getAnchors(int index){

        return anchors;


    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

        if(!checkConvertView(convertView)){
            convertView=null;
        }
        RecommendAnchorHolder holder;
        if (convertView == null) {
            holder=new RecommendAnchorHolder();
            LayoutInflater vi = LayoutInflater.from(context);
            convertView = vi.inflate(R.layout.kwjx_room_right_nav_recommend, null);

            holder.rightAvatar = (SimpleDraweeView) convertView.findViewById(R.id.menu_right_recommend_right);
            holder.leftAvatar = (SimpleDraweeView) convertView.findViewById(R.id.menu_right_recommend_left);
            holder.rightName = (TextView) convertView.findViewById(R.id.menu_right_recommend_right_text);
            holder.leftName = (TextView) convertView.findViewById(R.id.menu_right_recommend_left_text);
            holder.rightLayout = convertView.findViewById(R.id.menu_right_recommend_right_rel);
            holder.tipLayout = (RelativeLayout) convertView.findViewById(R.id.menu_right_recommend_tip);
            holder.tipText = (TextView) convertView.findViewById(R.id.menu_right_recommend_tip_text);
            holder.lineLayout=convertView.findViewById(R.id.menu_recommend_lin);
            convertView.setTag(holder);
        }else{
            holder=(RecommendAnchorHolder) convertView.getTag();
        }
        // A null list leaves the view as inflated or recycled, with nothing bound.
        if(anchors !=null) {
            if (anchors.size() == 0) {
                holder.lineLayout.setVisibility(View.GONE);
                holder.tipLayout.setVisibility(View.VISIBLE);
                // Three cases: logged in with getRankModule true shows a tip that sends taps to
                // the shared click listener; logged in with it false shows a login prompt; not
                // logged in shows a plain "no recommended anchors" text.
                if(loggedIn){
                    if(!Modules.getRankModule()){
                        holder.tipText.setText("用户未登录，请登录后查看");
                    }else{
                        holder.tipText.setText("没有主播开播哦~看看推荐主播吧");
                        holder.tipText.setOnClickListener(clickListener);
                    }
                }else{
                    holder.tipText.setText("暂无推荐的主播");
                }
            } else {
                holder.lineLayout.setVisibility(View.VISIBLE);
                holder.tipLayout.setVisibility(View.GONE);
                if (anchors.size() == 1) {

                    // bindAnchor makes the right container visible, so hiding the right side must
                    // come after this call or the empty slot would show.
                    bindAnchor(anchors.get(0), holder.leftAvatar, holder.leftName, holder.rightLayout);


                    holder.rightAvatar.setVisibility(View.GONE);
                    holder.rightName.setVisibility(View.GONE);
                    holder.rightLayout.setVisibility(View.GONE);
                    holder.leftAvatar.setTag(anchors.get(0));
                } else {
                    // Only the first two anchors are shown; a list of five shows entries 0 and 1.
                    bindAnchor(anchors.get(0), holder.leftAvatar, holder.leftName, holder.rightLayout);
                    bindAnchor(anchors.get(1), holder.rightAvatar, holder.rightName, holder.rightLayout);


                    holder.leftAvatar.setTag(anchors.get(0));
                    holder.rightAvatar.setTag(anchors.get(1));
                }
                // Both avatars get the listener even with one anchor; the hidden right avatar is
                // GONE and so receives no taps.
                holder.leftAvatar.setOnClickListener(clickListener);
                holder.rightAvatar.setOnClickListener(clickListener);
            }
        }
        return convertView;
    }
    class RecommendAnchorHolder{
        SimpleDraweeView rightAvatar;
        SimpleDraweeView leftAvatar;
        TextView rightName;
        TextView leftName;
        View rightLayout;
        RelativeLayout tipLayout;
        TextView tipText;
        View lineLayout;
    }

    /**
     * With a null anchor nothing changes. The picture falls back from art picture to logo to pic,
     * ending at an empty string when all three are empty; an empty art picture and a set logo
     * loads the logo. The third argument is the container made visible, and in both calls here it
     * is the right container.
     */
    private void bindAnchor(LiveRoom anchor, SimpleDraweeView portrait, TextView nicknameText, View linearLayout){
        if (null != anchor) {
            String url = anchor.getArtPic();
            if (TextUtils.isEmpty(url)) {
                url = anchor.getLogo();
                if (TextUtils.isEmpty(url)) {
                    url = anchor.getPic();
                    if (TextUtils.isEmpty(url))
                        url = "";
                }
            }

            linearLayout.setVisibility(View.VISIBLE);
            portrait.setVisibility(View.VISIBLE);
            nicknameText.setVisibility(View.VISIBLE);
            ImageLoader2.display(portrait,url);

            nicknameText.setText(anchor.getNickname());
        }
    }


    @Override
    public int getViewType(int i) {
        return 61;
    }
}
