/*
 * Loading and lookups are separate: loadLyric hands a LyricDocument to lyric observers, and the
 * find and text methods then answer questions about that document by time or index. The lookups
 * keep no state and assume sentences and words are sorted by start time, scanning from the front.
 * findSentence takes a previous index as a hint, so while a song plays it usually skips the scan.
 * Out-of-range or null input gives -1, null or an empty string instead of an exception.
 */
package cn.zenrevik.show.mod.lyric;

import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.callback.FileCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * 歌词模块：从歌词目录读取歌曲的歌词文件并解析，按时间查找句和字
 */
public class LyricServiceImpl implements LyricService {

    @Override
    public void start() {
    }

    @Override
    public void release() {
    }

    /**
     * Index of the last sentence that starts at or before time; -1 before the first one.
     */
    @Override
    public int findSentenceIndex(long time, LyricDocument document) {
        if (document == null || document.getSentences() == null) {
            return -1;
        }
        List<LyricSentence> sentences = document.getSentences();
        int found = -1;
        // Stops at the first later start, so with starts 0, 5000 and 9000, a time of 7000 gives 1
        // and a time of -1 gives -1.
        for (int i = 0; i < sentences.size(); i++) {
            if (sentences.get(i).getStartTime() <= time) {
                found = i;
            } else {
                break;
            }
        }
        return found;
    }

    /**
     * The sentence at index when time falls in it, else the one found by time.
     */
    @Override
    public LyricSentence findSentence(long time, LyricDocument document, int index) {
        if (document == null || document.getSentences() == null) {
            return null;
        }
        List<LyricSentence> sentences = document.getSentences();
        if (index >= 0 && index < sentences.size()) {
            LyricSentence s = sentences.get(index);
            // The range is half-open: at start + duration the hint no longer matches, and the
            // search below runs.
            if (time >= s.getStartTime() && time < s.getStartTime() + s.getDuration()) {
                return s;
            }
        }
        // The fallback checks only start times, so it can return a sentence whose duration has
        // passed. With start 5000 and duration 2000, that sentence is still returned at 8000 if
        // the next one starts at 9000.
        int i = findSentenceIndex(time, document);
        return i < 0 ? null : sentences.get(i);
    }

    @Override
    public LyricWord findWord(long time, LyricSentence sentence) {
        if (sentence == null || sentence.getWords() == null) {
            return null;
        }
        LyricWord found = null;
        for (LyricWord word : sentence.getWords()) {
            // Same rule as findSentenceIndex: the last word starting at or before time, or null
            // before the first.
            if (word.getStartTime() <= time) {
                found = word;
            } else {
                break;
            }
        }
        return found;
    }

    @Override
    public String getSentenceText(int index, LyricDocument document) {
        if (document == null || document.getSentences() == null || index < 0 || index >= document.getSentences().size()) {
            return "";
        }
        return document.getSentences().get(index).getText();
    }

    @Override
    public String getWordText(int index, LyricSentence sentence) {
        if (sentence == null || sentence.getWords() == null || index < 0 || index >= sentence.getWords().size()) {
            return "";
        }
        return sentence.getWords().get(index).getText();
    }

    @Override
    public String getWordTextAt(long time, LyricSentence sentence) {
        LyricWord word = findWord(time, sentence);
        return word == null ? "" : word.getText();
    }

    /**
     * Reads "<lyrics dir>/<song id>.<lrc|krc|lrx>" (type: LyricDocument.FORMAT_*) on a pool thread
     * and tells OBSERVER_LYRIC the result; the document is null when there is no such file or it
     * can't be parsed.
     */
    @Override
    public void loadLyric(final MusicInfo music, final int type) {
        // Without a song id, nothing is read and no observer is told.
        if (music == null || TextUtils.isEmpty(music.getSongId())) {
            return;
        }
        KwThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                // Any type other than krc or binary falls back to lrc, for the extension and the
                // parser alike.
                String ext = type == LyricDocument.FORMAT_KRC ? ".krc" : type == LyricDocument.FORMAT_BINARY ? ".lrx" : ".lrc";
                final String path = KwDirs.getDir(KwDirs.LYRICS) + File.separator + music.getSongId() + ext;
                LyricDocument doc = null;
                byte[] data = read(path);
                if (data != null) {
                    LyricDecoder decoder = type == LyricDocument.FORMAT_KRC ? new KrcParser()
                            : type == LyricDocument.FORMAT_BINARY ? new BinaryLyricParser() : new LrcParser();
                    // Any IOException or RuntimeException from the decoder, such as one from
                    // malformed text, is reported as a null document.
                    try {
                        doc = decoder.parseLyric(decoder.parseInfo(data), data);
                    } catch (IOException | RuntimeException e) {
                        doc = null;
                    }
                }
                final LyricDocument result = doc;
                // Observers are told even when the file is missing or parsing failed, so every
                // load that passes the song id check ends in exactly one notification, keyed by
                // the song id.
                ObserverManager.asyncNotify(ObserverType.OBSERVER_LYRIC, new ObserverManager.ObserverCallback<FileCallback>() {
                    @Override
                    public void call() {
                        observer.onLyricLoaded(music.getSongId(), result);
                    }
                });
            }
        });
    }

    private static byte[] read(String path) {
        File f = new File(path);
        // A missing path or a directory gives null, which loadLyric reports as no lyrics.
        if (!f.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(f);
            // The array is sized from the file length up front. If the stream ends early, the
            // unread tail stays zero and the array is still returned.
            byte[] data = new byte[(int) f.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        } finally {
            // Closing in finally runs on both the success and the error path. A failed close is
            // ignored, since by then the data has been read or already lost.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
