/*
 * Holds parsed songs and their count; RecommendLoader adds one to count for each song it appends.
 */
package cn.zenrevik.show.mod.search;

import cn.zenrevik.show.base.model.MusicInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {
    public int                  count = 0;
    public List<MusicInfo> songs = new ArrayList<MusicInfo>();
}
