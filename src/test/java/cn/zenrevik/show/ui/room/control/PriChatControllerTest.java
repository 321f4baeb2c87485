package cn.zenrevik.show.ui.room.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.belvaro.base_lib.UserScreensApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.LiveRoomSession;

/**
 * Job 40 (room chat), private chat: in room 100001 私聊 lists the private chats under the anchor's row, the row
 * opens the chat with the anchor, and a text sent there by a new user (rich level 1) meets the module's rule that
 * private texts need rich level 3.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class PriChatControllerTest {

    @Test
    public void privateChatOpensWithTheAnchor() throws Exception {
        LiveRoomSession.signIn("12");
        LiveRoomSession room = LiveRoomSession.enterRoom("100001");
        try {
            room.shown(R.id.private_msg).performClick();
            assertTrue(LiveRoomSession.until(() -> room.shown(R.id.pri_chat_list_item_anchor_rel) != null));
            assertEquals("小鹿", ((TextView) room.shown(R.id.pri_chat_list_item_anchor_name)).getText().toString());
            room.shown(R.id.pri_chat_list_item_anchor_rel).performClick();
            assertTrue(LiveRoomSession.until(() -> room.shown(R.id.pri_chat_content) != null));
            assertEquals("小鹿", ((TextView) room.shown(R.id.pri_chat_content_title_middle_text)).getText().toString());
            EditText input = (EditText) room.shown(R.id.liveroom_chat_edittext);
            assertEquals("对小鹿说:", input.getHint().toString());
            input.setText("你好");
            room.shown(R.id.send_btn).performClick();
            assertEquals("财富等级越高，特权越多", ShadowToast.getTextOfLatestToast());
        } finally {
            room.close();
        }
    }
}
