/*
 * Lists nearby places page by page, queried with the stored longitude and latitude, and returns
 * the one the user taps to the caller. initView finds the views. initData creates LocationAdapter,
 * asks for page 1 and hooks load-more to requestLocation with the page counter. The observer
 * appends each page, or steps the counter back on error. A tapped row is put into the result
 * intent under "location" with result code 10, and the activity finishes.
 */
package com.bratalin.moneybao.ui.post;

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
import com.bratalin.moneybao.base.BaseActivity;
import com.bratalin.moneybao.gson.BaseListGson;
import com.bratalin.moneybao.gson.CityChooseGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.wiget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CityChooseActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {
    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private SmartRefreshLayout smlCity;
    private RecyclerView ryCity;
    private LoadingView loadingFooter;
    private int page=1;
    private LocationAdapter mLocationAdapter;

    @Override
    public int intiLayout() {
        return R.layout.activity_city_choose;
    }

    @Override
    public void initView() {
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        smlCity = (SmartRefreshLayout) findViewById(R.id.sml_city);
        ryCity = (RecyclerView) findViewById(R.id.ry_city);
        loadingFooter = (LoadingView) findViewById(R.id.loading_footer);
        initToolbar().setTitle("选择地址");
        // Only the layout manager is set here; the adapter is attached in initData, so no rows can
        // show before that runs.
        ryCity.setLayoutManager(new LinearLayoutManager(this));
    }


    private void requestLocation(int page) {
        // Longitude and latitude are read from SPUtils, with the fixed default pair sent when
        // nothing is stored; String.valueOf turns whatever type SPUtils returns into text for the
        // query.
        RetrofitUtils.getInstance().create().queryLocation(String.valueOf(page),String.valueOf(SPUtils.get("longitude","116.473168")),
                String.valueOf(SPUtils.get("latitude","39.993015")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<CityChooseGson>>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(String msg) {
                                   // An error closes the spinner and steps the counter back by
                                   // one, so a failed page 2 leaves it at 1 and the next pull asks
                                   // for 2 again; nothing is shown to the user.
                                   Log.i(TAG, "onError: "+msg);
                                   smlCity.finishLoadMore();
                                   CityChooseActivity.this.page--;

                               }

                               @Override
                               public void onNext(BaseListGson<CityChooseGson> gson) {
                                   Log.i(TAG, "onNext: "+gson.getData().size());
                                   if(gson.getCode()==0){
                                       // A page is appended only when the code is 0, and
                                       // notifyDataSetChanged then redraws the whole list; the
                                       // spinner below is closed either way.
                                       mLocationAdapter.addData(mLocationAdapter.getData().size(),gson.getData());
                                       mLocationAdapter.notifyDataSetChanged();
                                   }
                                   smlCity.finishLoadMore();
                               }
                           }
                );
    }

    @Override
    public void initData() {
        // The adapter is created before requestLocation(1) is called, so the observer's onNext
        // finds mLocationAdapter set.
        mLocationAdapter = new LocationAdapter(null);
        ryCity.setAdapter(mLocationAdapter);
        requestLocation(1);
        smlCity.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter rises before the request; a failed page steps it back, so it is
                // asked for again.
                page++;
                requestLocation(page);
            }
        });

    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    /**
     * 地址选择器
     */
    class LocationAdapter extends BaseQuickAdapter<CityChooseGson, BaseViewHolder> {

        public LocationAdapter(List<CityChooseGson> list) {
            super(R.layout.ry_location_item, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CityChooseGson item) {
            // Each row shows the place name, then a line joining the city name and location name
            // with a middle dot.
            helper.setText(R.id.tv_name, item.getAd_name())
                    .setText(R.id.tv_location, item.getCity_name() + "·" + item.getLocation_name());
            helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped CityChooseGson goes back whole under "location", so it must be
                    // Serializable or Parcelable for putExtra to take it. Result code 10 is what
                    // the caller receives.
                    Intent intent=new Intent(CityChooseActivity.this,VideoPublishActivity.class);
                    intent.putExtra("location",item);
                    setResult(10,intent);
                    finish();
                }
            });

        }

    }
}
