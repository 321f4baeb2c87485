/*
 * Manages three overlays for a room's true-love team: a main team view, a completion view and a
 * level-up view. Each is inflated once into the given container without attaching, and is shown
 * and hidden by adding it to and removing it from that container. A single onClick handles every
 * clickable child of all the views. It routes taps to the team list page, the purchase flow, the
 * badge request or closing the overlay. Room data comes from
 * Modules.getRoomModule().getRoomState(), and join and badge requests go back through the room
 * module.
 */
package cn.zenrevik.show.ui.room.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.settings.PaySwitchConfig;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.task.TaskNotifier;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 真爱团控制器
 * 
 */
public class TrueLoveTeamController implements View.OnClickListener {

	private final String tag = "TrueLoveTeamController";
	private View trueLoveView;
	private View completeView;
	private View lvlUpView;
	private TextView viewerCountView;
	/**
	 * Held in a field so the delayed runnable cancels the animation most recently started.
	 */
	private Animation lvlUpAnimation;
	private LayoutInflater inflater;
	private ViewGroup container;
	private Context context;
	private TeamActionListener listener;

	/**
	 * The same inflater and container serve all three overlays; views are inflated with
	 * attachToRoot false, so only the show methods put them on screen.
	 */
	public TrueLoveTeamController(Context context, LayoutInflater inflater, ViewGroup container) {
		this.inflater = inflater;
		this.container = container;
		this.context = context;
	}

	public interface TeamActionListener {
		void onTeamAction();
	}

	/**
	 * Inflates the view on first use only; with isSetData true it fills in the name and avatar
	 * from the room config and requests team info for that id. Click listeners and viewerCountView
	 * are looked up again on every call.
	 */
	private View buildTrueLoveView( boolean isSetData ) {
		if (trueLoveView == null) {
			trueLoveView = inflater.inflate(R.layout.kwjx_room_zhenaituan_view, container, false);
			trueLoveView.setVisibility(View.VISIBLE);
		}
		if ( isSetData ) {
			RoomState state = Modules.getRoomModule().getRoomState();
			LiveUserInfo userInfo = null;
			if (state != null) {
				userInfo = state.getConfig();
			}
			if ( userInfo != null ) {
				String rid = userInfo.getId();
				TextView zhuboName = trueLoveView.findViewById(R.id.zhubo_name);
				SimpleDraweeView zhuboHeader = trueLoveView.findViewById(R.id.zhuboHeader);
				zhuboName.setText(userInfo.getNickname());
				ImageLoader2.displayImage(zhuboHeader, userInfo.getPic(), R.drawable.def_user_icon);
				Modules.getRoomModule().requestTrueLoveTeamInfo( rid );
			}
		}
		
		View close = trueLoveView.findViewById(R.id.close);
		View kaitongBtn = trueLoveView.findViewById(R.id.zhenaituan_kaitong_btn);
		View renshuLayout = trueLoveView.findViewById(R.id.renshuLayout);
		View privilegeOneView = trueLoveView.findViewById(R.id.tequan1);
		View privilegeTwoView = trueLoveView.findViewById(R.id.tequan2);
		View enterBtn = trueLoveView.findViewById(R.id.zhenaituan_enter_view);
		viewerCountView = trueLoveView.findViewById(R.id.chakanNum);
		enterBtn.setOnClickListener(this);
		close.setOnClickListener(this);
		kaitongBtn.setOnClickListener(this);
		renshuLayout.setOnClickListener(this);
		privilegeOneView.setOnClickListener(this);
		privilegeTwoView.setOnClickListener(this);
		return trueLoveView;
	}

	/**
	 * Same lazy inflate-once pattern as buildTrueLoveView, with the listeners rebound on each
	 * call.
	 */
	private View getCompleteView() {
		if (completeView == null) {
			completeView = inflater.inflate(R.layout.kwjx_zhenaituan_wancheng_layout, container, false);
			completeView.setVisibility(View.VISIBLE);
		}
		View close = completeView.findViewById(R.id.close_wancheng);
		View xiangqingLayout = completeView.findViewById(R.id.xiangqingLayout);
		View wareBradgeLayout = completeView.findViewById(R.id.wareBradgeLayout);
		View wanchengView = completeView.findViewById(R.id.zhenaituan_wancheng_view);
		wanchengView.setOnClickListener(this);
		close.setOnClickListener(this);
		xiangqingLayout.setOnClickListener(this);
		wareBradgeLayout.setOnClickListener(this);
		return completeView;
	}

