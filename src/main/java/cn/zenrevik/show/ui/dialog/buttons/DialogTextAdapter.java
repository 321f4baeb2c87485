/*
 * Adapts plain string labels into white bottom-dialog buttons whose clicks send either the row
 * position or the label, depending on mode.
 */
package cn.zenrevik.show.ui.dialog.buttons;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;

import java.util.List;

/**
 * Builds one button per string label. A click is passed to the live module's updateProfileField.
 */
public class DialogTextAdapter extends BaseAdapter {

	/**
	 * Stays 0 unless the three-argument constructor sets it. With 0, clicks send the row position.
	 */
	private int mode = 0;
	private List<String> labels;
	private Context context;

	public DialogTextAdapter(List<String> labels, Context context) {
		this.labels = labels;
		this.context = context;
	}

	public DialogTextAdapter(List<String> labels, Context context, int mode) {
		this.labels = labels;
		this.context = context;
		this.mode = mode;
	}

	/**
	 * Uses MainActivity's instance as the context and leaves mode at 0.
	 */
	public DialogTextAdapter(List<String> labels) {
		this(labels, MainActivity.getInstance());
	}

	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		return labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = View.inflate(context, R.layout.dialog_bottom_button_white, null);
		Button dialogButton = (Button) convertView.findViewById(R.id.dialog_btn_name);
		final String label = labels.get(position);

		// Only a non-empty label is stored as the tag; the text is set either way.
		if (StringUtils.isNotEmpty(label)) {
			dialogButton.setTag(label);
		}
		dialogButton.setText(label);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 默认模式下传位置，否则传文本
				if (mode == 0) {
					// The position is sent as a decimal string together with 0, so the third row
					// sends "2". In any other mode, the label is sent with the mode value itself;
					// for example, mode 3 sends the label with 3.
					Modules.getLiveModule().updateProfileField("" + position, 0);
				} else {
					Modules.getLiveModule().updateProfileField(label, mode);
				}
			}
		});
		return convertView;
	}

}
