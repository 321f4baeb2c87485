/*
 * Single-method contract for objects that reload their content on request.
 */
package cn.zenrevik.show.ui.chat.listener;

public interface Reloadable {
	void reload();
}
