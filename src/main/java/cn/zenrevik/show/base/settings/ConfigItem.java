/*
 * Bean describing one settings entry, with a title, description, position index and enabled and
 * checked flags.
 */
package cn.zenrevik.show.base.settings;

public class ConfigItem {

	private String title;

	/**
	 * Both flags start false until a caller sets them.
	 */
	private boolean enabled = false;
	private boolean checked = false;

	/**
	 * Defaults to 0 until setIndex is called.
	 */
	private int index;
	private String description;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setDescription(String desc) {
		description = desc;
	}

	public String getDescription() {
		return description;
	}
}
