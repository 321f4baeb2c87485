/*
 * Holds one dialog list entry's text, click listener and optional icon resource; the setters
 * return the same object so entries can be built in a chain.
 */
package cn.zenrevik.show.ui.dialog;

import android.view.View;

public class DialogListItem {

    public String text;

    public View.OnClickListener clickListener;

    /**
     * Boxed, so it may be null.
     */
    public Integer iconRes;

    public DialogListItem (String text, View.OnClickListener clickListener, Integer iconRes) {

        this.text = text;
        this.clickListener = clickListener;
        this.iconRes = iconRes;

    }

    public DialogListItem () {

    }

    public DialogListItem setText (String text) {
        this.text = text;
        return this;
    }

    public DialogListItem setClickListener (View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public DialogListItem setIconRes (Integer iconRes) {
        this.iconRes = iconRes;
        return this;
    }

}
