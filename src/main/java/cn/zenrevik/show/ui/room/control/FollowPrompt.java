/*
 * Decides whether to show a follow-or-exit dialog when a viewer leaves a room, and builds its
 * message from the time spent watching. formatDuration turns that elapsed time into the text the
 * dialog shows.
 */
package cn.zenrevik.show.ui.room.control;

import android.view.View;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.common.KwDialog;

/*
	弹 出 关 注 提 示
*/
public class FollowPrompt{
	public interface DurationCallback{
		void onDuration();
	}

	/**
	 * Returns true only when the dialog was shown, with the caller's listeners on its two buttons.
	 * Every failed check yields false: not logged in, no room state, already following, the
	 * viewer's own room, under three minutes, or an exception while building the dialog.
	 */
	public static boolean showFollowDialog(RoomState roomState,
			long enterRoomTime,
			long flightTime,
			View.OnClickListener followListener,
			View.OnClickListener exitListener) {
		if (!Modules.getLiveModule().isLoggedIn()) {
			return false;
		}
		if (roomState != null) {
			LiveUserInfo singerInfo = roomState.getConfig();
			// A hasFav of "2" skips the prompt; any other value, including null, continues.
			if (!"2".equals(singerInfo.getHasFav())) {
				if (singerInfo.getId().equals(Modules.getLiveModule().getCurrentUserId())) {
					ToastUtil2.showToast("亲，自己就不用关注了吧！");
					return false;
				}
				long duration = System.currentTimeMillis() - enterRoomTime;
				// The threshold is 180000 ms. For example, entering 120000 ms ago shows no dialog.
				if((duration >= 3 * 60 * 1000)){
					String content = "你已观看了" + formatDuration(duration) + "，走之前关注，以后开播会通知你哦";

					try {
						KwDialog dialog = new KwDialog(MainActivity.getInstance(), -1);
						dialog.setTitle(R.string.kwjx_alert_title);
						dialog.setMessage(content);
						dialog.setCancelButton("现在退出", exitListener);
						dialog.setOkButton("退出并关注", followListener);
						dialog.show();
						return true;
					} catch (Exception e){
						e.printStackTrace();
					}
					return false;
				}
			}
		}
		return false;
	}
	public static String formatDuration(Long duration){
		Integer mSecond = 1000;
		Integer mMinute = 60*mSecond;
		Integer mHour = 60*mMinute;
		Integer mDay = 24*mHour;

		// Splits the milliseconds into days, hours, minutes and seconds and leaves out zero units.
		// 185000 gives 3分5秒, and anything under one second gives an empty string.
		Long day = duration / mDay;
		Long hour = (duration - day*mDay) /mHour;
		Long minute = (duration - day*mDay - hour*mHour) / mMinute;
		Long second = (duration - day*mDay - hour*mHour - minute*mMinute) / mSecond;
		StringBuffer sb = new StringBuffer();
		if(day > 0){
			sb.append(day+"天");
		}
		if(hour > 0){
			sb.append(hour+"小时");
		}
		if(minute > 0){
			sb.append(minute+"分");
		}
		if(second > 0){
			sb.append(second+"秒");
		}
		return sb.toString();
	}
}
