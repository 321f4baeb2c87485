/*
 * Chooses an ad network for each ad slot (banner, in-feed flow, chapter turn, reward video) by a
 * weighted random draw over rates from a cached JSON config. It then passes the chosen network's
 * ad code to an AdUtilityCSJ instance, which loads the ad. The config is parsed once in the
 * constructor. If parsing fails, adInfo stays null and every show method returns at once without
 * doing anything. The banner pick is kept in bannerChannel and reused until forceChange is passed,
 * while the other three show methods overwrite chosenChannel on each call.
 */
package com.mivoto.sdk.core.util;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivoto.sdk.core.ad.AdUtilityCSJ;
import com.mivoto.sdk.core.bean.ad.AdConfigInfo;
import com.mivoto.sdk.core.bean.ad.AdProviderInfo;
import com.mivoto.sdk.core.bean.ad.XsyAdInfo;
import com.mivoto.sdk.core.util.cache.AdConfigSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ad dispatcher.
 * 
 */

public class AdDispatcher {

	/**
	 * Context used to reach the config cache; it must be set before loadAdInfo runs.
	 */
	private Activity activity = null;
	private String bannerChannel = "";// ad channel used for the banner position

	/**
	 * Parsed config holding both the per-slot rates and the per-network ad codes; null when the
	 * cache could not be read or parsed.
	 */
	private XsyAdInfo adInfo = null;
	/**
	 * Ad-code set of the network last used to show an ad; replaced each time a pick leads to a
	 * load.
	 */
	private AdConfigInfo adConfig = null;
	private String chosenChannel = "";// ad channel used for the current ad display
	/**
	 * Performs the actual ad loading; it is created once and shared by all the show methods.
	 */
	private AdUtilityCSJ adUtility = null;

	/**
	 * Constructor
	 * 
	 * @param activity
	 * @param mHandler
	 */
	public AdDispatcher(Activity activity, Handler mHandler) {
		// Assigned first because loadAdInfo reads this field to reach the config cache.
		this.activity = activity;
		adInfo = loadAdInfo();
		adUtility = new AdUtilityCSJ(activity, mHandler);
	}

	/** Picks which ad-channel to use for the banner */
	private String pickBannerChannel() {
		String channel = "";
		if (adInfo != null) {
			AdProviderInfo adprovider = adInfo.getAdprovider();
			// Maps each network key to its integer weight; zero weights are left out, so they add
			// no entries to the draw list.
			Map<String, Integer> rateMap = new HashMap<String, Integer>();
			if (adprovider.getRatedetail().getBannerrate().getGdt() != 0) {
				rateMap.put("", adprovider.getRatedetail().getBannerrate().getGdt());
			}
			if (adprovider.getRatedetail().getBannerrate().getCsj() != 0) {
				rateMap.put("", adprovider.getRatedetail().getBannerrate().getCsj());
			}
			if (adprovider.getRatedetail().getBannerrate().getLl() != 0) {
				rateMap.put("ll", adprovider.getRatedetail().getBannerrate().getLl());
			}
			// Expands the weights into a list with one entry per weight unit, so a key with weight
			// 30 fills 30 slots.
			List<String> adlist = new ArrayList<String>();
			for (String key : rateMap.keySet()) {
				int countkey = rateMap.get(key);
				for (int i = 0; i < countkey; i++) {
					adlist.add(key);
				}
			}
			// Draws a uniform integer from 0 to 99, so the weights act as percentages of 100.
			int index = (int) (Math.random() * 100);
			// A draw at or beyond the list size yields no channel. With weights 30 and 50 the list
			// holds 80 entries, so draws 80 to 99 (20 percent) return an empty string.
			channel = index < adlist.size() ? adlist.get(index) : "";
		}
		return channel;
	}

	/** Picks which ad-channel to chapter-turn */
	private String pickChapterTurnChannel() {
		String channel = "";
		if (adInfo != null) {
			AdProviderInfo adprovider = adInfo.getAdprovider();
			// Same weighted draw as pickBannerChannel, but over the chapter-turn rates.
			Map<String, Integer> rateMap = new HashMap<String, Integer>();
			if (adprovider.getRatedetail().getChapterturnrate().getGdt() != 0) {
				rateMap.put("", adprovider.getRatedetail().getChapterturnrate().getGdt());
			}
			if (adprovider.getRatedetail().getChapterturnrate().getCsj() != 0) {
				rateMap.put("", adprovider.getRatedetail().getChapterturnrate().getCsj());
			}
			if (adprovider.getRatedetail().getChapterturnrate().getLl() != 0) {
				rateMap.put("ll", adprovider.getRatedetail().getChapterturnrate().getLl());
			}
			List<String> adlist = new ArrayList<String>();
			for (String key : rateMap.keySet()) {
				int countkey = rateMap.get(key);
				for (int i = 0; i < countkey; i++) {
					adlist.add(key);
				}
			}
			int index = (int) (Math.random() * 100);
			channel = index < adlist.size() ? adlist.get(index) : "";
		}
		return channel;
	}

