/*
 * Sets up the landscape room's root view so a gesture can clear the screen from the right. The
 * constructor finds the views and configures the root view once; afterwards the clear listener
 * shows the close button while the screen is cleared and hides it on recovery, and the position
 * callback moves the inner content with the gesture.
 */
package cn.zenrevik.show.ui.roomlandscape.control;

import android.content.Context;
import android.view.View;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.ui.room.widget.FrameRoomRootView;
import com.brirovio.clearscreenhelper.Constants;
import com.brirovio.clearscreenhelper.IClearEvent;
import com.brirovio.clearscreenhelper.IPositionCallBack;

public class RoomClearViewController {
    private static final String TAG = "RoomClearViewController";
    private Context context;
    private View closeButton;
    private View rootView;
    private View roomContent;
    private FrameRoomRootView roomRootView;
    
    /**
     * The given root view must already contain the landscape room content, inner content and
     * close-button ids, since every lookup happens here.
     */
    public RoomClearViewController(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        setupViews();
    }
    
    private void setupViews() {
        // 获取FrameRoomRootView
        roomRootView = (FrameRoomRootView) rootView.findViewById(R.id.room_content_landscape);
        
        // 配置FrameRoomRootView
        roomRootView.setRightMaxX(DeviceInfo.screenLongSide);
        roomRootView.setEnableGesture(true);
        roomRootView.setEnableOtherSinger(false);
        // Gestures are enabled and clearing may only go toward the right side.
        roomRootView.setClearSide(Constants.ClearSide.RIGHT);
        
        // 设置清屏监听
        roomRootView.setIClearEvent(clearListener);
        
        // 设置位置回调
        roomRootView.setIPositionCallBack(new IPositionCallBack() {
            // Uses roomContent, which is assigned further down, so this callback must not fire
            // before setupViews finishes.
            @Override
            public void onPositionChange(int x, int y) {
                // 当视图位置变化时，更新内部视图的位置
                roomContent.setTranslationX(x);
                roomContent.setTranslationY(y);
            }
        });
        
        // 获取内部视图
        roomContent = rootView.findViewById(R.id.room_content);
        closeButton = rootView.findViewById(R.id.iv_close);
        
    }
    
    /**
     * Field initializers run before the constructor body, so this is already set when setupViews
     * registers it.
     */
    private IClearEvent clearListener = new IClearEvent() {
        @Override
        public void onClearEnd() {
            // 清屏状态
            LogMgr.d(TAG, "onClearEnd");
            closeButton.setVisibility(View.VISIBLE);
        }
        
        @Override
        public void onRecovery() {
            LogMgr.d(TAG, "onRecovery");
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            closeButton.setVisibility(View.GONE);
        }
        
        @Override
        public void onClearStart() {
        }

        @Override
        public void onRecoveryStart() {
        }
    };

    /**
     * Forwards to the root view, which is available once the constructor has returned.
     */
    public void setAllowIntercept(boolean allowIntercept) {
        roomRootView.setAllowIntercept(allowIntercept);
    }
}
