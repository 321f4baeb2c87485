/*
 * Shows novel categories in a left-hand list and, beside it, a child fragment for the chosen
 * category. loadData fetches the categories, fills LeftCategoryMenuItemAdapter and opens the first
 * one. Tapping a row swaps the child fragment and moves the highlight. The row index decides the
 * fragment type: index 0 gets NovelPurseFragment, and any other index gets a NovelCommonFragment
 * given that category's classid.
 */
package com.bratalin.moneybao.fragment.home;

import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseLazyFragment;
import com.belvaro.base_lib.gson.NovelCategoryGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.moneybao.databinding.FragmentNovelBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.fragment.home.novel.NovelCommonFragment;
import com.bratalin.moneybao.fragment.home.novel.NovelPurseFragment;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NovelFragment extends BaseLazyFragment<FragmentNovelBinding> {

    /**
     * Created in initView and used by the category reply, so initView must run before that reply
     * arrives.
     */
    private LeftCategoryMenuItemAdapter leftCategoryMenuItemAdapter;

    @Override
    protected void loadData() {
        // 获取小说分类列表
        requestNovelCategoryList();

    }

    /**
     * 显示分类对应的Fragment
     */
    private void showHideFragment(String id, int position) {
        // Each call builds a new fragment, and replace removes whatever fl_container held, so a
        // category is loaded again each time it is picked.
        Fragment fragment;
        if (position == 0) {
            fragment = new NovelPurseFragment();
        } else {
            NovelCommonFragment novelCommonFragment = new NovelCommonFragment();
            // Only NovelCommonFragment receives the id; for position 0 the id argument goes
            // unused.
            novelCommonFragment.setNovelId(id);
            fragment = novelCommonFragment;
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commit();
    }

    /**
     * 请求小说分类列表
     */
    private void requestNovelCategoryList() {
        RetrofitUtils.getInstance().create().queryNovelCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<NovelCategoryGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseGson<NovelCategoryGson> data) {
                        // Clearing and then adding replaces the list on a repeated load instead of
                        // stacking a second copy.
                        leftCategoryMenuItemAdapter.getData().clear();
                        List<NovelCategoryGson> categoryGsons = data.getData();
                        leftCategoryMenuItemAdapter.addData(categoryGsons);
                        // Shows the first category only when the list is not empty.
                        if (!categoryGsons.isEmpty()) {
                            showHideFragment(String.valueOf(categoryGsons.get(0).getClassid()), 0);
                        }
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    @Override
    public void initView(FragmentNovelBinding binding) {
        leftCategoryMenuItemAdapter = new LeftCategoryMenuItemAdapter(null);
        binding.ryNovelCategory.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.ryNovelCategory.setAdapter(leftCategoryMenuItemAdapter);
    }

    @Override
    public FragmentNovelBinding initViewBinding() {
        return FragmentNovelBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initData() {

    }

    /**
     * 左侧菜单栏Adapter
     */
    public class LeftCategoryMenuItemAdapter extends BaseQuickAdapter<NovelCategoryGson, BaseViewHolder> {

        public LeftCategoryMenuItemAdapter(List<NovelCategoryGson> data) {
            super(R.layout.ry_goods_kind_left_menu_item, data);
        }

        /**
         * Row index of the highlighted category; it starts at 0 to match the first category that
         * loadData opens.
         */
        private int tagPosition = 0;

        @Override
        protected void convert(BaseViewHolder baseViewHolder, NovelCategoryGson goodsKindGson) {
            TextView tv_menu = baseViewHolder.getView(R.id.tv_menu);
            tv_menu.setText(goodsKindGson.getClassname());
            View view_tag = baseViewHolder.getView(R.id.view_tag);
            baseViewHolder.getView(R.id.tv_menu).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    tagPosition = baseViewHolder.getAdapterPosition();
                    int id = goodsKindGson.getId();
                    // Passes the row index as the position argument, so NovelPurseFragment is
                    // chosen for the first row.
                    showHideFragment(String.valueOf(goodsKindGson.getClassid()), tagPosition);
                    // A full rebind lets the old row drop its highlight and the new row gain it.
                    LeftCategoryMenuItemAdapter.this.notifyDataSetChanged();
                }
            });

            TextPaint paint = tv_menu.getPaint();

            // The highlight is decided at bind time by comparing the row's position with
            // tagPosition; after tapping row 2, only row 2 shows view_tag and bold text.
            if (tagPosition == baseViewHolder.getAdapterPosition()) {
                view_tag.setVisibility(View.VISIBLE);
                paint.setFakeBoldText(true);
            } else {
                paint.setFakeBoldText(false);
                view_tag.setVisibility(View.GONE);
            }

        }
    }

}
