/*
 * Clicks the same cancel button twice on one screen. With a keyword, it starts the result screen
 * with the keyword as "input" and the screen stays open. With empty text, it finishes the screen.
 */
package com.bratalin.moneybao.ui.find;

import android.content.Intent;
import android.widget.EditText;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Search. The typed keyword goes to the result screen; with nothing typed the button
 * closes the search.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyWordSearchActivityTest {

    @Test
    public void keywordOpensResultsAndEmptyCloses() {
        BScreens.offline();
        KeyWordSearchActivity screen = BScreens.start(KeyWordSearchActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.et_keyword)).setText("搞笑");
        screen.findViewById(R.id.tv_cancel).performClick();
        Intent results = BScreens.nextStarted(screen);
        assertEquals(KeywordSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("搞笑", results.getStringExtra("input"));
        // The screen stays open after handing off the keyword, so the second half can reuse it.
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et_keyword)).setText("");
        // An empty string in the field makes the same button close the search instead.
        screen.findViewById(R.id.tv_cancel).performClick();
        assertTrue(screen.isFinishing());
    }
}
