/*
 * Types into the first child of GridPasswordView, the EditText that takes the digits, and records
 * every change and every completion the view reports through its listener. Two digits give no
 * completion. Appending three more fills the four boxes and drops the fifth digit. The value 1234
 * is then reported both as the last change and as the single completion.
 */
package cn.zenrevik.show.ui.view.passwordview;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Parental control: the password boxes report each change and, once four digits are in,
 * the complete password; a fifth digit is not taken.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // MyApp is not in the build yet
public class GridPasswordViewTest {

    @Test
    public void fourDigitsCompleteThePassword() {
        GridPasswordView view = new GridPasswordView(RuntimeEnvironment.getApplication());
        final List<String> changes = new ArrayList<String>();
        final List<String> completed = new ArrayList<String>();
        view.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onPasswordChanged(String password) {
                changes.add(password);
            }

            @Override
            public void onPasswordComplete(String password) {
                completed.add(password);
            }
        });
        // The test relies on child 0 being the input; another child order in the view would break
        // this cast.
        EditText input = (EditText) view.getChildAt(0);
        input.append("12");
        // Two of four digits: changes are reported but no completion.
        assertEquals(0, completed.size());
        // Appending 345 to 12: only 3 and 4 fit, so the text becomes 1234 and the 5 is refused.
        input.append("345");

        assertEquals("1234", input.getText().toString());
        assertEquals("1234", changes.get(changes.size() - 1));
        // Exactly one completion, even though more input was tried after the fourth digit.
        assertEquals(1, completed.size());
        assertEquals("1234", completed.get(0));
    }
}
