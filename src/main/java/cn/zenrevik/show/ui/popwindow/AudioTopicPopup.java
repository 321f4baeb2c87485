/*
 * A popup that shows the current room's audio topic, falling back to a string resource when the
 * room gives none. It is a plain PopupWindow placed by hand from screen coordinates. It takes
 * focus, closes on outside touch, and sends volume keys to UiUtils like AudioRulePopup.
 */
package cn.zenrevik.show.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.roomdetail.RoomSetup;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.utils.UiUtils;

public class AudioTopicPopup extends PopupWindow implements View.OnClickListener {

	private Context context;

	private int contentHeight;
	private int contentWidth;
	private View contentView;
	private TextView topicText;
	private String topic;


	public AudioTopicPopup(Context context) {
		super(context);
		this.context = context;
		RoomState roomState = Modules.getRoomModule().getRoomState();
		// topic is read before initView so the text view can be filled there; with no room state
		// it stays null.
		if(roomState != null){
			RoomSetup mSetup = roomState.getAudioInfo();
			if(null != mSetup && StringUtils.isNotEmpty(mSetup.getTopic())){
				topic = mSetup.getTopic();
			}else {
				topic = this.context.getResources().getString(R.string.kwjx_aduio_paly_topic);
			}
		}

		this.initView();
        this.bindKeyListener();

        // Both measure specs are 0, meaning UNSPECIFIED, so this gives the content's natural size.
        contentView.measure(0, 0);
        contentHeight = contentView.getMeasuredHeight();
        contentWidth = contentView.getMeasuredWidth();

		this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
	}

	private void bindKeyListener() {
		this.contentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The key is consumed only when UiUtils handles it as a volume key.
				if (UiUtils.handleVolumeKey(keyCode, event)) {
					return true;
				} else {
					return false;
				}
			}
		});
	}

	private void updateAudioState() {
		Modules.getRoomModule().refreshRoom();
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(this.context);

		this.contentView = inflater.inflate(
				R.layout.kwjx_audio_topic_view, null);

		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// A non-null background lets PopupWindow dismiss on outside touch and on the back key.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setContentView(this.contentView);
		this.contentView.setFocusableInTouchMode(true);

		this.topicText = (TextView) this.contentView
				.findViewById(R.id.tv_audio_topic);

		this.topicText.setText(topic);
	}


	public void showBelow(View button){
		// Gravity 0 makes x and y offsets from the window's top-left. For example, an anchor at
		// (40, 200) with height 60 places the popup at (40, 260), right under the anchor's bottom
		// edge.
		int xy[]=new int[2];
		button.getLocationOnScreen(xy);
		showAtLocation(button, 0, xy[0], xy[1]+button.getHeight());
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if(i == R.id.tv_setting_admin){
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

}
