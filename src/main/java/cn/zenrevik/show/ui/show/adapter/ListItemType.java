/*
 * Row kinds for list adapters; each uses its declaration order as its view type.
 */
package cn.zenrevik.show.ui.show.adapter;

public enum ListItemType {
	HEAD,
	PRODUCTION_RECORD,
	FANS,
	CATEGORY_TITLE,
	GIFT_TOP_LIST_FIRST_THREE,
	GIFT_TOP_LIST,
	SHIELD,
	BANK;

	public int getViewType() {
		return ordinal();
	}
}
