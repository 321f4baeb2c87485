/*
 * Shows the signed-in user's profile page: a header with avatar, name, sex, city, signature,
 * counts and balances, a banner strip, and three tabbed video lists under a pager. When the view
 * is built, initView fills the name, city and avatar from values cached in SPUtils.
 * requestUserData then replaces them with the server's profile each time the fragment resumes.
 * onPause unsubscribes any request still running, so a response that arrives after pausing is not
 * applied. Clicks on the header rows start other activities, and the settings icon is passed to
 * the host activity through the listener captured in onAttach.
 */
package com.bratalin.moneybao.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.LazyUserVideoPageAdapter;
import com.bratalin.moneybao.base.BaseFragment;
import com.bratalin.moneybao.gson.BannerGson;
import com.bratalin.moneybao.gson.BaseGson;
import com.bratalin.moneybao.gson.UserCenterPageGson;
import com.bratalin.moneybao.gson.UserGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.interfaceImpl.SendActivityListener;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.belvaro.base_lib.base.BaseWebViewActivity;
import com.bratalin.moneybao.ui.find.FindFragment;
import com.bratalin.moneybao.ui.message.FansActivity;
import com.bratalin.moneybao.ui.message.NotificationDetailActivity;
import com.bratalin.moneybao.ui.user.conduct.UserVideoFragment;
import com.bratalin.moneybao.activity.UserDataEditActivity;
import com.belvaro.base_lib.util.Base64Utils;
import com.belvaro.base_lib.util.GlideLoader;
import com.bratalin.moneybao.util.NumbserUtil;
import com.belvaro.base_lib.util.SPUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.bratalin.moneybao.wiget.LoadingView;
import com.google.android.material.appbar.AppBarLayout;
import com.zhouwei.mzbanner.MZBannerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Has no presenter (initPresenter returns null), so the profile is loaded directly through
 * RetrofitUtils inside this class.
 */
public class UserFragment extends BaseFragment<EmptyContract.View, EmptyPresenter> {

    public static ICallBackListener listener;
    private static final String TAG = "UserFragment";
    private ImageView ivSetting;
    private RelativeLayout llUser;
    private CircleImageView ivAvatar;
    private TextView tvUsername;
    private TextView tvSignature;
    private TextView tvSex;
    private TextView tvCity;
    private LinearLayout llFans;
    private View vDivide;
    private TextView tvMyPackTitle;
    private LinearLayout llCoinContainer;
    private ImageView ivCoin;
    private LinearLayout llCoin;
    private TextView tvCoinCount;
    private ImageView ivPack;
    private LinearLayout llPack;
    private TextView tvPackCount;
    private MZBannerView<BannerGson> ivAppPurse;
    private MagicIndicator mcUser;
    private ViewPager vpPost;
    private ImageView ivMedal;
    private AppBarLayout appBar;
    private LoadingView loadingHeader;
    private LinearLayout llObserve;
    private LinearLayout llFansChild;
    private LinearLayout llThumb;
    private TextView tvObserve;
    private TextView tvFans;
    private TextView tvThumb;
    private LazyUserVideoPageAdapter mMyViewPageAdapter;
    private List<String> mTitleDataList = new ArrayList<>();//标题数据源
    private List<Fragment> mFragmentList = new ArrayList<>();//fragment数据源


    /**
     * The host activity, cast in onAttach; the settings icon's click is forwarded to its
     * onMenuClick.
     */
    private SendActivityListener sendMessage;

    /**
     * Handle of the profile request in flight, kept so onPause can unsubscribe it; it is null when
     * no request is running.
     */
    private Subscription userDataSubscription;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the header is reloaded each time the
        // fragment comes back to the front.
        requestUserData();
        Log.i(TAG, "onResume: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The profile is fetched again in onResume, so a request still in flight is dropped here.
        if (userDataSubscription != null) {
            userDataSubscription.unsubscribe();
            userDataSubscription = null;
        }
    }

