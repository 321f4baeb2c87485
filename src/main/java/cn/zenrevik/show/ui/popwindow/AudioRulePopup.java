/*
 * A drop-down popup that shows the current room's audio rule text. It falls back to a string
 * resource when the room gives no rule. It extends PopupWindowCompat with a 48dp bottom offset and
 * a WRAP_CONTENT height, so the compat four-argument show fits the popup above the screen's
 * bottom. Tapping the triangle area dismisses it, and volume keys go to UiUtils.
 */
package cn.zenrevik.show.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.roomdetail.RoomSetup;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.utils.UiUtils;

public class AudioRulePopup extends PopupWindowCompat implements View.OnClickListener {

	private Context context;

	private int contentHeight;
	private View contentView;
	private TextView topicText;
	private String ruleText;


	public AudioRulePopup(Context context) {
		super(context);
		this.context = context;
		RoomState roomState = Modules.getRoomModule().getRoomState();
		// ruleText must be set before initView, which copies it into the text view; with no room
		// state it stays null.
		if(roomState != null){
			RoomSetup mSetup = roomState.getAudioInfo();
			if(null != mSetup && StringUtils.isNotEmpty(mSetup.getRule())){
				ruleText = mSetup.getRule();
			}else {
				ruleText = this.context.getResources().getString(R.string.kwjx_aduio_paly_rule);
			}
		}

		this.initView();
        this.bindKeyListener();

        // Measures with both specs 0, which is UNSPECIFIED, to get the content's natural size
        // before it is shown.
        contentView.measure(0, 0);
        contentHeight = contentView.getMeasuredHeight();

		// Keeps the fitted popup 48dp clear of the bottom of the space below the anchor in
		// PopupWindowCompat.showAsDropDown.
		setBottomOffset(ScreenUtility.dpToPx(48.0F));
		this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
	}

	private void bindKeyListener() {
		this.contentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returns true only when UiUtils reports it handled the key; any other key goes on
				// to normal handling.
				if (UiUtils.handleVolumeKey(keyCode, event)) {
					return true;
				} else {
					return false;
				}
			}
		});
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(this.context);

		this.contentView = inflater.inflate(
				R.layout.kwjx_audio_rule_view, null);

		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// Gives the window a background, which PopupWindow uses for outside-touch dismissal and
		// back-key handling.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setContentView(this.contentView);
		// The content must be focusable to receive the key events bound in bindKeyListener.
		this.contentView.setFocusableInTouchMode(true);

		this.topicText = (TextView) this.contentView
				.findViewById(R.id.tv_audio_topic);
		this.contentView.findViewById(R.id.rl_audio_tringle)
				.setOnClickListener(this);

		this.topicText.setText(ruleText);
	}


	public void show(View view) {
		// Where the framework sends the short overload on to the four-argument form, this reaches
		// PopupWindowCompat's Activity check and height fitting.
		showAsDropDown(view);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if(i == R.id.rl_audio_tringle){
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

}
