/*
 * Pairs a title with a raw ArrayList of items, both stored as given. items starts null, not empty.
 */
package cn.zenrevik.show.base.model;

import java.util.ArrayList;

public class TitledList {

	private String title;
	private ArrayList items;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

}
