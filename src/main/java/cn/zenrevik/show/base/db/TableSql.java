/*
 * Builds CREATE TABLE statements for the music, audio and chat tables. Table names are fixed
 * constants, but every column name is read from string resources through the SDK context each time
 * a statement is built. The SDK context must therefore be available before any statement is built.
 * Readers and writers of these tables must use the same resource ids. Each table starts with an
 * integer primary key column named by R.string.id.
 */
package cn.zenrevik.show.base.db;

import cn.zenrevik.lib.R;

import cn.zenrevik.show.KuwoLiveSdk;

public class TableSql {

    /**
     * Table names are literals here. Column names come from resources.
     */
    public static final String MUSIC_TABLE = "music";

    public static final String AUDIO_MUSIC_TABLE = "audio_music";

    public static final String AUDIO_DOWNLOAD_MUSIC_TABLE = "audio_download_music";

    public static final String CHAT_USER_TABLE = "chat_user";

    public static final String CHAT_MESSAGE_TABLE = "chat_message";

    /**
     * This table has the same columns in the same order as audio_music, and only the table name
     * differs. The music id column is NOT NULL. The other columns accept nulls.
     */
    public static String createAudioDownloadMusicSql() {
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE  ")
                .append(AUDIO_DOWNLOAD_MUSIC_TABLE)
                .append(" ( ")
                .append(getString(R.string.id)).append(" integer PRIMARY KEY, ")
                .append(getString(R.string.kwjx_music_id))
                .append(" nvarchar(50) not null , ")
                .append(getString(R.string.kwjx_music_name))
                .append(" nvarchar(50) , ")
                .append(getString(R.string.kwjx_music_artist))
                .append(" nvarchar(50) , ")
                .append(getString(R.string.kwjx_music_duration))
                .append(" integer , ")
                .append(getString(R.string.kwjx_music_msduration))
                .append(" integer , ")
                .append(getString(R.string.kwjx_music_picpath))
                .append(" nvarchar(50) , ")
                .append(getString(R.string.kwjx_music_localpath))
                .append(" nvarchar(50) )");

        return sb.toString();
    }

    /**
     * DbCenter.onCreate creates this table directly. Unlike the audio tables, it has no msduration
     * column, and it adds the srclocal and accompaylocal path columns.
     */
    public static String createMusicSql() {
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE  ")
                .append(MUSIC_TABLE)
                .append(" ( ")
                .append(getString(R.string.id)).append(" integer PRIMARY KEY, ")
                .append(getString(R.string.kwjx_music_id))
                .append(" nvarchar(50) not null , ")
                .append(getString(R.string.kwjx_music_name))
                .append(" nvarchar(50) , ")
                .append(getString(R.string.kwjx_music_artist))
                .append(" nvarchar(50) , ")
                .append(getString(R.string.kwjx_music_duration))
                .append(" integer , ")
                .append(getString(R.string.kwjx_music_picpath))
                .append(" nvarchar(50) , ")
                .append(getString(R.string.kwjx_music_localpath))
                .append(" nvarchar(50) , ")
                .append(getString(R.string.kwjx_music_srclocal))
                .append(" nvarchar(50) , ")
                .append(getString(R.string.kwjx_music_accompaylocal))
                .append(" nvarchar(50) )");

        return sb.toString();
    }

    /**
     * DbCenter creates this table, together with the download table, in its version 1 to 2 upgrade
     * step.
     */
    public static String createAudioMusicSql() {
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE  ")
                .append(AUDIO_MUSIC_TABLE)
                .append(" ( ")
                .append(getString(R.string.id)).append(" integer PRIMARY KEY, ")
                .append(getString(R.string.kwjx_music_id))
                .append(" nvarchar(50) not null , ")
                .append(getString(R.string.kwjx_music_name))
                .append(" nvarchar(50) , ")
                .append(getString(R.string.kwjx_music_artist))
                .append(" nvarchar(50) , ")
                .append(getString(R.string.kwjx_music_duration))
                .append(" integer , ")
                .append(getString(R.string.kwjx_music_msduration))
                .append(" integer , ")
                .append(getString(R.string.kwjx_music_picpath))
                .append(" nvarchar(50) , ")
                .append(getString(R.string.kwjx_music_localpath))
                .append(" nvarchar(50) )");

        return sb.toString();
    }

    /**
     * Text columns here have no declared length. ChatDao's chatUserToValues and parseChatUser use
     * the same resource names for pic, name, uid, level, last message, last time and unread count,
     * so any column change must be matched there.
     */
    public static String createChatUserSql() {
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE  ")
                .append(CHAT_USER_TABLE)
                .append(" ( ")
                .append(getString(R.string.id)).append(" integer PRIMARY KEY, ")
                .append(getString(R.string.kwjx_chat_pri_pic))
                .append(" nvarchar , ")
                .append(getString(R.string.kwjx_chat_pri_name))
                .append(" nvarchar , ")
                .append(getString(R.string.kwjx_chat_pri_uid))
                .append(" nvarchar , ")
                .append(getString(R.string.kwjx_chat_pri_level))
                .append(" integer , ")
                .append(getString(R.string.kwjx_chat_pri_lastmessage))
                .append(" nvarchar , ")
                .append(getString(R.string.kwjx_chat_pri_lasttime))
                .append(" nvarchar , ")
                .append(getString(R.string.kwjx_chat_pri_unreadnumber))
                .append(" integer )");

        return sb.toString();
    }

    /**
     * A message row links to its session only through the uid column. ChatDao deletes and pages
     * messages by that column and orders them by the id column.
     */
    public static String createChatMessageSql() {
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TABLE  ")
                .append(CHAT_MESSAGE_TABLE)
                .append(" ( ")
                .append(getString(R.string.id)).append(" integer PRIMARY KEY, ")
                .append(getString(R.string.kwjx_chat_pri_direct))
                .append(" nvarchar , ")
                .append(getString(R.string.kwjx_chat_pri_type))
                .append(" integer , ")
                .append(getString(R.string.kwjx_chat_pri_time))
                .append(" nvarchar , ")
                .append(getString(R.string.kwjx_chat_pri_uid))
                .append(" nvarchar , ")
                .append(getString(R.string.kwjx_chat_pri_time_type))
                .append(" integer ,")
                .append(getString(R.string.kwjx_chat_pri_content))
                .append(" nvarchar )");

        return sb.toString();
    }

    /**
     * The lookup runs for every column on every call, so it needs a live SDK context.
     */
    private static String getString(int id) {
        return KuwoLiveSdk.getContext().getString(id);
    }

}
