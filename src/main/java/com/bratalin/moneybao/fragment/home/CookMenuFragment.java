/*
 * Shows cooking videos as a vertical list of categories, each holding a nested three-column grid
 * of its videos. loadData makes one Retrofit request on the io scheduler and delivers the result
 * on the main thread, where setList replaces the whole list. Until data arrives, the full-screen
 * loading layout stands in as the empty view. Tapping a category title or a video opens another
 * activity, with the category passed as extras or the video list and start position handed to
 * TitokListActivity.start.
 */
package com.bratalin.moneybao.fragment.home;

import android.content.Intent;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseLazyFragment;
import com.belvaro.base_lib.gson.CookKillGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.FragmentCookMenuBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.CookMenuListActivity;
import com.bratalin.moneybao.activity.TitokListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 菜谱：按分类列出做菜视频，点分类标题进入该分类的视频列表，点视频竖屏播放
 */
public class CookMenuFragment extends BaseLazyFragment<FragmentCookMenuBinding> {
    private static final String TAG = "CookMenuFragment";

    private CookKillAdapter mCookKillAdapter;

    @Override
    public FragmentCookMenuBinding initViewBinding() {
        return FragmentCookMenuBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    protected void initView(FragmentCookMenuBinding viewBinding) {
        super.initView(viewBinding);
        // The adapter starts with no data, so the loading empty view shows at first.
        mCookKillAdapter = new CookKillAdapter(null);
        viewBinding.ryCookMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.ryCookMenu.setAdapter(mCookKillAdapter);
        // The loading view stays up if the request fails, because onError only shows a toast.
        mCookKillAdapter.setEmptyView(R.layout.loading_fullscreen);
    }

    @Override
    protected void loadData() {
        requestCookKillMenu();
    }

    private void requestCookKillMenu() {
        // Work is done on the io scheduler and results are delivered on the main thread, so
        // setList touches views on the UI thread.
        RetrofitUtils.getInstance().create().queryCookKillMenu()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<CookKillGson>>() {
                    @Override
                    public void onError(String msg) {
                        // The list is left as it was and no retry is made.
                        ToastUtil.showToast(getContext(), "稍等一会，别着急！！");
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseGson<CookKillGson> gson) {
                        // The whole list is replaced, so a repeated load shows only the latest
                        // categories.
                        mCookKillAdapter.setList(gson.getData());
                    }
                });
    }

    @Override
    public void initData() {

    }

    /**
     * 一个分类：标题进入该分类的视频列表，下面是它的视频宫格
     */
    private class CookKillAdapter extends BaseQuickAdapter<CookKillGson, BaseViewHolder> {

        public CookKillAdapter(List<CookKillGson> data) {
            super(R.layout.ry_cook_kill_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, CookKillGson item) {
            holder.setText(R.id.tv_title, item.getCook_category_name());
            // The listener is set on every bind because rows are recycled; each lambda captures
            // the item it was bound with.
            holder.getView(R.id.tv_title).setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), CookMenuListActivity.class);
                intent.putExtra("typeId", item.getId());
                intent.putExtra("title", item.getCook_category_name());
                v.getContext().startActivity(intent);
            });
            RecyclerView ryCategory = holder.getView(R.id.ry_category);
            // A new layout manager and a new child adapter are set on every bind, so a recycled
            // row never shows the previous category's videos.
            ryCategory.setLayoutManager(new GridLayoutManager(ryCategory.getContext(), 3));
            // Nested scrolling is turned off so the grid does not scroll by itself inside the
            // outer list and the outer list handles the scrolling.
            ryCategory.setNestedScrollingEnabled(false);
            ryCategory.setAdapter(new CookKillChildAdapter(item.getVideo_list()));
        }
    }

    /**
     * 分类里的一个视频：点击从这个视频开始竖屏播放该分类的视频
     */
    private class CookKillChildAdapter extends BaseQuickAdapter<VideoGson, BaseViewHolder> {

        public CookKillChildAdapter(List<VideoGson> data) {
            super(R.layout.ry_cook_kill_child_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, VideoGson item) {
            holder.setText(R.id.tv_title, item.getVideo_title());
            GlideLoader.loadCenterRoundImage(item.getVideo_cover_img(), holder.getView(R.id.iv_category), 9);
            // getData() here is this category's video list, and the tapped row's position is where
            // playback starts; tapping the third video passes 2. requireActivity throws if the
            // fragment is detached.
            holder.getView(R.id.rl_item).setOnClickListener(v ->
                    TitokListActivity.start(requireActivity(), getData(), holder.getAdapterPosition()));
        }
    }
}
