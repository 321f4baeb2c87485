/*
 * Adapter on KWRecyclerCommonAdapter whose getExtraCount returns the viewType last passed to
 * onItemSelected, 0 before the first call; the context is also kept in its own field.
 */
package cn.zenrevik.show.ui.show.ranking;

import android.content.Context;

import cn.zenrevik.show.ui.show.recyclerview.KWRecyclerCommonAdapter;

public class KWRankAdapter extends KWRecyclerCommonAdapter {

    private Context context;
    private int extraCount;

    public KWRankAdapter(int viewType, Context context) {
        super(viewType, context);

        this.context = context;
    }

    @Override
    public int getExtraCount() {
        return extraCount;
    }

    @Override
    public void onItemSelected(int viewType) {
        extraCount = viewType;

    }
}
