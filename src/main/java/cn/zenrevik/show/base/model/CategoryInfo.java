package cn.zenrevik.show.base.model;

import java.util.ArrayList;

/**
 * Category with untyped highlight and sub-item lists, both null until set.
 */
public class CategoryInfo {
	private String categoryName;
	private String categoryCode;
	private ArrayList highlights;
	private ArrayList subItems;

	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * @param categoryName
	 *            the categoryName to set
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * @return the highlights
	 */
	public ArrayList getHighlights() {
		return highlights;
	}

	/**
	 * @param highlights
	 *            the highlights to set
	 */
	public void setHighlights(ArrayList highlights) {
		this.highlights = highlights;
	}

	/**
	 * @return the subItems
	 */
	public ArrayList getSubItems() {
		return subItems;
	}

	/**
	 * @param subItems
	 *            the subItems to set
	 */
	public void setSubItems(ArrayList subItems) {
		this.subItems = subItems;
	}

	/**
	 * @return the categoryCode
	 */
	public String getCategoryCode() {
		return categoryCode;
	}

	/**
	 * @param categoryCode
	 *            the categoryCode to set
	 */
	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}
}
