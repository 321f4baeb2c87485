/*
 * Supplies a single list row that hosts a four-column NoScrollGridView of game cells backed by
 * GameItemAdapter. The row's GameGridHolder lives in the view tag and in the holder field, which
 * always points at the most recently bound holder. refresh rebinds that holder so a new list given
 * to setItems reaches the grid. getViewType returns 58 for every position.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.show.model.ShowItem;
import cn.zenrevik.show.ui.adapter.Item.ListItemAdapter;
import cn.zenrevik.show.ui.view.NoScrollGridView;

import java.util.List;

public class RoomMenuGameAdapter implements ListItemAdapter {
    private View.OnClickListener clickListener;
    private GameGridHolder holder = null;
    private List<ShowItem> items;

    class GameGridHolder {
        private GameItemAdapter adapter;
        private NoScrollGridView gridView;

        public GameGridHolder(View v) {
            this.gridView = (NoScrollGridView) v.findViewById(R.id.room_menu_game_grid_view);
            // The adapter is always null in a new holder, so the grid adapter and column count are
            // set once per inflated row.
            if (this.adapter == null) {
                this.adapter = new GameItemAdapter(RoomMenuGameAdapter.this.clickListener);
                this.gridView.setAdapter(this.adapter);
                this.gridView.setNumColumns(4);
            }
        }

        public void bind() {
            // GameItemAdapter.setItems already notifies, and the layout request makes the
            // non-scrolling grid measure itself again for the new cells.
            this.adapter.setItems(RoomMenuGameAdapter.this.items);
            this.adapter.notifyDataSetChanged();
            this.gridView.requestLayout();
        }
    }

    public RoomMenuGameAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItems(List<ShowItem> items) {
        this.items = items;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View view;
        if (v == null) {
            view = View.inflate(parent.getContext(), R.layout.room_menu_game_grid_view_item, null);
            this.holder = new GameGridHolder(view);
            view.setTag(this.holder);
        } else {
            view = v;
            this.holder = (GameGridHolder) view.getTag();
        }
        this.holder.bind();
        return view;
    }

    /**
     * Does nothing before the first getView, and rebinds only the most recently bound row.
     */
    public void refresh() {
        if (this.holder != null) {
            this.holder.bind();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getViewType(int position) {
        return 58;
    }
}
