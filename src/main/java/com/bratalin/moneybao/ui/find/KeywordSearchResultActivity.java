/*
 * Shows search results for a keyword passed in the intent extra "input", split across three tabs
 * (video, topic, user), each a lazily loaded SearchFragmentResultFragment with type code "1", "2"
 * or "3". The activity connects a ViewPager, fed by LazySearchResultVideoPageAdapter, to a
 * MagicIndicator tab strip. Tapping the action label with text in the box posts the new keyword as
 * a String on the default EventBus. Each fragment that has created its view is registered, and
 * either stores the keyword for its first load or clears its rows and fetches page 1 again.
 * Results are fetched on an IO thread and appended on the main thread as multi-type rows.
 */
package com.bratalin.moneybao.ui.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BaseActivity;
import com.bratalin.moneybao.base.BaseLazyFragment;
import com.bratalin.moneybao.entity.SearchResultEntity;
import com.bratalin.moneybao.gson.BaseListGson;
import com.bratalin.moneybao.gson.SearchResultGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.bratalin.moneybao.ui.common.CommonUserCenterActivity;
import com.belvaro.base_lib.util.Base64Utils;
import com.belvaro.base_lib.util.GlideLoader;
import com.bratalin.moneybao.util.NumbserUtil;
import com.belvaro.base_lib.util.ScreenUtil;
import com.bratalin.moneybao.wiget.ColorFlipPagerTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Search screen with no presenter of its own; the fragments make their own network requests.
 */
public class KeywordSearchResultActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {
    private LazySearchResultVideoPageAdapter mLazySearchResultVideoPageAdapter;
    private ViewPager vpResult;
    private MagicIndicator mgHot;

    /**
     * Tab titles and fragments share indexes, so mDataList.get(i) labels mFragmentList.get(i);
     * both must keep the same order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mDataList = new ArrayList<>();
    private EditText etKeyword;
    private TextView tvCancel;


    @Override
    public void initView() {

        // The activity subscribes to String events too, but its handler only logs; it is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);

        mDataList.add("视频");
        mDataList.add("话题");
        mDataList.add("用户");

        // Every tab starts with the same keyword from the intent and differs only in its type
        // code.
        mFragmentList.add(SearchFragmentResultFragment.newInstance("1", getIntent().getStringExtra("input")));
        mFragmentList.add(SearchFragmentResultFragment.newInstance("2", getIntent().getStringExtra("input")));
        mFragmentList.add(SearchFragmentResultFragment.newInstance("3", getIntent().getStringExtra("input")));



        // The adapter stores this list as mTitle, but instantiateItem reads it as the type code
        // for each position, so its order must match mFragmentList.
        List<String> typeList = new ArrayList<>();
        typeList.add("1");
        typeList.add("2");
        typeList.add("3");
        mLazySearchResultVideoPageAdapter = new LazySearchResultVideoPageAdapter(mFragmentList, typeList, getSupportFragmentManager());

        etKeyword = findViewById(R.id.et_keyword);
        tvCancel = findViewById(R.id.tv_cancel);
        mgHot = findViewById(R.id.mg_hot);
        vpResult = findViewById(R.id.vp_result);

        // With three pages the limit is 3 - 1 = 2, so from any tab the other two stay attached and
        // keep their loaded rows and scroll state.
        vpResult.setOffscreenPageLimit(mFragmentList.size() - 1);
        vpResult.setAdapter(mLazySearchResultVideoPageAdapter);
        vpResult.setCurrentItem(0);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        // Builds one title view per entry in mDataList and a single shared line indicator.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(ScreenUtil.dip2px(KeywordSearchResultActivity.this,7));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.font_color_alpha));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.font_color));

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vpResult.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY draws a fixed 10dp by 6dp bar with 3dp rounded ends, whatever the
                // title width.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 6));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.theme_yellow));
                return indicator;
            }
        });

        mgHot.setNavigator(commonNavigator);
        // Binds the indicator to the pager so swiping moves the indicator and tapping a title
        // changes the page.
        ViewPagerHelper.bind(mgHot, vpResult);

        // The text watcher is added in initData, so this initial text switches the label only if
        // initData has already run.
        etKeyword.setText(getIntent().getStringExtra("input"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }




    /**
     * Receives the same keyword posts as the fragments but only logs them.
     */
    @Subscribe
    public void onEventMainThread(String keyword) {
        Log.d("XX", "EventBus收到int:" + keyword);
    }


