/*
 * Lets the viewer swipe from the current room to the previous or next room in the same category
 * list. loadNeighbors finds the list for the current room's category, picks the rooms on either
 * side with wrap-around, loads blurred previews into the top and bottom views and enables sliding.
 * When a slide finishes, onDragStateChanged makes the neighbor current, notifies listeners and
 * writes its position, category and id back into the room module's params. setupViews must run
 * before the other methods, because they use the switch layout it assigns.
 */
package cn.zenrevik.show.ui.room.control;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.view.GestureSwitchLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

public class RoomSwitchController {

    private Context context;
    private View rootView;
    private LiveRoom currentRoom;
    private LiveRoom previousRoom;
    private LiveRoom nextRoom;
    private String TAG = "GestureSwitchRoomController";
    private GestureSwitchLayout switchLayout;
    private SimpleDraweeView topView;
    private SimpleDraweeView loadingView;
    private SimpleDraweeView bottomView;
    private ArrayList<LiveRoom> feedList;
    /**
     * Room lists keyed by category id, taken from the room module once in the constructor.
     */
    private HashMap<Integer, ArrayList<LiveRoom>> roomsByCategory;
    private SimpleDraweeView loadingBackground;

    /**
     * Keys into the room module's params map. loadNeighbors reads the first two, and
     * onDragStateChanged writes all three.
     */
    public final static String POSITION_IN_LIST_KEY = "positionInList";
    public final static String CATEGORY_TYPE_KEY = "homeTabCategoryType";
    public final static String ID_KEY = "id";

    /**
     * Fallback categories for a room with no position or category: the second is used for VIP
     * rooms, the first for all others.
     */
    public final static int DEFAULT_CATEGORY_ID = -999;
    public final static int ALTERNATE_CATEGORY_ID = -9999;

    public RoomSwitchController(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        roomsByCategory = Modules.getRoomModule().getRoomsByCategory();
    }

    public void setupViews() {
        // When the root is not a GestureSwitchLayout, a new detached one is created. The preview
        // views are still looked up from the root.
        if (rootView != null && rootView instanceof GestureSwitchLayout)
            switchLayout = (GestureSwitchLayout) rootView;
        else
            switchLayout = new GestureSwitchLayout(context);

        topView = (SimpleDraweeView) rootView.findViewById(R.id.contentView_top);
        loadingView = (SimpleDraweeView) rootView.findViewById(R.id.contentView_loading);
        bottomView = (SimpleDraweeView) rootView.findViewById(R.id.contentView_bottom);

        // 填充图片背景
        if (topView != null) {
            // The three preview views get the room background only when the top one is found. The
            // other two are assumed to be present with it.
            topView.setBackgroundResource(R.drawable.kwjx_room_bg);
            bottomView.setBackgroundResource(R.drawable.kwjx_room_bg);
            loadingView.setBackgroundResource(R.drawable.kwjx_room_bg);
        }
        loadingBackground = (SimpleDraweeView) rootView.findViewById(R.id.loading_bkgrd);

        switchLayout.setOnViewDragStateChangedListener(new GestureSwitchLayout.OnViewDragStateChangedListener() {

            @Override
            public void onSlideFinished(int position) {
                onDragStateChanged(position);
            }
        });
    }

    /**
     * Neighbors are not recomputed here, so loadNeighbors must run again. Because currentRoom is
     * now set, it will use the new room's own position and category. States other than 1 and 2
     * change nothing but still rewrite the params.
     */
    private void onDragStateChanged(int state) {
        // 播放不同的房间
        if (state == 1) {// 滑动至下一个房间
            if (nextRoom != null) {
                StatUtils.onTrack("liveroomPage645_click");
                Modules.getRoomModule().trackRoomEvent("liveroomPage645_enter");
                ImageLoader2.load(loadingBackground, getRoomImageUrl(nextRoom));
                RoomNotifier.notifyRecommendSingerChanged(nextRoom);
                currentRoom = nextRoom;
                // Touch interception is turned off after a switch. It stays off until
                // loadNeighbors or resumeGesture turns it back on.
                switchLayout.setInterceptTouchEvent(TAG, false);
            }
        } else if (state == 2) {// 滑动至上一个房间
            if (previousRoom != null) {
                StatUtils.onTrack("liveroomPage645_click");
                Modules.getRoomModule().trackRoomEvent("liveroomPage645_enter");
                ImageLoader2.load(loadingBackground, getRoomImageUrl(previousRoom));
                RoomNotifier.notifyRecommendSingerChanged(previousRoom);
                currentRoom = previousRoom;
                switchLayout.setInterceptTouchEvent(TAG, false);
            }
        }

        //记录当前room positionInList, homeTabCategoryType和id
        if (currentRoom != null) {
            // The params map is changed in place, so the room module sees the new values without a
            // separate store call.
            HashMap<String, String> hashMap = Modules.getRoomModule().getRoomParams();
            hashMap.put(POSITION_IN_LIST_KEY, String.valueOf(currentRoom.getDisplayType()));
            // pageSize carries the category id and getDisplayType carries the list position,
            // matching how loadNeighbors reads them.
            hashMap.put(CATEGORY_TYPE_KEY, String.valueOf(currentRoom.pageSize));
            hashMap.put(ID_KEY, String.valueOf(currentRoom.getId()));
        }

    }

