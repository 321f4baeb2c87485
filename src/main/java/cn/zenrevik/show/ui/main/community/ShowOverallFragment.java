/*
 * Shows a list of photo URLs as a swipeable full-screen pager with a circle page indicator, opened
 * at a chosen page; tapping any page closes the fragment. setPhotos must be called before the view
 * is built, since onCreateView reads currentPosition and the adapter reads photoUrls. Page layouts
 * are reused: destroyItem detaches a page, and instantiateItem takes the first cached layout with
 * no parent before inflating a new one.
 */
package cn.zenrevik.show.ui.main.community;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.utils.pageindicator.CirclePageIndicator;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ShowOverallFragment extends BaseFragment  {
    private List<String> photoUrls;
    private int currentPosition = 0;

    /**
     * The whole view is built here; createContentView and onInitContent are left empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setFullScreen(false);
        View view = inflater.inflate(R.layout.kwjx_layout_photo_overall_fragment, null, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_bigphoto);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);
        CirclePageIndicator pagerIndicator = (CirclePageIndicator) view.findViewById(R.id.pager_indicator);
        pagerIndicator.setViewPager(viewPager);

        return view;
    }

    class PhotoPagerAdapter extends PagerAdapter implements View.OnClickListener {

        PhotoPagerAdapter() {

        }
        @Override
        public int getCount() {
            return photoUrls.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null) {
                container.removeView((View) object);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        /**
         * Every layout ever inflated by this adapter; a layout is free for reuse once destroyItem
         * has removed it from its parent.
         */
        ArrayList<ViewGroup> recycledViews = new ArrayList<>();

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup layout = obtainRecycledView();
            layout.setBackgroundColor(Color.BLACK);
            SimpleDraweeView img = (SimpleDraweeView) layout.findViewById(R.id.image);
            if(!TextUtils.isEmpty(photoUrls.get(position))){
                ImageLoader2.display(img, photoUrls.get(position));
            }
            layout.setOnClickListener(this);
            container.addView(layout);
            return layout;
        }


        @Override
        public void onClick(View view) {
            FragmentControl.getInstance().closeFragment();
        }

        /**
         * Example: with pages 0 to 2 attached, swiping on detaches page 0's layout, so the next
         * page reuses it instead of inflating a new one.
         */
        private ViewGroup obtainRecycledView() {
            for (ViewGroup v : recycledViews) {
                if ( v.getParent() == null){
                    return v;
                }
            }
            RelativeLayout v = (RelativeLayout) (getActivity().getLayoutInflater().inflate(R.layout.kwjx_big_photo_itme_view, null));
            recycledViews.add(v);
            return v;
        }
    }

    /**
     * An index at or past the end falls back to the first page. Example: 3 photos with initIndex 3
     * opens page 0.
     */
    public void setPhotos(ArrayList<String> photos, int initIndex) {
        photoUrls = photos;
        if(initIndex >= photos.size()) {
            currentPosition = 0;
        } else {
            currentPosition = initIndex;
        }

    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object data, List moreData) {

        return null;
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {

    }
}
