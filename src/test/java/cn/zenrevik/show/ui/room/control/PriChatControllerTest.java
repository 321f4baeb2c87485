/*
 * Drives the room's private chat through a LiveRoomSession in room 100001. The tests open the chat
 * list from 私聊, open the chat with the anchor, send texts as a low-level user and as a rich user,
 * and close both the chat and the list. Each test signs in, enters the room and closes it in
 * finally. Views are looked up with room.shown, and every asynchronous change is awaited with
 * until. The helper shows walks a view tree looking for a displayed text.
 */
package cn.zenrevik.show.ui.room.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaro.base_lib.UserScreensApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.LiveRoomSession;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.manager.Modules;

/**
 * Room chat, private chat: in room 100001 私聊 lists the private chats under the anchor's row, the row
 * opens the chat with the anchor, and a text sent there by a new user (rich level 1) meets the module's rule that
 * private texts need rich level 3; the seed's rich user (app user 1001, level 3) sends one to the anchor. 返回 closes
 * the chat and brings the room's bar back; back over the chat list closes it as its title does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class PriChatControllerTest {

    @Test
    public void privateChatOpensWithTheAnchor() throws Exception {
        // User 12 is a new user, so the send below is refused with the rich-level toast instead of
        // going out.
        LiveRoomSession.signIn("12");
        LiveRoomSession room = LiveRoomSession.enterRoom("100001");
        try {
            room.shown(R.id.private_msg).performClick();
            assertTrue(LiveRoomSession.until(() -> room.shown(R.id.pri_chat_list_item_anchor_rel) != null));
            assertEquals("小鹿", ((TextView) room.shown(R.id.pri_chat_list_item_anchor_name)).getText().toString());
            room.shown(R.id.pri_chat_list_item_anchor_rel).performClick();
            assertTrue(LiveRoomSession.until(() -> room.shown(R.id.pri_chat_content) != null));
            // The open chat's title and the input hint are both built from the anchor's name.
            assertEquals("小鹿", ((TextView) room.shown(R.id.pri_chat_content_title_middle_text)).getText().toString());
            EditText input = (EditText) room.shown(R.id.liveroom_chat_edittext);
            assertEquals("对小鹿说:", input.getHint().toString());
            input.setText("你好");
            room.shown(R.id.send_btn).performClick();
            // The toast is read straight after the click with no polling, so the refusal is
            // expected to happen synchronously.
            assertEquals("财富等级越高，特权越多", ShadowToast.getTextOfLatestToast());
        } finally {
            room.close();
        }
    }

    @Test
    public void aRichUserSendsTheAnchorAText() throws Exception {
        // User 1001 is the seed's level-3 rich user, who may send private texts.
        LiveRoomSession.signIn("1001");
        LiveRoomSession room = LiveRoomSession.enterRoom("100001");
        try {
            // the room's user list (the text's addressee is looked up there) holds its anchor
            assertTrue(LiveRoomSession.until(() -> Modules.getRoomModule().getLiveUser("7001") != null));
            room.shown(R.id.private_msg).performClick();
            assertTrue(LiveRoomSession.until(() -> room.shown(R.id.pri_chat_list_item_anchor_rel) != null));
            room.shown(R.id.pri_chat_list_item_anchor_rel).performClick();
            assertTrue(LiveRoomSession.until(() -> room.shown(R.id.pri_chat_content) != null));
            RoomState state = Modules.getRoomModule().getCurrentRoom();
            int sent = state.getElapsedSec(); // the room counts the texts that went out on the chat line
            ((EditText) room.shown(R.id.liveroom_chat_edittext)).setText("你好小鹿");
            room.shown(R.id.send_btn).performClick();
            // The count must rise by exactly one during the click, so the text goes out
            // synchronously and only once.
            assertEquals(sent + 1, state.getElapsedSec());
            // The sent text must then show up as a visible TextView somewhere inside the chat
            // content list.
            assertTrue(LiveRoomSession.until(() -> shows(room.shown(R.id.pri_chat_content_list), "你好小鹿")));
        } finally {
            room.close();
        }
    }

    @Test
    public void backFromThePrivateChatBringsTheRoomBarBack() throws Exception {
        LiveRoomSession.signIn("12");
        LiveRoomSession room = LiveRoomSession.enterRoom("100001");
        try {
            room.shown(R.id.private_msg).performClick();
            assertTrue(LiveRoomSession.until(() -> room.shown(R.id.pri_chat_list_item_anchor_rel) != null));
            room.shown(R.id.pri_chat_list_item_anchor_rel).performClick();
            assertTrue(LiveRoomSession.until(() -> room.shown(R.id.pri_chat_content) != null));
            // The chat's own back button closes it. After that the room footer has to be shown
            // again.
            room.shown(R.id.pri_chat_content_title_back).performClick();
            assertTrue(LiveRoomSession.until(() -> room.shown(R.id.pri_chat_content) == null));
            assertTrue(room.shown(R.id.room_footer) != null);
            // back over the chat list closes it, and does not ask to leave the room
            room.shown(R.id.private_msg).performClick();
            assertTrue(LiveRoomSession.until(() -> room.shown(R.id.pri_chat_list) != null));
            // A raw back key-down is dispatched to the host activity, so the activity's back
            // handling is what must close the list.
            room.host.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(LiveRoomSession.until(() -> room.shown(R.id.pri_chat_list) == null && room.shown(R.id.room_footer) != null));
            // No dialog may have been shown, so back over the list did not turn into a prompt to
            // leave the room.
            assertTrue(ShadowDialog.getLatestDialog() == null);
        } finally {
            room.close();
        }
    }

    /**
     * A depth-first search that is true when the view, or any descendant, is a TextView whose
     * trimmed text equals text. isShown also requires every ancestor to be visible, so text in
     * hidden rows does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString().trim())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
