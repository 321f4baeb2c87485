/*
 * Row holder for a suggested search entry shown as styled text. Binding puts the Spanned item into
 * the name view, and tapping the background sends the displayed text, as a plain string, to
 * OnlineListNotifier.
 */
package cn.zenrevik.show.ui.show.recyclerview;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.mod.online.parse.OnlineListNotifier;

/**
 *
 * 主播搜索(关联词条)
 *
 */
public class SearchAnchorAssociationViewHolder extends PullToRefreshBothEndRecyclerView.BothEndRecyclerBaseViewHolder<Spanned> {

    private Context context;

    private TextView roomNameView;

    private View bgView;


    /**
     * Reads the text from the view at click time, so it sends whatever was last bound; empty text
     * sends nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String songName = roomNameView.getText().toString();
            if (StringUtils.isNotEmpty(songName)) {
                OnlineListNotifier.notifyMessage(songName);
            }
        }
    };

    public SearchAnchorAssociationViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.kwjx_search_anchor_association);
        this.context = context;

        roomNameView = (TextView) findView(R.id.item2_left_room_name);
        bgView = findView(R.id.singer_bg);
        bgView.setOnClickListener(clickListener);
    }

    @Override
    public void bindItem(Spanned item, int position) {
        // A null item leaves the text from the previous bind in place.
        if (item != null) {
            roomNameView.setText(item);
        }

    }

}
