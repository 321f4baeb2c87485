/*
 * Shows the same four-board ranking summary as the user-list variant, but tapping a board opens
 * the live-show ranking list instead. onAttach enables the theme flag and registers rankListener
 * with the observer manager, and onDetach removes it and dismisses the loading popup if it exists.
 * createContentView inflates the layout, prepares the popup and image display options, hides the
 * board container, binds the widgets and then requests the ranking. onMultiListLoaded later hides
 * the popup, reveals the container and fills up to three entries on each board, with singer levels
 * on the first three boards and rich levels on the fourth.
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
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.image.DisplayOptions;
import cn.zenrevik.show.base.uilib.KwImageView;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.mod.rank.RankHandle;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.popwindow.LoadingPopup;
import cn.zenrevik.show.ui.utils.JumpUtils;

import java.util.List;

public class RankMainLiveShowFrangment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	/**
	 * Created and shown in initImageLoader; dismissed by onMultiListLoaded or onDetach.
	 */
	private LoadingPopup loadingDialog;
	/**
	 * Built in initImageLoader from the hosting activity, together with imageOptions.
	 */
	private ListImageLoader imageLoader;
	private DisplayOptions imageOptions;
	/**
	 * Both size fields get the same value, half the short screen side minus 28 dp.
	 */
	private int itemSize;
	private int itemWidth;
	/** 排行榜类型 */
	public static int rankType = 5;
	private KwImageView placeholderImage;
	/**
	 * Entry count sent with the static rankType in requestRankData; rankType is shared by every
	 * instance of this class.
	 */
	private int rankCount = 5;

	private RankHandle rankPresenter;

	/**
	 * Parent of the four boards; GONE until the first rank result arrives.
	 */
	private View rankContainer;
	/**
	 * Board one widgets: the tappable card, nicknames and level badges for three positions. Boards
	 * two to four repeat this layout.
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
	 * Board four shows rich-level badges; the other boards show singer levels.
	 */
	private View fourthRankView;
	private TextView fourthNickName;
	private TextView fourthSecondNickName;
	private TextView fourthThirdNickName;
	private ImageView  fourthLevel;
	private ImageView fourthSecondLevel;
	private ImageView fourthThirdLevel;
	/**
	 * Only creates a new fragment.
	 */
	public static RankMainLiveShowFrangment newInstance() {
		// No arguments are set; everything the screen requests comes from rankType and rankCount.
		RankMainLiveShowFrangment fragment = new RankMainLiveShowFrangment();
		return fragment;
	}

	/**
	 * Registered in onAttach. Only onMultiListLoaded acts; success, rankKey and code are ignored,
	 * so every delivery reveals the boards.
	 */
	ChatListenerAdapter rankListener = new ChatListenerAdapter() {
		@Override
		public void onMultiListLoaded(boolean success, List<RankUser> rankUsers1,
				List<RankUser> rankUsers2, List<RankUser> rankUsers3, List<RankUser> rankUsers4,int rankKey,
				int code) {
			// Needs createContentView to have run first, because the popup and container are only
			// created there.
			loadingDialog.dismiss();
			rankContainer.setVisibility(View.VISIBLE);
			// A null or empty first list leaves board one with its layout defaults.
			if (rankUsers1 != null && rankUsers1.size() > 0) {
				for (int i = 0; i < rankUsers1.size(); i++) {
					// Only indices 0, 1 and 2 reach a widget; for a list of five the loop ends at
					// index 4 and index 3 matches no branch.
					if (i > 3) {
						break;
					}
					RankUser rankUser = rankUsers1.get(i);
					if (i == 0) {
						// The level is turned into text by concatenation before the drawable
						// lookup.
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
			// Board two follows the same steps as board one.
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
			// Board three follows the same steps as board one.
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
			// Board four reads getRichLevel and draws through showRichLevel.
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

		// Empty; only the four-list result is used by this screen.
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
		// Base class flag, set on every attach before the listener is registered.
		themeEnabled=true;
		// Matched by detachMessage in onDetach with the same instance.
		ObserverManager.attachMessage(ObserverType.OBSERVER_RANK, this.rankListener);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		ObserverManager.detachMessage(ObserverType.OBSERVER_RANK, this.rankListener);
		// The popup exists only after createContentView ran, so the null check covers a detach
		// before the content was built; dismissing here removes a popup still showing when the
		// screen leaves before data arrives.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onInitContent(Bundle savedInstanceState) {
		
		// Content is produced through createContentView with no parent or parameters, then handed
		// to the base class.
		View view = createContentView(this.getLayoutInflater(), null, null);
		setContentView(view);
	}

	@Override
	protected View createContentView(LayoutInflater inflater, Object param,
			List returnParams) {
		// A null parent with attachToRoot false returns the layout's own root.
		rootView = inflater.inflate(R.layout.layout_fragment_rank, null, false);
		// initImageLoader must run first because it creates the popup; initRankViews assigns the
		// widgets the listener writes to, and the request is sent last.
		initImageLoader();
		initTitleBar();
		initRankViews();
		requestRankData();
		contentView = rootView;
		// Returns the same view just stored in the base class contentView field.
		return rootView;
	}

	private void initTitleBar() {
		KwTitleBar title = (KwTitleBar) rootView.findViewById(R.id.rl_setting_header);
		// The back button closes the fragment through FragmentControl.
		title.setMainTitle(R.string.ranking_title).setBackClickListener(new KwTitleBar.OnBackClickListener() {
			
			@Override
			public void onBackClick() {
				FragmentControl.getInstance().closeFragment();
				
			}
		});
		
		
	}

	private void initImageLoader() {
		loadingDialog = new LoadingPopup(getActivity());
		imageLoader = new ListImageLoader(getActivity());
		// Center-crop display options with show_lib_default as the drawable resource given to
		// centerCrop.
		imageOptions = DisplayOptions.centerCrop(R.drawable.show_lib_default);
		// Example: a short side of 1080 px and 28 dp at density 3 (84 px) gives (1080 - 84) / 2 =
		// 498.
		int itemW = (DeviceInfo.screenShortSide - ScreenUtility.dpToPx(28.0F)) / 2;
		itemSize = itemW;
		itemWidth = itemW;
		imageOptions.fallbackResId = itemSize;
		imageOptions.errorResId = itemWidth;
		// Loaded images fade in and are center-cropped.
		imageOptions.animate = true;
		imageOptions.loadedScaleType = ImageView.ScaleType.CENTER_CROP;
		// Shown at once, and hidden by onMultiListLoaded or onDetach.
		loadingDialog.show(this.rootView);
	}

	private void initRankViews() {

		rankContainer = rootView.findViewById(R.id.ranking_main);
		// Keeps the boards out of sight until onMultiListLoaded makes them visible.
		rankContainer.setVisibility(View.GONE);;
		firstRankView = rootView.findViewById(R.id.rank_first);
		firstNickName = (TextView) rootView.findViewById(R.id.rank_first_user_nick_name);
		firstSecondNickName = (TextView) rootView.findViewById(R.id.rank_first_user_second_nick_name);
		firstThirdNickName = (TextView) rootView.findViewById(R.id.rank_first_user_third_nick_name);
		firstLevel = (ImageView) rootView.findViewById(R.id.rank_first_user_level);
		firstSecondLevel = (ImageView) rootView.findViewById(R.id.rank_first_user_second_level);
		firstThirdLevel = (ImageView) rootView.findViewById(R.id.rank_first_user_third_level);
		// All four cards share this fragment as click listener; onClick branches on the view id.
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
		// The answer arrives asynchronously through rankListener, not from this call.
		Modules.getRankMgr().requestRank(rankType, rankCount);
	}

	@Override
	public void onClick(View v) {
	// Each branch records a tracking event, then opens the live-show ranking with a type that does
	// not follow board order: 1, 3, 4 and 2 for boards one to four. Ids outside the four cards are
	// ignored.
	int id = v.getId();
	if (id == R.id.rank_first) {
		StatUtils.onTrack("rank_rank1_click");//直播列表->排行榜第一个点击
		JumpUtils.jumpToRankingLiveShow(1);
	} else if (id == R.id.rank_second) {
		StatUtils.onTrack("rank_rank2_click");
		JumpUtils.jumpToRankingLiveShow(3);
	} else if (id == R.id.rank_third) {
		StatUtils.onTrack("rank_rank3_click");
		JumpUtils.jumpToRankingLiveShow(4);
	} else if (id == R.id.rank_fourth) {
		StatUtils.onTrack("rank_rank4_click");
		JumpUtils.jumpToRankingLiveShow(2);
	}
	}
	
	public void showSingerLevel(String  level,
			ImageView levelBitmap) {
		
		// The resource id is found from the level text among the R.drawable fields; 0 or below
		// means no badge, and the ImageView keeps its previous image.
		int resId = KwLevelUtils.getInstance().getSingerLevelImageResId(level,
				R.drawable.class);
		if (resId > 0) {
			// Needs a non-null activity. Bounds are a third of the intrinsic size: a 90 by 45
			// badge becomes 30 by 15.
			Drawable drawable = getActivity().getResources().getDrawable(resId);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 3,
					drawable.getIntrinsicHeight() / 3);
			levelBitmap.setImageDrawable(drawable);
			return;
		}
	}
	public void showRichLevel(String  level,
			ImageView levelBitmap) {
		// Same lookup and scaling as showSingerLevel, but for rich levels; used only on board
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
