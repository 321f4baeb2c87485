/*
 * Shows the cooking-skill videos for the type id passed as "typeId", in a two-column staggered
 * grid under the passed "title". initView fires the first request and hooks pull-to-refresh to
 * clear the list and request again. Every response is appended through requestVideoBySkillType,
 * which also stops both refresh indicators and hides the progress overlay once the call ends.
 */
package com.bratalin.moneybao.activity;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.ActivityCookMenuListBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.CookKillListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CookMenuListActivity extends BaseActivity<ActivityCookMenuListBinding> {
    /**
     * Copied from the binding in initView so the request callbacks can reach them.
     */
    private SmartRefreshLayout smlVideo;
    private RelativeLayout rlProgressbar;
    private CookKillListAdapter mCookKillListAdapter;
    /**
     * Holds the "typeId" extra; the initial request and every refresh reuse it, and it is null if
     * the extra is missing.
     */
    private String videoType = "";

    @Override
    public ActivityCookMenuListBinding initViewBinding() {
        return ActivityCookMenuListBinding.inflate(LayoutInflater.from(this));
    }

    /**
     * One request per call with no page argument, so each call fetches the same full set;
     * overlapping calls each append their own results.
     */
    private void requestVideoBySkillType(String skillId) {
        Log.i(TAG, "requestVideoBySkillType: " + skillId);
        RetrofitUtils.getInstance().create()
                .queryCookSkillVideoBySkillId(skillId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<VideoGson>>() {
                    @Override
                    public void onError(String errorMsg) {
                        // Stops both the refresh and the load-more animation, whichever one
                        // started this request, before the toast.
                        rlProgressbar.setVisibility(View.GONE);
                        smlVideo.finishRefresh();
                        smlVideo.finishLoadMore();
                        ToastUtil.showToast(CookMenuListActivity.this, "稍等一会，别着急！！");
                    }

                    @Override
                    public void onCompleted() {
                        // The progress overlay is hidden on completion as well as on error.
                        rlProgressbar.setVisibility(View.GONE);
                        smlVideo.finishRefresh();
                        smlVideo.finishLoadMore();
                    }

                    @Override
                    public void onNext(BaseGson<VideoGson> gson) {
                        // Appends at the current end of the list.
                        mCookKillListAdapter.addData(mCookKillListAdapter.getData().size(), gson.getData());
                    }
                });
    }

    @Override
    public void initView(ActivityCookMenuListBinding bind) {
        setStatus().initSetBack();
        smlVideo = bind.smlVideo;
        rlProgressbar = bind.rlProgressbar;
        videoType = getIntent().getStringExtra("typeId");
        bind.tvTitle.setText(getIntent().getStringExtra("title"));

        mCookKillListAdapter = new CookKillListAdapter(null);
        // Two columns with vertical scrolling; items may have different heights.
        bind.ryVideo.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        bind.ryVideo.setAdapter(mCookKillListAdapter);
        // The full-screen loading layout shows while the list is empty, so it is visible until the
        // first results arrive and again right after a refresh clears the list.
        mCookKillListAdapter.setEmptyView(R.layout.loading_fullscreen);

        // The first load happens here rather than in initData, which is left empty.
        requestVideoBySkillType(videoType);
        smlVideo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the backing list and notifies the adapter; the appended results then
                // redraw it.
                mCookKillListAdapter.getData().clear();
                mCookKillListAdapter.notifyDataSetChanged();
                requestVideoBySkillType(videoType);
            }
        });
        bind.smlVideo.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Would repeat the same unpaged request and append its results again.
                requestVideoBySkillType(videoType);
            }
        });
        // The request is unpaged, so there is never a further page to load. Set after the
        // listener, which switches load-more on.
        bind.smlVideo.setEnableLoadMore(false);
    }

    @Override
    public void onBackPressed() {
        // Finishes through the activity transition API, so a shared-element return transition can
        // play if one was set up.
        supportFinishAfterTransition();
    }

    @Override
    public void initData() {

    }
}
