/*
 * A decoder works in two steps: parseInfo reads the tags, then parseLyric builds the document from
 * the same bytes and that info. LyricServiceImpl picks an implementation by format and treats an
 * IOException or runtime error from parseLyric as no lyrics.
 */
package cn.zenrevik.show.mod.lyric;

/**
 * 歌词解析器：先读标签信息，再按信息解析出整篇歌词
 */
public interface LyricDecoder {

    /**
     * Tags of a lyric file, as text.
     */
    class LyricInfo {
        public String title;
        public String artist;
        public String album;
        public String author;
        public String offset;
        /**
         * Octal text of the time scale (krc).
         */
        public String scaleCode;
    }

    /**
     * One timed line while parsing: time and endTime are the raw time stamps ("" = to the end).
     */
    class LyricLine {
        public String time;
        public String endTime;
        public String text;
    }

    LyricInfo parseInfo(byte[] data);

    LyricDocument parseLyric(LyricInfo info, byte[] data) throws java.io.IOException;
}