    public void loadNeighbors() {
        LiveRoom tempRoom = null;
        tempRoom = Modules.getRoomModule().getLiveRoom();
        // Params are read only on the first call, while no current room is set. parseInt throws if
        // either stored value is missing or not numeric.
        if (tempRoom != null && currentRoom == null) {
            currentRoom = tempRoom;
            currentRoom.setDisplayType(Integer.parseInt(Modules.getRoomModule().getRoomParams().get(POSITION_IN_LIST_KEY)));
            //获取当前房间的categoryType
            currentRoom.pageSize = Integer.parseInt(Modules.getRoomModule().getRoomParams().get(CATEGORY_TYPE_KEY));
        }

        if (currentRoom != null) {
            int position = currentRoom.getDisplayType();

            int categoryType = currentRoom.pageSize;
            // A room with both values at -1 is placed at position 0 of the VIP or default list.
            if (position == -1 && categoryType == -1) {
                if (currentRoom.isVip())
                    categoryType = ALTERNATE_CATEGORY_ID;
                else
                    categoryType = DEFAULT_CATEGORY_ID;
                position = 0;
            }
            feedList = roomsByCategory.get(categoryType);
            LogMgr.d("getFeedTagSinger", "get switchRoomdata homeTabCategoryType = " + categoryType);

            // A missing or empty list disables sliding and returns early, skipping the layout and
            // interception reset at the end.
            if (feedList == null || feedList.size() == 0) {
                switchLayout.setSlideable(false);
                return;
            } else {
                switchLayout.setSlideable(true);
                // Positions past the end are clamped to the last index. With five rooms, position
                // 7 becomes 4, so previous is index 3 and next wraps to index 0.
                if (position > feedList.size() - 1) {
                    position = feedList.size() - 1;
                }

                if (feedList.size() > 0 && position <= feedList.size() - 1 && position >= 0) {
                    if (position - 1 >= 0) {// 上一个
                        previousRoom = feedList.get(position - 1);
                        ImageLoader2.loadBlurImage(topView, getRoomImageUrl(previousRoom), 5, 3);
                    } else {
                        // At the first position, the previous room wraps to the last one. With a
                        // single room, previous and next are both that room.
                        previousRoom = feedList.get(feedList.size() - 1);
                        ImageLoader2.loadBlurImage(topView, getRoomImageUrl(previousRoom), 5, 3);
                    }
                    if (position + 1 <= feedList.size() - 1) {// 下一个
                        nextRoom = feedList.get(position + 1);
                        ImageLoader2.loadBlurImage(bottomView, getRoomImageUrl(nextRoom), 5, 3);
                    } else {
                        nextRoom = feedList.get(0);
                        ImageLoader2.loadBlurImage(bottomView, getRoomImageUrl(nextRoom), 5, 3);
                    }
                }
            }
        }
        // Re-lays out the switch layout and turns touch interception on so the next swipe is
        // caught.
        switchLayout.requestInitLayout();
        switchLayout.setInterceptTouchEvent(TAG, true);
    }

    public void resumeGesture() {
        switchLayout.requestInitLayout();
        switchLayout.setInterceptTouchEvent(TAG, true);
    }

    /**
     * Prefers the art picture, rewriting every ".jpg" in it to "xxl.jpg"; for example, "a/b.jpg"
     * becomes "a/bxxl.jpg". Otherwise it falls back to the logo, then to the plain picture, both
     * unchanged. A null room gives an empty string.
     */
    public String getRoomImageUrl(LiveRoom room) {
        String url = "";
        if (room == null) {
            return url;
        }
        url = room.getArtPic();
        if (TextUtils.isEmpty(url)) {
            url = room.getLogo();
            if (TextUtils.isEmpty(url)) {
                url = room.getPic();
            }
        } else {
            url = url.replace(".jpg", "xxl.jpg");
        }
        return url;
    }

    public void hideLoading() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void clearDragListener() {
        switchLayout.setOnViewDragStateChangedListener(null);
    }

    /**
     * Reports the layout's slideable flag, which loadNeighbors sets according to whether the
     * current category list has rooms.
     */
    public boolean isDragging() {
        return switchLayout.isSlideable();
    }

}
