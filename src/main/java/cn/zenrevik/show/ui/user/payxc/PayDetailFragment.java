/*
 * Runs a recharge screen where the user picks a preset amount or types one, picks a pay type, and
 * submits. createContentView inflates and binds the views, highlights the starting amount,
 * restores the saved pay type and, for app type 601 with a JsBridge, reworks the tiers.
 * onViewCreated then wires the tile clicks, shows the user's name, coins and avatar, and seeds the
 * amount field. onClick runs the tiles, the pay-type rows and submit; submit either asks the
 * OnClickRechargeListener for an Intent or, for app type 601, runs PayThread on a pool thread,
 * which fetches a customer id over HTTP and calls the JsBridge on the main thread. payType,
 * selectedMoney, rateFactor and the moneyInput text are shared by all of these, and payListener is
 * attached in onCreate and detached in onDestroy.
 */
package cn.zenrevik.show.ui.user.payxc;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zenrevik.sdk.JsBridge;
import cn.zenrevik.sdk.LiveSdk;
import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.normal.NMKuwoLive;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.callback.ToggleCallback2;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.state.StateViews;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.utils.UiUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDetailFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Request code passed with startActivityForResult when the recharge listener returns an
	 * Intent.
	 */
	public static final int REQUEST_CODE_PAY = 18;
	/**
	 * The PAY_TYPE and PAY_CHANNEL constants share the values 1, 2 and 3; payType is set with
	 * literals and compared against the PAY_CHANNEL constants in PayThread.
	 */
	public static final int PAY_TYPE_WX = 1;
	public static final int PAY_TYPE_ALIPAY = 2;
	public static final int PAY_TYPE_NONE = 3;
	public static final int PAY_CHANNEL_WX = 1;
	public static final int PAY_CHANNEL_ALIPAY = 2;
	public static final int PAY_CHANNEL_NONE = 3;
	/**
	 * Service codes passed to getInitPayInfoUrl: the ALIPAY code when payType is 2, otherwise the
	 * WX code, payType 3 included.
	 */
	private static final int ALIPAY_SERVICE_CODE = 20;
	private static final int WX_SERVICE_CODE = 11;
	/**
	 * Seeded into moneyInput when initialMoney is zero or negative.
	 */
	private static final String DEFAULT_MONEY = "5";
	/**
	 * Current pay type (1, 2 or 3), set by restoreLastPayType and by the pay-type rows; it is
	 * saved under "lastpaytype" only on a submit outside app type 601.
	 */
	private int payType = 1;
	private View rootView = null;
	private LinearLayout alipayContainer;
	private RelativeLayout wxPayTypeLayout;
	private RelativeLayout aliPayTypeLayout;
	private ImageView wxPayTypeCheck;
	private ImageView aliPayTypeCheck;
	private RelativeLayout money5Layout = null;
	private RelativeLayout money10Layout = null;
	private RelativeLayout money50Layout = null;
	private RelativeLayout money100Layout = null;
	private RelativeLayout money500Layout = null;
	private RelativeLayout money1000Layout = null;

	private TextView money5Text = null;
	private TextView money10Text = null;
	private TextView money50Text = null;
	private TextView money100Text = null;
	private TextView money500Text = null;
	private TextView money1000Text = null;
	
	private EditText moneyInput;
	
	private TextView xiubi500Text = null;
	private TextView xiubi1000Text = null;
	private TextView xiubi5000Text = null;
	private TextView xiubi10000Text = null;
	private TextView xiubi50000Text = null;
	private TextView xiubi100000Text = null;
	private ScrollView scrollView;

	private ImageView money5Check;
	private ImageView money10Check;
	private ImageView money50Check;
	private ImageView money100Check;
	private ImageView money500Check;
	private ImageView money1000Check;
	
	private TextView nameText = null;
	private SimpleDraweeView userAvatar;
	private TextView moneyText = null;
	private TextView xiubiText = null;
	private int payMode = 1;
	/**
	 * Amount whose tile is highlighted; 0 means nothing has been highlighted yet. selectMoney
	 * reads it to reset the previous tile.
	 */
	private int selectedMoney = 0;
	/**
	 * Preset tiers, each with its own tile; normalizeMoney passes these values through unchanged.
	 */
	private int[] moneyOptions = new int[] { 5, 10, 50, 100, 500, 1000 };
	/**
	 * Must be set through setInitialMoney before the view is built, because createContentView and
	 * onViewCreated both read it.
	 */
	private int initialMoney = 0;
	private View loadingView = null;
	private ProgressBar loadingBar;
	/**
	 * 用户信息
	 */
	private UserInfo2 currentUser;
	/**
	 * Multiplier applied to amount * 100 for the xiubi labels and to the parsed input in
	 * moneyWatcher; at 1, a 50 tier shows 5000.
	 */
	private double rateFactor = 1;
	private LinearLayout additionalPayLayout;
	private View line1;
	private View line2;

	/**
	 * The "#" pattern prints a whole number with no grouping or decimals, so 5000.0 is shown as
	 * "5000".
	 */
	DecimalFormat moneyFormat = new DecimalFormat("#");
	/**
	 * Recomputes xiubiText after every edit: it keeps only the digits of the input, formats them
	 * into R.string.pay_num_tip, parses the result with Integer.valueOf and multiplies by
	 * rateFactor. The formatted string must therefore come out as a plain integer.
	 */
	private TextWatcher moneyWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			PayDetailFragment.this.xiubiText.setText(moneyFormat
					.format(Integer.valueOf(
							String.format(MainActivity.getInstance().getResources().getString(R.string.pay_num_tip),
									PayDetailFragment.this.stripNonDigits(PayDetailFragment.this.moneyInput.getText().toString())))
							.intValue() * rateFactor));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	public PayDetailFragment() {

	}

	/**
	 * Only stores the value; call it before the view is created so the starting tile and the input
	 * pick it up.
	 */
	public void setInitialMoney(int money) {
		this.initialMoney = money;
	}

	public void setPayMode(int mode) {
		this.payMode = mode;
	}

	@Override
	public void onDestroyView() {
		// Hides the keyboard while rootView is still attached, before the base class tears the
		// view down.
		UiUtils.hideKeyboard(rootView);
		super.onDestroyView();
	}

	@Override
	public View getView() {
		return super.getView();
	}

	@Override
	public void onDestroy() {
		// Detaches the listener attached in onCreate, then notifies GLGIFT observers with true,
		// reversing the false sent in onCreate.
		ObserverManager.detach(ObserverType.OBSERVER_USERINFO, payListener);
		ObserverManager.notifyObservers(ObserverType.OBSERVER_GLGIFT, new ObserverManager.ObserverCallback<ToggleCallback2>() {

			@Override
			public void call() {
				observer.onToggled(true);
			}
		});
		super.onDestroy();
	}

	@Override
	protected void onInitContent(Bundle bundle) {
		// Builds the page through createContentView with no extra or list arguments.
		setContentView(createContentView(getLayoutInflater(), null, null));
	}

	@Override
	protected View createContentView(LayoutInflater inflater, Object extra, @SuppressWarnings("rawtypes") List list) {
		// Inflated with no parent; the base class installs the view through setContentView and
		// contentView.
		rootView = inflater.inflate(R.layout.pay_detail_xc_sdk, null, false);
		// A clickable root consumes touches, so they do not reach views beneath the page.
		rootView.setClickable(true);
		rootView.findViewById(R.id.lay_submit).setOnClickListener(this);
		this.alipayContainer = (LinearLayout)this.rootView.findViewById(R.id.lay_alipay_view);
		this.scrollView = (ScrollView)this.rootView.findViewById(R.id.scrollview);
		this.nameText = (TextView)this.rootView.findViewById(R.id.pay_detail_name);
		userAvatar = (SimpleDraweeView) rootView.findViewById(R.id.iv_user_head);
		this.moneyText = (TextView)this.rootView.findViewById(R.id.pay_detail_money);
		this.xiubiText = (TextView)this.rootView.findViewById(R.id.et_xiubi);
		this.moneyInput = (EditText)this.rootView.findViewById(R.id.et_money_other);
		// The watcher is attached before selectMoney runs, so its default branch, which writes to
		// moneyInput, already updates xiubiText.
		this.moneyInput.addTextChangedListener(this.moneyWatcher);
		additionalPayLayout = (LinearLayout) rootView.findViewById(R.id.additionalPay_ll);
		line1 = (View) rootView.findViewById(R.id.line_1);
		line2 = (View) rootView.findViewById(R.id.line_2);
		wxPayTypeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_paytype_wx);
		aliPayTypeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_paytype_aplay);
		wxPayTypeCheck = (ImageView) rootView.findViewById(R.id.im_paytype_wx);
		aliPayTypeCheck = (ImageView) rootView.findViewById(R.id.im_paytype_aplay);
		money5Layout = (RelativeLayout) this.rootView.findViewById(R.id.ray_money_5);
		money5Text = (TextView) this.rootView.findViewById(R.id.tv_money_5);
		money10Layout = (RelativeLayout) this.rootView.findViewById(R.id.ray_money_10);
		money10Text = (TextView) this.rootView.findViewById(R.id.tv_money_10);
		money50Layout = (RelativeLayout) this.rootView.findViewById(R.id.ray_money_50);
		money50Text = (TextView) this.rootView.findViewById(R.id.tv_money_50);
		money100Layout = (RelativeLayout) this.rootView.findViewById(R.id.ray_money_100);
		money100Text = (TextView) this.rootView.findViewById(R.id.tv_money_100);
		money500Layout = (RelativeLayout) this.rootView.findViewById(R.id.ray_money_500);
		money500Text = (TextView) this.rootView.findViewById(R.id.tv_money_500);
		money1000Layout = (RelativeLayout) this.rootView.findViewById(R.id.ray_money_1000);
		money1000Text = (TextView) this.rootView.findViewById(R.id.tv_money_1000);
		money5Check = (ImageView) this.rootView.findViewById(R.id.id_money_5);
		money10Check = (ImageView) this.rootView.findViewById(R.id.id_money_10);
		money50Check = (ImageView) this.rootView.findViewById(R.id.id_money_50);
		money100Check = (ImageView) this.rootView.findViewById(R.id.id_money_100);
		money500Check = (ImageView) this.rootView.findViewById(R.id.id_money_500);
		money1000Check = (ImageView) this.rootView.findViewById(R.id.id_money_1000);
		this.xiubi500Text = (TextView) this.rootView.findViewById(R.id.tv_xiubi_500);
		this.xiubi1000Text = (TextView) this.rootView.findViewById(R.id.tv_xiubi_1000);
		this.xiubi5000Text = (TextView) this.rootView.findViewById(R.id.tv_xiubi_5000);
		this.xiubi10000Text = (TextView) this.rootView.findViewById(R.id.tv_xiubi_10000);
		this.xiubi50000Text = (TextView) this.rootView.findViewById(R.id.tv_xiubi_50000);
		this.xiubi100000Text = (TextView) this.rootView.findViewById(R.id.tv_xiubi_100000);

		this.loadingView = this.rootView.findViewById(R.id.pay_loading);
		// The loading overlay is optional in the layout, and loadingBar is configured only when
		// the overlay exists.
		if (this.loadingView != null) {
			this.loadingBar = (ProgressBar) this.rootView.findViewById(R.id.player_loading);
			this.loadingBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.kwjx_loading));
			this.loadingBar.setIndeterminate(true);
		}
		
		this.moneyInput.setOnClickListener(this);
		// normalizeMoney snaps initialMoney onto a tier first; for example 0 becomes 5 and
		// highlights the 5 tile, while 30 passes through and lands in selectMoney's default
		// branch.
		selectMoney(normalizeMoney(this.initialMoney));
		// Sets payType and the check icons from the saved preference before the user interacts.
		restoreLastPayType();
		// 601 渠道时修改充值选项，并按费率计算
		if ((601 == FeatureFlags.getAppType())) {
			JsBridge jsBridge = LiveSdk.getInstance().getJsBridge();
			String userInfoJson = jsBridge != null ? jsBridge.getUserInfoJson() : null;
			if (jsBridge != null && !"".equalsIgnoreCase(userInfoJson)) {
				if ("".equalsIgnoreCase(userInfoJson)) {
					rateFactor = 0.7;
				}
				// With rateFactor 1, the 5 tier shows 500 and the 1000 tier shows 100000.
				xiubi500Text.setText(moneyFormat.format((5 * 100) * rateFactor) +"");
				xiubi1000Text.setText(moneyFormat.format((10 * 100) * rateFactor)+"");
				xiubi5000Text.setText(moneyFormat.format((50 * 100) * rateFactor)+"");
				xiubi10000Text.setText(moneyFormat.format((100 * 100) * rateFactor)+"");
				xiubi50000Text.setText(moneyFormat.format((500 * 100) *rateFactor)+"");
				xiubi100000Text.setText(moneyFormat.format((1000 * 100) * rateFactor)+"");
				additionalPayLayout.setVisibility(View.VISIBLE);
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
				wxPayTypeLayout.setVisibility(View.GONE);
				aliPayTypeLayout.setVisibility(View.GONE);
			} else if(jsBridge != null && "".equalsIgnoreCase(userInfoJson)) {
				rateFactor = 1;
				additionalPayLayout.setVisibility(View.GONE);
				wxPayTypeLayout.setVisibility(View.VISIBLE);
				aliPayTypeLayout.setVisibility(View.VISIBLE);
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.VISIBLE);
			}
		}
		// The base class reads contentView as the page body.
		this.contentView = rootView;
		return rootView;
	}

	@Override
	public void onPageStart() {
		super.onPageStart();
		// Refreshes the user only while KuwoLiveSdk.debugEnabled is set; payListener clears that
		// flag once the reloaded coin balance is at least the old one.
		if (KuwoLiveSdk.debugEnabled) {
			Modules.getLiveModule().refreshUserInfo();
		}

	}

	@Override
 	public void onCreate(Bundle bundle) {
		// Runs before super.onCreate; payListener is attached here so that user reloads started
		// later on this page reach it.
		Modules.getRoomModule().prepareForPay();
		ObserverManager.attach(ObserverType.OBSERVER_USERINFO, this.payListener);
		this.themeEnabled = true;
		// Tells GLGIFT observers to toggle off while this page exists; onDestroy toggles them back
		// on.
		ObserverManager.notifyObservers(ObserverType.OBSERVER_GLGIFT,
				new ObserverManager.ObserverCallback<ToggleCallback2>() {

					@Override
					public void call() {
						observer.onToggled(false);
					}
				});
		super.onCreate(bundle);
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		// Tile and pay-type clicks are bound here, after the views exist; submit and the amount
		// field are bound in createContentView.
		this.bindMoneyClicks();
		this.currentUser = Modules.getLiveModule().getCurrentUser();
		// With no cached user it requests one, and the result arrives through payListener.
		if (this.currentUser == null) {
			Modules.getLiveModule().requestUserInfo();
		} else {
			// The nickname is shown, falling back to getName when it is empty.
			String displayName = ((UserInfo2) this.currentUser).getNickname();
			((UserInfo2) this.currentUser).getDisplayName();
			if (TextUtils.isEmpty(displayName)) {
				displayName = ((UserInfo2) this.currentUser).getName();
			}

			this.nameText.setText(displayName);
			this.moneyText.setText(((UserInfo2) this.currentUser).getCoin());
			// The avatar is loaded only when a picture URL is present.
			if (StringUtils.isNotEmpty(this.currentUser.getPicUrl())) {
				ImageLoader2.display(this.userAvatar,
						this.currentUser.getPicUrl());
			}
		}

		// Seeding the input also fires moneyWatcher, so xiubiText matches the amount shown; with
		// initialMoney 0 the field reads "5".
		if (this.initialMoney <= 0) {
			this.moneyInput.setText(stripNonDigits(DEFAULT_MONEY));
		} else {
			this.moneyInput.setText(stripNonDigits(String.valueOf(this.initialMoney)));
		}

		super.onViewCreated(view, bundle);
	}
	/**
	 * On a successful load it compares the old and new coin balances as integers, clears
	 * debugEnabled when the new one is not smaller, then replaces currentUser and shows the new
	 * balance. Failed loads change nothing.
	 */
	private ActivityListenerAdapter payListener = new ActivityListenerAdapter() {
		@Override
		public void onUserLoaded(boolean success, UserInfo2 userInfo, String message) {
			if (success) {
				if (Integer.parseInt(PayDetailFragment.this.currentUser.getCoin())
						<= Integer.parseInt(userInfo.getCoin())) {
					KuwoLiveSdk.debugEnabled = false;
				}

				PayDetailFragment.this.currentUser = userInfo;
				PayDetailFragment.this.moneyText
						.setText(((UserInfo2) PayDetailFragment.this.currentUser).getCoin());
			}

		}
	};

	@Override
	protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
		// 标题栏
		View titleView = StateViews.createTitleBarView(inflater, container, "");
		// The back button closes the page only while the loading overlay is hidden, so a running
		// payment request keeps it open.
		KwTitleBar ktb_header = (KwTitleBar) titleView.findViewById(R.id.ktb_header);
		ktb_header.setBackClickListener(new KwTitleBar.OnBackClickListener() {

			@Override
			public void onBackClick() {
				// 如果支付请求在进行中, 不关闭支付界面
				if (loadingView.getVisibility() != View.VISIBLE) {
					FragmentControl.getInstance().closeFragment();
				}
			}
		});
		return titleView;
	}

	/**
	 * Binds the six tiles and the two pay-type rows to onClick.
	 */
	private void bindMoneyClicks() {
		money5Layout.setOnClickListener(this);
		money10Layout.setOnClickListener(this);
		money50Layout.setOnClickListener(this);
		money100Layout.setOnClickListener(this);
		money500Layout.setOnClickListener(this);
		money1000Layout.setOnClickListener(this);
		wxPayTypeLayout.setOnClickListener(this);
		aliPayTypeLayout.setOnClickListener(this);
	}

	/**
	 * Highlights the tile for money, or, for a non-tier value, writes that value into moneyInput
	 * instead. It then resets the previously highlighted tile when it differs and records money as
	 * selected. For example, with 10 selected, selectMoney(100) highlights the 100 tile, resets
	 * the 10 tile and stores 100; calling it again with 100 changes nothing.
	 */
	public void selectMoney(int money) {
		switch (money) {
			case 5: {
				money5Layout.setBackgroundResource(R.drawable.kwjx_bg_pay_detail_selected);
				money5Check.setVisibility(View.VISIBLE);
				money5Text.setTextColor(getResources().getColor(R.color.rgb8d7aef));
				this.xiubi500Text.setTextColor(getResources().getColor(R.color.rgb8d7aef));
				break;
			}
			case 10: {
				money10Layout.setBackgroundResource(R.drawable.kwjx_bg_pay_detail_selected);
				money10Check.setVisibility(View.VISIBLE);
				money10Text.setTextColor(getResources().getColor(R.color.rgb8d7aef));
				this.xiubi1000Text.setTextColor(getResources().getColor(R.color.rgb8d7aef));
				break;
			}
			
			case 50: {
				money50Layout.setBackgroundResource(R.drawable.kwjx_bg_pay_detail_selected);
				money50Check.setVisibility(View.VISIBLE);
				money50Text.setTextColor(getResources().getColor(R.color.rgb8d7aef));
				this.xiubi5000Text.setTextColor(getResources().getColor(R.color.rgb8d7aef));
				break;
			}
			case 100: {
				money100Layout.setBackgroundResource(R.drawable.kwjx_bg_pay_detail_selected);
				money100Check.setVisibility(View.VISIBLE);
				money100Text.setTextColor(getResources().getColor(R.color.rgb8d7aef));
				this.xiubi10000Text.setTextColor(getResources().getColor(R.color.rgb8d7aef));
				break;
			}
			case 500: {
				money500Layout.setBackgroundResource(R.drawable.kwjx_bg_pay_detail_selected);
				money500Check.setVisibility(View.VISIBLE);
				money500Text.setTextColor(getResources().getColor(R.color.rgb8d7aef));
				this.xiubi50000Text.setTextColor(getResources().getColor(R.color.rgb8d7aef));
				break;
			}
			case 1000: {
				money1000Layout.setBackgroundResource(R.drawable.kwjx_bg_pay_detail_selected);
				money1000Check.setVisibility(View.VISIBLE);
				money1000Text.setTextColor(getResources().getColor(R.color.rgb8d7aef));
				this.xiubi100000Text.setTextColor(getResources().getColor(R.color.rgb8d7aef));
				break;
			}
			// Values outside the tiers, such as 1 or 30 from normalizeMoney, highlight no tile and
			// only fill the input.
			default:
				this.moneyInput.setText(stripNonDigits(String.valueOf(money)));;
		}
		// On the first call there is nothing to reset, so money is just recorded.
		if (this.selectedMoney == 0) {
			this.selectedMoney = money;
		} else if (this.selectedMoney != money) {
			switch (this.selectedMoney) {
				case 5:
					money5Layout.setBackgroundResource(R.drawable.kwjx_bg_pay_detail_unchecked);
					money5Check.setVisibility(View.GONE);
					money5Text.setTextColor(getResources().getColor(R.color.apply_signer_user_msg_wearrn));
					this.xiubi500Text.setTextColor(getResources().getColor(R.color.black_404040));
					break;
				case 10:
					money10Layout.setBackgroundResource(R.drawable.kwjx_bg_pay_detail_unchecked);
					money10Check.setVisibility(View.GONE);
					money10Text.setTextColor(getResources().getColor(R.color.apply_signer_user_msg_wearrn));
					this.xiubi1000Text.setTextColor(getResources().getColor(R.color.black_404040));
					break;
				case 50:
					money50Layout.setBackgroundResource(R.drawable.kwjx_bg_pay_detail_unchecked);
					money50Check.setVisibility(View.GONE);
					money50Text.setTextColor(getResources().getColor(R.color.apply_signer_user_msg_wearrn));
					this.xiubi5000Text.setTextColor(getResources().getColor(R.color.black_404040));
					break;
				case 100:
					money100Layout.setBackgroundResource(R.drawable.kwjx_bg_pay_detail_unchecked);
					money100Check.setVisibility(View.GONE);
					money100Text.setTextColor(getResources().getColor(R.color.apply_signer_user_msg_wearrn));
					this.xiubi10000Text.setTextColor(getResources().getColor(R.color.black_404040));
					break;
				case 500:
					money500Layout.setBackgroundResource(R.drawable.kwjx_bg_pay_detail_unchecked);
					money500Check.setVisibility(View.GONE);
					money500Text.setTextColor(getResources().getColor(R.color.apply_signer_user_msg_wearrn));
					this.xiubi50000Text.setTextColor(getResources().getColor(R.color.black_404040));
					break;
				case 1000:
					money1000Layout.setBackgroundResource(R.drawable.kwjx_bg_pay_detail_unchecked);
					money1000Check.setVisibility(View.GONE);
					money1000Text.setTextColor(getResources().getColor(R.color.apply_signer_user_msg_wearrn));
					this.xiubi100000Text.setTextColor(getResources().getColor(R.color.black_404040));
					break;
				default:
					break;
			}
			// For a non-tier money the previous tile is still reset, leaving no tile highlighted.
			this.selectedMoney = money;
		}
	}

	private void restoreLastPayType() {
		// Reads the pay type saved on the last submit, defaulting to 1; values other than 1, 2 or
		// 3 leave payType and the icons as they were.
		int lastPayType = ConfigFacade.getInt("appconfig",
				"lastpaytype", 1);
		//默认微信支付
		if (lastPayType == 1) {
			wxPayTypeCheck.setImageResource(R.drawable.pay_detail_itme_type_selected);
			aliPayTypeCheck.setImageResource(R.drawable.pay_detail_paytepy);
			payType = 1;
		} else if (lastPayType == 2) {
			aliPayTypeCheck.setImageResource(R.drawable.pay_detail_itme_type_selected);
			wxPayTypeCheck.setImageResource(R.drawable.pay_detail_paytepy);
			payType = 2;
		} else if (lastPayType == 3) {
			wxPayTypeCheck.setImageResource(R.drawable.pay_detail_paytepy);
			aliPayTypeCheck.setImageResource(R.drawable.pay_detail_paytepy);
			payType = 3;
		}
	}
	
	/**
	 * Dispatches on view id; clicks on moneyInput match no branch here.
	 */
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.ray_money_5) {
			// The input is set before selectMoney, and stripNonDigits keeps only the digits of the
			// tile's label.
			this.moneyInput.setText(stripNonDigits(this.money5Text.getText().toString()));
			this.selectMoney(5);
		} else if (viewId == R.id.ray_money_10) {
			this.moneyInput.setText(stripNonDigits(this.money10Text.getText().toString()));
			this.selectMoney(10);
		} else if (viewId == R.id.ray_money_50) {
			this.moneyInput.setText(stripNonDigits(this.money50Text.getText().toString()));
			this.selectMoney(50);
		} else if (viewId == R.id.ray_money_100) {
			this.moneyInput.setText(stripNonDigits(this.money100Text.getText().toString()));
			this.selectMoney(100);
		} else if (viewId == R.id.ray_money_500) {
			this.moneyInput.setText(stripNonDigits(this.money500Text.getText().toString()));
			this.selectMoney(500);
		} else if (viewId == R.id.ray_money_1000) {
			this.moneyInput.setText(stripNonDigits(this.money1000Text.getText().toString()));
			this.selectMoney(1000);
		}  else if (viewId == R.id.lay_submit) {
			// Hides the keyboard first, so the toast or the next screen is not covered.
			UiUtils.hideKeyboard(rootView);
			// An empty field or exactly "0" is rejected before any network or login check.
			if (moneyInput != null && (moneyInput.getText().toString().isEmpty()
					|| StringUtils.equalsIgnoreCase(moneyInput.getText().toString(),"0"))){
				ToastUtil2.showToast("不可以充值0星币哦");
				return;
			}
			UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
			int amount;
            // Order of checks: connectivity, then login (jumpToLive when logged out), then the
            // amount is parsed from the field.
            if(!NetworkStateUtil.isConnected()){
                ToastUtil2.showToast("没有联网，暂时不能使用哦");
            }else if (!Modules.getLiveModule().isLogin()) {
                JumpUtils.jumpToLive(false);
            } else {
                if (!NetworkStateUtil.isConnected()) {
                    ToastUtil2.showToast("没有联网，暂时不能使用哦");
                } else {
                    amount = Integer.parseInt(this.moneyInput.getText().toString());
					// App type 601 pays through PayThread on KwThreadPool, which keeps the HTTP
					// call off the main thread.
					if (601 == FeatureFlags.getAppType()) {
						// 601 渠道通过 JS 桥发起支付
						KwThreadPool.runThread(new PayThread(userInfo));
					} else {
						NMKuwoLive nmKuwoLive = NMKuwoLive.getInstance();
						NMKuwoLive.OnClickRechargeListener onClickRechargeListener = nmKuwoLive
								.getOnClickRechargeListener();

						// The chosen pay type is saved before the listener is called, so
						// restoreLastPayType picks it up next time.
						ConfigFacade.setInt("appconfig", "lastpaytype",
								payType, false);

						if (onClickRechargeListener != null) {
							// The listener receives the amount twice, once as entered and once
							// times 100, so 10 is passed as 10 and 1000.
							Intent intent = onClickRechargeListener
									.OnClickRecharge(userInfo.getExtraUrl(),
											userInfo.getDisplayName(), amount,
											amount * 100, payType);
							if (intent != null) {
								// The result comes back to the hosting activity under
								// REQUEST_CODE_PAY.
								getActivity().startActivityForResult(intent,
										REQUEST_CODE_PAY);
							}
						}
					}
				}
			}
		} else if (viewId == R.id.rl_paytype_wx) {
			// Toggling the rows only updates the icons and payType; nothing is saved until submit.
			wxPayTypeCheck.setImageResource(R.drawable.pay_detail_itme_type_selected);
			aliPayTypeCheck.setImageResource(R.drawable.pay_detail_paytepy);
			payType = 1;
		} else if (viewId == R.id.rl_paytype_aplay) {
			aliPayTypeCheck.setImageResource(R.drawable.pay_detail_itme_type_selected);
			wxPayTypeCheck.setImageResource(R.drawable.pay_detail_paytepy);
			payType = 2;
		}
	}

	/**
	 * Runs on a pool thread: it fetches a customer id for the selected service, builds the payment
	 * request and posts the JsBridge call to the main thread through
	 * ObserverManager.runOnMainThread.
	 */
	private class PayThread extends Thread {
		private UserInfo2 user;

		private PayThread(UserInfo2 user) {
			this.user = user;
		}

		@Override
		public void run() {
			// An empty channel is normalised before it goes into the request URL.
			String channel = AppInfo.getChannel();
			if (TextUtils.isEmpty(channel)) {
				channel = "";
			}

			// The same millisecond timestamp goes into the init request and into every callback
			// URL built below.
			final String timestamp = Long.valueOf(System.currentTimeMillis())
					.toString();
			//获取支付customerId
			String url = LiveUrls.getInitPayInfoUrl(
					channel,
					(PayDetailFragment.this.payType == PAY_CHANNEL_ALIPAY) ? ALIPAY_SERVICE_CODE
							: WX_SERVICE_CODE, timestamp);
			String customerId = null;
			String rst = HttpSession.get(url);

			// Any HTTP or parse failure is swallowed and leaves customerId null, which sends
			// control to the toast branch.
			try {
				JSONObject json = new JSONObject(rst);
				customerId = json.getString("customerid");
			} catch (Exception e) {
			}

			if (TextUtils.isEmpty(customerId)) {
				ToastUtil2.showToast("");
			} else {
				final JsBridge jsBridge = LiveSdk.getInstance().getJsBridge();
				if (jsBridge != null) {
					String userInfoJson = jsBridge.getUserInfoJson();
					// Builds a JSON payment request for callJsWithJson; amount is the entered
					// value times 100, so "20" becomes 2000. src comes from buildSrcParam and
					// customerId fills both productId and developerPayload.
					if ("".equalsIgnoreCase(userInfoJson)) {
						String developerParam = 
								"PT:62" + "|SV:longvoice_juxing|CI:" + customerId
								+ "" + user.getDisplayName()
								+ "" + user.getDisplayPic();
						int amount = Integer.valueOf(PayDetailFragment.this.moneyInput.getText().toString()) * 100;
						String callBackUrl = 
								"https://payresult.example/payment/page/pay/result.html?ver=" + "1.3.0"
										+ "&closePage=" + "2"
										+ "&vip=" + "0"
										+ "&toAlbum=" + "0"
										+ "&type=0"
										+ "&customId=" + customerId 
										+ "&albumId=" + "0"
										+ "&payType=" + "62"
										+ "&from=tingshu&tmpS=" + timestamp;
						Map<String, Object> developerPayload = new HashMap<>();
						developerPayload.put("payType", 62);
						developerPayload.put("service", "longvoice_juxing");
						developerPayload.put("customerid", customerId);
						final JSONObject payJson = new JSONObject();
						
						try {
							payJson.put("developerParam", developerParam);
							payJson.put("productName", "");
							payJson.put("productId", customerId);
							payJson.put("channel", 1);
							payJson.put("amount", amount);
							payJson.put("serviceCatalog", "");
							payJson.put("country", "");
							payJson.put("priceType", 0);
							payJson.put("currency", "");
							payJson.put("callBackUrl", callBackUrl);
							payJson.put("src", PayDetailFragment.this
									.buildSrcParam());
							payJson.put("developerPayload", developerPayload);
						} catch (JSONException e) {
							ToastUtil2.showToast("");
							LogMgr.e("PayDetailFragment", "JSONException:"
									+ e.getMessage());
						}
						
						ObserverManager.runOnMainThread(new ObserverManager.Callback2() {

							@Override
							public void run() {
								jsBridge.callJsWithJson("", payJson);
							}
						});
					} else if ("".equals(userInfoJson)) {
						final String payUrl;
						final String callbackUrl;
						if (PayDetailFragment.this.payType == PAY_CHANNEL_ALIPAY) {
							// 支付宝支付
							payUrl = "https://payment.example/pay/dopay?userId="
									+ user.getDisplayName() + "&sessionId="
									+ user.getDisplayPic() + "&userName="
									+ user.getNickname() + "&"
									+ PayDetailFragment.this.buildSrcParam()
									+ "&service=longvoice_juxing"
									+ "&payType=102&platform=ar&cash="
									+ PayDetailFragment.this.moneyInput.getText().toString()
									+ "&customerid=" + customerId + "&type=an";
							callbackUrl = "https://payresult.example/payment/page/pay/result.html?ver="
									+ "1.3.0"
									+ "&closePage="
									+ "2"
									+ "&vip="
									+ "0"
									+ "&toAlbum="
									+ "0"
									+ "&type="
									+ "0"
									+ "&customId="
									+ customerId
									+ "&albumId="
									+ "0"
									+ "&payType="
									+ "102"
									+ "&from=def&tmpS=" + timestamp;
						} else if (PayDetailFragment.this.payType == PAY_CHANNEL_WX) {
							// 微信支付
							payUrl = "https://payment.example/pay/dopay?userId="
									+ user.getDisplayName() + "&sessionId="
									+ user.getDisplayPic() + "&userName="
									+ user.getNickname() + "&"
									+ PayDetailFragment.this.buildSrcParam()
									+ "&service=longvoice_juxing"
									+ "&payType=99&platform=ar&cash="
									+ PayDetailFragment.this.moneyInput.getText().toString()
									+ "&customerid=" + customerId + "&type=an";
							callbackUrl = "https://payresult.example/payment/page/pay/result.html?ver="
									+ "1.3.0"
									+ "&closePage="
									+ "2"
									+ "&vip="
									+ "0"
									+ "&toAlbum="
									+ "0"
									+ "&type="
									+ "0"
									+ "&customId="
									+ customerId
									+ "&albumId="
									+ "0"
									+ "&payType="
									+ "99"
									+ "&from=def&tmpS="
									+ timestamp;
							
						} else {
							// With payType 3 neither URL is built, and both are passed to callJs
							// as null.
							callbackUrl = null;
							payUrl = null;
						}

						ObserverManager.runOnMainThread(new ObserverManager.Callback2() {

							@Override
							public void run() {
								jsBridge.callJs(payUrl, callbackUrl, payType);
							}
						});
					}
				}
			}
		}
	}

	/**
	 * Builds a query fragment of the form src=SRC,version,voice:N,ssid:uid, where N is 1 when the
	 * stored device flag is set and 0 otherwise. It is used in pay URLs and as the JSON "src"
	 * field.
	 */
	public String buildSrcParam() {
		boolean voiceOn = DeviceInfo.getStoredFlag();
		String src = "src=" + LiveUrls.SRC + "," + AppInfo.getVersionName()
				+ "," + "voice:" + (voiceOn ? 1 : 0) + "," + "ssid:"
				+ AppInfo.getAppUid();
		return src;
	}

	/**
	 * Removes every character outside 0-9, so "1,000" becomes "1000" and text with no digits
	 * becomes an empty string.
	 */
	private String stripNonDigits(String text) {
		return Pattern.compile("[^0-9]").matcher(text).replaceAll("").trim();
	}

	/**
	 * Tier values pass through unchanged, 1 and 30 also pass through, and anything else, zero and
	 * negatives included, becomes 5; for example 20 gives 5 and 30 gives 30.
	 */
	public int normalizeMoney(int money) {
		for (int index = 0; index < this.moneyOptions.length; ++index) {
			if (money == this.moneyOptions[index]) {
				return money;
			}
		}

		if (money != 1 && money != 30) {
			return 5;
		} else {
			return money;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed while the loading overlay is visible; otherwise the key goes to the
		// base class.
		return keyCode == KeyEvent.KEYCODE_BACK && this.loadingView.getVisibility() == View.VISIBLE ? true : super.onKeyDown(keyCode, event);
	}

}
