/*
 * Splits the emoticon set into grid pages for a ViewPager. The constructor reads all emoticon ids
 * and texts once and builds every page up front, each with at most 20 emoticons plus a delete key.
 * It wires each grid to the caller's item listener. The pager then only attaches and detaches
 * these prebuilt pages, and clearListeners detaches the caller's listener from every grid.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import cn.zenrevik.jx.base.utils.EmoticonParser;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.NamedCount;

import java.util.ArrayList;

public class EmoticonViewPageAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<View> pageViews;
	/**
	 * The constructor replaces this with the real number of emoticon ids before getCount is first
	 * called.
	 */
	private int emoticonCount = 49;
	int emoticonIds[];
	/**
	 * Field initializers run before the constructor body, so this array is already filled when the
	 * pages are built.
	 */
	String emoticonTexts[] = EmoticonParser.getInstance().getEmoticonTexts();

	public EmoticonViewPageAdapter(Context context, AdapterView.OnItemClickListener onItemClickListener) {
		emoticonIds = EmoticonParser.getInstance().getEmoticonIDs();
		emoticonCount = emoticonIds.length ;
		this.context = context;
		pageViews = new ArrayList<View>(getCount());
		for (int i = 0; i < getCount(); i++) {
			View page = LayoutInflater.from(this.context).inflate(R.layout.liveroom_emoticon_gridview, null);
			GridView gridView = (GridView) page.findViewById(R.id.liveroom_emoticon_gridview);

			// up to 20 emoticons per page, followed by the delete key
			ArrayList<NamedCount> emotionList = new ArrayList<NamedCount>();
			for (int j = 0; j < 20; j++) {
				int index = i * 20 + j;
				if (index < emoticonCount) {
						 emotionList.add(new NamedCount(emoticonTexts[index], emoticonIds[index]));

				}
			}
			// Every page ends with the delete key, including the last, partly filled page.
			emotionList.add(new NamedCount("emotionDel", R.drawable.kwjx_emotiondel));
			gridView.setAdapter(new EmoticonAdapter(this.context , emotionList));
			gridView.setOnItemClickListener(onItemClickListener);

			pageViews.add(page);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view but keeps it in pageViews, so instantiateItem can add the same page
		// again later.
		container.removeView(pageViews.get(position));
	}

	@Override
	public int getCount() {
		// Each page holds 21 items. For 49 emoticons, temp is 52, which gives 2 full pages plus a
		// remainder, so 3 pages carrying 20, 20 and 9 emoticons.
		int temp = emoticonCount + 3;
		int lines = temp / 21;
		if (temp % 21 != 0) {
			lines++;
		}
		return lines;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pageViews.get(position);
		container.addView(page);
		return page;
	}

	public void clearListeners() {
		if(pageViews==null)
			return;
		int size = pageViews.size();
		for (int i = 0; i < size; i++) {
			View v = pageViews.get(i);
			GridView gridView = (GridView) v.findViewById(R.id.liveroom_emoticon_gridview);
			if(gridView!=null){
				gridView.setOnItemClickListener(null);
			}
		}
	}
}
