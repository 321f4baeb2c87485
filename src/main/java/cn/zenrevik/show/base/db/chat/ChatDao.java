/*
 * Singleton that stores chat sessions and messages in a per-key chat database. Each public method
 * passes its dbKey to ChatDbManager to get the matching DatabaseWrapper. An empty key yields null,
 * so the call does nothing or returns null. The work runs inside a transaction that is ended in
 * finally when the wrapper is still open. Any Throwable is swallowed: writes are then left
 * uncommitted and queries return null. Rows map to ChatSession and ChatMessage through paired
 * parse and toValues helpers that share resource-based column names. All public methods are
 * synchronized on the instance.
 */
package cn.zenrevik.show.base.db.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.chat.ChatMessage;
import cn.zenrevik.show.base.chat.ChatSession;
import cn.zenrevik.show.base.db.TableSql;

import java.util.ArrayList;

public class ChatDao {

    private final static String TAG = "ChatDbHelper";

    private static ChatDao instance;

    /**
     * Only queryChatMessageList writes this flag. Because the DAO is a singleton, the flag always
     * reflects the most recent page query, whichever uid it was for.
     */
    public boolean hasNoMoreData;

    private ChatDao() {
    }

    public static ChatDao getInstance() {
        if (instance == null) {
            synchronized (ChatDao.class) {
                if (instance == null) {
                    instance = new ChatDao();
                }
            }
        }
        return instance;
    }

    protected static String getString(int id) {
        return KuwoLiveSdk.getContext().getString(id);
    }

    /**
     * Saves a session keyed by uid. It tries a plain insert first. Only if insert returns -1 does
     * it update the rows with that uid. If that update touches no rows, it falls back to replace.
     */
    public synchronized void saveChatUser(ChatSession item, String dbKey) {
        LogMgr.i(TAG, "saveChatUser!!!");

        // A null item or an empty uid means there is nothing to key the row by, so nothing is
        // saved.
        if (item == null) {
            return;
        }

        if (TextUtils.isEmpty(item.getUid())) {
            return;
        }

        long line;
        DatabaseWrapper dbHelper = getDbHelper(dbKey);
        if (dbHelper == null) {
            return;
        }
        try {
            dbHelper.beginTransaction();

            ContentValues values = chatUserToValues(item);

            line = dbHelper.insert(TableSql.CHAT_USER_TABLE, null, values);
            LogMgr.i(TAG, "insert：" + line);

            if (line == -1) {
                int updateLine = dbHelper.update(TableSql.CHAT_USER_TABLE, values, getString(R.string.kwjx_chat_pri_uid) + " = ?", new String[]{item.getUid()});
                LogMgr.i(TAG, "update：" + updateLine);
                if (updateLine <= 0) {
                    dbHelper.replace(TableSql.CHAT_USER_TABLE, null, values);
                }
            }
            // An exception above skips this marking, so endTransaction in finally does not commit
            // the partial write.
            dbHelper.setTransactionSuccessful();
        } catch (Throwable e) {
            return;
        } finally {
            if (dbHelper != null && dbHelper.isOpen()) {
                dbHelper.endTransaction();
            }
        }
    }

    /**
     * Appends one message row and does not check the uid. A null uid is stored as an empty string
     * by chatMessageToValues. The session's last message and unread count are left untouched.
     */
    public synchronized void saveChatMessage(ChatMessage item, String dbKey) {
        LogMgr.i(TAG, "saveMessage!!!");

        if (item == null) {
            return;
        }

        long line;
        DatabaseWrapper dbHelper = getDbHelper(dbKey);
        if (dbHelper == null) {
            return;
        }
        try {
            dbHelper.beginTransaction();

            ContentValues values = chatMessageToValues(item);

            line = dbHelper.insert(TableSql.CHAT_MESSAGE_TABLE, null, values);
            LogMgr.i(TAG, "saveMessage -- line：" + line);

            dbHelper.setTransactionSuccessful();
        } catch (Throwable e) {
            return;
        } finally {
            if (dbHelper != null && dbHelper.isOpen()) {
                dbHelper.endTransaction();
            }
        }
    }

