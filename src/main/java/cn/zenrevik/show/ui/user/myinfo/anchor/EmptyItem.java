/*
 * One-row list item saying a profile list has nothing yet. The constructor fixes the text once,
 * and every position returns it. getView reuses a recycled TextView only when its tag marks it as
 * one of these rows.
 */
package cn.zenrevik.show.ui.user.myinfo.anchor;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.zenrevik.show.ui.adapter.Item.ListItemAdapter;

/**
 * 主页列表为空时的一行提示。type：0 照片，1 视频，2 动态；isSelf 区分"你"和"Ta"。
 */
public class EmptyItem implements ListItemAdapter<String> {
    /**
     * Serves as both the adapter view type and the tag on the row, so recycled views can be
     * recognised.
     */
    private static final int VIEW_TYPE = 30;
    private static final String[] KINDS = {"照片", "视频", "动态"};

    private final Context context;
    private final String text;

    public EmptyItem(Context context, int type, boolean isSelf) {
        this.context = context;
        // Out-of-range types use the last kind, e.g. type 5 gives 动态.
        String kind = type >= 0 && type < KINDS.length ? KINDS[type] : KINDS[2];
        this.text = (isSelf ? "你" : "Ta") + "还没有发布过" + kind;
    }

    @Override
    public String getItem(int position) {
        return text;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        // A TextView from another item type carries a different tag and is not reused, so its
        // styling is not carried over.
        if (convertView instanceof TextView && VIEW_TYPE == (Integer) convertView.getTag()) {
            view = (TextView) convertView;
        } else {
            view = new TextView(context);
            view.setTag(VIEW_TYPE);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.GRAY);
            // 40dp above and below, converted with the screen density.
            int padding = (int) (40 * context.getResources().getDisplayMetrics().density);
            view.setPadding(0, padding, 0, padding);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.setText(text);
        return view;
    }

    @Override
    public int getViewType(int position) {
        return VIEW_TYPE;
    }
}
