/*
 * Lists the signed-in user's saved addresses page by page and returns the tapped one to the screen
 * that opened it. initView sets up the list, the load-more listener and an empty view.
 * requestAddressData adds each page's results to the adapter. Tapping a row sets result code 10001
 * with the address under the "address" extra and closes the screen. The empty view's button opens
 * the add-address screen.
 */
package com.bratalin.moneybao.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.UserDistictGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.moneybao.databinding.ActivityUserCityChooseBinding;
import com.bratalin.moneybao.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCityChooseActivity extends BaseActivity<ActivityUserCityChooseBinding> {
    private DistictChooseAdapter mDistictChooseAdapter;
    /**
     * Pages are 1-based. The counter is increased before each load-more request and is
     * decreased again when that request fails.
     */
    private int page = 1;
    private ActivityUserCityChooseBinding mBinding;

    @Override
    public ActivityUserCityChooseBinding initViewBinding() {
        return ActivityUserCityChooseBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityUserCityChooseBinding activityUserCityChooseBinding) {
        mBinding = activityUserCityChooseBinding;
        setStatus()
                .initSetBack()
                .setTitle("选择收货地址");
        activityUserCityChooseBinding.ryAddress.setLayoutManager(new LinearLayoutManager(this));
        // The first page is requested before the adapter is created. This works because the
        // response is delivered on the main thread, after initView has returned and the adapter
        // has been set.
        requestAddressData(page);
        mDistictChooseAdapter = new DistictChooseAdapter(null);
        activityUserCityChooseBinding.ryAddress.setAdapter(mDistictChooseAdapter);
        activityUserCityChooseBinding.smlContainer.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The field is increased before the request, so a failure has to undo it. onError
                // does this using the page number that was requested.
                page++;
                requestAddressData(page);
            }
        });
        // The empty view takes its layout params from the RecyclerView but is not attached to it.
        // The adapter shows it while it has no items.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_city_choose_layout, activityUserCityChooseBinding.ryAddress, false);
        emptyView.findViewById(R.id.tv_edit_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserCityChooseActivity.this, UserReceiveAddressAddedActivity.class));
            }
        });
        mDistictChooseAdapter.setEmptyView(emptyView);
    }

    private void requestAddressData(int page) {
        // The user id is the stored "id" preference turned into a string. The page number is sent
        // as a string.
        RetrofitUtils.getInstance().create().queryUserAddressByUserId(String.valueOf(SPUtils.get("id", "")), String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserDistictGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {
                        // Here page is the parameter, not the field. For example, if request 3
                        // fails, the field is set back to 2, and the next load-more asks for page
                        // 3 again. A failed page 1 leaves the field at 1.
                        if (page > 1) {
                            UserCityChooseActivity.this.page = page - 1;
                        }
                        // The refresh layout's load-more state is ended on failure too, so it
                        // stops waiting for a response.
                        mBinding.smlContainer.finishLoadMore();
                        Toast.makeText(UserCityChooseActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseGson<UserDistictGson> userDistictGsonBaseGson) {
                        // Each page is appended after the items already loaded. The refresh
                        // layout's load-more state is finished here, and a failed page adds
                        // nothing.
                        mDistictChooseAdapter.addData(mDistictChooseAdapter.getData().size(), userDistictGsonBaseGson.getData());
                        mBinding.smlContainer.finishLoadMore();
                    }
                });
    }

    @Override
    public void initData() {

    }

    private class DistictChooseAdapter extends BaseQuickAdapter<UserDistictGson, BaseViewHolder> {

        public DistictChooseAdapter(List<UserDistictGson> list) {
            super(R.layout.ry_ciy_choose_distict_item, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, UserDistictGson userDistictGson) {
            // The address line joins province, city, district and street, separated by two spaces
            // each.
            baseViewHolder.setText(R.id.tv_username, userDistictGson.getUsername())
                    .setText(R.id.tv_address, userDistictGson.getProvince() + "  " + userDistictGson.getCity() +
                            "  " + userDistictGson.getDistrict() + "  " + userDistictGson.getAddress())
                    .setText(R.id.tv_tel, userDistictGson.getTel());
            baseViewHolder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserCityChooseActivity.this, SubmitOrderActivity.class);
                    intent.putExtra("address", userDistictGson);
                    // Code 10001 carries the chosen address to the screen that opened this one.
                    // That screen reads it from the "address" extra.
                    setResult(10001, intent);
                    UserCityChooseActivity.this.finish();
                }
            });
        }
    }
}