    @Override
    public void initData() {

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The label reads as cancel when the box is empty and as confirm otherwise,
                // matching the branch taken by the click handler below.
                if (charSequence.toString().isEmpty()){
                    tvCancel.setText("取消");
                }else{
                    tvCancel.setText("确定");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box closes the screen; any text is broadcast instead, so the action
                // must match the label set by the watcher.
                if (etKeyword.getText().toString().isEmpty()){
                    finish();
                }else{
                    // EventBus delivers to each registered String subscriber on the posting
                    // thread, here the main thread, so each loaded fragment clears and requeries
                    // within this click.
                    EventBus.getDefault().post(etKeyword.getText().toString());
                }
            }
        });


    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_keyword_search_result;
    }


    /**
     * Pager adapter over the activity's fragment list; FragmentStatePagerAdapter saves and drops
     * the state of pages it destroys.
     */
    public class LazySearchResultVideoPageAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragmentList = new ArrayList<>();
        private List<String> mTitle = new ArrayList<>();


        /**
         * Both lists are stored as given, so the adapter reads the activity's own fragment list
         * and type list.
         */
        public LazySearchResultVideoPageAdapter(List<Fragment> mFragmentList, List<String> mTitle, FragmentManager fm) {
            super(fm);
            this.mTitle = mTitle;
            this.mFragmentList = mFragmentList;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment already held by the FragmentManager for this position if
            // there is one, or else the one from getItem; the cast needs every page to be a
            // SearchFragmentResultFragment.
            SearchFragmentResultFragment fragment = (SearchFragmentResultFragment) super.instantiateItem(container, position);
            // Resets type and keyword on each instantiation, from mTitle and the intent's original
            // "input", so a re-created page goes back to the keyword the activity was started
            // with.
            fragment.updateArguments(mTitle.get(position),getIntent().getStringExtra("input"));
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }


        @Override
        public int getCount() {
            return mFragmentList.size();
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so all pages are destroyed and instantiated again.
            return POSITION_NONE;
        }


    }


    /**
     * One results tab: videoType picks the layout, the empty-view text and the search type sent to
     * the server; input is the keyword; page tracks paging.
     */
    public static class SearchFragmentResultFragment extends BaseLazyFragment<EmptyContract.View, EmptyPresenter> {

        private static final String TAG = "SearchFragmentResultFra";
        private RecyclerView ry_post;
        private SearchResultAdapter mSearchResultAdapter;
        private SmartRefreshLayout smlPost;

        private String videoType;
        private String input;
        /**
         * Next page to request, starting at 1; load-more increments it and a failed request rolls
         * it back.
         */
        private int page = 1;


        /**
         * Stores type and keyword in the arguments bundle so they survive re-creation and are read
         * back in onAttach.
         */
        public static SearchFragmentResultFragment newInstance(String type, String input) {
            SearchFragmentResultFragment fragment = new SearchFragmentResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("result", type);
            bundle.putString("input", input);
            fragment.setArguments(bundle);
            return fragment;
        }


        @Override
        public void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // Arguments may be missing, in which case videoType and input keep their earlier
            // values.
            Bundle arguments = getArguments();
            if (arguments != null) {
                videoType = arguments.getString("result");
                input = arguments.getString("input");
            }
        }


        /**
         * Any String posted on the default bus lands here while the fragment is registered, i.e.
         * after initView and before onDestroy.
         */
        @Subscribe
        public void onEventMainThread(String keyword) {
            Log.d("XX", "EventBus收到int:" + keyword);
            // Tab not loaded yet: keep the keyword for its lazy load
            if (mSearchResultAdapter == null) {
                this.input = keyword;
                return;
            }
            // The backing list is cleared and the adapter notified at once, so old rows go away
            // before the new response arrives.
            mSearchResultAdapter.getData().clear();
            mSearchResultAdapter.notifyDataSetChanged();
            this.input = keyword;
            page = 1;
            // Restarts at page 1 with the new keyword; later load-more calls continue from page 1
            // with this keyword.
            requestDataByPage(1, input);
        }


        /**
         * Also writes the values into the existing arguments bundle so a later onAttach, which
         * rereads it, gets the same type and keyword.
         */
        public void updateArguments(String type, String input) {
            this.input = input;
            this.videoType = type;
            Bundle arguments = getArguments();
            if (arguments != null) {
                arguments.putString("result", type);
                arguments.putString("input", input);
            }
        }

        @Override
        public void initData() {

            // Each load-more gesture asks for the next page; for example after page 1 it requests
            // 2, and if that fails onError rolls page back to 1 so the next gesture asks for 2
            // again.
            smlPost.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    page++;
                    requestDataByPage(page, input);
                }
            });

        }

        @Override
        public void initView(View view) {

            Log.i(TAG, "initView: " + videoType);

            // Marks the view as ready before lazyLoad so the gate there can pass once the tab is
            // visible.
            mIsprepared = true;
            EventBus.getDefault().register(this);

            smlPost = (SmartRefreshLayout) view.findViewById(R.id.sml_post);
            // Only load-more is offered; pull-to-refresh is turned off.
            smlPost.setEnableRefresh(false);
            ry_post = (RecyclerView) view.findViewById(R.id.ry_post);
            // Type "1" (video) shows two columns; topics and users show a single list.
            if (videoType.equals("1")) {
                ry_post.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            } else {
                ry_post.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
            lazyLoad();

        }


        @Override
        protected void lazyLoad() {
            // Loads only once, and only after the view is ready and the tab is visible; a skipped
            // call here does nothing until lazyLoad runs again.
            if (!mIsprepared || !mIsVisible || mHasLoadedOnce) {
                return;
            }
            // Set before the request so repeated visibility changes cannot start a second first
            // load.
            mHasLoadedOnce = true;

            // The adapter exists only after the first load, which is why the keyword handler
            // checks it for null to tell whether the tab has loaded.
            mSearchResultAdapter = new SearchResultAdapter(null, getActivity());

            // The empty view is shown by the adapter while it has no rows; a type code other than
            // "1", "2" or "3" leaves it unset.
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_post_thumb, null, false);
            TextView tv_title = emptyView.findViewById(R.id.tv_title);
            TextView tv_msg = emptyView.findViewById(R.id.tv_msg);
            if (videoType.equals("1")) {
                tv_title.setText("没有你想要找的帖子哦！");
                tv_msg.setText("换个关键词试试看吧！");
                mSearchResultAdapter.setEmptyView(emptyView);
            } else if (videoType.equals("2")) {
                tv_title.setText("没有你想要找的话题哦！");
                tv_msg.setText("换个关键词试试看吧！");
                mSearchResultAdapter.setEmptyView(emptyView);
            } else if (videoType.equals("3")) {
                tv_title.setText("没有你想要找的用户哦！");
                tv_msg.setText("换个关键词试试看吧！");
                mSearchResultAdapter.setEmptyView(emptyView);
            }


            ry_post.setAdapter(mSearchResultAdapter);
            requestDataByPage(1, input);

        }


        /**
         * The page parameter hides the field, so the callbacks below use
         * SearchFragmentResultFragment.this.page to change the field.
         */
        private void requestDataByPage(int page, String input) {
            RetrofitUtils.getInstance().create()
                    .queryUserInputSearchResult(String.valueOf(page), input, videoType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseListGson<SearchResultGson>>() {
                        @Override
                        public void onError(String errorMsg) {
                            // Each callback ends the load-more footer so the next gesture can
                            // fire.
                            smlPost.finishLoadMore();
                            SearchFragmentResultFragment.this.page--;
                        }

                        @Override
                        public void onCompleted() {
                            smlPost.finishLoadMore();
                        }

                        @Override
                        public void onNext(BaseListGson<SearchResultGson> baseListGson) {
                            smlPost.finishLoadMore();

                            // Wraps each result in an entity whose item type is its result_type,
                            // appending it after the rows already shown; results of any other type
                            // are dropped.
                            for (int i = 0; i < baseListGson.getData().size(); i++) {
                                List<SearchResultGson> recommendGsons = baseListGson.getData();
                                if (recommendGsons.get(i).getResult_type() == SearchResultEntity.RESULT_TYPE_POST) {
                                    mSearchResultAdapter.addData(new SearchResultEntity(SearchResultEntity.RESULT_TYPE_POST, recommendGsons.get(i)));
                                } else if (recommendGsons.get(i).getResult_type() == SearchResultEntity.RESULT_TYPE_TOPIC) {
                                    mSearchResultAdapter.addData(new SearchResultEntity(SearchResultEntity.RESULT_TYPE_TOPIC, recommendGsons.get(i)));
                                } else if (recommendGsons.get(i).getResult_type() == SearchResultEntity.RESULT_TYPE_USER) {
                                    mSearchResultAdapter.addData(new SearchResultEntity(SearchResultEntity.RESULT_TYPE_USER, recommendGsons.get(i)));
                                }


                            }

                        }
                    });

        }

        /**
         * Multi-type list adapter: each entity's item type picks one of three row layouts and one
         * binding branch in convert.
         */
        private class SearchResultAdapter extends BaseMultiItemQuickAdapter<SearchResultEntity, BaseViewHolder> implements LoadMoreModule {


            private Context mContext;

            public SearchResultAdapter(List<SearchResultEntity> data, Activity activity) {
                super(data);
                this.mContext = activity;
                // Registers the row layout for each result type; these constants must match the
                // item types given to SearchResultEntity in onNext.
                addItemType(SearchResultEntity.RESULT_TYPE_POST, R.layout.search_result_post_item);
                addItemType(SearchResultEntity.RESULT_TYPE_TOPIC, R.layout.search_result_topic_item);
                addItemType(SearchResultEntity.RESULT_TYPE_USER, R.layout.search_result_user_item);
            }

            @Override
            protected void convert(BaseViewHolder baseViewHolder, SearchResultEntity item) {
                switch (item.getItemType()) {
                    case SearchResultEntity.RESULT_TYPE_POST:
                        // The nickname is run through Base64Utils.decode before display, and the
                        // like count is turned into an int and formatted by
                        // NumbserUtil.intChange2Str.
                        baseViewHolder.setText(R.id.tv_nickname, Base64Utils.decode(item.getData().getUser_nickame()))
                                .setText(R.id.tv_like_count, NumbserUtil.intChange2Str(Integer.valueOf(item.getData().getLike_count())))
                                .setText(R.id.tv_title, item.getData().getVideo_title());

                        GlideLoader.loadImage(mContext, item.getData().getVideo_cover(), baseViewHolder.<ImageView>getView(R.id.iv_cover));
                        GlideLoader.loadImage(mContext, item.getData().getUser_avatar(), baseViewHolder.<ImageView>getView(R.id.iv_avatar));


                        break;
                    case SearchResultEntity.RESULT_TYPE_USER:

                        GlideLoader.loadImage(mContext, item.getData().getUser_avatar(), baseViewHolder.<ImageView>getView(R.id.iv_avatar));
                        baseViewHolder.setText(R.id.tv_nickname, Base64Utils.decode(item.getData().getUser_nickame()))
                                .setText(R.id.tv_num, "趣影号：" + item.getData().getUser_num())
                                .setText(R.id.tv_fans, NumbserUtil.intChange2Str(Integer.valueOf(item.getData().getUser_fans())) + "粉丝");

                        // The listener is set again on every bind, so a recycled row always opens
                        // the user shown in it, passing that user's id as "userId".
                        baseViewHolder.getView(R.id.tv_view).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, CommonUserCenterActivity.class);
                                intent.putExtra("userId", item.getData().getUser_id());
                                startActivity(intent);
                            }
                        });
                        break;
                    case SearchResultEntity.RESULT_TYPE_TOPIC:

                        // Topic covers are loaded with rounded corners of radius 8, and the name
                        // is shown with a leading "#".
                        GlideLoader.loadRoundImage(item.getData().getTopic_avatar(), baseViewHolder.<ImageView>getView(R.id.iv_cover), 8);
                        baseViewHolder.setText(R.id.tv_topic_name, "#" + item.getData().getTopic_name())
                                .setText(R.id.tv_topic_join, item.getData().getTopic_count() + " 人加入");


                        break;
                }

            }
        }


        @Override
        public int initLayout() {
            return R.layout.fragment_search_result;
        }

        /**
         * Returns null; the fragment calls RetrofitUtils directly in requestDataByPage.
         */
        @Override
        public EmptyPresenter initPresenter() {
            return null;
        }
    }


}
