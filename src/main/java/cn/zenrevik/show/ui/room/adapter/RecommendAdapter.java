/*
 * Feeds a list with recommended live rooms, each row showing the room's nickname, its cover picked
 * by LiveRoom.pickCoverUrl and its current song. Rows reuse a holder kept in the view tag. A tap
 * on the cover is passed to the listener set through setClickListener, if there is one.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.utils.ImageLoader2;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {
    private RecommendClickListener clickListener;
    private List<LiveRoom> recommendList;
    private Context context;

    /**
     * Keeps the caller's list as given; getCount reads its size directly, so the list must be
     * non-null.
     */
    public RecommendAdapter(Context context, List<LiveRoom> recommendList) {
        this.context = context;
        this.recommendList = recommendList;
    }

    @Override
    public int getCount() {
        return recommendList.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecommend(position);
    }

    public LiveRoom getRecommend(int position){
        return recommendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        RecommendItemHolder holder;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.kwjx_page_room_left_recommend_item,null);
            holder = new RecommendItemHolder();
            holder.coverImage = (SimpleDraweeView)view.findViewById(R.id.recommend_item_image);
            holder.songText = (TextView) view.findViewById(R.id.recommend_item_song);
            holder.nameText = (TextView) view.findViewById(R.id.recommend_item_name);

            view.setTag(holder);
        }else{
            holder = (RecommendItemHolder) view.getTag();
        }

        // For a null entry only the song text is set, to the searching placeholder, since song
        // stays null.
        final LiveRoom room = recommendList.get(position);
        String song = null;
        String cover = null;
        if (room != null){
            song = room.getCurSong();
            holder.nameText.setText(room.getNickname());
            cover = LiveRoom.pickCoverUrl(room);

            ImageLoader2.loadImage(holder.coverImage, cover, R.drawable.show_lib_default);
        }

        // An empty or null song shows a searching placeholder, the value "-1" blanks the text, and
        // any other value is shown as is.
        if (TextUtils.isEmpty(song)){
            holder.songText.setText("正在查找歌曲");
        }else if (song.equals("-1")){
            holder.songText.setText("");
        }else{
            holder.songText.setText(song);
        }

        // A new listener is attached on each bind so the click reports this position's room, not
        // the one a recycled view showed before. The listener field is read at click time, so one
        // set later still applies.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null){
                    clickListener.onRecommendClick(room);
                }
            }
        });

        return view;
    }

    public void setClickListener(RecommendClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class RecommendItemHolder{
        SimpleDraweeView coverImage;
        TextView songText;
        TextView nameText;
    }

    /**
     * Receives the room whose cover was tapped; it may be null when the list entry was null.
     */
    public interface RecommendClickListener{
        void onRecommendClick(LiveRoom item);
    }
}
