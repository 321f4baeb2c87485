/*
 * Inflates the end-of-live page and passes its back and follow button clicks to a
 * LivePlayEndListener; setFollowState relabels the follow button.
 */
package cn.zenrevik.show.ui.liveplay;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.zenrevik.lib.R;

public class LivePlayEndView {

	private View rootView;
	private Button backButton;
	private Button followButton;

	private LivePlayEndListener listener;

	/**
	 * With a null inflater nothing is built, so getRootView returns null and setFollowState does
	 * nothing.
	 */
	public LivePlayEndView(LayoutInflater inflater) {
		if (inflater != null) {
			rootView = inflater.inflate(R.layout.page_live_play_end, null, false);

			backButton = (Button) rootView.findViewById(R.id.btn_back_to_main);
			followButton = (Button) rootView.findViewById(R.id.btn_follow_user);

			backButton.setOnClickListener(clickListener);
			followButton.setOnClickListener(clickListener);
		}
	}

	/**
	 * A null listener is ignored, so the last non-null one stays; clicks before any listener is
	 * set are dropped.
	 */
	public void setListener(LivePlayEndListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	public View getRootView() {
		return rootView;
	}
	
	private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_back_to_main) {
				if (listener != null) {
					listener.onBackToMain();
				}
			} else if (id == R.id.btn_follow_user) {
				if (listener != null) {
					listener.onFollowClick();
				}
			}
		}
	};

	/**
	 * States -1 and 2 show the follow label and 1 shows the followed text; any other value leaves
	 * the label unchanged.
	 */
	public void setFollowState(int state) {
		if (followButton != null) {
			switch (state) {
			case -1:
			case 2:
				followButton.setText(R.string.live_follow_user);
				break;
			case 1:
				followButton.setText("已关注");
				break;
			}
		}
	}

}
