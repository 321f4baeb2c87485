/*
 * Checks that REditText tracks inserted mentions by id and drops a mention whose text has been
 * removed. mention builds an RObject that appears in the text as its rule, then the name, then a
 * space, as the expected string shows.
 */
package com.bratalin.moneybao.wiget;

import android.app.Application;

import com.bratalin.moneybao.bean.RObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Publishing sends the ids of the users @-mentioned in the text: a mention that was typed away
 * again is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class REditTextTest {

    private static RObject mention(String id, String name) {
        RObject object = new RObject();
        object.setId(id);
        object.setObjectText(name);
        object.setObjectRule("@ ");
        return object;
    }

    @Test
    public void onlyMentionsLeftInTheTextAreSent() {
        REditText text = new REditText(RuntimeEnvironment.getApplication());
        text.setText("看这个 ");
        // Mentions go in at the cursor, so the cursor is moved to the end first.
        text.setSelection(text.length());
        text.setObject(mention("7", "小明"));
        text.setObject(mention("9", "小红"));
        assertEquals("看这个 @ 小明 @ 小红 ", text.getText().toString());

        String content = text.getText().toString();
        // Removes the whole "@ 小明 " span and sets the text again, leaving only the other mention.
        text.setText(content.replace("@ 小明 ", ""));
        // The list follows the current text, so id 7 is gone and only 9 remains.
        List<RObject> left = text.getObjects();
        assertEquals(1, left.size());
        assertEquals("9", left.get(0).getId());
    }
}
