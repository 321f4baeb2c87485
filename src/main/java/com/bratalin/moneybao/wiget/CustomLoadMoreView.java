/*
 * Builds the footer for BaseRecyclerViewAdapter's load-more in code instead of a layout.
 * getRootView stacks a LoadingView and three text views in one FrameLayout, each with a generated
 * id. The adapter then reaches them by those ids through the get…View methods and switches which
 * one is visible by load state.
 */
package com.bratalin.moneybao.wiget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 列表底部的加载更多：加载中显示 LoadingView，其余状态显示一行文字
 */
public class CustomLoadMoreView extends BaseLoadMoreView {

    /**
     * Ids are generated once when the class loads, so every footer instance shares them and
     * holder.getView finds the matching child.
     */
    private static final int ID_LOADING = View.generateViewId();
    private static final int ID_COMPLETE = View.generateViewId();
    private static final int ID_END = View.generateViewId();
    private static final int ID_FAIL = View.generateViewId();

    @Override
    public View getRootView(ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        // 40 dp in pixels; at density 3 this is 120 px, so the loading view below gets 120 by 60.
        int height = (int) (40 * parent.getResources().getDisplayMetrics().density);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        LoadingView loading = new LoadingView(parent.getContext());
        loading.setId(ID_LOADING);
        // All four children overlap in the same frame, and only the one the adapter makes visible
        // shows.
        root.addView(loading, new FrameLayout.LayoutParams(height, height / 2, Gravity.CENTER));
        root.addView(text(root, ID_COMPLETE, "上拉加载更多"));
        root.addView(text(root, ID_END, "没有更多了"));
        root.addView(text(root, ID_FAIL, "加载失败，点击重试"));
        return root;
    }

    /**
     * Each label fills the whole frame and centres its text, so it lines up with the loading dots.
     */
    private static TextView text(ViewGroup root, int id, String text) {
        TextView tv = new TextView(root.getContext());
        tv.setId(id);
        tv.setText(text);
        tv.setTextColor(0xFF999999);
        // The single-argument setTextSize is in sp, so the label follows the user's font scale.
        tv.setTextSize(12);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tv;
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        LoadingView loading = holder.getView(ID_LOADING);
        // Each bind of the loading state starts the animation; start stops any running animator
        // first, so repeated binds do not stack animators.
        loading.start();
        return loading;
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(ID_COMPLETE);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(ID_END);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(ID_FAIL);
    }
}