	/**
	 * Fields and the animation are set only when all three strings are non-empty; hideLvlUpView
	 * passes empty strings, so it just gets the cached view.
	 */
	private View buildLvlUpView(String fansName, String richlvl, String fanslvl) {
		if (lvlUpView == null) {
			lvlUpView = inflater.inflate(R.layout.kwjx_zhenaituan_lvlup_layout, container, false);
			lvlUpView.setVisibility(View.VISIBLE);
		}
		ImageView guangView = lvlUpView.findViewById(R.id.fanslvlup_guang);
		ImageView richlvlView = lvlUpView.findViewById(R.id.fanslvlup_richlvl);
		TextView fansNameView = lvlUpView.findViewById(R.id.fanslvlup_user);
		TextView fanslvlView = lvlUpView.findViewById(R.id.fanslvlup_grade);
		if (StringUtils.isNotEmpty(fansName) && StringUtils.isNotEmpty(richlvl)
				&& StringUtils.isNotEmpty(fanslvl)) {
			int imageRes = KwLevelUtils.getInstance().getRichLevelImageResId(richlvl, R.drawable.class);
			// A non-positive id means no matching image was found, so the rich-level icon keeps
			// whatever it showed before.
			if (imageRes > 0) {
				Drawable d = MainActivity.getInstance().getResources().getDrawable(imageRes);
				if (d != null) {
					richlvlView.setImageDrawable(d);
				}
			}
			// Shows the next level: "3" becomes "4"; a non-numeric fanslvl throws
			// NumberFormatException before any text is set.
			String fanslvlStr = String.valueOf(Integer.parseInt(fanslvl) + 1);
			fansNameView.setText(fansName);
			fanslvlView.setText(fanslvlStr);
			lvlUpAnimation = AnimationUtils.loadAnimation(this.context, R.anim.kwjx_lvlup_rotate_anim);
			guangView.startAnimation(lvlUpAnimation);
			// After 2000 ms the glow stops and the overlay is removed, whether or not the user
			// tapped it.
			guangView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					lvlUpAnimation.cancel();
					hideLvlUpView();
				}
			}, 2000);
		}
		return lvlUpView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The detail layout, the viewer-count layout and both privilege views all open the same
		// list page.
		if (id == R.id.xiangqingLayout || id == R.id.renshuLayout || id == R.id.tequan1
				|| id == R.id.tequan2) {
			StatUtils.onTrack("room_truelovelist_click");
			openTrueLoveList();
		} else if (id == R.id.zhenaituan_kaitong_btn) {
			StatUtils.onTrack("room_addtruelove_click");
			if (!isLoggedIn()) return;
			String useId = Modules.getLiveModule().getCurrentUser().getUid();
			String roomUserId = Modules.getRoomModule().getRoomInfo().getSingerId();
			// Joining the team of the singer whose room this is gets refused with a toast.
			if (useId.equals(roomUserId)) {
				ToastUtil2.showToast("不能加入自己的真爱团");
				return ;
			}
			// The threshold matches the 100-coin price in the confirm dialog: a balance of "99"
			// opens the pay page with argument 1, while "100" goes on to confirmation; a
			// non-numeric balance throws NumberFormatException.
			if (Integer.parseInt(Modules.getLiveModule().getCurrentUser().getCoin()) < 100) {
				JumpUtils.jumpToPayDetail(1);
				ToastUtil2.showToast("账户余额不足");
				return ;
			}
			confirmPurchase();
		} else if (id == R.id.close || id == R.id.zhenaituan_enter_view) {
			hideTrueLoveView();
		} else if (id == R.id.close_wancheng || id == R.id.zhenaituan_wancheng_view) {
			hideCompleteView();
		} else if (id == R.id.wareBradgeLayout) {
			RoomState state = Modules.getRoomModule().getRoomState();
			if (state != null) {
				String rid = state.getConfig().getId();
				Modules.getRoomModule().wearBadge( rid );
			}
		}
	}

	// 显示真爱团界面
	public void showTrueLoveView() {
		// Removing first means the view is never added to the container twice, even when show is
		// called repeatedly.
		hideTrueLoveView();
		container.addView( buildTrueLoveView( true ) );
	}

	// 关闭显示真爱团界面
	public void hideTrueLoveView() {
		viewerCountView = null;
		container.removeView(buildTrueLoveView( false ));
	}

	// 设置查看人数
	public void setViewerCount(String count) {
		if (viewerCountView != null) {
			viewerCountView.setText(count);
		}
	}

	// 显示完成界面
	public void showCompleteView() {
		hideCompleteView();
		container.addView( getCompleteView() );
	}

	// 隐藏完成界面
	public void hideCompleteView() {
		// getCompleteView inflates on demand, so this works before the view was ever shown;
		// removing a view that isn't in the container has no effect.
		container.removeView( getCompleteView() );
	}

	// 显示升级界面
	public void showLvlUpView(String fansName, String richlvl, String fanslvl) {
		// Removed first so the single cached view can be added back with fresh data.
		hideLvlUpView();
		buildLvlUpView(fansName, richlvl, fanslvl);
		container.addView(lvlUpView);
	}

	// 关闭升级界面
	public void hideLvlUpView() {
		container.removeView(buildLvlUpView("", "", ""));
	}

	// 确认购买
	private void confirmPurchase() {
		final KwDialog dialog = new KwDialog(MainActivity.getInstance(), -1);
		String msg = "您确定花费100星币开通1个月的真爱团？";
		dialog.setMessage( msg );
		dialog.setOkButton(R.string.kwjx_alert_confirm, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sid = Modules.getLiveModule().getCurrentUser().getSid();
				String userId = Modules.getLiveModule().getCurrentUser().getUid();
				RoomState state = Modules.getRoomModule().getRoomState();
				LiveUserInfo userInfo = null;
				if (state != null) {
					userInfo = state.getConfig();
				}
				
				// Without a room config id the join request is skipped silently; the dialog still
				// closes through KwDialog.
				if (userInfo == null || userInfo.getId() == null) {
					return ;
				}
				Modules.getRoomModule().joinTrueLoveTeam( userId, sid, userInfo.getId() );
			}
		});
		dialog.setCancelButton(R.string.kwjx_alert_cancel, null);	
		// Not cancelable by back or by touching outside, so only the two buttons close the dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	// 打开真爱团列表
	public void openTrueLoveList() {
		// A logged-out user only gets the room alert from isLoggedIn; no page opens.
		if ( !isLoggedIn() ) {
			return;			
		}
		RoomState state = Modules.getRoomModule().getRoomState();
		LiveUserInfo userInfo = null;
		if (state != null) {
			userInfo = state.getConfig();
		}
		if ( userInfo != null ) {
			// Missing fields are passed as empty strings so the URL builder never receives null.
			String singerId = StringUtils.isNotEmpty(userInfo.getId()) ? userInfo.getId()
					: "";
			String headPic = StringUtils.isNotEmpty(userInfo.getPic()) ? userInfo.getPic()
					: "";
			String nickName = StringUtils.isNotEmpty(userInfo.getNickname()) ? userInfo.getNickname()
					: "";
			String roomId = StringUtils.isNotEmpty(userInfo.getRid()) ? userInfo.getRid()
					: "";
			JumpUtils.jumpToWebMall(LiveUrls.getFansGroupPageUrl(singerId, headPic, nickName, roomId),
					"主播真爱团", "", false);
			
			// After the page opens, task 1 is notified only for other live types, only when the
			// pay switch is open, and only while the task flag is not "1".
			state = Modules.getRoomModule().getRoomState();
			if (state != null
					&& state.getLiveType() != 2
					&& state.getLiveType() != 5) {
				PaySwitchConfig config = Modules.getLiveModule().getPaySwitchConfig();
				if (config != null && config.isOpen()) {
					if ("1".equals(state.getTaskFlag()))
						return;
					TaskNotifier.notifyTask(1);
				}
			}
		}
	}

	public void setListener(TeamActionListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Has the side effect of showing the close-room alert whenever the user is not logged in.
	 */
	private boolean isLoggedIn() {
		if( !Modules.getLiveModule().isLogin() ) {
			AlertDialogs.closeRoomAlert();
			return false;
		} else {
			return true;
		}
	}
}
