/*
 * Row adapter with a single view type, so every item must report type 0.
 */
package cn.zenrevik.show.ui.adapter2;

public class GuardListAdapter extends ClearableAdapter {

    @Override
    public int getViewTypeCount() {
        return 1;
    }

}
