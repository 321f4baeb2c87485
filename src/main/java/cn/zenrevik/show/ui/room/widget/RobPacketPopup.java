/*
 * Shows a full-screen red-packet popup in which the user rebuilds a greeting by tapping its
 * characters, which are shown shuffled in a grid, in their original order. The constructor
 * inflates and binds the views, registers roomObserver for user-info events, and loads the packet
 * through applyPacket. remainingWords holds the characters still to pick, in greeting order;
 * wordsAdapter shows them shuffled, and greetingsAdapter collects the ones already picked. When
 * the picked text equals the greeting, the room module is asked to rob the packet; the result
 * arrives at roomObserver, which switches to the result panel and starts a three-second auto
 * close. dismiss must run so that the observer is unregistered, the anchor view hidden and the
 * timer stopped.
 */
package cn.zenrevik.show.ui.room.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.room.control.RedPacketPopupManager.OffPacketListener;
import cn.zenrevik.show.ui.utils.AlertDialogs;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class RobPacketPopup extends PopupWindow implements OnClickListener{
	
	private CountDownTimer2 countDown;
	private final LinkedList<JSONObject> packetQueue;
	private JSONObject packetJson;
	private String packetId;
	/**
	 * Mirrors the selected state of switchRedPacketImg; onClick flips both together and reports
	 * the new value to listener.
	 */
	private boolean switchOn;
	private String greetings;

	private View rootView;
	private TextView greetingsTv;
	private GridView wordsGv, greetingsGv;
	private WordsAdapter wordsAdapter, greetingsAdapter;
	/**
	 * Greeting characters still to pick, in greeting order; a tap can only match the head.
	 * applyPacket fills it and onWordClicked drains it.
	 */
	private List<String> remainingWords = new ArrayList<String>();
	private OffPacketListener listener ;

	private View sendPacketBg, sendPacketLl, robResultLl, robPacketSuccessTv, robPacketErrorTv, robCoinDefTv;
	private TextView robCoinTv;
	private View closeCardImg, closeCardImg2, switchRedPacketImg;
	private Context context;
	/**
	 * Made visible by showAt and hidden by dismiss, so its visibility follows the popup's.
	 */
	private final View anchorView;
	
	public RobPacketPopup(Context context, View anchorView, JSONObject packetJson, LinkedList<JSONObject> packetQueue, boolean switchOn){
		super(context);
		this.context = context;
		this.anchorView = anchorView;
		this.packetQueue = packetQueue;
		this.switchOn = switchOn;
		// initView must run before applyPacket, because applyPacket writes into greetingsTv and
		// wordsAdapter.
		initView();
		applyPacket(packetJson);
	}

	public void initView(){
		rootView = View.inflate(context, R.layout.rob_packet_pop_view, null);
		setFocusable(true);
		setOutsideTouchable(false);
		setBackgroundDrawable(new BitmapDrawable());
		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.GLPopAnimation);
		bindViews();
	}
	
	private void bindViews(){
		greetingsTv = (TextView) rootView.findViewById(R.id.greetings_tv);
		greetingsGv = (GridView) rootView.findViewById(R.id.greetings_gv);
		wordsGv = (GridView) rootView.findViewById(R.id.words_gv);
		// Only the words grid takes taps; the greetings grid only displays the characters already
		// picked.
		greetingsAdapter = new WordsAdapter(false);
		wordsAdapter = new WordsAdapter(true);
		wordsGv.setAdapter(wordsAdapter);
		greetingsGv.setAdapter(greetingsAdapter);
		
		sendPacketBg = rootView.findViewById(R.id.send_packet_bg);
		sendPacketLl = rootView.findViewById(R.id.send_packet_ll);
		robResultLl = rootView.findViewById(R.id.rob_result_ll);
		robCoinTv = (TextView) rootView.findViewById(R.id.rob_coin_tv);
		robPacketSuccessTv = rootView.findViewById(R.id.rob_packet_success_tv);
		robPacketErrorTv = rootView.findViewById(R.id.rob_packet_error_tv);
		robCoinDefTv = rootView.findViewById(R.id.rob_coin_def_tv);
		
		closeCardImg = rootView.findViewById(R.id.close_card_img);
		closeCardImg2 = rootView.findViewById(R.id.close_card_img2);
		switchRedPacketImg = rootView.findViewById(R.id.switch_red_packet_img);
		closeCardImg.setOnClickListener(this);
		closeCardImg2.setOnClickListener(this);
		switchRedPacketImg.setOnClickListener(this);
		// Starts the toggle in the state passed to the constructor.
		switchRedPacketImg.setSelected(switchOn);
		// Paired with the unregister in dismiss; until dismiss runs, the observer stays
		// registered.
		ObserverManager.register(ObserverType.OBSERVER_USERINFO, roomObserver);
	}
	
	public void setListener(OffPacketListener listener){
		this.listener = listener;
	}
	
	@Override
	public void dismiss() {
		ObserverManager.unregister(ObserverType.OBSERVER_USERINFO, roomObserver);
		if (anchorView != null && anchorView.isShown()) {
			anchorView.setVisibility(View.GONE);
		}
		if (countDown != null && countDown.isRunning()) {
			countDown.stop();
		}
		// Cleared so that a later startAutoClose builds a new timer instead of reusing the stopped
		// one.
		countDown = null;
		super.dismiss();
	}

	public void showAt(View parent){
		showAtLocation(parent, Gravity.CENTER, 0, 0);
		if (anchorView != null && !anchorView.isShown()) {
			anchorView.setVisibility(View.VISIBLE);
		}
	}
	
	private void applyPacket(JSONObject packetJson){
		if(packetJson == null){
			return;
		}
		// Stored even when the checks below reject the packet.
		this.packetJson = packetJson;
		
		try {
			// Only packets whose type is "1" fill the grids; any other type leaves both grids
			// empty.
			if(!"1".equals(packetJson.optString("type", ""))){
				return;
			}
			packetId = packetJson.optString("packetid", "");
			greetings = packetJson.optString("greetings", "");
			if (!StringUtils.isNotEmpty(greetings)) {
				return;
			}
			// The greeting arrives URL-encoded; decoding turns percent escapes back into
			// characters and '+' into spaces.
			greetings = URLDecoder.decode(greetings, "utf-8");
			greetingsTv.setText("".concat(greetings));
			// Each char becomes one tile. A greeting "ABA" gives tiles A, B, A, shuffled for the
			// grid, while remainingWords keeps A, B, A in order.
			char[] words = greetings.toCharArray();
			List<String> wordsList = new ArrayList<String>(); 
			for (char word : words) {
				String w = String.valueOf(word);
				wordsList.add(w);
				remainingWords.add(w);
			}
			Collections.shuffle(wordsList);
			wordsAdapter.setWords(wordsList);
			wordsAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.close_card_img || id == R.id.close_card_img2) {
			dismiss();
		} else if (id == R.id.switch_red_packet_img) {
			if (!switchOn) {
				switchRedPacketImg.setSelected(true);
			}else{
				switchRedPacketImg.setSelected(false);
			}
			// The toggle's selected state and switchOn always change together, and listener
			// receives the value after the flip.
			switchOn = !switchOn;
			if(listener != null){
				listener.onOffPacketChanged(switchOn);
			}
		}
		
	}
	
	/**
	 * Returns false after showing a prompt when the user is not logged in or has a rich level
	 * below 3. A rich level that does not parse as an integer is only logged, and the rob is
	 * allowed.
	 */
	private boolean checkCanRob(){
		if(!Modules.getLiveModule().isLogin()){
			AlertDialogs.closeRoomAlert();
			return false;
		}
		UserInfo2 user = Modules.getLiveModule().getCurrentUser();
		try {
			if(Integer.parseInt(user.getRichLevel())<3){
				showLowWealthAlert();
				return false;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		
		return true;
	}
	
	/**
	 * Returns false with no prompt when there is no room state, and false with the follow dialog
	 * when the config's hasFav is "1"; otherwise returns true.
	 */
	private boolean checkRobStatus(){
		RoomState roomState = Modules.getRoomModule().getRoomState();
		if(roomState == null){
			return false;
		}
		LiveUserInfo info = roomState.getConfig();
		String follow = info.getHasFav();
		if("1".equals(follow)){
			showFollowHint(info.getId());
			return false;
		}
		return true;
	}
	
	// Shows the rob result, then closes the popup after a short delay
	ActivityListenerAdapter roomObserver = new ActivityListenerAdapter() {
		
		@Override
		public void onAddressPair(boolean success, String val, String message) {
			// A successful, non-empty, numeric value is shown as the amount with the success
			// labels. Anything else puts message into the same text view and shows the error label
			// instead.
			if(success && StringUtils.isNotEmpty(val) && StringUtils.isNumeric(val)){
				robPacketSuccessTv.setVisibility(View.VISIBLE);
				robPacketErrorTv.setVisibility(View.GONE);
				robCoinDefTv.setVisibility(View.VISIBLE);
				robCoinTv.setText("" + val + "");
			}else{
				robPacketSuccessTv.setVisibility(View.GONE);
				robPacketErrorTv.setVisibility(View.VISIBLE);
				robCoinDefTv.setVisibility(View.GONE);
				robCoinTv.setText(message);
			}
			if(robCoinTv == null || sendPacketBg == null || sendPacketLl == null || robResultLl == null){
				return;
			}
			// Swaps the send panel for the result panel, and the first close button for the
			// second.
			sendPacketBg.setVisibility(View.GONE);
			sendPacketLl.setVisibility(View.GONE);
			robResultLl.setVisibility(View.VISIBLE);
			closeCardImg.setVisibility(View.GONE);
			closeCardImg2.setVisibility(View.VISIBLE);
			startAutoClose();
		}
	};
	
	/**
	 * The OK button asks the room module to follow uid. The popup stays open, so the user can tap
	 * words again afterwards.
	 */
	public void showFollowHint(final String uid){
		KwDialog kwDialog = new KwDialog(context, -1);
		kwDialog.setTitle(R.string.kwjx_alert_title);
		kwDialog.setMessage("关注主播后才可以抢红包!");
		kwDialog.setOkButton("", new OnClickListener() {
			@Override
			public void onClick(View v) {
				Modules.getRoomModule().followAnchor(uid);
			}
		});
		kwDialog.setCancelButton(R.string.login_prompt_cancle, null);
		kwDialog.setCancelable(false);
		kwDialog.show();
	}
	
	/**
	 * Not cancelable; its OK button also dismisses this popup.
	 */
	public void showLowWealthAlert(){
		KwDialog kwDialog = new KwDialog(context, -1);
		kwDialog.setTitle(R.string.kwjx_alert_title);
		kwDialog.setMessage("3富以下不能抢红包");
		kwDialog.setOkButton("", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		kwDialog.setCancelable(false);
		kwDialog.show();
	}

	/**
	 * Backs both grids: clickable is true for the shuffled tiles and false for the picked
	 * greeting. typedText accumulates the characters passed to addWord.
	 */
	private class WordsAdapter extends BaseAdapter{
		private List<String> words;
		private boolean clickable;
		private String typedText = "";
		
		public WordsAdapter(boolean clickable){
			this.clickable = clickable;
		}
		
		/**
		 * A null list is ignored, and the previous words are kept.
		 */
		public void setWords(List<String> words){
			if(words != null){
				this.words = words;
			}
		}
		
		public void addWord(String word){
			if(words == null){
				words = new ArrayList<String>();
			}
			words.add(word);
			// An empty word still gets a grid cell but adds nothing to typedText.
			if(StringUtils.isNotEmpty(word)){
				typedText = typedText.concat(word);
			}
		}
		
		public String getTypedText(){
			return typedText;
		}
	
		
		@Override
		public int getCount() {
			return words != null ? words.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return words != null ? words.get(position) : null;
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WordHolder holder;
			
			// A recycled view reuses its holder, so the item layout is inflated only for new
			// cells.
			if(convertView == null){
				holder = new WordHolder();
				convertView = View.inflate(context, R.layout.rob_packet_words_item, null);
				holder.wordText = (TextView) convertView.findViewById(R.id.words_tv);
				convertView.setTag(holder);
			}else{
				holder = (WordHolder) convertView.getTag();
			}
			
			if(words != null){
				String word = words.get(position);
				if(StringUtils.isNotEmpty(word)){
					holder.wordText.setText(word);
					// The listener is reattached on each bind, so a recycled tile always reports
					// the character it now shows.
					if(clickable){
						holder.wordText.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								onWordClicked((TextView) v);
							}
						});
					}
				}
			}
			return convertView;  
		}
		
		// Words must be picked in greeting order; the packet is robbed once the greeting is complete
		private void onWordClicked(TextView clickedTv){
			// These checks run on every tap, so each tap can raise a login, wealth or follow
			// prompt before any matching happens.
			if(clickedTv == null || !checkCanRob() || !checkRobStatus() || remainingWords.isEmpty()){
				return;
			}
			if(clickedTv.getText() == null){
				return;
			}
			String word = clickedTv.getText().toString();
			String targetWord = remainingWords.get(0);
			
			// The tapped character must equal the head of remainingWords, and a tile that is
			// already selected cannot be reused. With greeting "ABA": tapping A leaves [B, A] and
			// typed "A"; tapping B leaves [A] and "AB"; tapping the other A empties the list,
			// typed "ABA" equals greetings, and robRedPacket is called.
			if(word.equals(targetWord) && !clickedTv.isSelected()){
				clickedTv.setSelected(true);
				// remove(Object) drops the first equal element, which is the head just matched.
				remainingWords.remove(targetWord);
				greetingsAdapter.addWord(targetWord);
				greetingsAdapter.notifyDataSetChanged();
				String typedWords = greetingsAdapter.getTypedText();
				if(typedWords.equals(greetings)){
					Modules.getRoomModule().robRedPacket(packetId);
				}
			}
		}
		
		class WordHolder{
			TextView wordText;
		}
	}
	/**
	 * Creates the timer once and reuses it. The callback dismisses only if the popup is still
	 * showing, since the user may already have closed it.
	 */
	private void startAutoClose(){
		if(countDown == null){
			countDown = new CountDownTimer2(new CountDownTimer2.TimerCallback() {

				@Override
				public void onTimer(CountDownTimer2 timerGlobal) {
					if (isShowing()) {
						dismiss();
					}
				}
			});
		}
		// 3 * 1000 ms, so the result stays visible for three seconds before the popup closes.
		int millis = 3 * 1000;
		countDown.start(millis,1);
	}
}
