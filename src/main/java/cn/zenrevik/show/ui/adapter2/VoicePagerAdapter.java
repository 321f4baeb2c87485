/*
 * Pages song covers in a ViewPager that wraps around: with two or more songs it adds a copy of the
 * last song before the first and of the first after the last. Page views are inflated once and
 * reused through a recycled list, and every page is rebuilt on notifyDataSetChanged. A cover
 * rotates when the share module is playing, not paused, and the current item's media id matches
 * the song.
 */
package cn.zenrevik.show.ui.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.room.SongItem;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.view.CDSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class VoicePagerAdapter extends PagerAdapter {

    private List<SongItem> items;
    private Context context;
    private List<View> recycledViews = new ArrayList<View>();
    private View primaryView;

    public VoicePagerAdapter(Context context, List<SongItem> items) {
        super();
        this.context = context;
        this.items = items;
    }

    public void setItems(List<SongItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero or one song gives that many pages; more songs add two edge pages, e.g. 3 songs give
        // 5 pages.
        int size = items.size();
        if (size == 0) {
            size = 0;
        } else if (items.size() == 1) {
            size = 1;
        } else {
            size = items.size() + 2;
        }
        return size;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = obtainPageView();
        CDSimpleDraweeView simpleDraweeView =
                (CDSimpleDraweeView) view.findViewById(R.id.true_voice_gallery_image);
        // Position 0 shows the last song, position size+1 the first, others position-1; with 3
        // songs positions 0..4 show songs 2, 0, 1, 2, 0. With one song position 0 maps to index 0.
        int index = items.size();
        if (position == 0) {
            index--;
        } else if (position == ++index) {
            index = 0;
        } else {
            index = position - 1;
        }
        SongItem item = items.get(index);
        ImageLoader2.loadImage(simpleDraweeView, LiveRoom.pickCoverUrl(item.getRoom()),
                R.drawable.kwjx_show_banner_default);
        if (Modules.getShareModule().isPlaying()&& !Modules.getShareModule().isPaused()&& Modules.getLoginModule().getCurrentItem(context).getMediaId().equals(item.getMediaId())) {
            simpleDraweeView.startRotate();
        } else {
            simpleDraweeView.stopRotate();
        }
        view.setTag(position);
        container.addView(view);
        return view;
    }

    /**
     * Takes the first recycled view if there is one, otherwise inflates a new page; destroyItem
     * feeds views back into the list.
     */
    public View obtainPageView() {
        int size = recycledViews.size();
        View view = null;
        if (size == 0) {
            view = View.inflate(context, R.layout.kwjx_true_voice_page_item, null);
        } else {
            view = recycledViews.get(0);
            recycledViews.remove(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Keeps the page the pager currently shows, returned by getPrimaryView.
        primaryView = (View) object;
    }

    public View getPrimaryView() {
        return primaryView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged,
        // so setItems refreshes covers and rotation.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

}
