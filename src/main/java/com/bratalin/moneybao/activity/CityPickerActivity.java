/*
 * Lets the user drill down through a nested region list read from the asset city_list.json and
 * returns the chosen path to the caller. initView reads and parses the whole file into top-level
 * entries. Tapping an entry with children replaces the adapter contents with those children and
 * appends its name plus "=" to a shared builder. Tapping an entry without children appends its
 * name, sets result code 200 with the joined path under "cityname" and finishes; tapping A, then
 * B, then leaf C returns "A=B=C".
 */
package com.bratalin.moneybao.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.gson.CityPickerGson;
import com.belvaro.moneybao.databinding.ActivityCiyPickerBinding;
import com.bratalin.moneybao.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CityPickerActivity extends BaseActivity<ActivityCiyPickerBinding> {


    private RecyclerView ryCoty;
    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private String mProvinceName="";
    private String mCityName="";
    private String mStreetName="";
    /**
     * Collects the chosen names across taps and is never reset, so each level adds exactly one
     * name to the returned path.
     */
    private StringBuilder mStringBuilder=new StringBuilder();
    @Override
    public ActivityCiyPickerBinding initViewBinding() {
        return ActivityCiyPickerBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityCiyPickerBinding bind) {
        initSetBack().setTitle("选择城市");
        setStatus();

        // These views are looked up by id in the inflated layout rather than through the binding
        // passed in.
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        ryCoty = (RecyclerView) findViewById(R.id.ry_coty);
        ryCoty.setLayoutManager(new LinearLayoutManager(this));
        try {
            InputStream inputStream = getAssets().open("city_list.json");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks (1024 << 2) until read returns -1, holding the whole asset
            // in memory.
            byte[] buffer = new byte[1024 << 2];
            int len = -1;
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            inputStream.close();
            // Decodes the bytes with the platform default charset.
            String cityListJson = new String(byteArrayOutputStream.toByteArray());

            // The anonymous TypeToken subclass keeps the generic List<CityPickerGson> type, so
            // Gson builds CityPickerGson elements rather than maps.
            List<CityPickerGson> cityPickerGson = new Gson().fromJson(cityListJson, new TypeToken<List<CityPickerGson>>() {
            }.getType());
            Log.i(TAG, "initView: cityPickerGson" + cityPickerGson.size());
            mCityPickerAdapter = new CityPickerAdapter(cityPickerGson);
            ryCoty.setAdapter(mCityPickerAdapter);
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Assigned in initView; the item click handler reaches it to swap levels.
     */
    private CityPickerAdapter mCityPickerAdapter;

    @Override
    public void initData() {

    }


    /**
     * A non-static inner class, so its click handler can use the builder, the adapter field and
     * the activity's setResult and finish.
     */
    class CityPickerAdapter extends BaseQuickAdapter<CityPickerGson, BaseViewHolder> {

        public CityPickerAdapter(List<CityPickerGson> data) {
            super(R.layout.ry_city_selector, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CityPickerGson item) {
            helper.setText(R.id.tv_title, item.getName());
            helper.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the current level before adding the next, so only one level is on
                    // screen at a time.
                    mCityPickerAdapter.getData().clear();
                    mCityPickerAdapter.notifyDataSetChanged();
                    // Expects getChildren to return a list; an entry whose list is empty counts as
                    // the final choice.
                    if (item.getChildren().size() > 0) {
                        mStringBuilder.append(item.getName()+"=");
                        mCityPickerAdapter.addData(item.getChildren());
                    } else {
                        mStringBuilder.append(item.getName());
                        Intent intent = new Intent(CityPickerActivity.this, UserReceiveAddressAddedActivity.class);
                        intent.putExtra("cityname",mStringBuilder.toString());
                        setResult(200,intent);
                        finish();

                    }
                }
            });
        }
    }
}
