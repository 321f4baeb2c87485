/*
 * Slides a list of recommended rooms in from the left of the room screen. Its height is the
 * parent's measured height minus a top margin, and show picks full-height or offset placement from
 * the top fragment, showing nothing for any other fragment. Picking a recommendation broadcasts it
 * through RoomNotifier and closes the popup, and the footer's more button opens the live label
 * page for the room. release closes the popup and drops the entry animation.
 */
package cn.zenrevik.show.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.liveplay.LivePlayFragment;
import cn.zenrevik.show.ui.pklive.fragment.PkLiveFragment;
import cn.zenrevik.show.ui.room.adapter.RecommendAdapter;
import cn.zenrevik.show.ui.room.fragment.RoomFragment;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.List;

public class RoomLeftRecommendPopup extends PopupWindow implements View.OnClickListener {
    private static final String LOG_TAG = "LeftRecommendController";
    private Animation inAnimation;
    private PullToRefreshListView recommendList;
    private ImageView moreButton;
    private RecommendAdapter adapter;
    private Context context;
    private List<LiveRoom> items;
    private int popupHeight;
    private String roomId;
    private View contentView;
    private String sourceTag;
    /**
     * Top offset in px read from resources; it is subtracted from the height and added to the y
     * position outside full screen.
     */
    private int marginTop;

    /**
     * Notifies first and only then closes the popup.
     */
    private RecommendAdapter.RecommendClickListener adapterListener = new RecommendAdapter.RecommendClickListener() {
        @Override
        public void onRecommendClick(LiveRoom recommend) {
            RoomNotifier.notifyRecommendSingerChanged(recommend);
            dismiss();
        }
    };

    public RoomLeftRecommendPopup(Context context, View parent, List<LiveRoom> items,String rid,String sourceTag) {
        this.context = context;
        this.items = items;
        this.roomId = rid;
        this.sourceTag = sourceTag;
        // The parent must already be measured; for example, a measured 1800 px and a 120 px margin
        // give a 1680 px popup.
        this.popupHeight = parent.getMeasuredHeight();
        initView();
    }

    private void initView() {
        marginTop = context.getResources().getDimensionPixelSize(R.dimen.room_left_recommend_margin_top);
        contentView = LayoutInflater.from(context).inflate(R.layout.kwjx_page_room_left_recommend_view, null);
        View footerView = LayoutInflater.from(context).inflate(R.layout.kwjx_page_room_left_recommend_footer_view,null);
        recommendList = (PullToRefreshListView) contentView.findViewById(R.id.recommend_listView);
        recommendList.getRefreshableView().addFooterView(footerView);
        // Pull-to-refresh is off, so this behaves as a plain scrolling list that ends with the
        // more footer.
        recommendList.setPullToRefreshEnabled(false);
        moreButton = (ImageView) footerView.findViewById(R.id.recommend_bottom_more);
        moreButton.setOnClickListener(this);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(this.context.getResources().getDimensionPixelSize(R.dimen.room_left_recommend_width));
        setHeight(popupHeight - marginTop);
        setContentView(contentView);
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.kwjx_room_recommend_left_in);
        adapter = new RecommendAdapter(this.context,items);
        recommendList.setAdapter(adapter);
        adapter.setClickListener(adapterListener);
    }

    /**
     * Only redraws rows from the adapter's current data.
     */
    public void refreshList() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void show(View parentView) {
        // The value of getDisplayFlag is used as the status bar height, as the log line states.
        int statusBarHeight = DeviceInfo.getDisplayFlag();
        LogMgr.i(LOG_TAG, "statusBarHeight状态栏高度：" + statusBarHeight);
        Fragment topF = FragmentControl.getInstance().getTopFragment();
        LogMgr.i(LOG_TAG, "topF的值：" + topF);
        if(topF instanceof LivePlayFragment){
            setWidth(this.context.getResources().getDimensionPixelSize(R.dimen.room_left_recommend_width));
            // In live play the popup fills the full height instead of the parent-based height.
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            showAt(parentView, true, statusBarHeight);
        }else if(topF != null && (topF instanceof RoomFragment  || topF instanceof PkLiveFragment)){
            showAt(parentView, false, statusBarHeight);
        }
    }

    private void showAt(View parent, Boolean isFullScreen, int statusBarHeight){
        // Skips showing when the context is an Activity that is finishing; a non-Activity context
        // always shows.
        if (!(this.context instanceof Activity) || !((Activity)this.context).isFinishing()) {
            // TOP|LEFT with x 0 pins the popup to the left edge. For example, a 60 px status bar
            // and a 120 px margin put its top at 180, or at 0 in full screen.
            showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, isFullScreen?0:statusBarHeight + marginTop);
            contentView.setVisibility(View.VISIBLE);
            // The entry animation replays on every show.
            contentView.startAnimation(inAnimation);
        }
    }

    @Override
    public void dismiss() {
        LogMgr.i(LOG_TAG, "dismiss方法执行!!!");
        super.dismiss();
    }
    // 资源回收
    public void release() {
        if(isShowing())
            dismiss();
        if (inAnimation != null) {
            inAnimation.cancel();
            inAnimation = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the live label page with this room's id and source tag, then closes the popup.
        if (v.getId() == R.id.recommend_bottom_more) {
            JumpUtils.jumpToLiveLabel(roomId,sourceTag);
            dismiss();
        }
    }

}
