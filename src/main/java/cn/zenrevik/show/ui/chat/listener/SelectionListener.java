/*
 * Callbacks for a choice being made and for a changed index.
 */
package cn.zenrevik.show.ui.chat.listener;

public interface SelectionListener {

	void onSelected();

	void onIndexChanged(int index);
}
