/*
 * Displays the list of exchange records with the loading, empty, failure and no-network page
 * states of OnlineFragment. retryLoad checks connectivity, switches to LOADING and asks the live
 * module to load. The answer comes back through the observer, which is attached in onCreate and
 * detached in onDetach. The observer maps it to a page state: EMPTY with a message, SUCCESS with
 * the list, or FAILURE. createContentView inflates the layout, finds the ListView and hands the
 * item list it is given to setRecords, which builds a new adapter.
 */
package cn.zenrevik.show.ui.user.myinfo.diamondexchange;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.ConsumeRecord;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.fragment.OnlineFragment;
import cn.zenrevik.show.ui.state.OnlineExtra;
import cn.zenrevik.show.ui.state.PageState;
import cn.zenrevik.show.ui.state.StateViews;
import cn.zenrevik.show.ui.show.adapter.DiamondRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the exchange records delivered by onConsumeLoaded, with empty and failure page states.
 */
public class DiamondRecordsFragment extends OnlineFragment<ConsumeRecord> {

	private View rootView;
	private ListView recordList;
	/**
	 * Receives the record list for OBSERVER_USERINFO while the fragment is attached.
	 */
	ActivityListenerAdapter observer = new ActivityListenerAdapter() {
		@Override
		public void onConsumeLoaded(boolean result, List<ConsumeRecord> list, String msg) {
			if (result) {
				// A null list and an empty list both give the same EMPTY state with its message.
				if (list == null || list.size() <= 0) {
					showStateWithData(PageState.EMPTY, null, null, "没有兑换记录哦");
				} else {
					showStateWithData(PageState.SUCCESS, null, list, null);
				}
			} else {
				// The failure message msg is not shown; only the FAILURE state is.
				showState(PageState.FAILURE);
			}
		};

	};

	public DiamondRecordsFragment() {

	}

	public static DiamondRecordsFragment newInstance() {
		return new DiamondRecordsFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ObserverManager.attach(ObserverType.OBSERVER_USERINFO, observer);
		themeEnabled = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Detaches only after super.onDetach, which closes the window that opened with the attach
		// in onCreate.
		ObserverManager.detach(ObserverType.OBSERVER_USERINFO, observer);
	}

	@Override
	public void retryLoad() {
		// Without a connection no request is made and the page shows NET_UNAVAILABLE.
		if (!NetworkStateUtil.isConnected()) {
			showState(PageState.NET_UNAVAILABLE);
		} else {
			showState(PageState.LOADING);
			// The page stays in LOADING until onConsumeLoaded reports a result.
			Modules.getLiveModule().getVoiceModule();
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ConsumeRecord model, List<ConsumeRecord> itemList) {
		rootView = inflater.inflate(R.layout.diamond_records_fragment, null);
		initList();
		// contentView is set before setRecords so the inherited field already points at the new
		// layout.
		contentView = rootView;
		setRecords(itemList);
		return rootView;
	}

	@Override
	protected View createTitleView(LayoutInflater inflater, ViewGroup parent) {
		return StateViews.createTitleBarView(inflater, parent, "兑换记录");
	}

	@Override
	protected OnlineExtra getOnlineExtra() {
		// No extra online configuration is given to the base class.
		return null;
	}

	private void initList() {
		recordList = (ListView) rootView.findViewById(R.id.lv_diamond);
	}

	public void setRecords(List<ConsumeRecord> records) {
		// A no-op until initList has found the ListView.
		if (null != recordList) {
			// The records are copied into a new list, so the adapter does not share the caller's
			// list.
			ArrayList<ConsumeRecord> list = new ArrayList<ConsumeRecord>();
			list.addAll(records);
			DiamondRecordAdapter adapter = new DiamondRecordAdapter(list, getActivity());
			recordList.setAdapter(adapter);
		}
	}

}
