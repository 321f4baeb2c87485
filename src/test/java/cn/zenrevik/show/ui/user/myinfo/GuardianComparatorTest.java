/*
 * Sorts four guardians with GuardianComparator and checks their order by name.
 */
package cn.zenrevik.show.ui.user.myinfo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.zenrevik.show.base.model.ProgramSchedule;

/**
 * Room ranks: the guardian list shows online guardians first and, among them, the richest
 * first; a rich level that is not a number counts as 0.
 */
public class GuardianComparatorTest {

    /**
     * The online flag goes in tag and the rich level in hostName, the fields the sort is expected
     * to read; name only identifies each item in the asserts.
     */
    private static ProgramSchedule guardian(String name, String online, String richLevel) {
        ProgramSchedule item = new ProgramSchedule();
        item.setName(name);
        item.setTag(online);
        item.setHostName(richLevel);
        return item;
    }

    @Test
    public void onlineGuardiansFirstThenByRichLevel() {
        List<ProgramSchedule> list = new ArrayList<ProgramSchedule>();
        list.add(guardian("offline-rich", "0", "30"));
        list.add(guardian("online-poor", "1", "3"));
        list.add(guardian("online-rich", "1", "12"));
        list.add(guardian("online-unknown", "1", "x"));

        // Online items (tag 1) come first, ordered 12, then 3, then x read as 0; the offline item
        // with level 30 still comes last, so being online outranks any level.
        Collections.sort(list, new GuardianComparator());

        assertEquals("online-rich", list.get(0).getName());
        assertEquals("online-poor", list.get(1).getName());
        assertEquals("online-unknown", list.get(2).getName());
        assertEquals("offline-rich", list.get(3).getName());
    }
}