    /**
     * Unlike saveChatUser, this method checks for an existing row first. It queries rows with the
     * item's uid, updates them when one matches, and inserts otherwise.
     */
    public synchronized void updateChatUser(ChatSession item, String dbKey) {
        LogMgr.i(TAG, "updateChatUser!!!");

        if (item == null) {
            return;
        }

        if (TextUtils.isEmpty(item.getUid())) {
            return;
        }

        long line;
        DatabaseWrapper dbHelper = getDbHelper(dbKey);
        if (dbHelper == null) {
            return;
        }
        Cursor cursor = null;
        try {
            dbHelper.beginTransaction();

            ContentValues values = chatUserToValues(item);

            cursor = dbHelper.query(TableSql.CHAT_USER_TABLE, null,
                    getString(R.string.kwjx_chat_pri_uid) + " = ?",
                    new String[]{item.getUid()},
                    null, null,
                    "id asc",
                    null);
            boolean isExist = false;
            if (cursor != null) {
                // The uid is compared again in Java, so isExist is set only when a parsed row's
                // uid equals the item's uid exactly.
                while (cursor.moveToNext()) {
                    ChatSession parseChatUser = parseChatUser(cursor);
                    if (parseChatUser != null) {
                        String uid = parseChatUser.getUid();
                        if (uid != null && uid.equals(item.getUid())) {
                            isExist = true;
                        }
                    }
                }
                cursor.close();
            }
            LogMgr.i(TAG, "updateChatUser -- isExist：" + isExist);
            if(isExist) {
                line = dbHelper.update(TableSql.CHAT_USER_TABLE, values,
                        getString(R.string.kwjx_chat_pri_uid) + " = ?",
                        new String[]{item.getUid()});
                LogMgr.i(TAG, "update：" + line);
                // An update that changed no rows falls back to replace, so the session is still
                // written.
                if (line <= 0) {
                    dbHelper.replace(TableSql.CHAT_USER_TABLE, null, values);
                }
            } else {
                dbHelper.insert(TableSql.CHAT_USER_TABLE, null, values);
            }
            dbHelper.setTransactionSuccessful();
        } catch (Throwable e) {
            return;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (dbHelper != null && dbHelper.isOpen()) {
                dbHelper.endTransaction();
            }
        }
    }

    /**
     * Removes the session row and all of its messages in one transaction, so either both deletes
     * apply or neither does.
     */
    public synchronized void deleteChatListItem(String uid, String dbKey) {
        LogMgr.i(TAG, "deleteChatListItem!!!");

        if (TextUtils.isEmpty(uid)) {
            return;
        }

        long line;
        DatabaseWrapper dbHelper = getDbHelper(dbKey);
        if (dbHelper == null) {
            return;
        }
        try {
            dbHelper.beginTransaction();
            line = dbHelper.delete(TableSql.CHAT_USER_TABLE, getString(R.string.kwjx_chat_pri_uid) + " = ?", new String[]{uid});
            LogMgr.i(TAG, "deleteChatListItem -- delete：" + line);
            line = dbHelper.delete(TableSql.CHAT_MESSAGE_TABLE, getString(R.string.kwjx_chat_pri_uid) + " = ?", new String[]{uid});
            LogMgr.i(TAG, "deleteChatListItem -- messageDelete：" + line);
            dbHelper.setTransactionSuccessful();
        } catch (Throwable e) {
            return;
        } finally {
            if (dbHelper != null && dbHelper.isOpen()) {
                dbHelper.endTransaction();
            }
        }
    }

    /**
     * Clears a conversation but keeps the session. It deletes every message for the uid, then
     * rewrites the matching session row with a zero unread count and empty last time and message.
     */
    public synchronized void deleteMessage(String uid, String dbKey) {
        LogMgr.i(TAG, "deleteMessage!!!");

        if (TextUtils.isEmpty(uid)) {
            return;
        }

        long line;
        DatabaseWrapper dbHelper = getDbHelper(dbKey);
        if (dbHelper == null) {
            return;
        }
        Cursor cursor = null;
        try {
            dbHelper.beginTransaction();
            line = dbHelper.delete(TableSql.CHAT_MESSAGE_TABLE, getString(R.string.kwjx_chat_pri_uid) + " = ?", new String[]{uid});
            LogMgr.i(TAG, "deleteMessage -- delete：" + line);
            cursor = dbHelper.query(TableSql.CHAT_USER_TABLE, null,
                    getString(R.string.kwjx_chat_pri_uid) + " = ?",
                    new String[]{uid},
                    null, null,
                    "id asc",
                    null);
            ChatSession parseChatUser = null;
            if (cursor != null) {
                // If several session rows share the uid, the last one read in ascending id order
                // is kept. The update below then writes its values to every row with that uid.
                while (cursor.moveToNext()) {
                    ChatSession item = parseChatUser(cursor);
                    if (item != null) {
                        String uid2 = item.getUid();
                        if (uid2 != null && uid2.equals(uid)) {
                            parseChatUser = item;
                        }
                    }
                }
                cursor.close();
            }
            LogMgr.i(TAG, "deleteMessage -- updateUser：" + parseChatUser);
            if (parseChatUser != null) {
                // Reset the session summary once its messages are gone
                parseChatUser.setUnreadCount(0);
                parseChatUser.setLastTime("");
                parseChatUser.setLastMessage("");
                dbHelper.update(TableSql.CHAT_USER_TABLE, chatUserToValues(parseChatUser),
                        getString(R.string.kwjx_chat_pri_uid) + " = ?",
                        new String[]{parseChatUser.getUid()});
            }
            dbHelper.setTransactionSuccessful();
        } catch (Throwable e) {
            return;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (dbHelper != null && dbHelper.isOpen()) {
                dbHelper.endTransaction();
            }
        }
    }

