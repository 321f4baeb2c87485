/*
 * Passes its type to the base recycler adapter and supplies a PlayTrueVoiceBottomViewHolder for
 * each content row; everything else comes from KWRecyclerBaseAdapter.
 */
package cn.zenrevik.show.ui.adapter2;

import android.view.ViewGroup;

import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.ui.show.recyclerview.KWRecyclerBaseAdapter;
import cn.zenrevik.show.ui.truevoice.viewholder.PlayTrueVoiceBottomViewHolder;

public class PlayTrueVoiceBottomAdapter extends KWRecyclerBaseAdapter {

    public PlayTrueVoiceBottomAdapter(int type) {
      super(type);
    }

    @Override
    public PullToRefreshBothEndRecyclerView.BothEndRecyclerBaseViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new PlayTrueVoiceBottomViewHolder(parent);
    }
}