    /**
     * Asks for the profile of the user whose "id" is stored in SPUtils (an empty string if none is
     * stored). The call runs on the io scheduler, and the header and banner are filled on the main
     * thread. Errors and completion are ignored, so after a failure the header keeps what it
     * showed before: either the cached values or the last response.
     */
    private void requestUserData() {
        userDataSubscription = RetrofitUtils.getInstance().create().queryUserdataByUserId(String.valueOf(SPUtils.get("id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserCenterPageGson>>() {

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseGson<UserCenterPageGson> base) {
                        // One response carries both the banner list and the user record.
                        // bannerList is captured by the click listener below, so a click always
                        // indexes the list from this same response.
                        UserCenterPageGson pageGson = base.getData();
                        List<BannerGson> bannerList = pageGson.getBanner();

                        UserGson userGson = pageGson.getUser();
                        // The score arrives as a string and is parsed to an int before NumbserUtil
                        // formats it; a non-numeric value makes Integer.valueOf throw
                        // NumberFormatException.
                        tvCoinCount.setText(NumbserUtil.intChange2Str(Integer.valueOf(userGson.getUser_score())));
                        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                        // store_money is treated as hundredths, so "12345" becomes 123.45. The
                        // "#0.00" pattern keeps two decimals and a leading zero, so "5" shows as
                        // 0.05.
                        String money = decimalFormat.format(Double.parseDouble(userGson.getStore_money()) / 100);
                        tvPackCount.setText(money);
                        tvFans.setText(NumbserUtil.intChange2Str(userGson.getUser_fans()));
                        tvObserve.setText(NumbserUtil.intChange2Str(Integer.valueOf(userGson.getUser_observe())));
                        tvThumb.setText(NumbserUtil.intChange2Str(Integer.valueOf(userGson.getUser_thumb())));
                        GlideLoader.loadImage(getContext(), userGson.getLogo_url(), ivMedal);
                        Drawable drawable;
                        // Only the exact value "1" selects the boy icon; every other value shows
                        // the girl icon.
                        if (userGson.getUser_sex().equals("1")) {//男
                            drawable = getResources().getDrawable(R.mipmap.ic_sex_boy);
                        } else {
                            drawable = getResources().getDrawable(R.mipmap.ic_sex_girl);
                        }

                        //按图片自身尺寸设置边界
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        //通过该方法设置左边drawable
                        tvSex.setCompoundDrawables(drawable, null, null, null);
                        tvCity.setText(userGson.getCity());
                        // Signature and nickname are passed through Base64Utils.decode before
                        // display, the same as the cached nickname in initView.
                        tvSignature.setText(Base64Utils.decode(userGson.getSignature()));
                        tvUsername.setText(Base64Utils.decode(userGson.getNickname()));
                        GlideLoader.loadImage(getContext(), userGson.getUser_avatar(), ivAvatar);
                        ivAppPurse.setIndicatorVisible(false);
                        ivAppPurse.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
                        ivAppPurse.start();
                        // The click listener and pages are set again on every response, replacing
                        // those from the previous resume.
                        ivAppPurse.setBannerPageClickListener((view, position) -> {
                            // position indexes bannerList in the order it is handed to setPages
                            // below.
                            BannerGson bannerGson = bannerList.get(position);
                            int result_type = bannerGson.getResult_type();
                            //                webview类型
                            switch (result_type) {
                                case 1:
                                    Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                                    intent.putExtra("url", bannerGson.getBanner_url());
                                    startActivity(intent);
                                    break;
                                // Type 2 loads an activity class by the fully qualified name in
                                // pack_name and passes banner_url to it under the "id" extra. A
                                // name that doesn't resolve is only printed, and nothing opens.
                                // Result types other than 1 and 2 do nothing.
                                case 2:
                                    try {
                                        Class<?> aClass = Class.forName(bannerGson.getPack_name());
                                        Intent intent1 = new Intent(getContext(), aClass);
                                        intent1.putExtra("id", bannerGson.getBanner_url());
                                        startActivity(intent1);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        });
                        // Each banner page is built by FindFragment's BannerViewHolder.
                        ivAppPurse.setPages(bannerList, FindFragment.BannerViewHolder::new);
                    }
                });
    }


    @Override
    public void initView(View rootView) {
        llObserve = rootView.findViewById(R.id.ll_observe);
        llFansChild = rootView.findViewById(R.id.ll_fans_child);
        llThumb = rootView.findViewById(R.id.ll_thumb);
        // The follow and fans rows open the same FansActivity and differ only in the "type" extra:
        // 1 for the follow row, 0 for the fans row.
        llObserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FansActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        llFansChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FansActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

        llThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumb row opens NotificationDetailActivity instead, with type 1.
                Intent intent = new Intent(getContext(), NotificationDetailActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        // Titles, fragments and fence are parallel lists: index 0 is 作品 with UserVideoFragment
        // "1", through index 2, 收藏, with "3". The navigator counts its tabs from the titles and
        // the pager takes its pages from the fragments. Adding a tab therefore means adding to all
        // three lists at the same position.
        mTitleDataList.add("作品");
        mTitleDataList.add("喜欢");
        mTitleDataList.add("收藏");

        mFragmentList.add(UserVideoFragment.newInstance("1"));
        mFragmentList.add(UserVideoFragment.newInstance("2"));
        mFragmentList.add(UserVideoFragment.newInstance("3"));

        // Handed to LazyUserVideoPageAdapter alongside the fragments, in the same order.
        List<String> fence = new ArrayList<>();
        fence.add("1");
        fence.add("2");
        fence.add("3");
        rootView.findViewById(R.id.rl_cash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), GoldCoinExchangeActivity.class));
            }
        });
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mMyViewPageAdapter = new LazyUserVideoPageAdapter(mFragmentList, fence, getChildFragmentManager());

        ivSetting = rootView.findViewById(R.id.iv_setting);
        llUser = rootView.findViewById(R.id.ll_user);
        tvObserve = rootView.findViewById(R.id.tv_observe);
        tvFans = rootView.findViewById(R.id.tv_fans);
        tvThumb = rootView.findViewById(R.id.tv_thumb);
        llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), UserDataEditActivity.class));
            }
        });
        loadingHeader = rootView.findViewById(R.id.loading_header);
        appBar = rootView.findViewById(R.id.app_bar);
        ivSetting = (ImageView) rootView.findViewById(R.id.iv_setting);
        ivMedal = (ImageView) rootView.findViewById(R.id.iv_medal);
        llUser = (RelativeLayout) rootView.findViewById(R.id.ll_user);
        ivAvatar = (CircleImageView) rootView.findViewById(R.id.iv_avatar);
        tvUsername = (TextView) rootView.findViewById(R.id.tv_username);
        tvSignature = (TextView) rootView.findViewById(R.id.tv_signature);
        tvSex = (TextView) rootView.findViewById(R.id.tv_sex);
        tvCity = (TextView) rootView.findViewById(R.id.tv_city);
        llFans = (LinearLayout) rootView.findViewById(R.id.ll_fans);
        vDivide = (View) rootView.findViewById(R.id.v_divide);
        tvMyPackTitle = (TextView) rootView.findViewById(R.id.tv_my_pack_title);
        llCoinContainer = (LinearLayout) rootView.findViewById(R.id.ll_coin_container);
        ivCoin = (ImageView) rootView.findViewById(R.id.iv_coin);
        llCoin = (LinearLayout) rootView.findViewById(R.id.ll_coin);
        tvCoinCount = (TextView) rootView.findViewById(R.id.tv_coin_count);
        ivPack = (ImageView) rootView.findViewById(R.id.iv_pack);
        llPack = (LinearLayout) rootView.findViewById(R.id.ll_pack);
        tvPackCount = (TextView) rootView.findViewById(R.id.tv_pack_count);
        ivAppPurse = (MZBannerView<BannerGson>) rootView.findViewById(R.id.iv_app_purse);
        mcUser = (MagicIndicator) rootView.findViewById(R.id.mc_user);
        vpPost = (ViewPager) rootView.findViewById(R.id.vp_post);


        vpPost.setAdapter(mMyViewPageAdapter);
        // With three pages this is 2, so from any tab the other two stay alive and no page is
        // destroyed while switching tabs.
        vpPost.setOffscreenPageLimit(mFragmentList.size() - 1);
        // Fills the header from the values cached in SPUtils, so something is shown before
        // requestUserData returns.
        GlideLoader.loadImage(this.getContext(), String.valueOf(SPUtils.get("avatar", "")), ivAvatar);
        tvUsername.setText(Base64Utils.decode(String.valueOf(SPUtils.get("nickname", ""))));
        tvCity.setText(String.valueOf(SPUtils.get("city", "")));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count follows the title list, so three title views are built.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setTextSize(17);
                colorTransitionPagerTitleView.setSelectedColor(Color.WHITE);
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager to the same index. ViewPagerHelper.bind
                        // below carries pager scrolls back to the indicator, keeping the two in
                        // step.
                        vpPost.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(0xfff4ea29);
                linePagerIndicator.setRoundRadius(10);
                linePagerIndicator.setLineHeight(10);
                // MODE_WRAP_CONTENT sizes the underline to the title's content width rather than
                // the whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return linePagerIndicator;
            }
        });
        mcUser.setNavigator(commonNavigator);

        ViewPagerHelper.bind(mcUser, vpPost);
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sendMessage comes from onAttach, so the host activity decides what the settings
                // click does.
                sendMessage.onMenuClick(v);
            }
        });
        rootView.findViewById(R.id.rl_coin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coin row opens the score history list, while rl_cash above opens the coin
                // exchange screen.
                startActivity(new Intent(getContext(), ScoreHistoryActivity.class));
            }
        });
    }

    @Override
    public void initData() {
    }


    @Override
    public int initLayout() {
        return R.layout.fragment_user;
    }

    @Override
    public EmptyPresenter initPresenter() {
        return null;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement SendActivityListener; any other activity makes this
        // cast throw ClassCastException when the fragment attaches.
        sendMessage = (SendActivityListener) activity;
    }

}
