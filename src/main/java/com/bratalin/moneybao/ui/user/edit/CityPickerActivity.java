/*
 * Shows a drill-down list of places read from the bundled city_list.json asset and hands the
 * chosen path back to the caller. initView reads the whole asset into memory, parses it with Gson
 * into a tree of CityPickerGson nodes and gives the top level to the adapter. Each tap replaces
 * the list with the tapped node's children and appends the node's name to a shared StringBuilder.
 * Tapping a node without children ends the walk: the joined path goes back under the "cityname"
 * extra with result code 200 and the screen closes.
 */
package com.bratalin.moneybao.ui.user.edit;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.UserDataEditActivity;
import com.bratalin.moneybao.base.BaseActivity;
import com.belvaro.base_lib.gson.CityPickerGson;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CityPickerActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {


    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView ryCoty;
    /**
     * Path built up across taps. Nothing here ever clears or trims it, so it only grows while the
     * screen is open.
     */
    private StringBuilder mStringBuilder = new StringBuilder();
    private CityPickerAdapter mCityPickerAdapter;

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_ciy_picker;
    }

    @Override
    public void initView() {
        initToolbar().setTitle("选择城市");
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ryCoty = (RecyclerView) findViewById(R.id.ry_coty);


        ryCoty.setLayoutManager(new LinearLayoutManager(this));

        InputStream is = null;
        try {
            is = getAssets().open("city_list.json");
            // Copies the asset in 4 KB chunks until read returns -1, so the whole file is in
            // memory before parsing starts.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4 * 1024];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
            baos.close();
            is.close();
            // Decodes the collected bytes with the platform default charset.
            String json = new String(baos.toByteArray());
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the generic element type, so Gson builds
            // CityPickerGson objects rather than plain maps.
            List<CityPickerGson> cityPickerGson = gson.fromJson(json, new TypeToken<List<CityPickerGson>>() {
            }.getType());
            Log.i(TAG, "initView: cityPickerGson" + cityPickerGson.size());
            mCityPickerAdapter = new CityPickerAdapter(cityPickerGson);
            ryCoty.setAdapter(mCityPickerAdapter);
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void initData() {

    }

    class CityPickerAdapter extends BaseQuickAdapter<CityPickerGson, BaseViewHolder> {

        public CityPickerAdapter(List<CityPickerGson> cityPickerGson) {
            super(R.layout.ry_city_selector, cityPickerGson);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CityPickerGson item) {
            helper.setText(R.id.tv_title, item.getName());
            helper.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drill down one level, or return the joined path once a leaf is reached
                    mCityPickerAdapter.getData().clear();
                    mCityPickerAdapter.notifyDataSetChanged();
                    // For example, tapping a province A and then its city B leaves "A·B" in the
                    // builder. The separator is added only on the way down, so the final leaf name
                    // ends the string without one.
                    if (item.getChildren().size() > 0) {
                        mStringBuilder.append(item.getName() + "·");
                        mCityPickerAdapter.addData(item.getChildren());
                    } else {
                        mStringBuilder.append(item.getName());
                        Intent intent = new Intent(CityPickerActivity.this, UserDataEditActivity.class);
                        intent.putExtra("cityname", mStringBuilder.toString());
                        setResult(200, intent);
                        finish();
                    }
                }
            });
        }
    }
}