    /**
     * Returns all sessions in ascending id order. An empty table gives an empty list. An empty
     * key, a null cursor or any exception gives null.
     */
    public synchronized ArrayList<ChatSession> queryChatUserList(String dbKey) {
        LogMgr.i(TAG, "queryChatItemList!!!");

        DatabaseWrapper dbHelper = getDbHelper(dbKey);
        if (dbHelper == null) {
            return null;
        }
        Cursor cursor = null;
        ArrayList<ChatSession> items = null;
        try {
            dbHelper.beginTransaction();
            cursor = dbHelper.query(TableSql.CHAT_USER_TABLE, null,
                    null,
                    null,
                    null, null,
                    "id asc",
                    null);
            if (cursor != null) {
                items = new ArrayList<>();
                // parseChatUser never returns null for a non-null cursor, so each row adds exactly
                // one entry.
                while (cursor.moveToNext()) {
                    ChatSession item = parseChatUser(cursor);
                    items.add(item);
                }
                cursor.close();
            }
            dbHelper.setTransactionSuccessful();
        } catch (Throwable e) {
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (dbHelper != null && dbHelper.isOpen()) {
                dbHelper.endTransaction();
            }
        }
        return items;
    }

    /**
     * Returns a uid's messages newest first. The limit clause is "0," followed by startIndex +
     * limit, so each call re-reads from the newest message instead of skipping startIndex rows.
     * For example, startIndex 20 with limit 20 returns up to 40 messages.
     */
    public synchronized ArrayList<ChatMessage> queryChatMessageList(String uid, int startIndex, int limit, String dbKey) {
        LogMgr.i(TAG, "queryChatContentList!!!");

        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        DatabaseWrapper dbHelper = getDbHelper(dbKey);
        if (dbHelper == null) {
            return null;
        }
        ArrayList<ChatMessage> myItems = new ArrayList<>();
        Cursor cursor = null;
        try {
            dbHelper.beginTransaction();
            LogMgr.i(TAG, "queryChatContentList -- startIndex：" + startIndex);
            cursor = dbHelper.query(TableSql.CHAT_MESSAGE_TABLE, null,
                    getString(R.string.kwjx_chat_pri_uid) + " = ?",
                    new String[]{uid},
                    null, null,
                    "id desc",
                    0 + "," + (startIndex + limit));
            ArrayList<ChatMessage> items;
            if (cursor != null) {
                items = new ArrayList<>();
                while (cursor.moveToNext()) {
                    ChatMessage item = parseChatMessage(cursor);
                    items.add(item);
                }
                cursor.close();
            } else {
                items = null;
            }
            // A null cursor leaves items null, so size() throws here and the catch returns null.
            int size = items.size();
            LogMgr.i(TAG, "queryChatContentList -- size：" + size);
            // hasNoMoreData becomes true only when the first page is empty. For example,
            // startIndex 0 with no rows sets it true, while startIndex 20 with no rows sets it
            // false and returns an empty list.
            if (size == 0) {
                if (startIndex == 0) {
                    hasNoMoreData = true;
                } else {
                    hasNoMoreData = false;
                    myItems.addAll(items);
                }
            } else {
                hasNoMoreData = false;
                myItems.addAll(items);
            }
            dbHelper.setTransactionSuccessful();
        } catch (Throwable e) {
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (dbHelper != null && dbHelper.isOpen()) {
                dbHelper.endTransaction();
            }
        }
        return myItems;
    }

    /**
     * Asking for a key that differs, ignoring case, from the last one makes the manager close its
     * current database and open another.
     */
    private DatabaseWrapper getDbHelper(String dbKey) {
        return ChatDbManager.getInstance().getChatDbHelper(dbKey);
    }

