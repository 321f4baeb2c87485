/*
 * Shows a paged list of score records for the logged-in user, with the kind of record chosen by
 * index. The host sets index through setCurrentIndex and initView wires the list and the load-more
 * control. The lazy loadData call then builds a fresh adapter and fetches page 1, and each later
 * pull increments page and appends the next page. Requests run on an IO thread and results arrive
 * on the main thread, where they are appended to the adapter and the pull-up control is finished
 * or switched off.
 */
package com.bratalin.moneybao.fragment.user.recorder;

import android.util.Log;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseLazyFragment;
import com.belvaro.base_lib.gson.ScoreRecorderGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.EmptyUtil;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.FragmentCoinRecorderBinding;
import com.bratalin.moneybao.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoinRecorderFragment extends BaseLazyFragment<FragmentCoinRecorderBinding> {
    private static final String TAG = "CoinRecorderFragment";
    private RecyclerView ryCoin;
    private SmartRefreshLayout smlCoin;
    /**
     * index is the record flag sent with every request, 1 or 2 as handled by loadData; page is the
     * last requested page number and starts at 1 to match the first load.
     */
    private int index = 0, page = 1;
    private CoinAdapter mCoinAdapter;

    @Override
    public FragmentCoinRecorderBinding initViewBinding() {
        FragmentCoinRecorderBinding coinRecorderBinding = FragmentCoinRecorderBinding.inflate(LayoutInflater.from(getContext()));
        return coinRecorderBinding;
    }

    /**
     * Runs from the lazy-fragment base and needs ryCoin from initView and an index of 1 or 2 set
     * beforehand, since only those two cases create the adapter that the empty view is attached
     * to.
     */
    @Override
    protected void loadData() {
        Log.i(TAG, "initView: ================" + index);
        // The two cases differ only in the flag passed to the first request; the adapter is
        // created before the request so that onNext has an adapter to append into.
        switch (index) {
            case 1:
                mCoinAdapter = new CoinAdapter(null);
                requestCoinRecord(1, 1);
                ryCoin.setAdapter(mCoinAdapter);
                break;
            case 2:
                mCoinAdapter = new CoinAdapter(null);
                requestCoinRecord(1, 2);
                ryCoin.setAdapter(mCoinAdapter);
                break;
        }
        // The empty view stays visible until a page adds rows.
        mCoinAdapter.setEmptyView(EmptyUtil.setEmptyImageTitle(getContext(), "没有记录哦！",R.drawable.empty_comment,ryCoin));
    }

    /**
     * Must be called before loadData runs, because index picks the request flag there and for
     * every later load-more.
     */
    public void setCurrentIndex(int index) {
        this.index = index;
    }

    /**
     * Fetches one page of records for the user id stored in SPUtils under "id", sending page and
     * flag as strings; the callbacks run on the main thread, so they may touch the views directly.
     */
    private void requestCoinRecord(int page, int flag) {
        RetrofitUtils.getInstance().create().queryUserScoreRecorderByUserId(String.valueOf(SPUtils.get("id", "")),
                String.valueOf(page),
                String.valueOf(flag)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<ScoreRecorderGson>>() {
                    @Override
                    public void onError(String msg) {
                        // Uses the page parameter rather than the field, so the rollback follows
                        // the request that failed: a failed page 3 sets page to 2.
                        CoinRecorderFragment.this.page = page - 1;
                        ToastUtil.showToast(getContext(), msg);
                        smlCoin.finishLoadMore();
                    }

                    @Override
                    public void onNext(BaseGson<ScoreRecorderGson> scoreRecorderGsonBaseGson) {
                        List<ScoreRecorderGson> data = scoreRecorderGsonBaseGson.getData();
                        // addData appends, so pages accumulate in the order their responses
                        // arrive.
                        mCoinAdapter.addData(data);
                        // An empty page is taken as the end of the list: load-more is switched off
                        // and no further pages are requested.
                        if (data.size()==0){
                            smlCoin.setEnableLoadMore(false);
                        }
                        // finishLoadMore ends the pull-up state on both the data path and the
                        // error path.
                        smlCoin.finishLoadMore();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(FragmentCoinRecorderBinding binding) {
        // Stores the views that loadData and the request callbacks use, so this must run before
        // loadData.
        ryCoin = binding.ryCoin;
        smlCoin = binding.smlCoin;
        ryCoin.setLayoutManager(new LinearLayoutManager(getContext()));
        smlCoin.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is incremented before the request and rolled back on error, so a failed
                // page is requested again on the next pull.
                page++;
                requestCoinRecord(page, index);
            }
        });
    }

    /**
     * Binds each record to ry_score_item; it starts with null data and grows only through addData.
     */
    private class CoinAdapter extends BaseQuickAdapter<ScoreRecorderGson, BaseViewHolder> {
        public CoinAdapter(@Nullable List<ScoreRecorderGson> data) {
            super(R.layout.ry_score_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ScoreRecorderGson scoreRecorderGson) {
            // Positive counts get a plus sign and one text colour, while other counts keep their
            // own sign and get the other colour: 5 shows "+5", -3 shows "-3" and 0 shows "0".
            holder.setText(R.id.tv_coin_name, scoreRecorderGson.getRecord_name())
                    .setTextColor(R.id.tv_coin_count, scoreRecorderGson.getScore_count() > 0 ? 0xfff34242 : 0xff20d74e)
                    .setText(R.id.tv_coin_count, scoreRecorderGson.getScore_count() > 0 ? "+" + scoreRecorderGson.getScore_count() : scoreRecorderGson.getScore_count() + "")
                    .setText(R.id.tv_time, scoreRecorderGson.getCreate_time());
        }
    }

}
