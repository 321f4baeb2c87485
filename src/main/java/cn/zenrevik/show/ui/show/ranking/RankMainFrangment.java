/*
 * Shows a summary screen of four ranking boards, each listing up to three users with a nickname
 * and a level badge, and opens a full ranking list when a board is tapped. onAttach registers
 * rankListener with the observer manager and onDetach removes it, so the listener is registered
 * only while the fragment is attached. onInitContent calls createContentView, which inflates the
 * layout, shows a loading popup, looks up every board widget, hides the board container and then
 * asks the rank manager for data. When onMultiListLoaded fires, the popup is dismissed, the
 * container is shown and the four result lists fill the four boards in order, the last board using
 * rich levels instead of singer levels.
 */
package cn.zenrevik.show.ui.show.ranking;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.listener.ChatListenerAdapter;
import cn.zenrevik.show.base.rank.RankUser;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.popwindow.LoadingPopup;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.List;

public class RankMainFrangment extends BaseFragment implements View.OnClickListener {

	/**
	 * Inflated layout root; every findViewById in this class searches it, so it must be assigned
	 * before initTitleBar and initRankViews run.
	 */
	private View rootView;
	/**
	 * Created and shown in initImageSize, dismissed by onMultiListLoaded.
	 */
	private LoadingPopup loadingDialog;
	
	/**
	 * Set in initImageSize to half the short screen side minus 28 dp; itemWidth holds the same
	 * value.
	 */
	private int itemSize;
	private int itemWidth;
	/** 排行榜类型 */
	public static int rankType = 5;
	/**
	 * Number of entries asked for, passed to requestRank together with the static rankType, which
	 * is shared by every instance of this class.
	 */
	private int rankCount = 5;

	
	/**
	 * Parent of all four boards; kept GONE until the first rank result arrives.
	 */
	private View rankContainer;
	/**
	 * Board one: the tappable card, then a nickname and a level badge for positions one to three.
	 * Boards two to four follow the same pattern, and onMultiListLoaded fills each from one of its
	 * four list arguments.
	 */
	private View firstRankView;
	private TextView firstNickName;
	private TextView firstSecondNickName;
	private TextView firstThirdNickName;
	private ImageView  firstLevel;
	private ImageView  firstSecondLevel;
	private ImageView  firstThirdLevel;
	
	private View secondRankView;
	private TextView secondNickName;
	private TextView secondSecondNickName;
	private TextView secondThirdNickName;
	private ImageView secondLevel;
	private ImageView secondSecondLevel;
	private ImageView secondThirdLevel;
	
	private View thirdRankView;
	private TextView thirdNickName;
	private TextView thirdSecondNickName;
	private TextView thirdThirdNickName;
	private ImageView  thirdLevel;
	private ImageView thirdSecondLevel;
	private ImageView thirdThirdLevel;
	/**
	 * Board four is filled from the fourth list and shows rich-level badges, unlike the other
	 * three boards.
	 */
	private View fourthRankView;
	private TextView fourthNickName;
	private TextView fourthSecondNickName;
	private TextView fourthThirdNickName;
	private ImageView  fourthLevel;
	private ImageView fourthSecondLevel;
	private ImageView fourthThirdLevel;
	/**
	 * Only builds a new fragment.
	 */
	public static RankMainFrangment newInstance() {
		// No arguments bundle is attached; the query comes from the static rankType and the
		// rankCount field.
		RankMainFrangment fragment = new RankMainFrangment();
		return fragment;
	}

