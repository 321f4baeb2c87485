/*
 * Keeps an in-memory list of search keywords, most recent first, capped at ten entries. getHistory
 * returns the list itself rather than a copy, so callers see later changes and can change it.
 */
package cn.zenrevik.show.ui.room.control;

import java.util.ArrayList;

/**
 * 点歌页的搜索记录：最近的关键词排在最前，最多 10 条，重复的移到最前。只在点歌页打开期间保留，
 * 页面销毁时清空。
 */
public class SongController {
    private static final int MAX_HISTORY = 10;

    private final ArrayList<String> history = new ArrayList<String>();

    public ArrayList<String> getHistory() {
        return history;
    }

    public void addHistory(String keyword) {
        // Blank or whitespace-only keywords are ignored, but accepted ones are stored untrimmed,
        // so " a" and "a" are separate entries.
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        // Removing first moves a repeat to the front: adding b to [a, b, c] gives [b, a, c].
        history.remove(keyword);
        history.add(0, keyword);
        // The oldest entries are dropped from the end once the list grows past ten.
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
    }

    public void clearHistory() {
        history.clear();
    }
}
