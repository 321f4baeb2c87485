/*
 * Shows a horizontal row of games for the quit-game screen. setItems takes game ids, and each
 * bound row looks its id up in GameInfoStore to show the square icon and name. A tap on a row
 * passes that id to the listener given through setListener. The adapter keeps its own copy of the
 * id list, and each row captures the listener at the moment it is bound.
 */
package com.cmcm.cmgame.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.data.GameInfoStore;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class QuitGameItemHorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> items = new ArrayList<>();
    private onGameStartListener listener = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cmgame_sdk_view_quit_game_for_horizontal, parent, false);
        return new GameViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GameViewHolder) holder).bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the ids into the adapter's own list, so later changes to the caller's list are not
     * seen. notifyDataSetChanged then rebinds every row.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Rows that are already bound keep the listener they captured in bind until they are bound
     * again, so a new listener reaches them only after a rebind.
     */
    public void setListener(onGameStartListener listener) {
        this.listener = listener;
    }

    private static class GameViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;

        private TextView name;

        GameViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.cmgame_sdk_icon_iv);
            name = itemView.findViewById(R.id.cmgame_sdk_name_tv);
        }

        /**
         * When the id is not in GameInfoStore, the method returns before touching the views. A
         * recycled holder then keeps the icon, name and click action of the game it showed before.
         */
        private void bind(String gameId, onGameStartListener listener) {
            GameInfo gameInfo = GameInfoStore.getGameInfo(gameId);
            if (gameInfo == null) {
                return;
            }
            ImageLoader.loadImage(icon.getContext(), gameInfo.getIconUrlSquare(), icon);
            name.setText(gameInfo.getName());
            setClickAction(gameId, listener);
        }

        private void setClickAction(final String gameId, final onGameStartListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGameStart(gameId);
                    }
                }
            });
        }
    }

    public interface onGameStartListener {
        void onGameStart(String gameId);
    }
}
