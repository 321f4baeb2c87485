/*
 * Shows the stored user's delivery addresses in a paged list, with ways to add, edit and delete
 * them. Each resume calls requestData, which fetches page 1 and replaces the adapter's rows.
 * Scrolling past the end calls loadMoreData, which fetches the next page and appends it, so the
 * two loaders share the page counter. The inner adapter binds each row: its edit button opens the
 * form with that address, and its delete button asks for confirmation, calls the delete endpoint
 * and removes the row when the server reports success.
 */
package com.bratalin.moneybao.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.UserDistictGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.EmptyUtil;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.weight.MyDialog;
import com.belvaro.moneybao.databinding.ActivityMyAddressBinding;
import com.bratalin.moneybao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserReceiveAddressActivity extends BaseActivity<ActivityMyAddressBinding> {

    /**
     * Looked up by id in initView and given its adapter in initData, so initView must already have
     * set it when initData runs.
     */
    private RecyclerView ryAddress;
    /**
     * Created empty in initData. Both loaders add to its backing list and the delete callback
     * removes from it, so the callbacks need it to be set before a response arrives.
     */
    private DistictAdapter mDistictAdapter;

    /**
     * Page number sent to the address query, counting from 1; requestData resets it, loadMoreData
     * advances it and steps it back on failure.
     */
    private int page = 1;

    @Override
    public ActivityMyAddressBinding initViewBinding() {
        return ActivityMyAddressBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityMyAddressBinding view) {
        setStatus();
        // The menu opens the form without extras, so the form's edit flag reads false and it
        // starts blank; the list refreshes on return through onResume.
        initSetBack().setTitle("收货地址").setMenuTitle("添加地址", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserReceiveAddressActivity.this, UserReceiveAddressAddedActivity.class));
            }
        });
        ryAddress = findViewById(R.id.ry_address);
        ryAddress.setLayoutManager(new LinearLayoutManager(this));
        // The loading indicator started by this pull stays up until loadMoreData's onNext or
        // onError calls finishLoadMore.
        view.smlContainer.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreData(view.smlContainer);
            }
        });
    }

    @Override
    public void initData() {
        // Built with no data, so the empty view set below is what the user sees until a response
        // adds rows.
        mDistictAdapter = new DistictAdapter(null);
        ryAddress.setAdapter(mDistictAdapter);
        mDistictAdapter.setEmptyView(EmptyUtil.setEmptyTitle(this, "你还没有填写收货地址哦！ "));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once in initData means the list shows changes saved by the
        // form, since the form finishes back to this screen.
        requestData();
    }

    private void requestData() {
        // The list is reloaded from the first page, so paging starts over
        page = 1;
        showProgressDialog();
        // The second argument to SPUtils.get is the default, and every address request here reads
        // the user id the same way.
        Log.i(TAG, "requestData: " + SPUtils.get("id", "1"));
        // The page is sent as the literal "1", matching the reset counter. The request runs on the
        // io scheduler and the callbacks run on the main thread, so they can touch views.
        RetrofitUtils.getInstance().create()
                .queryUserAddressByUserId(String.valueOf(SPUtils.get("id", "1")), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserDistictGson>>() {
                    @Override
                    public void onError(String msg) {
                        Log.i(TAG, "onError: " + msg);
                        hideProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(BaseGson<UserDistictGson> userDistictGsonBaseGson) {
                        hideProgressDialog();
                        // Clearing before adding makes each resume replace the list instead of
                        // appending to it. The clear does not notify the adapter by itself, so the
                        // adapter is told the whole data set changed before the new page is added.
                        mDistictAdapter.getData().clear();
                        mDistictAdapter.notifyDataSetChanged();
                        Log.i(TAG, "onNext:====================== " + userDistictGsonBaseGson.getData().size());
                        // After the clear the size is 0, so the rows go in from index 0 and the
                        // list holds only this page.
                        mDistictAdapter.addData(mDistictAdapter.getData().size(), userDistictGsonBaseGson.getData());
                    }
                });
    }

    private void loadMoreData(SmartRefreshLayout smartRefreshLayout) {
        // The page is advanced before the request is sent. A failed request steps it back, so
        // the next scroll asks for that page again.
        page++;
        // Same user id lookup as requestData, but with the counter just advanced, so the first
        // scroll after a reload asks for page 2.
        RetrofitUtils.getInstance().create()
                .queryUserAddressByUserId(String.valueOf(SPUtils.get("id", "1")), String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserDistictGson>>() {
                    @Override
                    public void onError(String msg) {
                        Log.i(TAG, "onError: " + msg);
                        smartRefreshLayout.finishLoadMore();
                        page--;
                    }

                    // Left empty because onNext and onError already end the load-more indicator.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseGson<UserDistictGson> userDistictGsonBaseGson) {
                        smartRefreshLayout.finishLoadMore();
                        // Appends after the current rows; with 10 rows shown, the new page's rows
                        // go in from index 10.
                        mDistictAdapter.addData(mDistictAdapter.getData().size(), userDistictGsonBaseGson.getData());
                    }
                });
    }

    /**
     * Binds each UserDistictGson to the ry_distict_item layout and wires that row's edit and
     * delete buttons.
     */
    private class DistictAdapter extends BaseQuickAdapter<UserDistictGson, BaseViewHolder> {

        public DistictAdapter(List<UserDistictGson> data) {
            super(R.layout.ry_distict_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, UserDistictGson userDistictGson) {
            // The address line joins province, city, district and detail address, with two spaces
            // between each.
            baseViewHolder.setText(R.id.tv_username, userDistictGson.getUsername())
                    .setText(R.id.tv_address, userDistictGson.getProvince() + "  " + userDistictGson.getCity() + "  "
                            + userDistictGson.getDistrict() + "  "
                            + userDistictGson.getAddress())
                    .setText(R.id.tv_tel, userDistictGson.getTel());

            // Listeners are set again on every bind, so a recycled holder's buttons always act on
            // the address now bound to it.
            baseViewHolder.getView(R.id.ll_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserReceiveAddressAddedActivity.startEdit(view.getContext(), userDistictGson);
                }
            });
            baseViewHolder.getView(R.id.ll_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request is sent only from onConfirm; dismissing the dialog does
                    // nothing.
                    showMsgDialog("提醒", "确认要删除这条地址吗？", new OnItemClickListener() {
                        @Override
                        public void onConfirm(MyDialog dialog) {
                            // Deletes by the address's own id, not by the user id used for the
                            // list.
                            RetrofitUtils.getInstance().create()
                                    .delUserAddressByUserId(String.valueOf(userDistictGson.getId()))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                        @Override
                                        public void onError(String msg) {

                                        }

                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onNext(BaseGson<EmptyGson> emptyGsonBaseGson) {
                                            // The dialog is closed only on success. A failed
                                            // status shows a toast and leaves the dialog open, and
                                            // onError does nothing at all.
                                            if (emptyGsonBaseGson.isStatus()){
                                                dialog.dismiss();
                                                ToastUtil.showToast(UserReceiveAddressActivity.this, "删除成功");
                                                // The position is read from the holder when the
                                                // response arrives, not when the row was clicked,
                                                // and notifyItemRemoved updates just that row.
                                                mDistictAdapter.getData().remove(baseViewHolder.getAdapterPosition());
                                                mDistictAdapter.notifyItemRemoved(baseViewHolder.getAdapterPosition());
                                            }else {
                                                ToastUtil.showToast(UserReceiveAddressActivity.this, "删除失败");
                                            }
                                        }
                                    });
                        }


                        @Override
                        public void onDismiss(MyDialog dialog) {

                        }
                    });
                }
            });
        }
    }
}
