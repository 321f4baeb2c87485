/*
 * Shows live rooms as a two-column staggered grid of cards and, when a card is tapped, switches
 * the room to that card's singer and closes the label panel. onCreateViewHolder works out the card
 * size from the parent's measured width and stores it in itemWidth and itemHeight before it builds
 * a ChildItemViewHolder. The holder reads those fields to size the cover and the card itself.
 * onBindViewHolder passes each LiveRoom to bindItem, which sets the badge, cover, tags, song line
 * and name. bindItem also stores the room on the holder so that onClick can hand it to
 * RoomNotifier.
 */
package cn.zenrevik.show.ui.room.adapter.RecyclerAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.room.fragment.LiveLabelFragment;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LiveLabelRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Card width and cover height in pixels, recomputed on every onCreateViewHolder and read by
     * the holder constructor; all holders share them, so each new holder uses the latest parent
     * width.
     */
    protected int itemWidth;
    protected int itemHeight;
    private List<LiveRoom> items;
    private Context context;

    /**
     * Replaces the backing list and redraws every row; a null list shows an empty grid because
     * getItemCount then returns 0.
     */
    public void setItems(List<LiveRoom> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public LiveLabelRecyclerAdapter(List<LiveRoom> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each column gets half the parent width, and the cover is one dp shorter than it is wide.
        // A 1080 px parent gives itemWidth 540, and if dpToPx(1.0F) returns 3, itemHeight is 537.
        itemWidth = parent.getMeasuredWidth() / 2;
        itemHeight = itemWidth - ScreenUtility.dpToPx(1.0F);
        return new ChildItemViewHolder(LayoutInflater.from(context).inflate(R.layout.show_live_list_grid_item_v2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if(items == null) return;

        LiveRoom item = items.get(position);

        bindItem((ChildItemViewHolder) viewHolder, item);
    }

    protected void bindItem(ChildItemViewHolder viewHolder, LiveRoom item) {
        // The pk badge shows only when the room has pageNum 9114 or ext flag 1 and
        // getFormattedDate is empty; otherwise it is set to GONE so a recycled card does not keep
        // it.
        if ((item.pageNum == 9114 || item.getExtFlag() == 1) && TextUtils.isEmpty(item.getFormattedDate())) {
            viewHolder.pkImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pkImage.setVisibility(View.GONE);
        }

        String url = LiveRoom.pickCoverUrl(item);
        ImageLoader2.loadImageWithDefault(viewHolder.coverImage, url, R.drawable.show_lib_default);
        viewHolder.countView.setText(item.getOnlineCnt());

        // The left tag takes the first match in this order: the ext flag -100 drawable, an image
        // loaded from the getFormattedDate URL, the top-line drawable for recommend rank 1 to 3,
        // or the phone drawable when the live method is "3". With no match it turns INVISIBLE and
        // keeps its space.
        if (item.getExtFlag() == -100) {
            viewHolder.leftTagImage.setBackgroundResource(R.drawable.kwjx_live_follow_left_img);
            viewHolder.leftTagImage.setVisibility(View.VISIBLE);
        } else if(StringUtils.isNotEmpty(item.getFormattedDate())) {
            ImageLoader2.loadImage(viewHolder.leftTagImage, item.getFormattedDate());
            viewHolder.leftTagImage.setVisibility(View.VISIBLE);
        } else if (item.getRmdRank() >= 1 && item.getRmdRank() <= 3) {
            viewHolder.leftTagImage.setBackgroundResource(R.drawable.kwjx_live_top_line_left);
            viewHolder.leftTagImage.setVisibility(View.VISIBLE);
        } else if ("3".equals(item.getLiveMethod())) {
            viewHolder.leftTagImage.setBackgroundResource(R.drawable.kwjx_live_phone_left_img);
            viewHolder.leftTagImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.leftTagImage.setVisibility(View.INVISIBLE);
        }

        // An empty current song shows a placeholder text and "-1" blanks the text; any other value
        // makes the song row, icon and text visible with the song name.
        if(TextUtils.isEmpty(item.getCurSong())){
            viewHolder.songView.setText("正在查找歌曲");
        } else {
            if(item.getCurSong().equals("-1")){
                viewHolder.songView.setText("");
            } else {
                viewHolder.songRoot.setVisibility(View.VISIBLE);
                viewHolder.songPicView.setVisibility(View.VISIBLE);
                viewHolder.songView.setVisibility(View.VISIBLE);
                String songName = item.getCurSong();
                viewHolder.songView.setText(songName);
            }
        }

        viewHolder.nameView.setText(item.getNickname());
        // Kept for onClick, which reports this room when the card is tapped.
        viewHolder.item = item;
    }

    @Override
    public int getItemCount() {
        return items!=null?items.size():0;
    }


    public class ChildItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View itemView;
        SimpleDraweeView coverImage;
        ImageView pkImage;
        SimpleDraweeView leftTagImage;
        ImageView badgeView;
        TextView nameView;
        TextView countView;
        TextView songView;  // 正在演唱
        ImageView songPicView;
        RelativeLayout songRoot;    //播放的歌名栏
        LiveRoom item;

        public ChildItemViewHolder(View view) {
            super(view);
            this.itemView = view;
            coverImage = (SimpleDraweeView) view.findViewById(R.id.rec_grid_pic);
            pkImage = (ImageView) view.findViewById(R.id.pk_img);
            leftTagImage = (SimpleDraweeView) view.findViewById(R.id.left_tag_img);
            // Reads the outer adapter's itemWidth and itemHeight, so onCreateViewHolder must
            // compute them before calling this constructor.
            RelativeLayout.LayoutParams pictureLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            view.findViewById(R.id.rec_grid_pic).setLayoutParams(pictureLayoutParams);
            nameView = (TextView) view.findViewById(R.id.rec_grid_name);
            countView = (TextView) view.findViewById(R.id.rec_grid_count);
            songView = (TextView) view.findViewById(R.id.rec_grid_song);
            songPicView = (ImageView) view.findViewById(R.id.rec_grid_song_pic);
            songRoot = (RelativeLayout) view.findViewById(R.id.rec_grid_song_root);
            // Cards get the column width and wrap their height; params left by inflation are
            // edited in place, otherwise new staggered-grid params are set.
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            if (lp != null){
                lp.width = itemWidth;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                view.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Acts only when the clicked view carries the item-root id; the listener sits on the
            // card root, so this depends on the layout giving that view this id. It logs the
            // click, records the enter source, tells RoomNotifier the recommended singer is now
            // this card's room, then closes LiveLabelFragment.
            if (v.getId() == R.id.show_grid_list_item_root){
                StatUtils.onTrack("liveroomPage644_click");
                Modules.getManager().setEnterSource("liveroomPage644_enter");
                RoomNotifier.notifyRecommendSingerChanged(item);
                FragmentControl.getInstance().closeFragmentUp(LiveLabelFragment.class.getSimpleName());
            }
        }
    }
}
