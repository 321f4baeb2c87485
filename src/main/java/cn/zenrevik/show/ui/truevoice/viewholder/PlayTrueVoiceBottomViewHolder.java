/*
 * Binds one SongItem to a row of the song list, showing its name and its play count.
 */
package cn.zenrevik.show.ui.truevoice.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.room.SongItem;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;

/**
 * 真声播放页下方歌曲列表的一行：歌名和播放次数。
 */
public class PlayTrueVoiceBottomViewHolder extends PullToRefreshBothEndRecyclerView.BothEndRecyclerBaseViewHolder<SongItem> {
    private final TextView nameView;
    private final TextView countView;

    public PlayTrueVoiceBottomViewHolder(ViewGroup parent) {
        super(parent, R.layout.kwjx_true_voice_bottom_item);
        nameView = (TextView) findView(R.id.tv_true_voice_name);
        countView = (TextView) findView(R.id.tv_true_voice_count);
    }

    @Override
    public void bindData(SongItem item, int position) {
        if (item == null) {
            // A null item returns early, so a recycled row keeps the text of its earlier item.
            return;
        }
        nameView.setText(item.getMusicName());
        // A null play count shows nothing; otherwise the count is followed by the play suffix, so
        // 12 becomes 12次播放.
        countView.setText(item.getPlayCount() == null ? "" : item.getPlayCount() + "次播放");
    }
}
