/*
 * Shows a feather-sending button in a live room, but only for a user whose rich level is numeric
 * and no greater than 3. For such users the constructor attaches three observers to the host and
 * binds the views unless preview or replay mode is on. Chat "notifydj" messages show or hide the
 * layout. User-info results of type "plumes" set the count, while user loads and key-value updates
 * re-run refresh. A successful guard result shows the layout. A tap records a stat event and, once
 * login is confirmed, sends the default gift; release only cancels the progress animation.
 */
package cn.zenrevik.show.ui.room.control;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.keyvalue.KeyValueHolder;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.JsonCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.ui.chat.gift.GiftPopupWindow2;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.UiUtils;
import cn.zenrevik.show.ui.view.ArcProgressStackView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 送羽毛控制类
 * 
 */
public class FeatherController implements View.OnClickListener {

	// 羽毛布局
	private View plumeLayout;
	// 羽毛文本
	private TextView plumeView;
	// 羽毛数量
	private TextView plumeCountView;
	// 缓慢的累加进度条
	private ArcProgressStackView progressStack;

	// 是否可用
	private boolean enabled;
	// 是否预览模式
	private boolean previewMode;
	// 是否回放模式
	private boolean replayMode;
	// 是否已初始化
	private boolean plumeInitialized;

	/**
	 * Set only when the feature is enabled; it is the same host passed to the dispatcher for all
	 * three observers.
	 */
	private MessageHost observerRegistry;

	private JsonCallbackAdapter chatObserver = new JsonCallbackAdapter() {
		@Override
		public void onJsonReceived(JSONObject jsonArray) {
			// A message without a "cmd" field is ignored.
			String cmd = jsonArray.optString("cmd", "");
			if (TextUtils.isEmpty(cmd)) {
				return;
			}
			// The match ignores case; type 2 hides the layout, type 1 shows it, and any other type
			// leaves it unchanged. The null checks matter because views stay unbound in preview or
			// replay mode.
			if (cmd.equalsIgnoreCase("notifydj")) {
				int type = jsonArray.optInt("type");
				if (2 == type && null != plumeLayout) {
					plumeLayout.setVisibility(View.GONE);
				} else if (1 == type && null != plumeLayout) {
					plumeLayout.setVisibility(View.VISIBLE);
				}
			} 
		}
	};

    private ActivityListenerAdapter userObserver = new ActivityListenerAdapter() {

		@Override
		public void onResult(boolean success, String errorType, int reponseCode,
				String msg, String type) {
			try {
				// Results that arrive before bindViews has finished are dropped, since the count
				// view may not exist yet.
				if (!plumeInitialized) {
					return;
				}
				if (null == type) {
					return;
				}
				if (!type.equals("plumes")) {
					return;
				}
				if (success) {
					if (null == plumeCountView) {
						return;
					}
					// The response code carries the feather count: 12 shows "12", while 0 or any
					// negative value shows "0".
					if (reponseCode <= 0) {
						plumeCountView.setText("0");
					} else {
						plumeCountView.setText(String.valueOf(reponseCode));
					}

				} else {
					// Failure toasts are throttled, so one is shown only if no other toast went
					// through this check in the last 1000 ms.
					if (!UiUtils.isRepeatedClick(1000)) {
						ToastUtil2.showToast(msg);
					}
				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onUserLoaded(boolean success, UserInfo2 info,
				String type) {
			if (success) {
				refresh();
			}
		}

		@Override
		public void setKeyValues(ArrayList<KeyValueHolder> keys) {
			refresh();
		}

    };
    
    
    private ImageListenerAdapter roomObserver = new ImageListenerAdapter() {
        @Override
        public void onGuardResult(boolean success, LivePlayResult livePlayResult) {
            if (success  && plumeLayout != null) {
                plumeLayout.setVisibility(View.VISIBLE);
            }
        }	
    };


	/**
	 * The level string must be numeric: "3" enables the feature, while "4" or a non-numeric value
	 * leaves it disabled, with no observers attached and no views bound.
	 */
	public FeatherController(View parent, boolean previewMode,
			boolean replayMode, MessageHost registry) {

		UserInfo2 userInfo = Modules.getLiveModule().getUserInfo();
		if(userInfo != null){
			String richLevel = userInfo.getRichLevel();//等级
			if(StringUtils.isNumeric(richLevel)){
				int userLevel = Integer.parseInt(richLevel);

				if(userLevel<=3){//等级不大于3时开启羽毛功能
					enabled = true;
					observerRegistry = registry;
					HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM,roomObserver,registry);
					HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_CHAT_MGR,chatObserver, registry);
					HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_USERINFO, userObserver, registry);
					this.previewMode = previewMode;
					// bindViews skips binding whenever previewMode or replayMode is true.
					this.replayMode = replayMode;
					bindViews(parent);
				}
			}

		}

	}
    