	/** Picks which ad-channel to flow */
	private String pickFlowChannel() {
		String channel = "";
		if (adInfo != null) {
			AdProviderInfo adprovider = adInfo.getAdprovider();
			// Same weighted draw as pickBannerChannel, but over the flow rates.
			Map<String, Integer> rateMap = new HashMap<String, Integer>();
			if (adprovider.getRatedetail().getFlowrate().getGdt() != 0) {
				rateMap.put("", adprovider.getRatedetail().getFlowrate().getGdt());
			}
			if (adprovider.getRatedetail().getFlowrate().getCsj() != 0) {
				rateMap.put("", adprovider.getRatedetail().getFlowrate().getCsj());
			}
			if (adprovider.getRatedetail().getFlowrate().getLl() != 0) {
				rateMap.put("ll", adprovider.getRatedetail().getFlowrate().getLl());
			}
			List<String> adlist = new ArrayList<String>();
			for (String key : rateMap.keySet()) {
				int countkey = rateMap.get(key);
				for (int i = 0; i < countkey; i++) {
					adlist.add(key);
				}
			}
			int index = (int) (Math.random() * 100);
			channel = index < adlist.size() ? adlist.get(index) : "";
		}
		return channel;
	}

	/** Picks an ad-channel by the no-ll-ad rates */
	private String pickLlNoAdChannel() {

		// Unlike the other pick methods, this one reads a separate rate set that has no ll entry,
		// and it relies on the catch below when the draw is out of range.
		try {

			if (adInfo != null) {
				AdProviderInfo adprovider = adInfo.getAdprovider();
				Map<String, Integer> rateMap = new HashMap<String, Integer>();
				if (adprovider.getLlnoadrate().getGdt() != 0) {
					rateMap.put("", adprovider.getLlnoadrate().getGdt());
				}
				if (adprovider.getLlnoadrate().getCsj() != 0) {
					rateMap.put("",  adprovider.getLlnoadrate().getCsj());
				}
				List<String> adlist = new ArrayList<String>();
				for (String key : rateMap.keySet()) {
					int countkey = rateMap.get(key);
					for (int i = 0; i < countkey; i++) {
						adlist.add(key);
					}
				}
				int index = (int) (Math.random() * 100);
				// A draw at or past the list size makes get throw IndexOutOfBoundsException, and
				// the catch turns that into an empty result; when the weights sum to 100, every
				// draw from 0 to 99 hits an entry.
				return adlist.get(index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** Picks which ad-channel is used for the video */
	private String pickVideoChannel() {
		String channel = "";
		if (adInfo != null) {

			AdProviderInfo adprovider = adInfo.getAdprovider();
			// Same weighted draw as pickBannerChannel, but over the video rates.
			Map<String, Integer> rateMap = new HashMap<String, Integer>();
			if (adprovider.getRatedetail().getVideorate().getGdt() != 0) {
				rateMap.put("", adprovider.getRatedetail().getVideorate().getGdt());
			}
			if (adprovider.getRatedetail().getVideorate().getCsj() != 0) {
				rateMap.put("", adprovider.getRatedetail().getVideorate().getCsj());
			}
			if (adprovider.getRatedetail().getVideorate().getLl() != 0) {
				rateMap.put("ll", adprovider.getRatedetail().getVideorate().getLl());
			}
			List<String> adlist = new ArrayList<String>();
			for (String key : rateMap.keySet()) {
				int countkey = rateMap.get(key);
				for (int i = 0; i < countkey; i++) {
					adlist.add(key);
				}
			}
			int index = (int) (Math.random() * 100);
			channel = index < adlist.size() ? adlist.get(index) : "";
		}
		return channel;
	}

	/** Gets ad info from the stored ad config JSON */
	private XsyAdInfo loadAdInfo() {
		XsyAdInfo adInfo = null;
		try {
			// Reads the stored JSON string and parses it into XsyAdInfo; any exception leaves the
			// result null.
			String adGroupJson = AdConfigSource.getInstance(activity).getCachedAdInfo();
			adInfo = JsonBeanParser.getInstance().fromJson(XsyAdInfo.class, adGroupJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return adInfo;
	}

	///////////////////////////// AD Methods ////////////////////////////

	/** Displays banner AD */
	public void showBannerAd(ViewGroup adView, boolean forceLl, int adWidthDp, float adRate, boolean forceChange, String adPosTag) {

		if (adInfo == null)
			return;

		// The banner channel is drawn once and reused on later calls; passing forceChange draws it
		// again.
		if (bannerChannel == "" || forceChange) {
			// Uses the no-ll rate set when no ll chapter-banner code is configured or the caller
			// forces it; otherwise it uses the banner rates.
			bannerChannel = (StringChecker.isEmpty(adInfo.getAdcode().getLl().getAd_chapterbanner()) || forceLl) ? pickLlNoAdChannel() : pickBannerChannel();
		}
		StringChecker.isEmpty(adPosTag);
		if (!bannerChannel.equalsIgnoreCase("")) {
			if (bannerChannel.equalsIgnoreCase("")) {
				adConfig = adInfo.getAdcode().getCsj();
	            // Loads the selected network's chapter-banner code into adView, using the caller's
	            // width in dp and adRate.
	            adUtility.loadBannerAd(adConfig.getAd_chapterbanner(), adView, adWidthDp, adRate);

			} else if (bannerChannel.equalsIgnoreCase("ll")) {
			}
		}
	}

	/** Displays flow AD: */
	public void showExpressAd(ViewGroup container, boolean forceLl, int adWidthDp, int adHeightDp, String adPosTag) {
		if (adInfo == null)
			return;

		// The flow rates apply only when an ll flow code exists and forceLl is false; otherwise
		// the no-ll rate set decides.
		if (!StringChecker.isEmpty(adInfo.getAdcode().getLl().getAd_flow()) && (!forceLl)) {
			chosenChannel = pickFlowChannel();
		} else {
			chosenChannel = pickLlNoAdChannel();
		}
		StringChecker.isEmpty(adPosTag);

		if (StringChecker.isValid(chosenChannel) && !chosenChannel.equalsIgnoreCase("")) {
			if (chosenChannel.equalsIgnoreCase("")) {
				adConfig = adInfo.getAdcode().getCsj();
                // Passes the selected network's flow code, the container and the requested size in
                // dp to the ad utility.
                adUtility.loadExpressAd(adConfig.getAd_flow(), container, adWidthDp, adHeightDp);

			} else if (chosenChannel.equalsIgnoreCase("ll")) {
		
			}
		}
	}

	/** Displays chapter turn AD */
	public void showChapterTurnAd(ViewGroup adView, boolean forceLl, TextView adCloseTextView, String adPosTag) {
		if (adInfo == null)
			return;

		// The chapter-turn rates apply only when an ll chapter-turn code exists and forceLl is
		// false; otherwise the no-ll rate set decides.
		if (!StringChecker.isEmpty(adInfo.getAdcode().getLl().getAd_chapterturn()) && (!forceLl)) {
			chosenChannel = pickChapterTurnChannel();
		} else {
			chosenChannel = pickLlNoAdChannel();
		}

		StringChecker.isEmpty(adPosTag);

		if (StringChecker.isValid(chosenChannel) && !chosenChannel.equalsIgnoreCase("")) {
			if (chosenChannel.equalsIgnoreCase("")) {
				adConfig = adInfo.getAdcode().getCsj();
				adUtility.loadChapterTurnAd(adView, adConfig.getAd_chapterturn());
			} else if (chosenChannel.equalsIgnoreCase("ll")) {
			}
		}
	}

	/** Displays reward video AD; the channel is picked by the configured rates.
	  * @param placementTag
	  * @param forceLl
	  */
	public void showRewardVideoAd(String placementTag, boolean forceLl) {
		if (adInfo == null)
			return;

		// The video rates apply only when an ll video code exists and forceLl is false; otherwise
		// the no-ll rate set decides.
		if (!StringChecker.isEmpty(adInfo.getAdcode().getLl().getAd_video()) && (!forceLl)) {
			chosenChannel = pickVideoChannel();
		} else {
			chosenChannel = pickLlNoAdChannel();
		}

		StringChecker.isEmpty(placementTag);

		if (StringChecker.isValid(chosenChannel) && !chosenChannel.equalsIgnoreCase("")) {

			if (chosenChannel.equalsIgnoreCase("")) {
				adConfig = adInfo.getAdcode().getCsj();
				// Unlike the view-based ads, the reward video takes no container; only the video
				// code and a fixed argument of 1 are passed.
				adUtility.loadRewardVideoAd(adConfig.getAd_video(), 1);
			} else if (chosenChannel.equalsIgnoreCase("ll")) {
			}
		}
	}

}
