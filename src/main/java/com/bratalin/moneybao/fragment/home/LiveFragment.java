/*
 * Lazily loads a paged list of singers into a RecyclerView with pull-to-refresh and load-more.
 * loadData asks for page 1. A refresh clears the list and resets the page to 1, and load-more
 * raises the page before asking for it. Each response is wrapped as SingerEntity items of type 1
 * and appended. Every outcome closes both refresh indicators, and a failure also lowers the page
 * counter.
 */
package com.bratalin.moneybao.fragment.home;

import android.util.Log;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseLazyFragment;
import com.belvaro.base_lib.gson.SingerGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.moneybao.databinding.FragmentLiveBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.SingerAdapter;
import com.bratalin.moneybao.entity.SingerEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveFragment extends BaseLazyFragment<FragmentLiveBinding> {
    private static final String TAG = "LiveFragment";

    private SingerAdapter singerAdapter;
    private SmartRefreshLayout smlSinger;
    /**
     * The next page number to request; it starts at 1, and the first load asks for page 1
     * directly.
     */
    private int page = 1;

    @Override
    protected void loadData() {
        requestSingerByLocation(1);
    }


    @Override
    protected void initView(FragmentLiveBinding viewBinding) {
        super.initView(viewBinding);
        smlSinger = viewBinding.smlSinger;
        viewBinding.rySingerList.setLayoutManager(new LinearLayoutManager(getContext()));
        singerAdapter = new SingerAdapter(null);
        viewBinding.rySingerList.setAdapter(singerAdapter);
        // Shown while the adapter holds no items, which lasts until the first response adds some
        // or for good if it fails.
        singerAdapter.setEmptyView(R.layout.loading_fullscreen);
        smlSinger.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The backing list is cleared in place and the adapter told afterwards, so old
                // rows vanish before the new page arrives.
                singerAdapter.getData().clear();
                singerAdapter.notifyDataSetChanged();
                page = 1;
                requestSingerByLocation(page);
            }
        });

        smlSinger.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page grows before the request and goes back when the request fails, so a
                // retry asks for the same page.
                page++;
                requestSingerByLocation(page);
            }
        });
    }

    private void requestSingerByLocation(int page) {
        // The page number goes as a string; the second argument is always "1".
        RetrofitUtils.getInstance().create().queryLiveSingerListByPage(String.valueOf(page), "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<SingerGson>>() {
                    @Override
                    public void onError(String msg) {
                        // Both indicators are closed because the same request serves refresh and
                        // load-more, and only one of them is running.
                        smlSinger.finishRefresh();
                        smlSinger.finishLoadMore();
                        // Also runs when a refresh fails, leaving page at 0, so the next load-more
                        // asks for page 1 again.
                        LiveFragment.this.page--;
                        Log.i(TAG, "onError: " + msg);
                    }

                    @Override
                    public void onNext(BaseGson<SingerGson> data) {
                        smlSinger.finishRefresh();
                        smlSinger.finishLoadMore();
                        // An empty page adds nothing, and if the list was already empty the
                        // loading view stays.
                        int size = data.getData().size();
                        Log.i(TAG, "onNext: " + size);
                        for (int i = 0; i < size; i++) {
                            SingerEntity singerEntity = new SingerEntity();
                            singerEntity.setType(1);
                            singerEntity.setSingerGson(data.getData().get(i));
                            // Inserting at the current size appends to the end, one insert per
                            // singer.
                            singerAdapter.addData(singerAdapter.getData().size(), singerEntity);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


    @Override
    public FragmentLiveBinding initViewBinding() {
        return FragmentLiveBinding.inflate(LayoutInflater.from(getContext()));
    }
}
