/*
 * List adapter for chapter rows that colours the selected chapter and shows a marker icon for
 * chapters whose content is found in the local cache. The owning activity supplies the list and
 * the selection through setters, and must call setChapters before the list is shown, since
 * getCount and getView read the list directly. The book id fixed at construction keys each cache
 * lookup, and rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.mivoto.sdk.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivoto.sdk.R;
import com.mivoto.sdk.core.bean.BookChapter;
import com.mivoto.sdk.core.bean.ChapterListItem;

import java.util.List;

/**
 * 列表数据绑定类
 */

public class ChapterListAdapter extends BaseAdapter {

    private Context context;
    private String bookId = "";
    /**
     * Empty means no selection, and then every title uses the normal colour.
     */
    private String selectedChapterId = "";

    private List<ChapterListItem> chapters;

    private class ViewHolder {
        ImageView cover;
        TextView title, intro;
    }

    private LayoutInflater inflater = null;

    public ChapterListAdapter(Context context, String bookid) {
        this.context = context;
        this.bookId = bookid;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<ChapterListItem> getChapters() {
        return chapters;
    }

    public void setSelectedChapterId(String selectedChapterId) {
        this.selectedChapterId = selectedChapterId;
    }

    public void setChapters(List<ChapterListItem> _chapters) {
        this.chapters = _chapters;
    }

    public int getCount() {
        return this.chapters.size();
    }

    public Object getItem(int position) {
        return this.chapters.get(position);
    }

    public long getItemId(int position) {
        // Ids are positions, so a given id points to a different chapter once the list is
        // reversed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        ViewHolder holder = null;

        if (convertView == null) {

            view = inflater.inflate(R.layout.listitem_chapterlist, null);
            holder = new ViewHolder();

            // 得到各个控件的对象
            holder.cover = (ImageView) view.findViewById(R.id.item_yxz);
            holder.title = (TextView) view.findViewById(R.id.item_title);
            holder.intro = (TextView) view.findViewById(R.id.item_intro);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        ChapterListItem item = this.chapters.get(position);
        // With a selection, the matching title gets the selected colour and every other title the
        // normal one; the comparison ignores case.
        if (!TextUtils.isEmpty(selectedChapterId)) {
            if (item.getChapterID().equalsIgnoreCase(selectedChapterId)) {
                holder.title.setTextColor(context.getResources().getColor(R.color.xsy_chapter_selected));
            } else {
                holder.title.setTextColor(context.getResources().getColor(R.color.xsy_chapter_title));
            }

            // The marker image is set only when a selection exists; the cache check below decides
            // whether it is visible.
            holder.cover.setImageResource(R.mipmap.pic_yxz);
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.xsy_chapter_title));
        }

        holder.intro.setTextColor(context.getResources().getColor(R.color.xsy_chapter_intro));
        holder.title.setText(item.getChapterTitle());

        // 检查该章节缓存内容
        BookChapter currentChapter = BookChapter.GetChapterInfoFromCache(context, bookId, item.getChapterID());

        // The marker shows only for a cached chapter with non-empty content; a missing entry or
        // empty content hides it, and the intro text is cleared in all three cases.
        if(currentChapter != null) {
            if(!TextUtils.isEmpty(currentChapter.getChapterContent())) {
                holder.cover.setVisibility(View.VISIBLE);
                holder.intro.setText("");
            }
            else {
                holder.cover.setVisibility(View.GONE);
                holder.intro.setText("");
            }
        }
        else {
            holder.cover.setVisibility(View.GONE);
            holder.intro.setText("");
        }

        return view;
    }
}
