/*
 * Builds the list of playable local songs from the MediaStore audio table, on whatever thread runs
 * it. For each row it reads tags through CacheUtil, repairs their text encoding, and picks a
 * display name and an id. It keeps the song only if the file exists, both MediaStore and
 * MediaPlayer report a positive duration, and the path has a listed audio extension. Each kept
 * song goes to the listener at once through onSongScanned. When the cursor is exhausted, the
 * collected list is sorted by name and passed to onScanFinished. The static helpers hold the
 * encoding repair and the garbled-text test used on the tags.
 */
package cn.zenrevik.show.mod.search;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.KwFileUtils;
import cn.zenrevik.jx.base.utils.StringCodec;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.base.utils.CacheUtil;
import cn.zenrevik.show.base.utils.EncodingUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class LocalSongScanner implements Runnable {
    /**
     * Placeholders used when the tag map has no non-empty title, artist or album; a title still
     * equal to UNKNOWN_TITLE after cleanup makes the id come from the file name.
     */
    public static final String UNKNOWN_TITLE = "未知歌曲";
    public static final String UNKNOWN_ARTIST = "未知歌手";
    public static final String UNKNOWN_ALBUM = "未知专辑";
    /**
     * May be null; every call on it is guarded.
     */
    ScanListener listener;
    private Context context;

    public LocalSongScanner(Context ctx, ScanListener l) {
        this.context = ctx;
        this.listener = l;
    }

    @Override
    public void run() {
        List<MusicInfo> songs = new LinkedList<MusicInfo>();
        // Queries all columns of every external audio row, unfiltered. A null cursor skips the
        // whole body, so neither onSongScanned nor onScanFinished is called.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null,
                null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MusicInfo song = new MusicInfo();
                // MediaStore duration in milliseconds; a row with 0 or less is dropped by the
                // filter below.
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                String songPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String title = null;
                String singer = null;
                String album = null;
                HashMap<String, String> metaData = CacheUtil.readMediaMetadata(songPath);
                if (StringUtils.isNotEmpty(metaData.get("title")))
                    title = metaData.get("title");
                else title = UNKNOWN_TITLE;
                if (StringUtils.isNotEmpty(metaData.get("artist")))
                    singer = metaData.get("artist");
                else singer = UNKNOWN_ARTIST;
                if (StringUtils.isNotEmpty(metaData.get("album")))
                    album = metaData.get("album");
                else album = UNKNOWN_ALBUM;
                // The raw album is stored first. It is replaced only when the repaired, trimmed
                // form is non-empty and StringCodec.isGarbled returns false for it.
                song.setAlbum(album);
                if (!TextUtils.isEmpty(album)) {
                    String serviceAlbum = fixEncoding(album);
                    serviceAlbum = trimText(serviceAlbum);
                    if (!TextUtils.isEmpty(serviceAlbum)) {
                        boolean serviceAlbumGarbled = StringCodec.isGarbled(serviceAlbum);
                        if (!serviceAlbumGarbled) {
                            song.setAlbum(serviceAlbum);
                        }
                    }
                }
                // Same rule as the album: the repaired artist replaces the raw one only if it is
                // non-empty and not garbled.
                song.setSingerName(singer);
                if (!TextUtils.isEmpty(singer)) {
                    String serviceSinger = fixEncoding(singer);
                    serviceSinger = trimText(serviceSinger);
                    if (!TextUtils.isEmpty(serviceSinger)) {
                        boolean serviceSingerGarbled = StringCodec.isGarbled(serviceSinger);
                        if (!serviceSingerGarbled) {
                            song.setSingerName(serviceSinger);
                        }
                    }
                }
                String fName = KwFileUtils.getFileNameByPath(songPath);
                if (!TextUtils.isEmpty(title)) {
                    // Unlike album and artist, the repaired title is used even when empty or
                    // garbled, and the check below then falls back to the file name. For example,
                    // if fixEncoding returns "", the id first becomes "kuwo" and is then replaced
                    // by "kuwo" plus the file name.
                    String serviceName = fixEncoding(title);
                    serviceName = trimText(serviceName);
                    song.setSongName(serviceName);
                    if (!serviceName.equals(UNKNOWN_TITLE)) {
                        song.setSongId("kuwo" + serviceName);
                        // Only songs already accepted into the list are compared, so a same-named
                        // row that failed the filter does not change this id.
                        int count = songs.size();
                        for (int i = 0; i < count; i++) {
                            MusicInfo it = songs.get(i);
                            if (it.getSongName().equals(serviceName)) {
                                // 重名歌曲改用文件名作为 id
                                song.setSongId("kuwo" + fName);
                                break;
                            }
                        }
                    } else song.setSongId("kuwo" + fName);
                    // Falls back to the file name when the title is empty, or when
                    // StringCodec.isValidSongName rejects it and a file name exists.
                    if (TextUtils.isEmpty(serviceName) || (!StringCodec.isValidSongName(song.getSongName()) && !
                            TextUtils.isEmpty(fName))) {
                        song.setSongName(fName);
                        song.setSongId("kuwo" + fName);
                    }
                } else {
                    song.setSongName(fName);
                    song.setSongId("kuwo" + fName);
                }
                // A new MediaPlayer per row probes the file. An IOException from setDataSource or
                // prepare is only logged, and the row still reaches the filter. The player is
                // released at the end of the loop body whether or not the song is kept.
                MediaPlayer localMP = new MediaPlayer();
                try {
                    localMP.setDataSource(songPath);
                    localMP.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (KwFileUtils.isExist(songPath) && localMP.getDuration() > 0 && duration > 0) {
                    // Extensions are matched case-sensitively with endsWith, so a path ending in
                    // ".MP3" is rejected.
                    if (songPath.endsWith(".cda") || songPath.endsWith(".mp3") || songPath.endsWith(".wav") ||
                            songPath
                                    .endsWith(
                                            ".mp3")
                            || songPath.endsWith(".wma") || songPath.endsWith(".ra") || songPath.endsWith(".midi") ||
                            songPath
                                    .endsWith(".ogg")
                            || songPath.endsWith(".ape") || songPath.endsWith(".flac") || songPath.endsWith(".aac")) {
                        // Integer division truncates: 215432 ms gives 215 seconds.
                        song.setDurationSec(duration / 1000);
                        song.setDurationMs(duration);
                        song.setCacheKey(songPath);
                        // Listeners get each song before it is added to the list and before
                        // sorting, so onSongScanned follows cursor order.
                        if (listener != null) listener.onSongScanned(song);
                        songs.add(song);
                    }
                }
                localMP.release();
            }
            cursor.close();
            // Sorting happens once after all rows, so only onScanFinished sees the name order.
            Collections.sort(songs, MusicInfo.SONG_NAME_ORDER);
            if (listener != null) listener.onScanFinished(songs);
        }
    }


    /**
     * Repairs tags read with the wrong charset. Text that EncodingUtils does not accept as GBK is
     * re-read from its ISO-8859-1 bytes as UTF-8. If that result is only special characters or
     * fails isGarbled, the same bytes are tried as GBK, and an empty or garbled GBK result becomes
     * "". Text accepted as GBK, and any input hit by UnsupportedEncodingException, comes back
     * unchanged.
     */
    private static String fixEncoding(String name) {
        if (!TextUtils.isEmpty(name)) {
            try {
                if (!EncodingUtils.isCharsetValid(name, "GBK")) {
                    String utf8 = new String(name.getBytes("ISO-8859-1"), "UTF-8");
                    if (EncodingUtils.isSpecialCharsOnly(utf8) || isGarbled(utf8)) { // 乱码
                        String gbk = new String(name.getBytes("ISO-8859-1"), "GBK");
                        if (TextUtils.isEmpty(gbk) || isGarbled(gbk)) {
                            name = "";
                        } else {
                            name = gbk;
                        }
                    } else {
                        name = utf8;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return name;
    }

    /**
     * Returns null or empty input unchanged instead of calling trim on it.
     */
    private static String trimText(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        } else {
            return text.trim();
        }
    }

    /**
     * Counts only the characters that are neither letters nor digits once punctuation and
     * whitespace are stripped; CJK ideographs count as letters and are skipped. Counted characters
     * outside the blocks in isCjkChar are errors, and the text is garbled when errors exceed 40%.
     * Example: 5 counted with 3 outside gives 0.6, so true; 5 counted with 2 outside gives 0.4, so
     * false.
     */
    private static boolean isGarbled(String text) {
        if (TextUtils.isEmpty(text)) return false;
        String sText = null;
        try {
            // A pattern failure leaves sText null, which the next check reports as not garbled.
            sText = stripPunctuation(text);
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(sText)) return false;

        int rightChar = 0;
        int error = 0;
        char[] chars = sText.trim().toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (!Character.isLetterOrDigit(c)) {
                if (!isCjkChar(c)) {
                    ++error;
                }
                ++rightChar;
            }
        }
        // Text made only of letters and digits counts nothing and is reported as not garbled.
        if (rightChar == 0) return false;
        float errorRate = error / (float) rightChar;
        return errorRate > 0.4;
    }


    /**
     * True for CJK ideographs (base, compatibility, extension A), general and CJK punctuation, and
     * halfwidth/fullwidth forms; characters in any other block count as errors in isGarbled.
     */
    private static boolean isCjkChar(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock
                        .CJK_COMPATIBILITY_IDEOGRAPHS ||
                ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub == Character.UnicodeBlock
                        .GENERAL_PUNCTUATION ||
                ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == Character.UnicodeBlock
                        .HALFWIDTH_AND_FULLWIDTH_FORMS);

    }

    /**
     * Removes whitespace first, then every Unicode punctuation character (\p{P}), then the ASCII
     * and full-width symbols listed in regEx. Null input yields "", which the caller reports as
     * not garbled.
     */
    private static String stripPunctuation(String str) throws PatternSyntaxException {
        String dest = "";
        if (str != null) {
            Pattern pSpace = Pattern.compile("\\s*|\t*|\r*|\n*");  //空白字符
            Matcher mSpace = pSpace.matcher(str);
            dest = mSpace.replaceAll("");
            dest = dest.replaceAll("\\p{P}", "");
        }
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(dest);
        dest = m.replaceAll("");
        return dest;
    }

    /**
     * run calls onSongScanned once per kept song and onScanFinished once at the end; it never
     * calls onScanBatch.
     */
    public interface ScanListener {
        void onSongScanned(MusicInfo song);

        void onScanFinished(List<MusicInfo> songs);

        void onScanBatch(List<MusicInfo> songs);
    }

}
