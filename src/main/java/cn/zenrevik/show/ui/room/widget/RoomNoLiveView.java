/*
 * Shows a no-live screen with a background image and three recommended rooms. Becoming visible
 * asks the room module for recommendations, and setRecomendSingers fills the three slots from list
 * entries 3 to 5, tagging each slot with its list index. Tapping a tagged slot looks up the room
 * at that index and announces it through RoomNotifier, unless it is the room already shown.
 */
package cn.zenrevik.show.ui.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response.RoomNotifier;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class RoomNoLiveView extends FrameLayout implements
		android.view.View.OnClickListener {
	private LinearLayout recommendLayout1;
	private SimpleDraweeView singerPic1;
	private TextView singerName1;
	private TextView audienceNum1;

	private LinearLayout recommendLayout2;
	private SimpleDraweeView singerPic2;
	private TextView singerName2;
	private TextView audienceNum2;

	private LinearLayout recommendLayout3;
	private SimpleDraweeView singerPic3;
	private TextView singerName3;
	private TextView audienceNum3;

	private SimpleDraweeView roomBg;

	private int itemWidth;
	private int itemHeight;

	/**
	 * Slot arrays indexed 0 to 2, so list entry i is shown in slot i - 3.
	 */
	private TextView[] singerNameViews = new TextView[3];
	private TextView[] audienceNumViews = new TextView[3];
	private SimpleDraweeView[] singerPicViews = new SimpleDraweeView[3];
	private LinearLayout[] recommendLayouts = new LinearLayout[3];

	private ArrayList<LiveRoom> recommendSingers;

	public RoomNoLiveView(Context context) {
		super(context);
		init(context);
	}

	public RoomNoLiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RoomNoLiveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		recommendSingers = new ArrayList<LiveRoom>();
		// Each picture is a third of the screen's short side minus 30 dp: with a 1080-pixel side
		// and 30 dp = 90 px, (1080 - 90) / 3 = 330 wide, and 330 / 1.6428572 truncates to 200
		// high.
		itemWidth = (int) ((DeviceInfo.screenShortSide) - ScreenUtility
				.dpToPx(30.0F)) / 3;
		itemHeight = (int) (itemWidth / 1.6428572f);
		View v = LayoutInflater.from(context).inflate(
				R.layout.liveroom_no_live_layout, this);
		recommendLayout1 = (LinearLayout) v
				.findViewById(R.id.ll_nolive_recommend1);
		singerPic1 = (SimpleDraweeView) v.findViewById(R.id.iv_singer_pic1);
		singerName1 = (TextView) v.findViewById(R.id.tv_singer_name1);
		audienceNum1 = (TextView) v.findViewById(R.id.tv_audience_num1);

		recommendLayout2 = (LinearLayout) v
				.findViewById(R.id.ll_nolive_recommend2);
		singerPic2 = (SimpleDraweeView) v.findViewById(R.id.iv_singer_pic2);
		singerName2 = (TextView) v.findViewById(R.id.tv_singer_name2);
		audienceNum2 = (TextView) v.findViewById(R.id.tv_audience_num2);

		recommendLayout3 = (LinearLayout) v
				.findViewById(R.id.ll_nolive_recommend3);
		singerPic3 = (SimpleDraweeView) v.findViewById(R.id.iv_singer_pic3);
		singerName3 = (TextView) v.findViewById(R.id.tv_singer_name3);
		audienceNum3 = (TextView) v.findViewById(R.id.tv_audience_num3);

		roomBg = (SimpleDraweeView) v.findViewById(R.id.iv_room_bg);

		// All three pictures share this one LayoutParams instance.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				itemWidth, itemHeight);
		singerPic1.setLayoutParams(layoutParams);
		singerPic2.setLayoutParams(layoutParams);
		singerPic3.setLayoutParams(layoutParams);

		singerNameViews[0] = singerName1;
		singerNameViews[1] = singerName2;
		singerNameViews[2] = singerName3;

		audienceNumViews[0] = audienceNum1;
		audienceNumViews[1] = audienceNum2;
		audienceNumViews[2] = audienceNum3;

		singerPicViews[0] = singerPic1;
		singerPicViews[1] = singerPic2;
		singerPicViews[2] = singerPic3;

		recommendLayouts[0] = recommendLayout1;
		recommendLayouts[1] = recommendLayout2;
		recommendLayouts[2] = recommendLayout3;

		recommendLayout1.setOnClickListener(this);
		recommendLayout2.setOnClickListener(this);
		recommendLayout3.setOnClickListener(this);

	}

	public void getData() {
		Modules.getRoomModule().fetchRecommendSingers("6");
	}

	public void setRecomendSingers(ArrayList<LiveRoom> singers) {
		if (this.getVisibility() != View.GONE) {
			// Lists with fewer than 4 entries, and calls while the view is GONE, leave the slots
			// unchanged. The list is copied, so the tags index into recommendSingers rather than
			// the caller's list.
			if (singers.size() >= 4) {
				recommendSingers.clear();
				recommendSingers.addAll(singers);

				// Example: 5 entries give maxIndex 5, so entries 3 and 4 fill slots 0 and 1, and
				// the loop below clears the tag of slot 2 so that taps on it are ignored.
				int maxIndex = 6;
				if (singers.size() < maxIndex)
					maxIndex = singers.size();

				for (int index = 3; index < maxIndex; index++) {
					String picUrl = singers.get(index).getLogo();
					// Falls back to the art picture when the logo URL is empty.
					if (!StringUtils.isNotEmpty(picUrl)) {
						picUrl = singers.get(index).getArtPic();
					}
					ImageLoader2.loadImage(singerPicViews[index - 3], picUrl,
							R.drawable.show_lib_default);

					singerNameViews[index - 3].setText(singers.get(index)
							.getNickname());

					audienceNumViews[index - 3].setText(singers.get(index)
							.getOnlineCnt() + "人正在观看");

					recommendLayouts[index - 3].setTag(index);

				}
				for (int index = maxIndex; index < 6; index++) {
					recommendLayouts[index - 3].setTag(null);
				}

			}
		}
	}

	@Override
	public void onClick(View view) {
		// The tag holds an index into recommendSingers; slots without a tag do nothing when
		// tapped.
		if (view.getTag() != null && recommendSingers.size() > 0) {
			enterRecommendRoom(recommendSingers.get(((Integer) view
					.getTag()).intValue()));
		}
	}

	private void enterRecommendRoom(LiveRoom room) {
		if (room != null) {
			RoomState roomState = Modules.getRoomModule().getRoomState();
			if (roomState != null) {
				// The anchor id is compared with the room id as a string; on a match a toast is
				// shown and the room is not announced.
				if (StringUtils.isNotEmpty(roomState.getAnchorId())
						&& roomState.getAnchorId().equals(
								String.valueOf(room.getId()))) {
					ToastUtil2.showToast("已经在当前直播间");
					return;
				}
			}
			RoomNotifier.notifyRecommendSingerChanged(room);
		}
	}

	public void setNoLiveBackground(String url) {
		ImageLoader2.loadImage(roomBg, url);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Every call with VISIBLE starts a new request, even when the view was already visible.
		if (visibility == View.VISIBLE)
			getData();
	}

}
