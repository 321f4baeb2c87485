// Stand-in for the image preview library (com.previewlibrary, not served): the preview screen, a pager of photo pages with a number or dot indicator.
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;
import java.util.List;

public class GPreviewActivity extends AppCompatActivity {
    protected List<IThumbViewInfo> imgUrls;
    protected int currentIndex;
    protected ViewPager viewPager;
    protected TextView ltAddDot;
    protected final List<BasePhotoFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgUrls = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_IMAGE_PATHS);
        if (imgUrls == null) {
            imgUrls = new ArrayList<>();
        }
        currentIndex = getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0);
        boolean isDrag = getIntent().getBooleanExtra(GPreviewBuilder.KEY_DRAG, false);
        @SuppressWarnings("unchecked")
        Class<? extends BasePhotoFragment> fragmentClass =
                (Class<? extends BasePhotoFragment>) getIntent().getSerializableExtra(GPreviewBuilder.KEY_CLASS);
        if (fragmentClass == null) {
            fragmentClass = BasePhotoFragment.class;
        }
        for (IThumbViewInfo info : imgUrls) {
            fragments.add(BasePhotoFragment.getInstance(fragmentClass, info, isDrag));
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        viewPager.setId(android.R.id.list);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This stub never reads KEY_TYPE, so the Dot indicator type still shows the number text,
        // while the library shows a dot banner for it.
        ltAddDot = new TextView(this);
        ltAddDot.setTextColor(Color.WHITE);
        root.addView(ltAddDot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                showIndex();
            }
        });
        // KEY_SENSITIVITY is never read and no page can be dragged to close the screen here,
        // unlike the library, which does this when drag is set on the builder.
        viewPager.setCurrentItem(currentIndex);
        showIndex();
    }

    private void showIndex() {
        ltAddDot.setText(imgUrls.isEmpty() ? "" : (currentIndex + 1) + "/" + imgUrls.size());
    }

    public List<BasePhotoFragment> getFragments() {
        return fragments;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
