/*
 * Lists reward games of one type in pages and opens a game's link in a web view when it is tapped.
 * newInstance stores the type in the arguments, onAttach reads it back, and initView loads page 1
 * and then one more page per load-more gesture. The page counter is shared between the load-more
 * listener, which increments it before requesting, and the error callback, which decrements it so
 * the same page is retried. Each request also sends the value from getIMEI along with the page and
 * type.
 */
package com.bratalin.moneybao.ui.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BaseFragment;
import com.bratalin.moneybao.gson.BaseListGson;
import com.bratalin.moneybao.gson.RewardsGameGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.belvaro.base_lib.base.BaseWebViewActivity;
import com.belvaro.base_lib.util.GlideLoader;
import com.bratalin.moneybao.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RewardGameFragment extends BaseFragment<EmptyContract.View, EmptyPresenter> {
    /**
     * Empty until onAttach copies the "pageType" argument; used as the type filter in every
     * request.
     */
    private String type = "";
    /**
     * Next page to load, starting at 1; changed only by load-more and the error rollback.
     */
    private int page = 1;

    private SmartRefreshLayout smlGame;
    private RecyclerView ryGame;
    private GameAdapter mGameAdapter;
    private static final String TAG = "RewardGameFragment";


    /**
     * Puts the type into the arguments Bundle, which Android keeps when it re-creates the
     * fragment.
     */
    public static RewardGameFragment newInstance(String type) {
        RewardGameFragment fragment = new RewardGameFragment();
        Bundle bundle = new Bundle();
        Log.i(TAG, "newInstance: "+type);
        bundle.putString("pageType", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("pageType");
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View view) {
        mGameAdapter = new GameAdapter(null);
        smlGame = (SmartRefreshLayout) view.findViewById(R.id.sml_game);
        ryGame = (RecyclerView) view.findViewById(R.id.ry_game);
        ryGame.setLayoutManager(new LinearLayoutManager(getContext()));
        ryGame.setAdapter(mGameAdapter);
        // The first page loads at once; later pages load only on load-more.
        requestGameByType(page);
        smlGame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments before requesting, for example from 1 to 2; onError moves it back if
                // the request fails.
                page++;
                requestGameByType(page);
            }
        });
    }



    /**
     * Returns null when the telephony service is missing or getImei throws a SecurityException
     * because the phone-state permission is not granted.
     */
    public static String getIMEI(Context mContext) {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        if (telephonyManager != null) {
            try {
                imei = telephonyManager.getImei();
            } catch (SecurityException e) {
                Log.i(TAG, "getIMEI: " + e.getMessage());
            }
        }
        return imei;
    }

    private void requestGameByType(int page) {
        Log.i(TAG, "requestGameByType: "+String.valueOf(page));
        Log.i(TAG, "requestGameByType: "+getIMEI(getContext()));
        Log.i(TAG, "requestGameByType: "+type);
        // Sends the page as a string, the IMEI (which may be null) and the type.
        RetrofitUtils.getInstance().create().queryRewardGameList(String.valueOf(page),getIMEI(getContext()),type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<RewardsGameGson>>() {
                    @Override
                    public void onError(String error) {
                        Log.i(TAG, "onError: "+error);
                        ToastUtil.showToastError("别着急，再来一次");
                        smlGame.finishLoadMore();
                        // Rolls the counter back so the next load-more asks for the same page
                        // again.
                        RewardGameFragment.this.page--;
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseListGson<RewardsGameGson> baseGson) {
                        // Only code 0 appends; rows are added after the existing ones, so earlier
                        // pages stay in the list.
                        if (baseGson.getCode() == 0) {
                            mGameAdapter.addData(mGameAdapter.getData().size(),baseGson.getData());
                        }
                        // Ends the load-more spinner whether or not rows were added.
                        smlGame.finishLoadMore();
                    }
                });



    }

    @Override
    public int initLayout() {
        return R.layout.fragment_reward_game;
    }

    @Override
    public EmptyPresenter initPresenter() {
        return null;
    }

    class GameAdapter extends BaseQuickAdapter<RewardsGameGson, BaseViewHolder> {
        public GameAdapter(List<RewardsGameGson> data) {
            super(R.layout.ry_reward_game_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final RewardsGameGson item) {
            helper
                    .setText(R.id.tv_goods_name, item.getFirst_des())
                    .setText(R.id.tv_game_money,"+"+item.getShowmoney())
            ;
            // A tap opens the game's adlink in BaseWebViewActivity under the "url" extra.
            helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                    intent.putExtra("url",item.getAdlink());
                    startActivity(intent);
                }
            });
            // The game icon is loaded with a rounding value of 20.
            GlideLoader.loadRoundImage(item.getImgurl(),((ImageView) helper.getView(R.id.iv_avatar)),20);
        }
    }
}
