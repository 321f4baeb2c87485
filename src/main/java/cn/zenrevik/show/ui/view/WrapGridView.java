/*
 * GridView that clears the old adapter's items when a different adapter replaces it.
 */
package cn.zenrevik.show.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import cn.zenrevik.show.ui.adapter2.ClearableAdapter;

public class WrapGridView extends GridView {

    public WrapGridView(Context context) {
        super(context);
    }

    public WrapGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter previous = getAdapter();
        // Setting the same adapter again leaves its items alone; only a ClearableAdapter being
        // replaced by another adapter, including null, is cleared before super.setAdapter.
        if (previous instanceof ClearableAdapter && previous != adapter) {
            ((ClearableAdapter) previous).clearItems();
        }
        super.setAdapter(adapter);
    }
}