	/**
	 * Only onMultiListLoaded does work. Its success, rankKey and code arguments are not read, so
	 * any result dismisses the popup and shows the container with whatever lists came in.
	 */
	ChatListenerAdapter rankListener = new ChatListenerAdapter() {
		@Override
		public void onMultiListLoaded(boolean success, List<RankUser> rankUsers1,
				List<RankUser> rankUsers2, List<RankUser> rankUsers3, List<RankUser> rankUsers4,int rankKey,
				int code) {
			// Assumes createContentView has already run, since loadingDialog and rankContainer are
			// created there; a callback before that would throw a NullPointerException.
			loadingDialog.dismiss();
			rankContainer.setVisibility(View.VISIBLE);
			// A null or empty list leaves board one's widgets with their layout defaults.
			if (rankUsers1 != null && rankUsers1.size() > 0) {
				for (int i = 0; i < rankUsers1.size(); i++) {
					// Only indices 0 to 2 match a branch; the loop stops once i passes 3. Example:
					// a list of two users fills positions one and two and leaves the third slot as
					// it was.
					if (i > 3) {
						break;
					}
					RankUser rankUser = rankUsers1.get(i);
					if (i == 0) {
						// Concatenating with "" turns the level into the text form the level
						// lookup takes.
						showSingerLevel(rankUser.getSingerLevel()+"", 
								firstLevel);
						
						firstNickName.setText(rankUser.getNickname());
					} else if (i == 1) {
						showSingerLevel(rankUser.getSingerLevel()+"", 
								firstSecondLevel);
						firstSecondNickName.setText(rankUser.getNickname());
					} else if (i == 2) {
						showSingerLevel(rankUser.getSingerLevel()+"", firstThirdLevel);
					
						firstThirdNickName.setText(rankUser.getNickname());
					}
				}

			}
			// Board two, filled the same way with singer-level badges.
			if (rankUsers2 != null && rankUsers2.size() > 0) {
				for (int i = 0; i < rankUsers2.size(); i++) {
					if (i > 3) {
						break;
					}
					RankUser rankUser = rankUsers2.get(i);
					if (i == 0) {
						showSingerLevel(rankUser.getSingerLevel()+"", 
								secondLevel);
						
						secondNickName.setText(rankUser.getNickname());
					} else if (i == 1) {
						showSingerLevel(rankUser.getSingerLevel()+"", 
								secondSecondLevel);
						secondSecondNickName.setText(rankUser.getNickname());
					} else if (i == 2) {
						showSingerLevel(rankUser.getSingerLevel()+"", secondThirdLevel);
					
						secondThirdNickName.setText(rankUser.getNickname());
					}
				}

			}
			// Board three, filled the same way with singer-level badges.
			if (rankUsers3 != null && rankUsers3.size() > 0) {
				for (int i = 0; i < rankUsers3.size(); i++) {
					if (i > 3) {
						break;
					}
					RankUser rankUser = rankUsers3.get(i);
					if (i == 0) {
						showSingerLevel(rankUser.getSingerLevel()+"", 
								thirdLevel);
						
						thirdNickName.setText(rankUser.getNickname());
					} else if (i == 1) {
						showSingerLevel(rankUser.getSingerLevel()+"", 
								thirdSecondLevel);
						thirdSecondNickName.setText(rankUser.getNickname());
					} else if (i == 2) {
						showSingerLevel(rankUser.getSingerLevel()+"", thirdThirdLevel);
					
						thirdThirdNickName.setText(rankUser.getNickname());
					}
				}

			}
			// Board four uses getRichLevel and showRichLevel instead of the singer-level pair.
			if (rankUsers4 != null && rankUsers4.size() > 0) {
				for (int i = 0; i < rankUsers4.size(); i++) {
					if (i > 3) {
						break;
					}
					RankUser rankUser = rankUsers4.get(i);
					if (i == 0) {
						showRichLevel(rankUser.getRichLevel()+"", 
								fourthLevel);
						
						fourthNickName.setText(rankUser.getNickname());
					} else if (i == 1) {
						showRichLevel(rankUser.getRichLevel()+"", 
								fourthSecondLevel);
						fourthSecondNickName.setText(rankUser.getNickname());
					} else if (i == 2) {
						showRichLevel(rankUser.getRichLevel()+"", fourthThirdLevel);
					
						fourthThirdNickName.setText(rankUser.getNickname());
					}
				}

			}
		}

		// Left empty; this screen uses only the four-list result.
		@Override
		public void onPageListLoaded(boolean success, List<RankUser> rankUsers,
				int rankKey, int code) {

		}

		@Override
		public void onRangeChanged(String errorMsg, int rankKey, int code) {

		}
	};
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// Registers the same listener instance that onDetach passes to detachMessage.
		ObserverManager.attachMessage(ObserverType.OBSERVER_RANK, this.rankListener);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Called after super.onDetach, removing the instance registered in onAttach.
		ObserverManager.detachMessage(ObserverType.OBSERVER_RANK, this.rankListener);
	}

	@Override
	protected void onInitContent(Bundle savedInstanceState) {
		// Builds the view through createContentView with no parent so the base class content view is
		// set from the same path.
		View view = createContentView(this.getLayoutInflater(), null, null);
		setContentView(view);
	}

	@Override
	protected View createContentView(LayoutInflater inflater, Object param,
			List returnParams) {
		// Inflating with a null parent and attachToRoot false returns the layout root itself,
		// without layout params from a parent.
		rootView = inflater.inflate(R.layout.layout_fragment_rank, null, false);
		// Order matters: initImageSize creates and shows the popup, initRankViews hides the
		// container and assigns every widget, and the request goes out last so the listener's
		// fields are already set when a reply is handled.
		initImageSize();
		initTitleBar();
		initRankViews();
		requestRankData();
		// Also stored in the base class contentView field, so both the field and the return value
		// hold the same root.
		contentView = rootView;
		return contentView;
	}

	private void initTitleBar() {
		KwTitleBar title = (KwTitleBar) rootView.findViewById(R.id.rl_setting_header);
		// The back button hands closing over to FragmentControl.
		title.setMainTitle(R.string.ranking_title).setBackClickListener(new KwTitleBar.OnBackClickListener() {
			
			@Override
			public void onBackClick() {
				FragmentControl.getInstance().closeFragment();
				
			}
		});
	}

	private void initImageSize() {
	// The popup is shown at the end of this method anchored to rootView, so rootView must already
	// be inflated.
	loadingDialog = new LoadingPopup(getActivity());
		// Example: with screenShortSide 1080 and 28 dp being 84 px at density 3, itemW is (1080 -
		// 84) / 2 = 498; integer division drops any odd pixel.
		int itemW = (DeviceInfo.screenShortSide - ScreenUtility.dpToPx(28.0F)) / 2;
		itemSize = itemW;
		itemWidth = itemW;
		loadingDialog.show(this.rootView);
	}

	private void initRankViews() {

		rankContainer = rootView.findViewById(R.id.ranking_main);
		// Hidden until the first onMultiListLoaded so empty boards are not shown while loading.
		rankContainer.setVisibility(View.GONE);;
		firstRankView = rootView.findViewById(R.id.rank_first);
		firstNickName = (TextView) rootView.findViewById(R.id.rank_first_user_nick_name);
		firstSecondNickName = (TextView) rootView.findViewById(R.id.rank_first_user_second_nick_name);
		firstThirdNickName = (TextView) rootView.findViewById(R.id.rank_first_user_third_nick_name);
		firstLevel = (ImageView) rootView.findViewById(R.id.rank_first_user_level);
		firstSecondLevel = (ImageView) rootView.findViewById(R.id.rank_first_user_second_level);
		firstThirdLevel = (ImageView) rootView.findViewById(R.id.rank_first_user_third_level);
		// Each board card shares this fragment as its click listener; onClick tells them apart by
		// view id.
		firstRankView.setOnClickListener(this);
		
		secondRankView = rootView.findViewById(R.id.rank_second);
		secondNickName = (TextView) rootView.findViewById(R.id.rank_second_user_nick_name);
		secondSecondNickName = (TextView) rootView.findViewById(R.id.rank_second_user_second_nick_name);
		secondThirdNickName = (TextView) rootView.findViewById(R.id.rank_second_user_third_nick_name);
		secondLevel = (ImageView) rootView.findViewById(R.id.rank_second_user_level);
		secondSecondLevel = (ImageView) rootView.findViewById(R.id.rank_second_user_second_level);
		secondThirdLevel = (ImageView) rootView.findViewById(R.id.rank_second_user_third_level);
		secondRankView.setOnClickListener(this);
		
		thirdRankView = rootView.findViewById(R.id.rank_third);
		thirdNickName = (TextView) rootView.findViewById(R.id.rank_third_user_nick_name);
		thirdSecondNickName = (TextView) rootView.findViewById(R.id.rank_third_user_second_nick_name);
		thirdThirdNickName = (TextView) rootView.findViewById(R.id.rank_third_user_third_nick_name);
		thirdLevel = (ImageView) rootView.findViewById(R.id.rank_third_user_level);
		thirdSecondLevel = (ImageView) rootView.findViewById(R.id.rank_third_user_second_level);
		thirdThirdLevel = (ImageView) rootView.findViewById(R.id.rank_third_user_third_level);
		thirdRankView.setOnClickListener(this);
		
		fourthRankView = rootView.findViewById(R.id.rank_fourth);
		fourthNickName = (TextView) rootView.findViewById(R.id.rank_fourth_user_nick_name);
		fourthSecondNickName = (TextView) rootView.findViewById(R.id.rank_fourth_user_second_nick_name);
		fourthThirdNickName = (TextView) rootView.findViewById(R.id.rank_fourth_user_third_nick_name);
		fourthLevel = (ImageView) rootView.findViewById(R.id.rank_fourth_user_level);
		fourthSecondLevel = (ImageView) rootView.findViewById(R.id.rank_fourth_user_second_level);
		fourthThirdLevel = (ImageView) rootView.findViewById(R.id.rank_fourth_user_third_level);
		fourthRankView.setOnClickListener(this);

	}

	private void requestRankData() {
		// The result is not returned here; it comes back through rankListener's onMultiListLoaded.
		Modules.getRankMgr().requestRank(rankType, rankCount);
	}

	@Override
	public void onClick(View v) {
		// Each branch logs a tracking event and opens the full list. The argument does not follow
		// board order: board one opens 1, board two opens 3, board three opens 4 and board four
		// opens 2, so moving a board in the layout means keeping its argument. Unmatched ids do
		// nothing.
		int id = v.getId();
		if (id == R.id.rank_first) {
			StatUtils.onTrack("rank_rank1_click");//用户列表->排行榜第一个 点击
			JumpUtils.jumpToRankingList(1);
		} else if (id == R.id.rank_second) {
			StatUtils.onTrack("rank_rank2_click");
			JumpUtils.jumpToRankingList(3);
		} else if (id == R.id.rank_third) {
			StatUtils.onTrack("rank_rank3_click");
			JumpUtils.jumpToRankingList(4);
		} else if (id == R.id.rank_fourth) {
			StatUtils.onTrack("rank_rank4_click");
			JumpUtils.jumpToRankingList(2);
		}
		
	}
	public void showSingerLevel(String  level,
			ImageView levelBitmap) {
		
		// Looks the badge up by level text among the R.drawable fields; a result of 0 or less
		// skips the block, leaving the ImageView's current image in place.
		int resId = KwLevelUtils.getInstance().getSingerLevelImageResId(level,
				R.drawable.class);
		if (resId > 0) {
			// getActivity must be non-null here, so this only runs safely while attached. Bounds
			// are a third of the intrinsic size: a 90 by 45 drawable gets bounds 0, 0, 30, 15.
			Drawable drawable = getActivity().getResources().getDrawable(resId);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 3,
					drawable.getIntrinsicHeight() / 3);
			levelBitmap.setImageDrawable(drawable);
			return;
		}
	}
	public void showRichLevel(String  level,
			ImageView levelBitmap) {
		
		// Same steps as showSingerLevel but with the rich-level lookup; called only for board
		// four.
		int resId = KwLevelUtils.getInstance().getRichLevelImageResId(level,
				R.drawable.class);
		if (resId > 0) {
			Drawable drawable = getActivity().getResources().getDrawable(resId);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 3,
					drawable.getIntrinsicHeight() / 3);
			levelBitmap.setImageDrawable(drawable);
			return;
		}
	}
}
