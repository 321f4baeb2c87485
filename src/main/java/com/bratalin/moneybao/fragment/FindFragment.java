/*
 * Sets up the discovery tab in initView: a header link and a floating view both open pages in
 * BaseWebViewActivity, and one FindIndexAdapter list shows two kinds of HomeFindEntity rows. A
 * type-2 row with no category data is added at once, then a Retrofit request for goods categories
 * runs on the IO scheduler and, back on the main thread, appends a type-1 row holding the returned
 * list. initData does nothing, so all loading happens in initView.
 */
package com.bratalin.moneybao.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvaro.base_lib.base.BaseFragment;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseWebViewActivity;
import com.belvaro.base_lib.gson.GoodsKindGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.lib.bxklib.interfaces.IFloatViewListener;
import com.belvaro.moneybao.databinding.FragmentFindBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.FindIndexAdapter;
import com.bratalin.moneybao.entity.HomeFindEntity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindFragment extends BaseFragment<FragmentFindBinding> {
    private final static String TAG = "FindFragment";

    private FindIndexAdapter mKindGridAdapter;

    @Override
    public void initView(FragmentFindBinding view) {
        view.llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed web address in the in-app web view.
                BaseWebViewActivity.start(getContext(), "https://ipaper.dafuka.com?position=wkgx_42");
            }
        });
        // Created with a null list, so the adapter starts empty until the rows below are added.
        mKindGridAdapter = new FindIndexAdapter(null);
        view.ryGoodsRight.setLayoutManager(new LinearLayoutManager(getContext()));
        view.ryGoodsRight.setAdapter(mKindGridAdapter);
        mKindGridAdapter.setEmptyView(R.layout.loading_fullscreen);
        // Initializes the floating view with a fixed id string; its listener only acts on image
        // clicks.
        view.floatView.initViewData(getContext(), "2774");
        HomeFindEntity homeFindEntity = new HomeFindEntity();
        // Added synchronously before the request starts, so this row sits at position 0 ahead of
        // the category row.
        homeFindEntity.setType(2);
        homeFindEntity.setGoodsKindGson(null);
        mKindGridAdapter.addData(homeFindEntity);
        view.floatView.setListener(new IFloatViewListener() {
            @Override
            public void loadSuccess() {

            }

            @Override
            public void loadFail(String code, String msg) {

            }

            @Override
            public void clickImg(String url) {
                Log.i(TAG, "clickImg:===============" + url);
                BaseWebViewActivity.start(getContext(), url);
            }

            @Override
            public void closeFloatView() {

            }
        });
        RetrofitUtils.getInstance()
                .create()
                .queryGoodsKind("0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<GoodsKindGson>>() {
                    @Override
                    public void onNext(BaseGson<GoodsKindGson> gson) {
                        List<GoodsKindGson> data = gson.getData();
                        HomeFindEntity homeFindEntity = new HomeFindEntity();
                        homeFindEntity.setGoodsKindGson(data);
                        homeFindEntity.setType(1);
                        // Inserting at getData().size() appends, so with the type-2 row present
                        // the category row lands at position 1.
                        mKindGridAdapter.addData(mKindGridAdapter.getData().size(), homeFindEntity);
                    }

                    // Failures are ignored, leaving the list with only the type-2 row.
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public FragmentFindBinding initViewBinding() {
        return FragmentFindBinding.inflate(LayoutInflater.from(getContext()));
    }


    @Override
    public void initData() {

    }

}
