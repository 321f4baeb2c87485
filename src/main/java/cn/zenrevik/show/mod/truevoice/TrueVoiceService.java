package cn.zenrevik.show.mod.truevoice;

import android.content.Context;

import java.util.List;

import cn.zenrevik.show.base.room.SongItem;
import cn.zenrevik.show.manager.ModuleLifecycle;

/**
 * Song-list operations for the true-voice module, with playback-style navigation over the current
 * list.
 */
public interface TrueVoiceService extends ModuleLifecycle {
    List<SongItem> loadSongs(Context context);

    List<SongItem> loadFromCache(Context context);

    List<SongItem> findSongs(String first, String second);

    void addSong(SongItem song);

    void replaceSongs(List<SongItem> songs);

    void removeSong(SongItem song);

    void removeByName(String resid);

    List<SongItem> getAll();

    int size();

    boolean containsSong(String songId);

    void clear();

    void save();

    void refresh();

    /**
     * Picks one item from the given list.
     */
    SongItem pickSong(List<SongItem> songs);

    SongItem getSongFor(Context context);

    /**
     * Sets the given item as current within currentList.
     */
    void setSongAt(Context context, SongItem songItem, List<SongItem> currentList);

    SongItem getCurrent();

    SongItem getNext();

    void removeAt(int position);

    void pause();

    void resume();

    void selectSlot(int slotIndex);

    void previous();

    void next();

    List<SongItem> getSongs();
}
