/*
 * Keeps two append-only text logs, one for chat and one for chat parsing, in the directory
 * KwDirs.getDir(8) names. Each file name is a ServerClock timestamp plus a suffix. The state is
 * two static streams shared by every caller, with no locking. Each log follows the order open,
 * then any number of writes, then close. A write before open, after close or after a failed open
 * is silently dropped.
 */
package cn.zenrevik.show.mod.chat;

import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.show.base.utils.FileIoUtils;
import cn.zenrevik.show.base.utils.ServerClock;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ChatLogWriter {

    /**
     * Null means the log is closed. The write methods check this first and return at once.
     */
    static FileOutputStream chatLogStream = null;
    static FileOutputStream parseLogStream = null;

    public static void openChatLog() {
        // Reopening closes the old stream first, so that only one file per log is ever held open.
        if (chatLogStream != null) {
            closeChatLog();
        }
        // The name is built from the pattern yyyy-MM-dd_HH-mm-ss plus _chat.txt. Two opens within
        // the same second give the same path, and FileOutputStream(File) then truncates the
        // earlier file.
        String pathChat = KwDirs.getDir(8) + new ServerClock().formatNow("yyyy-MM-dd_HH-mm-ss") + "_chat.txt";
        try {
            chatLogStream = new FileOutputStream(new File(pathChat));
        } catch (FileNotFoundException e) {
            // On failure the stream stays null, so later writes become no-ops.
            e.printStackTrace();
        }
    }

    public static void writeChatLog(String msg) {
        if (chatLogStream == null) {return;}
        try {
            FileIoUtils.writeString(chatLogStream, msg);
        } catch (IOException e) {
            // The first write error closes the log, so later writes are skipped until openChatLog
            // is called again.
            closeChatLog();
            e.printStackTrace();
        }
    }

    public static void closeChatLog() {
        if (chatLogStream != null) {
            try {
                chatLogStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The stream is cleared even if close threw, which lets a reopen start fresh.
            chatLogStream = null;
        }
    }

    public static void openParseLog() {
        if (parseLogStream != null) {
            closeParseLog();
        }
        // Same scheme with the _chat_parse.txt suffix. It has its own stream, so the two logs open
        // and close independently.
        String pathChat = KwDirs.getDir(8) + new ServerClock().formatNow("yyyy-MM-dd_HH-mm-ss") + "_chat_parse.txt";
        try {
            parseLogStream = new FileOutputStream(new File(pathChat));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void writeParseLog(String msg) {
        if (parseLogStream == null) {return;}
        try {
            FileIoUtils.writeString(parseLogStream, msg);
        } catch (IOException e) {
            closeParseLog();
            e.printStackTrace();
        }
    }

    public static void closeParseLog() {
        if (parseLogStream != null) {
            try {
                parseLogStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            parseLogStream = null;
        }
    }
}
