/*
 * Lets the user pick a nearby place from an AMap POI search and returns it to the caller. The
 * search is centred on the latitude and longitude stored in SPUtils and limited to the stored
 * city, and each change of segmented button runs it again with another category. Results arrive
 * asynchronously in onPoiSearched, which fills mPoiItems and the list adapter in the same order,
 * so a checked list position indexes straight into mPoiItems. The MapView in the layout is driven
 * by passing each Activity lifecycle call on to it.
 */
package com.bratalin.moneybao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.ActivityLocationPickerBinding;
import com.bratalin.moneybao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 约饭地点选择：按分类搜索附近的地点，选中一项后以 "location" 返回 PoiItem
 */
public class LocationPickerActivity extends BaseActivity<ActivityLocationPickerBinding> implements PoiSearch.OnPoiSearchListener {

    /**
     * 与分段按钮 radio0 到 radio3 一一对应的地点分类
     */
    private static final String[] CATEGORIES = {"", "餐饮服务", "商务住宅", "购物服务"};

    /**
     * Runs parallel to mAdapter's rows: index i in both refers to the same POI.
     */
    private final List<PoiItem> mPoiItems = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView listView;
    private Bundle mSavedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so it is already set whenever initView runs and passes it
        // to the MapView.
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public ActivityLocationPickerBinding initViewBinding() {
        return ActivityLocationPickerBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityLocationPickerBinding binding) {
        setStatus();
        binding.map.onCreate(mSavedInstanceState);
        listView = binding.listview;
        // Single-choice rows; the checked position is read when the user confirms.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(mAdapter);

        binding.ivBack.setOnClickListener(v -> finish());
        binding.segmentedGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than radio1 to radio3 falls back to index 0.
            int index = 0;
            if (checkedId == R.id.radio1) {
                index = 1;
            } else if (checkedId == R.id.radio2) {
                index = 2;
            } else if (checkedId == R.id.radio3) {
                index = 3;
            }
            searchPoi(CATEGORIES[index]);
        });
        binding.tvChoose.setOnClickListener(v -> {
            int position = listView.getCheckedItemPosition();
            // Rejects both an unchecked list and a position beyond the loaded results.
            if (position == ListView.INVALID_POSITION || position >= mPoiItems.size()) {
                ToastUtil.showToast(this, "请选择约饭地址");
                return;
            }
            Intent intent = new Intent();
            // putExtra accepts the item because PoiItem is Parcelable; the caller reads it back
            // under "location".
            intent.putExtra("location", mPoiItems.get(position));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void initData() {
        // 高德搜索要求先设置隐私合规，才能创建 PoiSearch
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        // The first search uses the radio0 category, before any segment has changed.
        searchPoi(CATEGORIES[0]);
    }

    /**
     * 以保存的经纬度为中心搜索一公里内的地点
     */
    private void searchPoi(String category) {
        // The old results, rows and checked position are dropped together so that the two parallel
        // lists stay aligned.
        mPoiItems.clear();
        mAdapter.clear();
        listView.clearChoices();
        // The stored value goes through String.valueOf before parsing, and the given default
        // applies when nothing is stored. A non-numeric stored value makes parseDouble throw.
        double latitude = Double.parseDouble(String.valueOf(SPUtils.get("latitude", "39.993015")));
        double longitude = Double.parseDouble(String.valueOf(SPUtils.get("longitude", "116.473168")));
        PoiSearch.Query query = new PoiSearch.Query("", category, String.valueOf(SPUtils.get("city", "")));
        // Only the first page of at most 20 results is requested.
        query.setPageSize(20);
        query.setPageNum(1);
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            // Limits results to a radius of 1000 metres around the stored point.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            Log.e(TAG, "searchPoi: " + e.getErrorMessage());
            ToastUtil.showToast(this, "获取附近地点失败");
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // On failure the list stays empty, because searchPoi has already cleared it.
        if (code != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            ToastUtil.showToast(this, "获取附近地点失败");
            return;
        }
        // Items are appended in result order, and each row shows the title and the snippet on two
        // lines.
        for (PoiItem poiItem : poiResult.getPois()) {
            mPoiItems.add(poiItem);
            mAdapter.add(poiItem.getTitle() + "\n" + poiItem.getSnippet());
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mBinding.map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBinding.map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mBinding.map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is released before the base class tears down the Activity.
        mBinding.map.onDestroy();
        super.onDestroy();
    }
}
