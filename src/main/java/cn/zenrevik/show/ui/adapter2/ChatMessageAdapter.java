/*
 * Row adapter whose items may use any of 63 view types, 0 through 62.
 */
package cn.zenrevik.show.ui.adapter2;

public class ChatMessageAdapter extends ClearableAdapter {

    @Override
    public int getViewTypeCount() {
        return 63;
    }

}
