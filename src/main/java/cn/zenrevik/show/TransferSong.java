/*
 * Carries a song's name and singer between screens. The fields are public and have no setters, so
 * the sender assigns them directly and the receiver uses the getters.
 */
package cn.zenrevik.show;

import java.io.Serializable;

/**
 * The song that the host hands in the start Bundle under "transferSong" (to be sung in the room);
 * Serializable, so it can pass through Intents or Bundles.
 */
public class TransferSong implements Serializable {
    public String songName;//歌名
    public String artistName;//歌手

    public String getSongName() {
        return songName;
    }

    public String getArtistName() {
        return artistName;
    }
}
