/*
 * Lists live singers of one type in a two-column grid, one page at a time. The type arrives as the
 * serializable "singer" extra: its room name titles the screen and its type id is sent with every
 * request. Pull-to-refresh clears the list and asks for page 1, and load-more asks for the next
 * page. requestSingers adds each returned item to the end as a SingerEntity of type 1. The shared
 * page field tracks the last page asked for, and a failed request steps it back by one.
 */
package com.bratalin.moneybao.activity;

import android.util.Log;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.LiveSingerTypeGson;
import com.belvaro.base_lib.gson.SingerGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.EmptyUtil;
import com.belvaro.moneybao.databinding.ActivitySingerLivingBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.SingerAdapter;
import com.bratalin.moneybao.entity.SingerEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 歌手直播类
 */
public class SingerLivingActivity extends BaseActivity<ActivitySingerLivingBinding> {
    private SmartRefreshLayout smlVideo;
    /**
     * The last page number requested; it starts at 1 to match the first request.
     */
    private int page = 1;
    private SingerAdapter mSingerAdapter;
    /**
     * Kept so the refresh and load-more listeners can send the same type id.
     */
    private LiveSingerTypeGson singer;

    @Override
    public ActivitySingerLivingBinding initViewBinding() {
        return ActivitySingerLivingBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivitySingerLivingBinding view) {
        //接收App的标题，已经传过来的数据
        singer = (LiveSingerTypeGson) getIntent().getSerializableExtra("singer");
        Log.i(TAG, "initView:=========="+singer.toString());
        setStatus().setTitle(singer.getRoom_name()).initSetBack();
        view.ryVideo.setLayoutManager(new GridLayoutManager(this,2));
        mSingerAdapter = new SingerAdapter(null);
        smlVideo = view.smlVideo;
        view.ryVideo.setAdapter(mSingerAdapter);
        //请求网络数据
        int typeId = singer.getType_id();
        // The first load asks for page 1, matching the page field's starting value.
        requestSingers(String.valueOf(typeId),String.valueOf(1));
        //视频 每次下拉刷新都是最新的数据
        smlVideo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared before the request, so a refreshed list holds only the
                // newest page.
                mSingerAdapter.getData().clear();
                mSingerAdapter.notifyDataSetChanged();
                page = 1;
                requestSingers(String.valueOf(singer.getType_id()),String.valueOf(page));
            }
        });

        // Shown whenever the adapter has no items, for example after an empty first page.
        mSingerAdapter.setEmptyView(EmptyUtil.setEmptyImageTitle(this,"当前还没有主播在直播哦！",R.drawable.empty_bg,view.ryVideo));

        smlVideo.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request; a failed request steps it back, so
                // the next load-more asks for that page again.
                page++;
                requestSingers(String.valueOf(singer.getType_id()),String.valueOf(page));
            }
        });

    }

    /**
     * 根据歌手类型,和请求页数，去请求对应的网络请求
     * @param typeId 歌手类型
     * @param page   请求页数
     */
    private void requestSingers(String typeId, String page) {
        // The service takes the page first and the type id second, the reverse of this method's
        // parameters.
        RetrofitUtils.getInstance().create().queryLiveSingerListByPage(page,typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<SingerGson>>() {
                    @Override
                    public void onError(String msg) {
                        // Both are called because the request may come from a refresh or from a
                        // load-more.
                        smlVideo.finishRefresh();
                        smlVideo.finishLoadMore();
                        // Steps back whatever the cause of the request. A failed first load or
                        // refresh moves page from 1 to 0, so the next load-more asks for page 1
                        // again.
                        SingerLivingActivity.this.page--;
                        Log.i(TAG, "onError: "+msg);
                    }

                    @Override
                    public void onNext(BaseGson<SingerGson> baseGson) {
                        smlVideo.finishRefresh();
                        smlVideo.finishLoadMore();
                        int size = baseGson.getData().size();
                        Log.i(TAG, "onNext: "+size);
                        for (int i=0;i<size;i++){
                            SingerEntity singerEntity = new SingerEntity();
                            // Every item from this request is tagged with type 1 before it goes to
                            // the adapter.
                            singerEntity.setType(1);
                            singerEntity.setSingerGson(baseGson.getData().get(i));
                            // Inserting at the current size appends in server order; with 10 items
                            // already shown, the next one goes to position 10.
                            mSingerAdapter.addData(mSingerAdapter.getData().size(),singerEntity);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void initData() {

    }
}