    /**
     * Safe to call before binding, because progressStack stays null until bindViews runs.
     */
    public void stopAnimation(){
    	if(progressStack != null){
    		progressStack.cancelAnimation();
    	}
    }

    public void release() {
        stopAnimation();
    }

	private void bindViews(View parent) {
		if (null == parent) {
			return;
		}
		// Guarantees one-time binding; in preview or replay mode every view field stays null, so
		// later callbacks do nothing.
		if (plumeInitialized || previewMode || replayMode) {
			return;
		}
		progressStack = (ArcProgressStackView) parent
				.findViewById(R.id.plume_apsv);
		ArrayList<ArcProgressStackView.Model> models = new ArrayList<ArcProgressStackView.Model>();
		// One arc model is created, and refresh relies on index 0 of the model list existing.
		models.add(new ArcProgressStackView.Model("", 100.0F, 0, Color.parseColor("#ffbe23")));
		progressStack.setModels(models);
		progressStack.setAnimatorListener(null);
		plumeLayout = parent.findViewById(R.id.plume_rl);
		plumeCountView = (TextView) parent.findViewById(R.id.plume_count_tv);
		plumeView = (TextView) parent.findViewById(R.id.plume_tv);
		plumeView.setOnClickListener(this);
		plumeLayout.setVisibility(View.VISIBLE);
		refresh();
		plumeInitialized = true;
	}

	/**
	 * 刷新用户羽毛数量
	 */
	private void refresh() {
		// Returns until the views are bound, which also keeps plumeCountView and plumeLayout from
		// being used while still null.
		if (null == plumeView) {
			return;
		}
		String count;
		UserInfo2 userInfo = Modules.getLiveModule().getUserInfo();
        if(userInfo != null){
            // Users with VIP level two or above see the gold-flower count with gold styling; all
            // others see the ordinary flower count.
            if (GiftPopupWindow2.isVipAtLeastTwo()) {
                count = userInfo.getGoldFlowerCount();
                plumeView.setBackgroundResource(R.drawable.kwjx_yumao_j);
                plumeCountView.setTextColor(Color.parseColor("#ed8600"));
            } else {
                count = userInfo.getFlowerCount();
                plumeView.setBackgroundResource(R.drawable.kwjx_yumao_z);
                plumeCountView.setTextColor(Color.parseColor("#897aeb"));
            }
            // An empty or non-numeric count is shown as "0".
            if (null == count || !StringUtils.isNotEmpty(count) || !StringUtils.isNumeric(count)) {
                count = "0";
            }
            plumeCountView.setText(count);
            if (progressStack != null) {
                // The progress is reset to 0 before being set to 99 so the arc restarts from
                // empty. It then creeps toward 99 over 300000 ms, which is five minutes.
                progressStack.getModels().get(0).setProgress(0.0F);
                progressStack.getModels().get(0).setProgress(99.0F);
                progressStack.setAnimationDuration(300000L);
                progressStack.animateProgress();
            }
        }

		// Runs even when user info is null, and it overrides the visibility set by bindViews:
		// stream id "1" hides the button.
		final RoomState roomState = Modules.getRoomModule().getRoomState();
		if (roomState != null && "1".equals(roomState.getStreamId())) {
			plumeLayout.setVisibility(View.GONE);
		} else {
			plumeLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.plume_tv) {
			StatUtils.onTrack("room_feather_click");
			if (checkLogin()) {
                GiftPopupWindow2.sendDefaultGift();
			}
		}
	}

	/**
	 * When the user is not logged in, the room alert is shown and false is returned, so no gift is
	 * sent.
	 */
	private boolean checkLogin() {
		boolean isLogin = Modules.getLiveModule().isLogin();
		if (!isLogin) {
			AlertDialogs.closeRoomAlert();
		}
		return isLogin;
	}

}
