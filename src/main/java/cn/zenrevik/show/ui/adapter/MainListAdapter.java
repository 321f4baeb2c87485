/*
 * Builds one delegate row per model object, with the kind of row chosen by the page type of the
 * shared OnlineExtra host. setAndRefresh stores the list and calls refresh. refresh clears the old
 * delegates, passes each item to dispatchItem and then notifies the list. Room user pages get a
 * RoomUserItemAdapter per item. On rank pages a RoomDetail becomes a RankTitleAdapter when its
 * stream url is non-empty, and a RankUserAdapter otherwise. Other page types add no rows. split is
 * a separate helper that cuts a list into fixed-size chunks.
 */
package cn.zenrevik.show.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomDetail;
import cn.zenrevik.show.ui.livebase.common.RoomUserItemAdapter;
import cn.zenrevik.show.ui.state.OnlineExtra;
import cn.zenrevik.show.ui.state.PageName;

import java.util.ArrayList;
import java.util.List;

/**
 * 主列表Adapter
 */
public class MainListAdapter<T> extends CompositeListAdapter {

	private Context context;

	private OnlineExtra host;

	private List<T> items;

	private ClickThrottle clickThrottle;

	/**
	 * The host must not be null, because refresh reads its type before any null check.
	 */
	public MainListAdapter(Context context, OnlineExtra onlineExtra, ClickThrottle clickThrottle) {
		super();
		host = onlineExtra;
		this.context = context;
		this.clickThrottle = clickThrottle;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}
	
	/**
	 * Only the delegates are dropped; the stored items stay, so the next refresh rebuilds the same
	 * rows.
	 */
	public final void clearItems() {
		clearDelegates();
	}

	/**
	 * 按指定大小将列表拆分为多个子列表
	 */
	public <T> List<List<T>> split(List<T> pList, int splitNum) {
		// A null or empty list, or a splitNum of zero or less, gives an empty result. A list no
		// longer than splitNum is returned as the only chunk itself. Chunks are subList views
		// backed by pList.
		List<List<T>> list = new ArrayList();
		if (pList != null && pList.size() > 0 && splitNum > 0) {
			int limit = pList.size();
			if (limit <= splitNum) {
				list.add(pList);
				return list;
			}
			// Both branches add the full chunks. The else branch also adds the shorter tail: 7
			// items with splitNum 3 give [0,3), [3,6) and [6,7).
			if (limit % splitNum == 0) {
				int i = 0;
				while (i < pList.size() / splitNum) {
					List<T> sList = pList.subList(splitNum * i, splitNum + splitNum * i);
					list.add(sList);
					i++;
				}
			} else {
				int a = 0;
				while (a < pList.size() / splitNum) {
					List<T> sList = pList.subList(splitNum * a, splitNum + splitNum * a);
					list.add(sList);
					a++;
				}
				// The tail starts at size minus the remainder, so for 7 items it starts at 7 - 1 =
				// 6.
				List<T> sList = pList.subList(pList.size() - (pList.size() % splitNum), pList.size());
				list.add(sList);
			}

		}
		return list;

	}
	
	public final void setSpan(int span) {
	}

	public void refresh() {
		if (items == null) {
			return;
		}
		clearDelegates();
		int size = items.size();
		// A NEW_MAIN page ends up with no rows, but the list is still notified so the old rows
		// disappear.
		if (host.getType() != PageName.NEW_MAIN) {
			for (int i = 0; i < size; i++) {
				dispatchItem(host, items.get(i));
			}
		}
		notifyDataSetChanged();
	}

	private void dispatchItem(OnlineExtra onlineExtra, T item) {
		// ROOM_USER_LIST is checked first. RANK_MAIN and RANK_LIST_DETAILS_MAIN share the rank
		// path.
		if (host != null && host.getType() == PageName.ROOM_USER_LIST) {
			addRoomUser(onlineExtra, item);
		} else if (host != null && (host.getType() == PageName.RANK_MAIN || host.getType() == PageName.RANK_LIST_DETAILS_MAIN)) {
			addRankItem(onlineExtra, item);
		}
	}

	private void addRankItem(OnlineExtra onlineExtra, T item) {
		// Items that are not a RoomDetail are skipped without any row.
		if(item instanceof RoomDetail){
			String url = ((RoomDetail) item).getStreamUrl();
			if (StringUtils.isNotEmpty(url)) {
				// The same non-empty stream url test decides RANK_TITLE against RANK_LIST in
				// SingleViewAdapter.getItemViewType, which keeps each recycled view paired with
				// the right holder type.
				RankTitleAdapter rankTitleAdapter = new RankTitleAdapter(context, (RoomDetail) item, null, onlineExtra, clickThrottle, null);
				addDelegate(rankTitleAdapter);
			} else {
				RankUserAdapter rankUserAdapter = new RankUserAdapter(context, (RoomDetail) item, null, onlineExtra, clickThrottle, null);
				addDelegate(rankUserAdapter);
			}			
		}
		
	}

	private void addRoomUser(OnlineExtra onlineExtra, T item) {
		// The cast is unchecked, so an item that is not a LiveUserInfo throws ClassCastException
		// here.
		RoomUserItemAdapter delegate = new RoomUserItemAdapter(context, (LiveUserInfo) item, null, onlineExtra, null, null);
		addDelegate(delegate);

	}

	public void setHostText(String host2) {
		// A null or empty string leaves the host's current value in place.
		if (!TextUtils.isEmpty(host2)) {
			host.setPsrc(host2);
		}
	}

	/**
	 * Returns the same list reference given to setItems, or null before any list is set.
	 */
	public Object getItems() {
		return items;
	}

	public void setAndRefresh(List<T> list) {
		setItems(list);

		refresh();
	}

}
