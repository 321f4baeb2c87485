/*
 * Adapts a list of DialogListItem entries into white bottom-dialog buttons, each showing the
 * item's text and wired to the item's own click listener.
 */
package cn.zenrevik.show.ui.dialog.buttons;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.dialog.DialogListItem;

import java.util.List;

public class DialogButtonAdapter extends BaseAdapter {

	private List<DialogListItem> items;
	private Context context;

	public DialogButtonAdapter(List<DialogListItem> items) {
		// Uses MainActivity's instance as the inflation context.
		this(items, MainActivity.getInstance());
	}

	public DialogButtonAdapter(List<DialogListItem> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and never consults convertView. The listener comes
		// straight from the item, so the adapter holds no click state of its own.
		convertView = View.inflate(context, R.layout.dialog_bottom_button_white, null);
		Button dialogButton = (Button) convertView.findViewById(R.id.dialog_btn_name);
		DialogListItem item = items.get(position);

		// iconRes is kept only as the button's tag; no icon is drawn here.
		if (item.iconRes != null) {
			dialogButton.setTag(item.iconRes);
		}
		dialogButton.setText(item.text);
		dialogButton.setOnClickListener(item.clickListener);

		return convertView;
	}
}
