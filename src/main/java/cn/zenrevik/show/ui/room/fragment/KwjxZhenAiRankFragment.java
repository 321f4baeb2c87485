/*
 * Shows the fan ranking for the room's configured user (targetInfo), together with the viewer's
 * own intimacy value, a rank badge and join or renew controls. loadFansRank is triggered by
 * several paths: onResume (once per view, through loaded), pull-to-refresh, the retry button, a
 * successful user load and a successful room title change. The reply arrives in
 * rankObserver.onTimedListLoaded, which refills rankList, updates the adapter and member count,
 * then the viewer's intimacy row, and finally asks for the viewer's fan state. The observers are
 * attached in onViewCreated and detached in onDestroyView, which also clears adapter and loaded so
 * a recreated view builds them again. showState decides which of the list, loading, empty and
 * error views is visible.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.FansProfile;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBase;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.room.adapter.FansRankAdapter;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.fragment.FragmentControl;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class KwjxZhenAiRankFragment extends Fragment implements View.OnClickListener {
	private final String TAG = KwjxZhenAiRankFragment.class.getSimpleName();
	private View rootView = null;
	private PullToRefreshListView listView = null;
	private LinearLayout emptyLayout;
	private View errorContainer = null;
	private TextView errorText;
	private TextView loadingText;

	private FansRankAdapter adapter = null;
	/**
	 * The last state passed to showState; updateMemberCount reads it.
	 */
	private RankState state = RankState.LOADING;
	/**
	 * A single list instance that is cleared and refilled on each result; the adapter receives
	 * this same instance.
	 */
	private ArrayList<FansProfile> rankList = new ArrayList<>();
	private Button addButton;
	private View renewLayout;
	/**
	 * The last isRenew value from a successful onRoomTogglesChanged.
	 */
	private boolean renewed = false;
	private TextView tabNameText;

	/**
	 * Set in onCreateView from the room state's config; every fan-rank request requires it to be
	 * non-null with a non-empty id.
	 */
	LiveUserInfo targetInfo = null;

	/**
	 * Set by loadAvatar to the current user and read by updateIntimacy.
	 */
	UserInfo2 userInfo = null;
	RoomState roomInfo = null;

	/**
	 * Worked out in refreshSelfRank; it keeps its previous value when the room state has no
	 * config.
	 */
	private boolean isSelf = false;
	private SimpleDraweeView fansIcon;
	private TextView integralText;
	private ImageView addImage;
	private ContributionTabFullFragment.Dismissible rankListener;
	private TextView rankText;
	private ImageView rankImage;

	public KwjxZhenAiRankFragment() {
		super();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, but loadData sends at most one request per view.
		loadData();
	}
	/**
	 * Set to true after the first loadData even when no request could be sent, so later resumes
	 * stay idle until onDestroyView resets it.
	 */
	boolean loaded = false;

	void loadData() {
		if (loaded) {
			return;
		}

		showState(RankState.LOADING);

		if (targetInfo != null && StringUtils.isNotEmpty(targetInfo.getId())) {
			Modules.getRoomModule().loadFansRank(targetInfo.getId());
		}

		loaded = true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ObserverManager.detach(ObserverType.OBSERVER_ROOM, rankObserver);
        ObserverManager.detach(ObserverType.OBSERVER_USERINFO,userInfoObserver);
        // Clearing the adapter lets updateMemberCount create a new one for the next view.
        adapter = null;
        loaded = false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// These observers deliver the rank results, room toggles and user loads handled below.
		ObserverManager.attach(ObserverType.OBSERVER_ROOM, rankObserver);
        ObserverManager.attach(ObserverType.OBSERVER_USERINFO,userInfoObserver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		rootView = inflater.inflate(R.layout.kwjx_zhenaituan_fans_tab, container, false);

		listView = (PullToRefreshListView) rootView.findViewById(R.id.content_list);
		listView.initRefreshMode();
		listView.getHeaderLayout().setTextColor(getActivity().getResources().getColor(android.R.color.white));
		// The loading text acts as the list's empty view until data arrives.
		listView.setEmptyView(rootView.findViewById(R.id.load_content));

		((ListView) listView.getRefreshableView()).setOnItemClickListener(itemClickListener);

		RoomState roomState = Modules.getRoomModule().getRoomState();
		// targetInfo is replaced only when a config is present; otherwise it keeps its previous
		// value, which may be null.
		if (roomState != null && roomState.getConfig() != null) {
			targetInfo = roomState.getConfig();
		}

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(int directionType) {
				if (targetInfo != null && StringUtils.isNotEmpty(targetInfo.getId())) {
					Modules.getRoomModule().loadFansRank(targetInfo.getId());
				}
			}
		});
		errorContainer = rootView.findViewById(R.id.online_error_content);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.non_content);
		errorText = (TextView) rootView.findViewById(R.id.error_content);
		loadingText = (TextView) rootView.findViewById(R.id.load_content);

		rootView.findViewById(R.id.online_error_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Connectivity is checked first; with no network only a toast is shown and the
				// state stays unchanged.
				if (NetworkStateUtil.isConnected()) {
					showState(RankState.LOADING);
					if (targetInfo != null && StringUtils.isNotEmpty(targetInfo.getId())) {
						Modules.getRoomModule().loadFansRank(targetInfo.getId());
					}
				} else {
					ToastUtil2.showToast(MainActivity.getInstance().getResources()
							.getString(R.string.network_no_available));
				}
			}
		});

		initViews();
		return rootView;
	}

	public void initViews() {
		tabNameText = (TextView) rootView.findViewById(R.id.tab_name_tv);
		renewLayout = rootView.findViewById(R.id.rl_zhenaituan_renew);
		addButton = (Button) rootView.findViewById(R.id.bt_zhenaituan_add);
		fansIcon = (SimpleDraweeView) rootView.findViewById(R.id.fans_icon);
		integralText = (TextView) rootView.findViewById(R.id.tv_grade_integral);
		rankText = (TextView) rootView.findViewById(R.id.tv_grade_rank);
		addImage = (ImageView) rootView.findViewById(R.id.iv_add_zhenai);
		addButton.setOnClickListener(this);
		addImage.setOnClickListener(this);
		rankImage = (ImageView) rootView.findViewById(R.id.fans_num_img);
	}
	
	ActivityListenerAdapter userInfoObserver = new ActivityListenerAdapter() {
        @Override
        public void onUserLoaded(boolean success, UserInfo2 userInfo, String msg) {
            // Reloads the ranking after a successful user load, so the intimacy row is rebuilt for
            // the newly loaded user.
            if (success && targetInfo != null && StringUtils.isNotEmpty(targetInfo.getId())) {
                Modules.getRoomModule().loadFansRank(targetInfo.getId());
            }
        }
        
    };

	/**
	 * 亲密度的显示
	 */
	public void updateIntimacy() {
		// Refreshes userInfo first, so the checks below see the current user. Nothing changes
		// unless the viewer is logged in; with an empty rankList the badge shows 99+ and the
		// intimacy is 0, and with a blank display name only the text's visibility changes.
		loadAvatar();
		if (userInfo != null && Modules.getLiveModule().isLogin()) {
			if (rankList != null && rankList.size() > 0) {
				integralText.setVisibility(View.VISIBLE);
				if (StringUtils.isNotEmpty(userInfo.getDisplayName())) {
					boolean set = false;
					// Matches the viewer by comparing each entry's remark to the display name,
					// ignoring case. If several entries match, the last one sets the text and
					// badge. The index i is zero-based, so the badge gets i + 1.
					for (int i = 0; i < rankList.size(); i++) {
						FansProfile mFansProfile = rankList.get(i);
						if (StringUtils.isNotEmpty(mFansProfile.getRemark())
								&& StringUtils.equalsIgnoreCase(
										mFansProfile.getRemark(), userInfo.getDisplayName())) {
							// The matched entry's join time value is shown as the intimacy number.
							integralText.setText("亲密度:" + mFansProfile.getJoinTime());
							set = true;
							updateRankBadge(i + 1);
						}
					}
					if (!set) {
						// Position 100 makes updateRankBadge show the text 99+.
						updateRankBadge(100);
						integralText.setText("亲密度:" + 0);
					}
				}
			} else {
				updateRankBadge(100);
				integralText.setText("亲密度:" + 0);
			}
		}
	}

	/**
	 * 更新排名徽章
	 */
	private void updateRankBadge(int position) {

		// Positions up to 3 show an image and hide the text; any other position shows the text
		// instead. For example 5 shows "5" and 120 shows "99+".
		rankImage.setVisibility(position <= 3 ? View.VISIBLE : View.GONE);
		rankText.setVisibility(position <= 3 ? View.GONE : View.VISIBLE);

		if (position <= 3) {
			if (position == 1) {
				rankImage.setImageResource(R.drawable.live_fans_rank_1);
			} else if (position == 2) {
				rankImage.setImageResource(R.drawable.live_fans_rank_2);
			} else if (position == 3) {
				rankImage.setImageResource(R.drawable.live_fans_rank_3);
			}
		} else {
			String strTxt = position > 99 ? "99+" : position + "";
			rankText.setText(strTxt);
		}
	}

	ImageListenerAdapter rankObserver = new ImageListenerAdapter() {

		@Override
		public void onTimedListLoaded(RoomEnums.ResultCode result, ArrayList<FansProfile> list, long memberCount) {
			// The refresh indicator is stopped for every result code.
			listView.onRefreshComplete();
			if (result == RoomEnums.ResultCode.SUCCESS) {
				// A successful result with a null list keeps the previous entries; if those are
				// empty, the data-error state is shown.
				if (list != null) {
					rankList.clear();
					rankList.addAll(list);
				}
				if (rankList == null || rankList.size() <= 0) {
					showState(RankState.DATA_ERROR);
					// On an empty list this return skips refreshSelfRank, but the failure path
					// still reaches it.
					return;
				} else {
					// The member count and adapter are updated before the state switch and
					// intimacy, so the list holds the new rows first.
					updateMemberCount(memberCount);
					showState(RankState.SUCCESS);
					updateIntimacy();
				}
			} else {
				showState(RankState.DATA_ERROR);
			}
			//加载自己的排名
			refreshSelfRank();

		}

		@Override
		public void onRoomTogglesChanged(RoomEnums.ResultCode result, boolean isRenew, boolean fromCache) {
			if (result == RoomEnums.ResultCode.SUCCESS) {
				// A successful renew flag swaps the add button for the renew layout; a failed
				// result always shows the add button.
				renewed = isRenew;

				if (renewed) {
					addButton.setVisibility(View.GONE);
					renewLayout.setVisibility(View.VISIBLE);
				} else {
					addButton.setVisibility(View.VISIBLE);
					renewLayout.setVisibility(View.GONE);
				}

			} else {
				addButton.setVisibility(View.VISIBLE);
				renewLayout.setVisibility(View.GONE);
			}
		}

		@Override
		public void onRoomTitleChanged(RoomEnums.ResultCode result, String msg, String errorCode) {
			if (result == RoomEnums.ResultCode.SUCCESS) {
				// Checks targetInfo, like the other load calls.
				if (targetInfo != null && StringUtils.isNotEmpty(targetInfo.getId())) {
					// A successful title change triggers a new ranking request.
					Modules.getRoomModule().loadFansRank(targetInfo.getId());
				}
			}
		}

	};

	public void setRankListener(ContributionTabFullFragment.Dismissible listener) {
		rankListener = listener;
	}

	/**
	 * Creates the adapter lazily on the first result after the view is created. LOADING becomes
	 * SUCCESS here, the tab label gets the count appended, and the adapter is given rankList.
	 */
	void updateMemberCount(long memberCount) {

		if (adapter == null) {
			adapter = new FansRankAdapter(getActivity());
			listView.setAdapter(adapter);
		}

		if (state == RankState.LOADING) {
			showState(RankState.SUCCESS);
		}

		tabNameText.setText("家庭成员" + memberCount + "人");
		adapter.setFansList(rankList);
		adapter.setMemberCount(memberCount);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// The add button and the add image behave the same way: when the viewer is not logged in
		// an alert is shown and nothing else happens; otherwise the current fragment is closed
		// before the room flag toggle is announced.
		if (v == addButton) {
			if (!Modules.getLiveModule().isLogin()) {
				AlertDialogs.closeRoomAlert();
				return;
			}
			FragmentControl.getInstance().closeFragment();
			RoomNotifier.notifyRoomFlagToggled(true);
		} else if (v == addImage) {
			if (!Modules.getLiveModule().isLogin()) {
				AlertDialogs.closeRoomAlert();
				return;
			}
			FragmentControl.getInstance().closeFragment();
			RoomNotifier.notifyRoomFlagToggled(true);

		}
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			FansProfile profile = (FansProfile) parent.getAdapter().getItem(position);
			// An entry whose remark is "-1" cannot be opened; any other remark is used as the user
			// id for the personal page, after this fragment is closed.
			if ("-1".equals(profile.getRemark())) {
				return;
			}
			FragmentControl.getInstance().closeFragment();
			LiveUserInfo userInfo = new LiveUserInfo();
			userInfo.setId(profile.getRemark());
			JumpUtils.jumpToPersonalPage(userInfo);

		}
	};

	void showState(RankState state) {
		// Each call first restores a baseline (error container and list visible, error text
		// hidden), then adjusts it for the state. LOADING hides only the error container, and
		// ERROR keeps the error container while hiding the list.
		this.state = state;

		errorContainer.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
		errorText.setVisibility(View.GONE);
		switch (state) {
			case LOADING:
				errorContainer.setVisibility(View.GONE);
				break;
			case SUCCESS:
				errorContainer.setVisibility(View.GONE);
				loadingText.setVisibility(View.GONE);
				errorText.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
				break;
			case DATA_ERROR:
				errorContainer.setVisibility(View.GONE);
				loadingText.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				errorText.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.VISIBLE);
				break;
			case ERROR:
				listView.setVisibility(View.GONE);
		}
	}

	public void refreshSelfRank(){
		// When the viewer is not logged in the add button is forced visible.
		if (!Modules.getLiveModule().isLogin()) {
			addButton.setVisibility(View.VISIBLE);
		}

		RoomState roomState =Modules.getRoomModule().getRoomState();
		if( roomState != null && roomState.getConfig() != null){
			// isSelf is true when the room's config id equals the current user's id.
			isSelf = (roomState.getConfig().getId().equals(Modules.getLiveModule().getCurrentUserId()));
		}

		// The fan state is requested only for a logged-in viewer who is not the room's user; the
		// display name and uid are passed along with targetInfo's id and false.
		if(!isSelf && targetInfo != null && StringUtils.isNotEmpty(targetInfo.getId())
				&&Modules.getLiveModule().isLogin()
				 && Modules.getLiveModule().getCurrentUser() != null){
			String uid = Modules.getLiveModule().getCurrentUser().getUid();
			String sid = Modules.getLiveModule().getCurrentUser().getDisplayName();
			Modules.getRoomModule().requestFansState(sid,uid,targetInfo.getId(),false);
		}
	}

	/**
	 * The panels that showState switches between.
	 */
	enum RankState {
		LOADING, ERROR,DATA_ERROR, SUCCESS
	}

	public void loadAvatar()
	{
		// userInfo is assigned even when it is null; the avatar is loaded only when its URL is
		// non-empty, with the default user icon as the fallback.
		UserInfo2 info = Modules.getLiveModule().getCurrentUser();
		userInfo = info;
		if (info != null && StringUtils.isNotEmpty(userInfo.getAvatarUrl()))
		{
			ImageLoader2.loadImage(fansIcon, userInfo.getAvatarUrl(), R.drawable.def_user_icon);
		}
	}

}
