/*
 * Implements ChatView by running each call's ChatDao work on a KwThreadPool worker thread, so the
 * caller never waits on the database. Each method captures its arguments in a Runnable and returns
 * at once. No state is kept between calls, and start and release do nothing. hideChatMessage and
 * showError return early on an empty owner id. showError and showRoomNotice also publish their
 * query results through RoomNotifier from the worker thread.
 */
package cn.zenrevik.show.mod.response;

import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.db.chat.ChatDao;
import cn.zenrevik.show.base.chat.ChatMessage;
import cn.zenrevik.show.base.chat.ChatSession;

import java.util.ArrayList;

public class ChatMessageSender implements ChatView {
    @Override
    public void showChatMessage(final ChatSession chatSession, final String ownerId) {
        // Writes the session as a chat user for this owner in the background.
        KwThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                ChatDao.getInstance().saveChatUser(chatSession, ownerId);
            }
        });
    }

    @Override
    public void showGiftMessage(final ChatMessage chatMessage, final String ownerId) {
        KwThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                ChatDao.getInstance().saveChatMessage(chatMessage, ownerId);
            }
        });
    }

    @Override
    public void hideChatMessage(final ChatSession chatSession, final String ownerId) {
        // An empty or null owner id skips the update, and no work is queued.
        if (TextUtils.isEmpty(ownerId)) {
            return;
        }
        KwThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                ChatDao.getInstance().updateChatUser(chatSession, ownerId);
            }
        });
    }

    @Override
    public void showUserMessage(final String peerId, final String ownerId) {
        // Queues deleteChatListItem for this peer and owner, while hideUserMessage below queues
        // deleteMessage instead.
        KwThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                ChatDao.getInstance().deleteChatListItem(peerId, ownerId);
            }
        });
    }

    @Override
    public void hideUserMessage(final String peerId, final String ownerId) {
        KwThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                ChatDao.getInstance().deleteMessage(peerId, ownerId);
            }
        });
    }

    @Override
    public void showError(final String ownerId) {
        if (TextUtils.isEmpty(ownerId)) {
            return;
        }
        KwThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                // Both the query and the RoomNotifier call run on the worker thread.
                RoomNotifier.notifyPriChatGaList(ChatDao.getInstance().queryChatUserList(ownerId));
            }
        });
    }

    @Override
    public void showRoomNotice(final String peerId, final int offset, final int count, final String ownerId) {
        KwThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ChatMessage> messages = ChatDao.getInstance().queryChatMessageList(peerId, offset, count, ownerId);
                // hasNoMoreData is read from the shared ChatDao instance right after the query, on
                // the same worker thread, and passed on as the end-of-data flag.
                RoomNotifier.notifyPriChatGbList(peerId, messages, ChatDao.getInstance().hasNoMoreData);
            }
        });
    }

    @Override
    public void start() {
    }

    @Override
    public void release() {
    }
}
