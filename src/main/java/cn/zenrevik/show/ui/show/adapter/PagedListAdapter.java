/*
 * Builds a composite list from LiveRoom entries and shows them in steps of ITEMS_PER_PAGE.
 * setItems clears the composite and restarts at page 1; nextPage raises the page and loads again.
 * For each loaded room, one SingerListAdapter wrapping a one-element list is added at that room's
 * index, with PAGE_SIZE passed along.
 */
package cn.zenrevik.show.ui.show.adapter;

import android.content.Context;
import android.view.View;

import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.LiveRoom;

import java.util.ArrayList;

public class PagedListAdapter extends CompositeAdapter {
	
	public static final int PAGE_SIZE = 5;
	private static final int ITEMS_PER_PAGE = 100;
	
	private ArrayList<LiveRoom> items;
	
	private int page = 1;
	
	private int loadedCount = ITEMS_PER_PAGE - 1;
	
	/**
	 * 列表项绑定时的监听器
	 */
	private OnItemBindListener listener = null;
	protected Context context;
	ListImageLoader imageLoader;
	
	public PagedListAdapter(Context context, ListImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
    }
	public void setItems(ArrayList<LiveRoom> items) {
		this.items = items;
		this.clear();
		this.page = 1;
		loadPage(this.items);
	}
	public void setListener(OnItemBindListener listener) {
		this.listener = listener;
	}
	public OnItemBindListener getListener() {
		return listener;
	}
	private void loadPage(ArrayList<LiveRoom> items) {
		// loadedCount is the smaller of page * ITEMS_PER_PAGE and the list size: for 250 rooms it
		// is 100 on page 1, 200 on page 2 and 250 on page 3.
		loadedCount = (page * ITEMS_PER_PAGE >= this.items.size()) ? this.items.size() : page * ITEMS_PER_PAGE;
		for (int i = 0; i < loadedCount; i++) {
			ArrayList<LiveRoom> page = new ArrayList<LiveRoom>();
			try {
				page.add(items.get(i));
			} catch (Exception e) {
				
			}
			if (page.size() > 0) {
				addAdapter(i, new SingerListAdapter(this, PAGE_SIZE, page, context, imageLoader));
			}
		}				
	}
	
	public void nextPage() {
		page++;
		loadPage(this.items);
	}
	/**
	 * Callers use this flag to mark a load in progress; this class only stores and returns it.
	 */
	boolean isLoading = false;
	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}
	
	public boolean isLoading() {
		return isLoading;
	}
	
	@Override
	public int getViewTypeCount() {
		return 20;
	}
	
	
	public interface OnItemBindListener {

		public void onItemBind(LiveRoom vo, View view);
	}
}
