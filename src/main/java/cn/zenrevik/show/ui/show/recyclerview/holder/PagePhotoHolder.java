/*
 * Shows one photo in a three-column grid of square cells, loading the image whose address is held
 * in the item's title.
 */
package cn.zenrevik.show.ui.show.recyclerview.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.settings.ConfigItem;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;

import com.facebook.drawee.view.SimpleDraweeView;

public class PagePhotoHolder extends PullToRefreshBothEndRecyclerView.BothEndRecyclerBaseViewHolder<ConfigItem> {

    private int itemWidth;
    private Context context;
    private SimpleDraweeView photoView;

    public PagePhotoHolder(ViewGroup viewGroup,Context context) {
        super(viewGroup, R.layout.kwjx_page_photo_item);
        this.context = context;
        photoView = (SimpleDraweeView) findView(R.id.photo_iv);
        // Three cells share the short screen side minus 4dp, using integer division: a 1080px side
        // at density 3 leaves 1068px, so each cell is 356px square.
        itemWidth = (DeviceInfo.getScreenShortSide() - ScreenUtility.dpToPx(4.0F)) / 3;
        photoView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
    }

    @Override
    public void bindItem(ConfigItem item) {
        if(item != null) {
            try {
                // The title field holds the image address; a null item is skipped, and load errors
                // are only printed.
                ImageLoader2.display(photoView,item.getTitle());
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