    /**
     * chatUserToValues mirrors this mapping, so the two must be changed together.
     */
    private ChatSession parseChatUser(Cursor cursor) {
        // The row id column is not read, so the returned ChatSession carries no database id.
        ChatSession item = null;
        if (cursor != null) {
            item = new ChatSession();
            item.setUid(cursor.getString(cursor.getColumnIndex(getString(R.string.kwjx_chat_pri_uid))));
            item.setPic(cursor.getString(cursor.getColumnIndex(getString(R.string.kwjx_chat_pri_pic))));
            item.setNickname(cursor.getString(cursor.getColumnIndex(getString(R.string.kwjx_chat_pri_name))));
            // Level is stored as an integer column and turned back into a String here. A stored 0
            // comes back as "0".
            item.setLevel(String.valueOf(cursor.getInt(cursor.getColumnIndex(getString(R.string.kwjx_chat_pri_level)))));
            item.setLastTime(cursor.getString(cursor.getColumnIndex(getString(R.string.kwjx_chat_pri_lasttime))));
            item.setLastMessage(cursor.getString(cursor.getColumnIndex(getString(R.string.kwjx_chat_pri_lastmessage))));
            item.setUnreadCount(cursor.getInt(cursor.getColumnIndex(getString(R.string.kwjx_chat_pri_unreadnumber))));
        }
        return item;
    }

    /**
     * Mirrors chatMessageToValues. As with sessions, the row id is not read.
     */
    private ChatMessage parseChatMessage(Cursor cursor) {
        ChatMessage item = null;
        if (cursor != null) {
            item = new ChatMessage();
            item.setUid(cursor.getString(cursor.getColumnIndex(getString(R.string.kwjx_chat_pri_uid))));
            item.setTime(cursor.getString(cursor.getColumnIndex(getString(R.string.kwjx_chat_pri_time))));
            item.setContent(cursor.getString(cursor.getColumnIndex(getString(R.string.kwjx_chat_pri_content))));
            item.setTimeType(cursor.getInt(cursor.getColumnIndex(getString(R.string.kwjx_chat_pri_time_type))));
            item.setDirect(cursor.getInt(cursor.getColumnIndex(getString(R.string.kwjx_chat_pri_direct))));
            item.setContentType(cursor.getInt(cursor.getColumnIndex(getString(R.string.kwjx_chat_pri_type))));
        }
        return item;
    }

    /**
     * Null strings are stored as empty strings. The id column is never set, so SQLite assigns the
     * integer primary key on insert.
     */
    private ContentValues chatUserToValues(ChatSession item) {
        ContentValues values = new ContentValues();
        values.put(getString(R.string.kwjx_chat_pri_pic), item.getPic() == null ? "" : item.getPic());
        values.put(getString(R.string.kwjx_chat_pri_name), item.getNickname() == null ? "" : item.getNickname());
        values.put(getString(R.string.kwjx_chat_pri_uid), item.getUid() == null ? "" : item.getUid());
        // Integer.parseInt throws on a non-numeric level, and the caller's catch then rolls the
        // whole write back.
        values.put(getString(R.string.kwjx_chat_pri_level), item.getLevel() == null ? 0 : Integer.parseInt(item.getLevel()));
        values.put(getString(R.string.kwjx_chat_pri_lastmessage), item.getLastMessage() == null ? "" : item.getLastMessage());
        values.put(getString(R.string.kwjx_chat_pri_lasttime), item.getLastTime() == null ? "" : item.getLastTime());
        values.put(getString(R.string.kwjx_chat_pri_unreadnumber), item.getUnreadCount());
        return values;
    }

    /**
     * Null uid, time and content become empty strings. The direct, content type and time type ints
     * are stored as given.
     */
    private ContentValues chatMessageToValues(ChatMessage item) {
        ContentValues values = new ContentValues();
        values.put(getString(R.string.kwjx_chat_pri_direct), item.getDirect());
        values.put(getString(R.string.kwjx_chat_pri_uid), item.getUid() == null ? "" : item.getUid());
        values.put(getString(R.string.kwjx_chat_pri_type), item.getContentType());
        values.put(getString(R.string.kwjx_chat_pri_time_type), item.getTimeType());
        values.put(getString(R.string.kwjx_chat_pri_time), item.getTime() == null ? "" : item.getTime());
        values.put(getString(R.string.kwjx_chat_pri_content), item.getContent() == null ? "" : item.getContent());
        return values;
    }

}
