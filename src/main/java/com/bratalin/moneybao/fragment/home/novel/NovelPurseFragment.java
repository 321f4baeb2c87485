/*
 * Builds the novel home page from one request. The page has a recently-read bar, a three-column
 * grid of books, a list of sections that each hold two nested book grids, and an auto-scrolling
 * banner. initData calls queryPurseNovel with the stored user id and hands the single payload to
 * the adapters and the banner that initView created. Tapping the recent book or a banner page
 * opens the reader SDK, and its progress callback calls updateNovelHistory to save the book and
 * chapter. onPause stops the banner's scrolling.
 */
package com.bratalin.moneybao.fragment.home.novel;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseFragment;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.NovelPurseGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.moneybao.databinding.FragmentNovelPurseBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.LoginActivity;
import com.bratalin.moneybao.activity.NovelDetailActivity;
import com.mivoto.sdk.core.MivoToSdk;
import com.mivoto.sdk.core.listener.XsyListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NovelPurseFragment extends BaseFragment<FragmentNovelPurseBinding> {
    private static final String TAG = "NovelPurseFragment";
    /**
     * Section list, bound to ryRank.
     */
    private NovelPurseAdapter mNovelAdapter;

    private RecyclerView ryNovelRank;
    /**
     * Book grid for the purse list, bound to ryNovelRank with three columns.
     */
    private NovelItemAdapter mNovelRankAdapter;
    private RelativeLayout rlRecently;
    private TextView tvRecentlyRead;

    private MZBannerView<NovelPurseGson.BannerList> mStringMZBannerView;
    private RecyclerView ryRank;

    @Override
    public void initData() {
        // The user id is read from SPUtils under "id" with "1" as the default, and String.valueOf
        // turns the stored value into the query argument.
        RetrofitUtils.getInstance().create().queryPurseNovel(String.valueOf(SPUtils.get("id", "1"))).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<NovelPurseGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onNext(BaseGson<NovelPurseGson> novelPurseGsonBaseGson) {
                        // All parts of the page come from this one payload object: sections, purse
                        // books, the recent-reading record and the banner.
                        NovelPurseGson singleData = novelPurseGsonBaseGson.getSingleData();
                        List<NovelPurseGson.ListBeanX> list = singleData.getList();
                        List<NovelPurseGson.ListBeanX.ListBean.RecombooksBean> purse = singleData.getPurse();
                        NovelPurseGson.RecentlyBean recently = singleData.getRecently();
                        // The stored "login" flag is read as a Boolean with false as the default.
                        boolean isLogin = (boolean) (SPUtils.get("login", false));
                        // The bar is shown once any reply arrives; its text and tap action depend
                        // on the login flag and the recent record.
                        rlRecently.setVisibility(View.VISIBLE);
                        if (isLogin) {
                            if (recently != null) {
                                tvRecentlyRead.setText(String.format("最近阅读 %s", recently.getBook_title()));
                                tvRecentlyRead.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The reader opens at the saved book and chapter; whenever
                                        // the SDK calls OnSchedule, the chapter id it passes is
                                        // saved along with the other fields of the recent record.
                                        MivoToSdk.read(getActivity(),
                                                recently.getBook_id(),
                                                recently.getChapter_id(),
                                                new XsyListener() {
                                                    @Override
                                                    public void OnSchedule(String bookid, String chapterid) {
                                                        updateNovelHistory(recently.getBook_id(),
                                                                recently.getBook_title(),
                                                                chapterid, recently.getBook_image(),
                                                                recently.getBook_infor());
                                                    }
                                                });
                                    }
                                });
                            } else {
                                // Logged in but with no recent record, the bar shows a placeholder
                                // and no tap action is set here.
                                tvRecentlyRead.setText("你还没有阅读小说哦！");
                            }
                        } else {
                            // When logged out, the bar shows a prompt and a tap opens
                            // LoginActivity.
                            tvRecentlyRead.setText("亲(￣3￣)❤，点击登录！");
                            tvRecentlyRead.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                }
                            });
                        }


                        //填充小说专区数据
                        mNovelAdapter.addData(list);
                        // addData appends to whatever the adapters already hold.
                        mNovelRankAdapter.addData(purse);

                        // setPages takes a factory, so each page gets its own BannerViewHolder,
                        // which keeps its ImageView from createView to onBind; start then begins
                        // the scrolling.
                        List<NovelPurseGson.BannerList> banner = singleData.getBanner();
                        mStringMZBannerView.setPages(banner, () -> new BannerViewHolder()
                        );
                        //开始轮播
                        mStringMZBannerView.start();
                    }
                });
    }

    @Override
    public void initView(FragmentNovelPurseBinding viewBinding) {

        rlRecently = viewBinding.rlRecently;
        tvRecentlyRead = viewBinding.tvRecentlyRead;
        ryNovelRank = viewBinding.myNovelRank;
        ryRank = viewBinding.ryRank;
        // Three books per row in the purse grid.
        ryNovelRank.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ryRank.setLayoutManager(new LinearLayoutManager(getContext()));
        mNovelAdapter = new NovelPurseAdapter(null);
        mNovelRankAdapter = new NovelItemAdapter(null);
        ryNovelRank.setAdapter(mNovelRankAdapter);
        ryRank.setAdapter(mNovelAdapter);
        mNovelRankAdapter.setEmptyView(R.layout.loading_fullscreen);
        mNovelAdapter.setEmptyView(R.layout.loading_fullscreen);
        mStringMZBannerView = viewBinding.bannerOpen;

    }

    /**
     * Saves a reading-progress record: the stored user id (default "") with book id, title,
     * chapter id, image and intro; the reply is not reflected in the UI.
     */
    private void updateNovelHistory(String id, String title, String cid, String bookimg, String synopsis) {
        RetrofitUtils.getInstance().create()
                .saveNovelReadHistory(String.valueOf(SPUtils.get("id", "")),
                        id, title, cid, bookimg, synopsis).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onNext(BaseGson<EmptyGson> response) {
                        response.isStatus();
                    }
                });
    }

    /**
     * Binds one section: its title, plus two nested three-column grids when it has at least two
     * recommendation groups.
     */
    private static class NovelPurseAdapter extends BaseQuickAdapter<NovelPurseGson.ListBeanX, BaseViewHolder> {
        public NovelPurseAdapter(List<NovelPurseGson.ListBeanX> data) {
            super(R.layout.ry_purse_novels_item, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, NovelPurseGson.ListBeanX item) {
            helper.setText(R.id.tv_title, item.getTitle());
            // A section with fewer than two groups gets only its title set.
            List<NovelPurseGson.ListBeanX.ListBean> list = item.getList();
            // both recommendation groups are read below
            if (list.size() > 1) {
                NovelPurseGson.ListBeanX.ListBean listBean = list.get(0);
                NovelPurseGson.ListBeanX.ListBean listBean2 = list.get(1);
                String recomname1 = listBean.getRecomname();
                String recomname2 = listBean2.getRecomname();
                helper.setText(R.id.tv_title_1, recomname1).setText(R.id.tv_title_2, recomname2);
                RecyclerView ryNovel1 = helper.getView(R.id.ry_novel_1);
                RecyclerView ryNovel2 = helper.getView(R.id.ry_novel_2);
                ryNovel1.setLayoutManager(new GridLayoutManager(getContext(), 3));
                ryNovel2.setLayoutManager(new GridLayoutManager(getContext(), 3));
                List<NovelPurseGson.ListBeanX.ListBean.RecombooksBean> recombooks = listBean.getRecombooks();
                // The second grid's books come from getBookrecom2s rather than getRecombooks, as a
                // raw List given to the same adapter type.
                List bookrecom2s = listBean2.getBookrecom2s();
                Log.i(TAG, "convert: " + bookrecom2s);
                // New adapters are built on every bind, so a recycled section row rebuilds both
                // grids for its current section.
                NovelItemAdapter novelItemAdapter1 = new NovelItemAdapter(recombooks);
                NovelItemAdapter novelItemAdapter2 = new NovelItemAdapter(bookrecom2s);
                ryNovel1.setAdapter(novelItemAdapter1);
                ryNovel2.setAdapter(novelItemAdapter2);
            }
        }
    }


    /**
     * Binds a book cell: title, and the cover with "@!fm.jpg" removed from its URL and radius 10;
     * a tap opens NovelDetailActivity with the item's id under "bookid", without a login check.
     */
    public static class NovelItemAdapter extends BaseQuickAdapter<NovelPurseGson.ListBeanX.ListBean.RecombooksBean, BaseViewHolder> {


        public NovelItemAdapter(List<NovelPurseGson.ListBeanX.ListBean.RecombooksBean> data) {
            super(R.layout.ry_novel_item_item, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, NovelPurseGson.ListBeanX.ListBean.RecombooksBean item) {
            helper.setText(R.id.tv_title, item.getBookname());
            ImageView imageView = helper.getView(R.id.iv_cover);
            GlideLoader.loadRoundImage(item.getBookimg().replace("@!fm.jpg", ""), imageView, 10);
            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), NovelDetailActivity.class);
                    intent.putExtra("bookid", item.getId());
                    view.getContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    public FragmentNovelPurseBinding initViewBinding() {
        return FragmentNovelPurseBinding.inflate(LayoutInflater.from(getContext()));
    }

    /**
     * Inner, not static, so the read callback can call updateNovelHistory on the fragment.
     */
    public class BannerViewHolder implements MZViewHolder<NovelPurseGson.BannerList> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            // The image view is kept for onBind, which relies on createView having run on the same
            // holder.
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, NovelPurseGson.BannerList data) {
            // 数据绑定
            GlideLoader.loadRoundImage(data.getBanner_img(), mImageView, 6);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SPUtils.isLogin(view.getContext())) {

                        // The reader opens the banner's book at chapter "0", and each progress
                        // report saves the book and chapter ids that the SDK passes, plus the
                        // banner's title, image and intro.
                        MivoToSdk.read(context,
                                data.getBook_id(),
                                "0",
                                new XsyListener() {
                                    @Override
                                    public void OnSchedule(String bookid, String chapterid) {
                                        updateNovelHistory(bookid,
                                                data.getBook_title(),
                                                chapterid,
                                                data.getBook_img(),
                                                data.getBook_intro());
                                    }
                                });
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pause轮播图
        if (mStringMZBannerView != null) {
            mStringMZBannerView.pause();
        }
    }
}
