/*
 * Lyric lookups exposed as a module with a lifecycle: loading a song's lyric by type, mapping a
 * playback time to a sentence index, sentence or word, and fetching sentence or word text by
 * index.
 */
package cn.zenrevik.show.mod.lyric;

import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.manager.ModuleLifecycle;

public abstract interface LyricService
  extends ModuleLifecycle
{
  public abstract int findSentenceIndex(long time, LyricDocument document);
  
  public abstract LyricSentence findSentence(long time, LyricDocument document, int index);
  
  public abstract LyricWord findWord(long time, LyricSentence sentence);
  
  public abstract String getSentenceText(int index, LyricDocument document);
  
  public abstract String getWordText(int index, LyricSentence sentence);
  
  public abstract void loadLyric(MusicInfo music, int type);
  
  public abstract String getWordTextAt(long time, LyricSentence sentence);
}
