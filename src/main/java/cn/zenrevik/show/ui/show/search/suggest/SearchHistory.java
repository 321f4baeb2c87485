/*
 * Keeps a most-recent-first list of search keywords under one preferences key. The constructor
 * loads the list, and it is written back only when save is called. addRecord and clearRecords
 * change the in-memory list only.
 */
package cn.zenrevik.show.ui.show.search.suggest;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;

import java.util.ArrayList;

/**
 * 搜索历史
 */
public class SearchHistory {
    public ArrayList<String> records = new ArrayList<String>();

    private String key;

    private LiveRoomPrefs store;

    public SearchHistory(String key) {
        this.key = key;
        store = new LiveRoomPrefs(MainActivity.getInstance());
        String val = store.getString(key, "");
        if (StringUtils.isNotEmpty(val)) {
            records.clear();
            // Stored text is each keyword followed by a comma, and split drops the trailing empty
            // piece, so "a,b," loads as two records. A keyword that itself contains a comma comes
            // back as separate entries.
            String[] list = val.split(",");
            for (int i = 0; i < list.length; i++) {
                records.add(list[i]);
            }
        }
    }

    /**
     * 将搜索历史入库
     */
    public void save() {
        if (records != null && !records.isEmpty()) {
            String val = "";
            for (int i = 0; i < records.size(); i++) {
                val += records.get(i) + ",";
            }

            store.putString(key, val);
        } else {
            store.putString(key, "");
        }
    }

    public void clearRecords() {
        records.clear();
    }

    public ArrayList<String> getRecords() {
        return records;
    }

    /**
     * 最近搜索列表记录
     */
    public void addRecord(String keyword) {
        if (records != null) {
            // An existing keyword is moved to the front instead of being added a second time.
            if (records.contains(keyword)) {
                records.remove(keyword);
                records.add(0, keyword);
            } else if (records.size() == 10) {
                records.remove(9);
                records.add(0, keyword);
            } else {
                records.add(0, keyword);
            }
        }
    }
}
