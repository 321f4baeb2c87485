/*
 * Shows a swipeable full-screen pager of ConfigItem images and closes itself when a page is
 * tapped. Callers should fill the list with addPhotos and set position and loadAll before the
 * content view is built, because createContentView creates the adapter and picks the starting page
 * at once. PhotoPagerAdapter inflates page views up front into photoLayouts, and the pager then
 * only attaches and detaches those ready-made views by position. With loadAll, position is read as
 * a ConfigItem index and mapped to a list slot; otherwise it is used directly as the page number.
 */
package cn.zenrevik.show.ui.user.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.settings.ConfigItem;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 *  大图
 */
public class BigPhotoFragment extends BaseFragment {

    private ViewPager viewPager;
    /**
     * Accumulates across calls: addPhotos appends and nothing here removes entries.
     */
    private List<ConfigItem>   photos = new ArrayList<>();
    /**
     * Read in showPhotos either as a page number or, when loadAll is set, as a ConfigItem index.
     */
    private int position;
    /**
     * Holds only the image view of the most recently inflated page.
     */
    private SimpleDraweeView photoView = null;
    private View     rootView             = null;
    private boolean     loadAll        = false;
    /**
     * Page views filled by the PhotoPagerAdapter constructor and read back by pager position in
     * instantiateItem and destroyItem.
     */
    private List<RelativeLayout> photoLayouts;

    public void setLoadAll(boolean loadAll) {
        this.loadAll = loadAll;
    }

    public void addPhotos(List<ConfigItem> config) {
        // Appends rather than replaces, so adding the same list twice shows each photo twice; a
        // null list throws NullPointerException.
        photos.addAll(config);
    }

    public void setPosition(int pos) {
        position = pos;
    }

    /**
     * 被创建调用
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static BigPhotoFragment newInstance() {
        return new BigPhotoFragment();
    }

    /**
     * fragment销毁时调用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater();
        setContentView(createContentView(inflater, null, null));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object extra, List datas) {
        // Inflated without a parent; the view is attached later through setContentView.
        rootView = inflater.inflate(R.layout.kwjx_big_fragment, null);
        List<SimpleDraweeView> images = new ArrayList<>();
        photoLayouts = new ArrayList<>();
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_bigphoto);
        viewPager.setAdapter(new PhotoPagerAdapter());
        showPhotos();
        return rootView;
    }

    /**
     * 填充图片
     */
    public void showPhotos() {
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setAdapter(new PhotoPagerAdapter());
        // Example with loadAll true, position 7 and item indexes [3, 7, 9]: indexOfPhoto returns
        // 1, so the second page opens. The false argument jumps without a scroll animation.
        viewPager.setCurrentItem((loadAll) ? indexOfPhoto(photos, position) : position, false);
    }

    /**
     * 根据照片索引查找其在 photos 中的位置，找不到时返回 0
     *
     * @param photos
     * @param index
     */
    public int indexOfPhoto(List<ConfigItem> photos, int index) {
        // Linear scan where the first matching slot wins; an empty list or no match yields 0, so
        // the first page is shown.
        for (int i = 0; i < photos.size(); i++) {
            if (index == this.photos.get(i).getIndex()) {
                return i;
            }
        }
        return 0;
    }

    class PhotoPagerAdapter extends PagerAdapter {
        public PhotoPagerAdapter() {
            FragmentControl.getInstance().onReset();
            for (int i = 0; i < photos.size(); i++) {
                // Uses getActivity, so the adapter can only be built while the fragment is
                // attached to an activity.
                RelativeLayout relativeLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.kwjx_big_photo_itme_view, null);
                photoView = (SimpleDraweeView) relativeLayout.findViewById(R.id.image);

                ConfigItem item = photos.get(i);
                if (item != null) {
                    // The description is preferred over the title when it is not empty; a null
                    // item still gets a page, just with no image loaded.
                    ImageLoader2.loadImage(photoView,
                            StringUtils.isNotEmpty(item.getDescription()) ?
                                    item.getDescription() : item.getTitle());
                }

                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere on the page closes the top fragment.
                        FragmentControl.getInstance().closeFragment();
                    }
                });
                photoLayouts.add(relativeLayout);
            }
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(photoLayouts.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(photoLayouts.get(position));
            // Returning the page view itself as the key is what lets isViewFromObject match by
            // identity.
            return photoLayouts.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
