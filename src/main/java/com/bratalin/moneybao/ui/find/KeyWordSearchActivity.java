/*
 * Builds a search entry screen with a keyword box, a QR scan button, a button whose label and
 * action depend on whether the box is empty, and three swipeable tabs of suggestions. initView
 * looks up the views, fills two parallel lists of tab titles and tab fragments, and binds a
 * MagicIndicator navigator to the ViewPager so that tab taps and swipes stay in sync. initData
 * then attaches the text watcher that keeps the button label in step with the input. Each nested
 * fragment sets up a RecyclerView with an empty adapter and fills it from one network query, which
 * runs on the IO scheduler and is delivered on the main thread. The scanner is started for a
 * result, and its reply is matched in onActivityResult by the shared request code.
 */
package com.bratalin.moneybao.ui.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.MyViewPageAdapter;
import com.bratalin.moneybao.base.BaseActivity;
import com.bratalin.moneybao.base.BaseFragment;
import com.bratalin.moneybao.gson.BaseListGson;
import com.bratalin.moneybao.gson.UserGson;
import com.bratalin.moneybao.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.bratalin.moneybao.ui.common.CommonUserCenterActivity;
import com.belvaro.base_lib.util.Base64Utils;
import com.belvaro.base_lib.util.GlideLoader;
import com.bratalin.moneybao.util.NumbserUtil;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KeyWordSearchActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {
    /**
     * Request code given to startActivityForResult when the scanner opens, and compared in
     * onActivityResult to recognise the scanner's reply.
     */
    private static int REQUEST_CODE = 100;
    private EditText etContent;
    private ImageView ivQrcode;
    private TextView tvCancel;
    private RecyclerView ryHistory;
    private MagicIndicator mgHot;
    private ViewPager vpHot;

    /**
     * Tab pages, index-aligned with mTitleDataList: entry i of each list belongs to the same tab,
     * so both lists must receive entries in the same order and in equal numbers.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleDataList = new ArrayList<>();
    private MyViewPageAdapter mMyViewPageAdapter;

    @Override
    public void initView() {

        etContent = findViewById(R.id.et_keyword);
        ivQrcode = findViewById(R.id.iv_qrcode);
        tvCancel = findViewById(R.id.tv_cancel);
        ryHistory = findViewById(R.id.ry_history);

        mgHot = findViewById(R.id.mg_hot);
        vpHot = findViewById(R.id.vp_hot);


        // The navigator's getCount reads the size of the title list, while the pager reads the
        // fragment list through its adapter, so these three titles and three fragments must match
        // one to one or tabs and pages fall out of step.
        mTitleDataList.add("热门搜索");
        mTitleDataList.add("热点榜单");
        mTitleDataList.add("明星用户");

        mFragmentList.add(new KeyWordSearchFragment());
        mFragmentList.add(new TodayHotFragment());
        mFragmentList.add(new KeyWordInnerFragment());

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Unselected titles use the given grey and the selected title uses white;
                // ColorTransitionPagerTitleView blends between the two colours while a swipe is in
                // progress.
                simplePagerTitleView.setNormalColor(0xFFCDCDCD);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpHot.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline indicator is drawn under the selected title in the given colour,
                // with rounded ends.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(0xFFFFC62E);
                indicator.setRoundRadius(10);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineWidth(50);
                indicator.setLineHeight(10);
                return indicator;
            }
        });

        // The pager gets its adapter before ViewPagerHelper.bind, which forwards the pager's
        // scroll and page-selection events to the indicator so that the underline and title
        // colours follow swipes.
        mMyViewPageAdapter = new MyViewPageAdapter(mFragmentList, getSupportFragmentManager());
        vpHot.setAdapter(mMyViewPageAdapter);
        mgHot.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mgHot, vpHot);

        ivQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the zxing capture screen for a result. Its reply comes back to
                // onActivityResult tagged with REQUEST_CODE.
                Intent intent = new Intent(KeyWordSearchActivity.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One button serves two roles. With an empty box a tap closes the screen.
                // Otherwise it opens the results screen and passes the text under the "input"
                // extra. For example, typing "cat" and tapping starts a search for "cat". Text
                // made only of spaces still counts as non-empty, because isEmpty does not trim.
                if (etContent.getText().toString().isEmpty()) {
                    finish();
                } else {
                    Intent intent = new Intent(KeyWordSearchActivity.this, KeywordSearchResultActivity.class);
                    intent.putExtra("input", etContent.getText().toString());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's reply is handled here. A reply with no Intent, or an Intent with no
        // extras, returns without any effect.
        if (requestCode == REQUEST_CODE) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type: 1 = scan succeeded, 2 = scan failed
                if (bundle.getInt("result_type") == 1) {
                    bundle.getString("result_string");
                } else if (bundle.getInt("result_type") == 2) {
                    // A result_type of 2 shows a long toast. Any result_type other than 1 or 2
                    // falls through without any effect.
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void initData() {

        // The watcher uses etContent and tvCancel, so it depends on initView having already looked
        // them up; without that, both fields would be null here.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label uses the same empty-text test as the click listener, so its text
                // always matches what a tap will do.
                tvCancel.setText(s.toString().isEmpty() ? "取消" : "搜索");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_key_word_search;
    }


    /**
     * First tab: shows hot keyword strings in a two-column grid. It is a static nested class, so
     * it can be created without an instance of the activity.
     */
    public static class KeyWordSearchFragment extends BaseFragment<EmptyContract.View, EmptyPresenter> {
        private HotSearchAdapter mHotDotAdapter;
        private RecyclerView ryHot;

        @Override
        public void initView(View mRootView) {
            ryHot = mRootView.findViewById(R.id.ry_hot);
            // The adapter starts with null data, which BaseQuickAdapter replaces with its own
            // empty list, so addData can append to it once the response arrives.
            ryHot.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mHotDotAdapter = new HotSearchAdapter(null);
            ryHot.setAdapter(mHotDotAdapter);

            // The query is sent each time initView runs. Each onNext appends the received strings
            // on the main thread. onError and onCompleted do nothing, so if the request fails the
            // grid simply stays empty.
            RetrofitUtils.getInstance().create()
                    .querySearchKeyword()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseListGson<String>>() {
                        @Override
                        public void onNext(BaseListGson<String> stringBaseListGson) {
                            mHotDotAdapter.addData(stringBaseListGson.getData());
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
        }

        @Override
        public void initData() {

        }


        @Override
        public int initLayout() {
            return R.layout.fragment_today_hot;
        }

        @Override
        public EmptyPresenter initPresenter() {
            return null;
        }

        class HotSearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

            public HotSearchAdapter(List<String> data) {
                super(R.layout.ry_keyword_hot_search_item, data);
            }

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Each cell shows one keyword string in tv_name.
                helper.setText(R.id.tv_name, item);
            }
        }
    }

    /**
     * Second tab: a vertical list of hot posts. Each row shows a title, a formatted heat count,
     * and an optional "new" marker.
     */
    public static class TodayHotFragment extends BaseFragment<EmptyContract.View, EmptyPresenter> {
        private HotDotAdapter mHotDotAdapter;
        private RecyclerView ryHot;

        @Override
        public void initView(View mRootView) {
            ryHot = mRootView.findViewById(R.id.ry_hot);
            ryHot.setLayoutManager(new LinearLayoutManager(getContext()));
            mHotDotAdapter = new HotDotAdapter(null);
            ryHot.setAdapter(mHotDotAdapter);

            RetrofitUtils.getInstance().create()
                    .querySearchHotPost()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseListGson<VideoGson>>() {
                        @Override
                        public void onNext(BaseListGson<VideoGson> videoGsonBaseListGson) {
                            // Appends the received posts after any rows already present, so this
                            // list only grows.
                            mHotDotAdapter.addData(videoGsonBaseListGson.getData());
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
        }

        @Override
        public void initData() {

        }


        @Override
        public int initLayout() {
            return R.layout.fragment_today_hot;
        }

        @Override
        public EmptyPresenter initPresenter() {
            return null;
        }

        class HotDotAdapter extends BaseQuickAdapter<VideoGson, BaseViewHolder> {

            public HotDotAdapter(List<VideoGson> data) {
                super(R.layout.ry_keyword_hot_post_item, data);
            }

            @Override
            protected void convert(BaseViewHolder helper, VideoGson item) {
                // The heat line is a fixed prefix followed by the visit count, formatted through
                // NumbserUtil.intChange2Str.
                helper.setText(R.id.tv_nickname, item.getVideo_title())
                        .setText(R.id.tv_thumb, "热度 " + NumbserUtil.intChange2Str(item.getVisit_count()));

                TextView mTvName = helper.getView(R.id.tv_nickname);
                // When is_new is true, this drawable is placed at the right end of the title,
                // separated from the text by 4 pixels of padding.
                Drawable drawableRight = getResources().getDrawable(R.mipmap.iv_hot_new);
                if (item.isIs_new()) {
                    mTvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                    mTvName.setCompoundDrawablePadding(4);
                } else {
                    // recycled views may still carry the "new" marker
                    mTvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        }
    }


    /**
     * Third tab: a ranked list of users with avatar, fan count and visit count. Tapping a row
     * opens that user's profile.
     */
    public static class KeyWordInnerFragment extends BaseFragment<EmptyContract.View, EmptyPresenter> {
        private UserAdapter mUserAdapter;
        private RecyclerView ryUser;

        @Override
        public void initView(View mRootView) {
            ryUser = mRootView.findViewById(R.id.ry_user);
            ryUser.setLayoutManager(new LinearLayoutManager(getContext()));
            mUserAdapter = new UserAdapter(null);
            ryUser.setAdapter(mUserAdapter);

            RetrofitUtils.getInstance().create()
                    .querySearchPageStarUsers()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseListGson<UserGson>>() {
                        @Override
                        public void onNext(BaseListGson<UserGson> userGsonBaseListGson) {
                            // Unlike the other two tabs, this one clears the current rows before
                            // adding the new ones, so each response replaces the whole list
                            // instead of extending it.
                            mUserAdapter.getData().clear();
                            mUserAdapter.addData(userGsonBaseListGson.getData());
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
        }

        @Override
        public void initData() {

        }


        @Override
        public int initLayout() {
            return R.layout.fragment_keyword;
        }

        @Override
        public EmptyPresenter initPresenter() {
            return null;
        }

        class UserAdapter extends BaseQuickAdapter<UserGson, BaseViewHolder> {

            public UserAdapter(List<UserGson> data) {
                super(R.layout.ry_keyword_purse_user_item, data);
            }

            @Override
            protected void convert(BaseViewHolder helper, UserGson item) {
                // The rank is the adapter position plus one, so the first row shows 1, and it is
                // read at bind time so it follows the row's current position. The nickname arrives
                // Base64-encoded and is decoded before display. The fan count goes through
                // intChange2Str, while the visit count is shown as a raw number.
                helper.setText(R.id.tv_rank, String.format("%d", helper.getAdapterPosition() + 1))
                        .setText(R.id.tv_nickname, Base64Utils.decode(item.getNickname()))
                        .setText(R.id.tv_observe, NumbserUtil.intChange2Str(item.getUser_fans()) + "人在关注")
                        .setText(R.id.tv_thumb, item.getVisit_count() + "关注度");

                // Each bind sets a new listener that replaces the old one, so a recycled row opens
                // the profile of the user bound to it now. That user's id is passed under the
                // "userId" extra.
                helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), CommonUserCenterActivity.class);
                        intent.putExtra("userId", item.getId());
                        startActivity(intent);
                    }
                });

                // Loads the user's avatar through GlideLoader into iv_avatar, using the fragment's
                // context.
                GlideLoader.loadImage(getContext(), item.getUser_avatar(), (ImageView) helper.getView(R.id.iv_avatar));
            }
        }
    }
}
