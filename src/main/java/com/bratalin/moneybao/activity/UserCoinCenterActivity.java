/*
 * Shows the signed-in user's coin and score totals above two pages of coin records with a tab
 * strip. When the view is set up, it fetches the totals in the background and switches between a
 * content container, a progress bar and an empty-state title depending on the reply. It then
 * builds two CoinRecorderFragment pages, which differ only by the index (1 or 2) passed to
 * setCurrentIndex, and hands them to a FragmentAdapter. A MagicIndicator navigator is bound to the
 * ViewPager, so tapping a title and swiping a page keep each other in step. mDataList and
 * mFragments are parallel lists: the title at a position labels the page at the same position.
 */
package com.bratalin.moneybao.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseWebViewActivity;
import com.belvaro.base_lib.gson.CoinSumDataGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.weight.PagerTitleView;
import com.belvaro.base_lib.weight.ScaleTransitionPagerTitleView;
import com.belvaro.moneybao.databinding.ActivityUserCoinCenterBinding;
import com.bratalin.moneybao.adapter.FragmentAdapter;
import com.bratalin.moneybao.fragment.user.recorder.CoinRecorderFragment;
import com.bratalin.moneybao.util.FontUtil;
import com.mob.moblink.ActionListener;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCoinCenterActivity extends BaseActivity<ActivityUserCoinCenterBinding> {

    /**
     * Pages in tab order. They are added once in initView before the adapter is created, and the
     * adapter receives this same list, so insertion order decides page order.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles, read by getCount and getTitleView. They must stay the same length and order as
     * mFragments or titles will label the wrong pages.
     */
    private List<String> mDataList = new ArrayList<>();
    private FragmentAdapter mFragmentAdapter;

    public static final String ACTION_CLICK = "action_click";


    @Override
    public ActivityUserCoinCenterBinding initViewBinding() {
        return ActivityUserCoinCenterBinding.inflate(LayoutInflater.from(this));
    }

    /**
     * Runs the request on the io scheduler and delivers callbacks on the main thread, which is
     * needed because every callback changes view visibility or text. The user id is read from
     * shared preferences at call time.
     */
    private void requestCoinSum(ActivityUserCoinCenterBinding view) {
        RetrofitUtils.getInstance().create().queryUserAllCoinAndScore(String.valueOf(SPUtils.get("id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<CoinSumDataGson>>() {

                    @Override
                    public void onError(String msg) {
                        // On failure the container and spinner are both hidden, leaving only the
                        // empty title. Nothing here retries the request.
                        ToastUtil.showToast(UserCoinCenterActivity.this, msg);
                        view.rlContainer.setVisibility(View.GONE);
                        view.progressBar.setVisibility(View.GONE);
                        view.tvEmptyTitle.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(BaseGson<CoinSumDataGson> baseGson) {
                        // A response without the data object is shown as the empty state.
                        CoinSumDataGson singleData = baseGson.getSingleData();
                        // A missing data object gets the same three-view treatment as a failed
                        // request.
                        if (singleData == null) {
                            view.rlContainer.setVisibility(View.GONE);
                            view.progressBar.setVisibility(View.GONE);
                            view.tvEmptyTitle.setVisibility(View.VISIBLE);
                            return;
                        }
                        view.rlContainer.setVisibility(View.VISIBLE);
                        view.progressBar.setVisibility(View.GONE);
                        // Coin and score are written as plain numbers into the views that initView
                        // gave the custom font. The total gets a suffix: for example, an all-coin
                        // count of 1200 shows as "1200 金币".
                        view.tvMyCoin.setText(String.valueOf(singleData.getCoin_count()));
                        view.tvMyscore.setText(String.valueOf(singleData.getScore_count()));
                        view.tvAllCoin.setText(String.format("%s 金币", String.valueOf(singleData.getAll_coin_count())));
                        view.tvEmptyTitle.setVisibility(View.GONE);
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
    public void initView(ActivityUserCoinCenterBinding view) {
        // The font is set up front, so the numbers use it as soon as onNext fills them in.
        FontUtil.setFontTypeFace(view.tvMyCoin);
        FontUtil.setFontTypeFace(view.tvMyscore);
        view.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        view.tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseWebViewActivity.start(UserCoinCenterActivity.this,
                        "http://203.0.113.10:4001/waka/public/agreement/coin_agreement.html");
            }
        });
        setStatus();
        // The request starts before the pages are built. Its callbacks only touch the header
        // views, so finishing early or late does not interfere with the pager setup below.
        requestCoinSum(view);
        // Index 1 is added first, so it appears under the first title "积分收益". Index 2 appears
        // under "金币收益".
        CoinRecorderFragment createCoinFragment = new CoinRecorderFragment();
        createCoinFragment.setCurrentIndex(1);
        mFragments.add(createCoinFragment);

        CoinRecorderFragment userCoinFragment = new CoinRecorderFragment();
        userCoinFragment.setCurrentIndex(2);
        mFragments.add(userCoinFragment);

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);

        MagicIndicator magicIndicator = view.mgCoin;
        ViewPager vpHome = view.vpCoin;
        mDataList.add("积分收益");
        mDataList.add("金币收益");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles across the full width instead of making a scrolling
        // strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                PagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // The navigator passes the page position as index, so it also indexes mDataList.
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager. The opposite direction, a swipe
                        // updating the strip, comes from ViewPagerHelper.bind below.
                        vpHome.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the indicator at the fixed 50dp width set below, not at each
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 6));
                indicator.setLineWidth(UIUtil.dip2px(context, 50));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // Sets the indicator's visual y to -40 raw pixels. Unlike the dp sizes above, this
                // is not scaled for screen density.
                indicator.setY((float) -40);
                // The line's leading and trailing edges use different interpolators, so the
                // indicator stretches and then shrinks while moving between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#ffe224"));
                return indicator;

            }
        });
        vpHome.setAdapter(mFragmentAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vpHome);
        // Opens on the first page, the index 1 fragment.
        vpHome.setCurrentItem(0);

        // Replaces the tvMenu listener set earlier with one that does the same thing, so the click
        // behavior stays unchanged.
        view.tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseWebViewActivity.start(UserCoinCenterActivity.this,
                        "http://203.0.113.10:4001/waka/public/agreement/coin_agreement.html");
            }
        });
        // The invite tap builds a Scene with a path and a parameter map and asks MobLink for an
        // ID. Both callbacks are empty, so nothing on screen changes either way.
        view.tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("key1", "value1");
                params.put("key2", "value2");
                params.put("key3", "value3");
                Scene scene = new Scene();
                scene.path = "/demo/a";
                scene.params = params;//自定义数据
                MobLink.getMobID(scene, new ActionListener() {
                    @Override
                    public void onResult(Object result) {
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
            }
        });
    }
}
