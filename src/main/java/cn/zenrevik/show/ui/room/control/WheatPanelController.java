/*
 * Manages a slide-in wheat list panel in a room. The constructor inflates the panel from a
 * ViewStub, sets up the list and its show and hide animations, and registers resultCallback for
 * room events. A successful result with entries slides the panel in and fills the adapter. Tapping
 * or long-pressing the panel slides it out, and tapping the cover image quits the wheat. Follow
 * and tag results refresh the adapter and show toasts.
 */
package cn.zenrevik.show.ui.room.control;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.ui.room.adapter.FamilyWheatAdapter;

import java.util.ArrayList;

public class WheatPanelController implements View.OnClickListener {

    /**
     * The request code that onRoomStatusChanged matches to recognise a follow result.
     */
    public static final int FOLLOW_REQUEST_CODE = 1011;

    private Context context;
    private String roomId;
    private int listHeight;
    private ListView wheatList;
    private ImageView coverImage;
    private View wheatLayout;
    private FamilyWheatAdapter wheatAdapter;
    private Animation showAnimation, hideAnimation;
    private MessageHost observer;

    /**
     * resultCallback is set by a field initializer, so it already exists when the constructor
     * registers it. observer is assigned only after initViews has run.
     */
    public WheatPanelController(Context context, View rootView, String roomId, int listHeight, MessageHost observer) {
        this.context = context;
        this.roomId = roomId;
        this.listHeight = listHeight;
        initViews(rootView);
        this.observer = observer;
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM, resultCallback, observer);
    }

    public void initViews(View rootView) {
        ViewStub layout_stub = (ViewStub) rootView.findViewById(R.id.kwjx_pk_wheat);
        layout_stub.setLayoutInflater(MainActivity.getInstance().getLayoutInflater());
        // Inflating replaces the stub in the hierarchy, so initViews works only once per root
        // view.
        layout_stub.inflate();
        wheatList = (ListView) rootView.findViewById(R.id.lv_pk_wheat_list);
        coverImage = (ImageView) rootView.findViewById(R.id.imageView);
        wheatLayout = rootView.findViewById(R.id.rl_pk_wheat_list);
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.kwjx_family_wheat_lift_in);
        // Both listeners pair the list layout as primary with the cover image as secondary.
        // Showing reveals the list and hides the cover; hiding does the reverse.
        showAnimation.setAnimationListener(new VisibilityAnimationListener(true, wheatLayout, coverImage));
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.kwjx_family_wheat_lift_out);
        hideAnimation.setAnimationListener(new VisibilityAnimationListener(false, wheatLayout, coverImage));

        RelativeLayout.LayoutParams listparams = (RelativeLayout.LayoutParams) wheatList.getLayoutParams();
        // The list height comes from the constructor argument rather than the layout file.
        listparams.height = listHeight;
        wheatList.setLayoutParams(listparams);
        wheatAdapter = new FamilyWheatAdapter(MainActivity.getInstance());
        wheatList.setAdapter(wheatAdapter);

        bindListeners();
    }

    public void bindListeners() {
        coverImage.setOnClickListener(this);
        wheatLayout.setOnClickListener(this);
        wheatLayout.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Hides the panel only while it is on screen. Returning true consumes the
                        // long press, so no click follows.
                        if (wheatLayout.isShown()) {
                            wheatLayout.startAnimation(hideAnimation);
                            wheatLayout.setAnimation(hideAnimation);
                        }
                        return true;
                    }
                }
        );
    }

    public void refresh() {
    }

    public void quitWheat() {
        // Calls stopWheat on the live module first, then quits the wheat for this room through the
        // room module only when a room id is known.
        Modules.getLiveModule().stopWheat();
        if (StringUtils.isNotEmpty(roomId)) {
            Modules.getRoomModule().quitWheatByRoom(roomId);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Routes clicks by view id, matching the two views that bindListeners registers.
        if (id == R.id.imageView) {
            quitWheat();
        } else if (id == R.id.rl_pk_wheat_list) {
            wheatLayout.startAnimation(hideAnimation);
            wheatLayout.setAnimation(hideAnimation);
        }
    }

    ImageListenerAdapter resultCallback = new ImageListenerAdapter() {
        @Override
        public void onGiftResult(boolean success, ArrayList<LiveUserInfo> infoList) {
            // Both a failed result and an empty list show the same toast and leave the panel as it
            // is.
            if (success) {
                if (infoList != null && infoList.size() > 0) {
                    wheatLayout.startAnimation(showAnimation);
                    wheatLayout.setAnimation(showAnimation);
                    // Replaces the adapter's items with the new list before the adapter redraws.
                    wheatAdapter.setItems(infoList);
                    wheatAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil2.showToast("没有上麦主播哦！");
                }
            } else {
                ToastUtil2.showToast("没有上麦主播哦！");
            }
        }

        @Override
        public void onRoomStatusChanged(RoomEnums.ResultCode result, String msg, int dstId, int oper, int code, String extr) {
            // Any non-success result shows the retry toast whatever the code. A success with a
            // different code does nothing.
            if (result == RoomEnums.ResultCode.SUCCESS) {
                if (code == FOLLOW_REQUEST_CODE) {
                    wheatAdapter.notifyDataSetChanged();
                    ToastUtil2.showToast("关注成功!");
                }
            } else {
                ToastUtil2.showToast("操作失败，请重试");
            }
        }

        @Override
        public void onRoomTagChanged(RoomEnums.ResultCode result, String msg, int oper, String peer) {
            if (result == RoomEnums.ResultCode.SUCCESS) {
                // Both branches refresh the list only when msg is non-empty, so on success the
                // outcome depends on msg alone. Failed results are ignored.
                if (peer == null && oper == 1) {
                    if (StringUtils.isNotEmpty(msg)) {
                        wheatAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (StringUtils.isNotEmpty(msg)) {
                        wheatAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };
}
