/*
 * Keeps recent search keywords, newest first, as one tab-separated string in ConfigFacade. Every
 * operation reads the whole list, edits it and writes it all back, so no list is held between
 * calls.
 */
package cn.zenrevik.show.mod.search;

import cn.zenrevik.show.base.config.ConfigFacade;

import java.util.LinkedList;
import java.util.List;

public class SearchHistory {

    public static List<String> getHistory() {
        List<String> history = new LinkedList<String>();
        String hisString = ConfigFacade.getString("searchsong", "searchmusichistory", "");
        if (!hisString.isEmpty()) {
            // A keyword containing a tab is read back as separate entries.
            String[] hisSong = hisString.split("\t");
            for (String song : hisSong) {
                history.add(song);
            }
        }
        return history;
    }


    public static void addHistory(String key) {
        List<String> history = getHistory();
        // The cap is applied before a duplicate is removed. With 10 entries and the key already at
        // index 3, index 9 is dropped, then index 3, and the key goes to the front, leaving 9
        // entries.
        if (history.size() >= SearchServiceImpl.MAX_HISTORY_SIZE) {
            history.remove(SearchServiceImpl.MAX_HISTORY_SIZE - 1);
        }
        int idx = history.indexOf(key);
        if (idx >= 0) history.remove(idx);
        history.add(0, key);
        saveHistory(history);
    }

    public static void removeHistory(int position) {
        List<String> history = getHistory();
        // An out-of-range position leaves the list unchanged but still rewrites it.
        if (position >= 0 && position < history.size())
            history.remove(position);
        saveHistory(history);
    }


    private static void saveHistory(List<String> history) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < history.size(); i++) {
            builder.append(history.get(i));
            if (i != history.size() - 1) builder.append("\t");
        }
        ConfigFacade.setString("searchsong", "searchmusichistory", builder.toString(), false);
    }
}
