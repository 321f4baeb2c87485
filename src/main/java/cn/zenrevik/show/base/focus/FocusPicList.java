/*
 * Wraps a list of FocusPic entries. The list stays null until setItems is called.
 */
package cn.zenrevik.show.base.focus;

import java.util.List;

public class FocusPicList {

	private List<FocusPic> items;

	public List<FocusPic> getItems() {
		return items;
	}

	public void setItems(List<FocusPic> items) {
		this.items = items;
	}
}
