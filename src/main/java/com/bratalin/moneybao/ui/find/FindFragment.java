/*
 * Builds a discovery screen made of four parts: a fixed four-column grid of eight category tiles,
 * a banner carousel, a horizontal strip of hot users, and a two-column staggered list of the
 * latest videos that loads in pages. initView finds the views, attaches the adapters and starts
 * the banner, hot-user and first video requests. It also wires the click handlers that open other
 * screens. The shared page field drives the video requests: pull-to-refresh resets it to 1 and
 * clears both lists before fetching again, load-more raises it, and a failed video request lowers
 * it again. Every request runs on the io scheduler and reports on the main thread, where the
 * adapters append the results.
 */
package com.bratalin.moneybao.ui.find;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BaseFragment;
import com.bratalin.moneybao.gson.BannerGson;
import com.bratalin.moneybao.gson.BaseGson;
import com.bratalin.moneybao.gson.BaseListGson;
import com.bratalin.moneybao.gson.UserGson;
import com.bratalin.moneybao.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.belvaro.base_lib.base.BaseWebViewActivity;
import com.bratalin.moneybao.ui.common.CommonUserCenterActivity;
import com.bratalin.moneybao.ui.common.CommonVideoPlayerActivity;
import com.bratalin.moneybao.activity.LoginActivity;
import com.belvaro.base_lib.util.Base64Utils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.util.ToastUtil;
import com.bratalin.moneybao.util.UserUtil;
import com.bratalin.moneybao.wiget.RevealLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindFragment extends BaseFragment<EmptyContract.View, EmptyPresenter> {
    private static final String TAG = "FindFragment";
    private RecyclerView ryItem;
    /**
     * Category entries for the grid. Their position in this list is the "index" extra sent when a
     * tile is tapped, so reordering them changes what each tile opens.
     */
    private List<ItemBean> mVideoBeanList = new ArrayList<>();
    private RecyclerView ryPurse;
    private FindVideoItemAdapter mFindVideoItemAdapter;
    private FindPurseVideoAdapter mUserVideoAdapter;
    private MZBannerView<BannerGson> mMZBanner;
    private NestedScrollView nsFind;
    private SmartRefreshLayout smlFind;
    private PurseUserAdapter mPurseUserAdapter;
    private RecyclerView ryPurseUser;
    /**
     * One-based number of the latest-videos page most recently requested. requestPurseVideo reads
     * it when it builds the request, and the refresh, load-more and error paths are the only code
     * that changes it.
     */
    private int page = 1;

    @Override
    public EmptyPresenter initPresenter() {
        return null;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_find;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        // Eight entries fill exactly two rows of the four-column grid set below. Tapping them
        // sends index 0 for the first tile through 7 for the last.
        mVideoBeanList.add(new ItemBean(R.mipmap.icon_find_game, "游戏"));
        mVideoBeanList.add(new ItemBean(R.mipmap.mmp, "热舞"));
        mVideoBeanList.add(new ItemBean(R.mipmap.icon_find_movie, "影视"));
        mVideoBeanList.add(new ItemBean(R.mipmap.yizhi, "生活"));
        mVideoBeanList.add(new ItemBean(R.mipmap.jiaose, "科技"));
        mVideoBeanList.add(new ItemBean(R.mipmap.icon_find_foods, "吃货"));
        mVideoBeanList.add(new ItemBean(R.mipmap.jingsu, "汽车"));
        mVideoBeanList.add(new ItemBean(R.mipmap.ziyuan_1, "更多"));
        smlFind = view.findViewById(R.id.sml_find);
        nsFind = view.findViewById(R.id.ns_find);
        mFindVideoItemAdapter = new FindVideoItemAdapter(mVideoBeanList);
        // The video and hot-user adapters start with no data. Their rows arrive only through
        // addData once the requests below succeed.
        mUserVideoAdapter = new FindPurseVideoAdapter(null, getContext());
        ryPurse = view.findViewById(R.id.ry_purse);
        ryItem = view.findViewById(R.id.ry_item);
        // A two-column vertical staggered grid lets video cards of different heights pack without
        // leaving gaps between rows.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);
        ryPurse.setLayoutManager(manager);
        ryItem.setLayoutManager(new GridLayoutManager(getContext(), 4));
        ryItem.setAdapter(mFindVideoItemAdapter);
        mPurseUserAdapter = new PurseUserAdapter(null);
        ryPurseUser = view.findViewById(R.id.ry_purse_user);
        ryPurseUser.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ryPurseUser.setAdapter(mPurseUserAdapter);
        mMZBanner = view.findViewById(R.id.banner_normal);
        // The banner is fetched once per view creation, and refresh does not repeat it. A failure
        // is only logged, so the carousel stays empty.
        RetrofitUtils.getInstance().create().querySquareBanner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<BannerGson>>() {
                    @Override
                    public void onError(String msg) {
                        Log.i(TAG, "onError: ===================" + msg);
                    }

                    @Override
                    public void onNext(BaseListGson<BannerGson> listBaseGson) {
                        Log.i(TAG, "onNext: =================" + listBaseGson.getData().size());
                        // The click listener captures this list, so a clicked position indexes the
                        // same list that setPages receives below.
                        List<BannerGson> data = listBaseGson.getData();
                        mMZBanner.setIndicatorRes(R.drawable.banner_normal_indicator, R.drawable.banner_select_indicator);
                        mMZBanner.setIndicatorVisible(true);
                        mMZBanner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
                        mMZBanner.start();

                        // Tap dispatch uses result_type. Type 1 opens the web view with banner_url
                        // as "url". Type 2 loads pack_name as a class and passes banner_url as
                        // "id". Any other type does nothing.
                        mMZBanner.setBannerPageClickListener((view, position) -> {
                            BannerGson item = data.get(position);
                            switch (item.getResult_type()) {
                                case 1: {
                                    Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                                    intent.putExtra("url", item.getBanner_url());
                                    startActivity(intent);
                                    break;
                                }
                                case 2:
                                    try {
                                        // Class.forName needs a fully qualified class name. A name
                                        // that does not resolve lands in the catch below, where
                                        // the stack trace is printed and no screen opens.
                                        Class<?> aClass = Class.forName(item.getPack_name());
                                        Intent intent = new Intent(getContext(), aClass);
                                        intent.putExtra("id", item.getBanner_url());
                                        startActivity(intent);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        });
                        // MZBannerView calls BannerViewHolder::new to get a holder for each page.
                        mMZBanner.setPages(listBaseGson.getData(), BannerViewHolder::new);

                    }

                    @Override
                    public void onCompleted() {

                    }
                });

        // The search, coin and list tiles open their screens directly. Only the reward tile below
        // checks the login state first.
        view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), KeyWordSearchActivity.class));
            }
        });

        view.findViewById(R.id.rl_coin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), CoinRetryActivity.class));
            }
        });
        view.findViewById(R.id.rl_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), VideoTopListActivity.class));
            }
        });
        // Both first requests run with page still at its initial value of 1.
        questPurseUser();
        requestPurseVideo();
        // With nested scrolling off, these lists no longer scroll on their own and the outer
        // NestedScrollView moves them as part of one long page.
        ryPurse.setNestedScrollingEnabled(false);
        ryPurseUser.setNestedScrollingEnabled(false);
        // Observer callbacks are posted to the main thread, so they run only after initView
        // returns, and by then this adapter is attached.
        ryPurse.setAdapter(mUserVideoAdapter);
        smlFind.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets the page and empties both lists first, so the fetched rows
                // replace the old ones instead of being appended after them.
                page = 1;
                mPurseUserAdapter.getData().clear();
                mUserVideoAdapter.getData().clear();
                mPurseUserAdapter.notifyDataSetChanged();
                mUserVideoAdapter.notifyDataSetChanged();
                questPurseUser();
                requestPurseVideo();
            }
        });
        view.findViewById(R.id.rl_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mission screen needs a logged-in user. Otherwise the user is sent to login.
                if (UserUtil.checkLoginStatus()) {
                    startActivity(new Intent(getContext(), MissionActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
        smlFind.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is bumped before the request is built, because requestPurseVideo reads
                // the field at call time. A failed load steps the counter back in onError.
                page++;
                requestPurseVideo();
            }
        });

    }

    /**
     * Fetches hot users for the id stored under "id", which is sent as an empty string when no id
     * is stored. Rows are appended only when the code is 0, and other codes are ignored. Errors
     * appear as a toast. This request never stops the refresh indicator; only the video request
     * does.
     */
    private void questPurseUser() {
        RetrofitUtils.getInstance().create()
                .queryHotUser(String.valueOf(SPUtils.get("id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<UserGson>>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToastError(msg);
                    }

                    @Override
                    public void onNext(BaseListGson<UserGson> gson) {
                        if (gson.getCode() == 0) {
                            mPurseUserAdapter.addData(gson.getData());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Requests the latest videos for the current value of page. Both onNext and onError stop the
     * refresh and load-more indicators, so the spinner ends whatever the outcome.
     */
    private void requestPurseVideo() {
        RetrofitUtils.getInstance().create()
                .queryLatestVideo(String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<VideoGson>>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToastError("别着急，重新再来一次！");
                        // The rollback stops at 1, so a failed refresh or first load keeps page 1.
                        // For example, a load-more that raised page to 3 and then failed leaves
                        // page at 2, and the next load-more asks for page 3 again.
                        if (page > 1) {
                            page--;
                        }
                        smlFind.finishRefresh();
                        smlFind.finishLoadMore();
                    }

                    @Override
                    public void onNext(BaseListGson<VideoGson> listBaseGson) {
                        smlFind.finishRefresh();
                        smlFind.finishLoadMore();
                        // A nonzero code still stops the indicators but adds no rows, and page is
                        // not rolled back in that case.
                        if (listBaseGson.getCode() == 0) {
                            // Inserting at the current size appends, so page N's videos follow
                            // page N-1's in the same order the server returned them.
                            mUserVideoAdapter.addData(mUserVideoAdapter.getData().size(), listBaseGson.getData());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * MZBannerView calls createView and then onBind for each page. The holder keeps the ImageView
     * found in createView so that onBind can load into it. The class is static, so it holds no
     * reference to the fragment.
     */
    public static class BannerViewHolder implements MZViewHolder<BannerGson> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, BannerGson data) {
            Log.i(TAG, "onBind: " + data.getBanner_picture());
            // 数据绑定
            GlideLoader.loadRoundImage(data.getBanner_picture(), mImageView, 12);

        }

    }

    /**
     * Video card adapter. It keeps the context given at construction and uses it to start the
     * player when a card is tapped.
     */
    private class FindPurseVideoAdapter extends BaseQuickAdapter<VideoGson, BaseViewHolder> {
        private Context mContext;

        public FindPurseVideoAdapter(List<VideoGson> data, Context context) {
            super(R.layout.ry_video, data);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoGson item) {
            helper.setText(R.id.tv_title, item.getVideo_title());
            GlideLoader.loadRoundImage(item.getVideo_cover_img(), (ImageView) helper.getView(R.id.iv_cover), 6);
            GlideLoader.loadRoundImage(item.getUser_avatar(), (ImageView) helper.getView(R.id.iv_avatar), 6);
            helper.getView(R.id.ll_item).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Treats the list as pages of 15: page is position / 15 + 1 and the
                            // index within it is position % 15. For example, position 17 gives
                            // page 2 and index 2, and position 14 gives page 1 and index 14.
                            int page = (helper.getLayoutPosition() / 15) + 1;
                            Log.i(TAG, "onClick:=================: " + helper.getLayoutPosition() % 15);
                            CommonVideoPlayerActivity.start(mContext, helper.getLayoutPosition() % 15, page);

                        }
                    });
        }
    }

    /**
     * Hot-user row adapter. The nickname is passed through Base64Utils.decode before it is shown.
     * Tapping the row opens the user center with the user's id as "userId", and toggling the
     * RevealLayout submits a follow change.
     */
    private class PurseUserAdapter extends BaseQuickAdapter<UserGson, BaseViewHolder> {

        public PurseUserAdapter(List<UserGson> data) {
            super(R.layout.ry_purse_user_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserGson item) {

            helper.setText(R.id.tv_username, Base64Utils.decode(item.getNickname()));
            GlideLoader.loadImage(getContext(), item.getUser_avatar(), (ImageView) helper.getView(R.id.iv_avatar));
            RevealLayout view = helper.getView(R.id.reveal_layout);
            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), CommonUserCenterActivity.class);
                    intent.putExtra("userId", item.getId());
                    startActivity(intent);
                }
            });
            // Sends the stored "id", the row user's id, and "0" when the new state is true or "1"
            // when it is false. Result codes 0 and 200 do nothing, 201 and 203 show separate
            // failure toasts, and any other code is ignored.
            view.setOnCheckedChangeListener(new RevealLayout.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RevealLayout view, boolean state) {
                    RetrofitUtils.getInstance().create()
                            .submitUserObserveByUserId(String.valueOf(SPUtils.get("id", "")), item.getId(), state ? "0" : "1")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseGson<String>>() {
                                @Override
                                public void onError(String msg) {
                                    Log.i(TAG, "onError: ===============" + msg);
                                    ToastUtil.showToastError("重新试试看");
                                }

                                @Override
                                public void onNext(BaseGson<String> videoGsonBaseListGson) {
                                    Log.i(TAG, "onNext: videoGsonBaseListGson" + videoGsonBaseListGson.getCode());
                                    if (videoGsonBaseListGson.getCode() == 0 || videoGsonBaseListGson.getCode() == 200) {

                                    } else if (videoGsonBaseListGson.getCode() == 201) {
                                        ToastUtil.showToastError("关注失败");
                                    } else if (videoGsonBaseListGson.getCode() == 203) {
                                        ToastUtil.showToastError("取关失败");
                                    }

                                }

                                @Override
                                public void onCompleted() {

                                }
                            });
                }
            });
        }
    }

    /**
     * Category tile adapter. The icon is a drawable resource id loaded through Glide.
     */
    private class FindVideoItemAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
        public FindVideoItemAdapter(List<ItemBean> data) {
            super(R.layout.ry_find_video_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ItemBean item) {
            Glide.with(getContext()).load(item.getRes())
                    .into((ImageView) helper.getView(R.id.iv_item));
            helper.setText(R.id.tv_title, item.getTitle());
            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), VideoSelectActivity.class);
                    // The position is read at tap time. It matches the order of mVideoBeanList, so
                    // VideoSelectActivity receives 0 through 7.
                    int index = helper.getAdapterPosition();
                    intent.putExtra("index", index);
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * Holds a drawable resource id and a label for one category tile.
     */
    private class ItemBean {
        private int res;
        private String title;

        public ItemBean(int res, String title) {
            this.res = res;
            this.title = title;
        }

        public int getRes() {
            return res;
        }

        public void setRes(int res) {
            this.res = res;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
