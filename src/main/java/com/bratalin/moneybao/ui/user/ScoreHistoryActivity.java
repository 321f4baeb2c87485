package com.bratalin.moneybao.ui.user;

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
import com.bratalin.moneybao.gson.RewardsHistoryGson;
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

/**
 * Screen that lists the user's score history one page at a time, appending each page to the end of
 * the list.
 */
public class ScoreHistoryActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private SmartRefreshLayout smlScore;
    private RecyclerView ryScore;
    private ScoreAdapter mScoreAdapter;
    private LoadingView loadingFooter;
    /**
     * Page number sent with the next request. It starts at 1 and goes up with each load-more; a
     * failed request steps it back so that page is asked for again.
     */
    private int page=1;


    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        smlScore = findViewById(R.id.sml_score);
        ryScore = findViewById(R.id.ry_score);
        loadingFooter = findViewById(R.id.loading_footer);

        // The title text means "score records".
        initToolbar().setTitle("积分记录");
        // The adapter starts with no items. Every row comes from requestHistory, which appends to
        // it.
        mScoreAdapter = new ScoreAdapter(null);
        ryScore.setAdapter(mScoreAdapter);

        // Loads page 1 as soon as the views exist. The load-more listener below is what asks for the
        // pages after it.
        requestHistory();
        smlScore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Loading more at the foot of the list asks for the next page. The new rows are
                // added below the ones already shown.
                page++;
                requestHistory();
            }
        });
    }

    @Override
    public void initData() {
        ryScore.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_score_history;
    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    private class ScoreAdapter extends BaseQuickAdapter<RewardsHistoryGson, BaseViewHolder> {

        /**
         * Each item is shown with the reward history row layout.
         */
        public ScoreAdapter(List<RewardsHistoryGson> list) {
            super(R.layout.ry_reward_history_item, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, RewardsHistoryGson item) {
            // The coin amount is always shown with a leading "+", so a value of 5 appears as "+5".
            helper.setText(R.id.tv_mission_name, item.getReward_name())
                    .setText(R.id.tv_time, item.getCreate_at())
                    .setText(R.id.tv_coin, "+" + item.getReward_coin());
        }
    }

    /**
     * Asks for the given page of the current user's history, using the "id" stored in SPUtils (an
     * empty string if none is stored). The network call runs on the io scheduler and the results
     * are delivered on the main thread.
     */
    private void requestHistory(){
        RetrofitUtils.getInstance().create().
                queryUserScoreHistory(String.valueOf(SPUtils.get("id", "")), String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<RewardsHistoryGson>>() {

                    @Override
                    public void onError(String msg) {
                        // Every outcome ends the loading state, so the spinner does not stay
                        // visible after a failure.
                        page--;
                        smlScore.finishLoadMore();
                    }

                    @Override
                    public void onCompleted() {
                        smlScore.finishLoadMore();
                    }

                    @Override
                    public void onNext(BaseListGson<RewardsHistoryGson> base) {
                        smlScore.finishLoadMore();
                        // Inserts at the current size, which puts the new page after the existing
                        // rows instead of replacing them.
                        mScoreAdapter.addData(mScoreAdapter.getData().size(), base.getData());
                    }
                });
    }
}
