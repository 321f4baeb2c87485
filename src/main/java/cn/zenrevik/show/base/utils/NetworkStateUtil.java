/*
 * Keeps a static snapshot of connectivity: whether the device is connected, whether the link is
 * wifi or ethernet, and the mobile generation. register installs the single receiver and reads the
 * state at once. Each connectivity broadcast then rereads the state on a pool thread and notifies
 * app observers when connected or wifi changed. The query methods only read the cached volatile
 * fields, so they report disconnected and unknown until updateNetworkState has run.
 */
package cn.zenrevik.show.base.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.callback.AppObserver;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

/** Title: NetworkStateUtil Description: 检测当前网络的状况 */
public class NetworkStateUtil extends BroadcastReceiver {

	public static final int TYPE_2G = 1;
	public static final int TYPE_3G = 2;
	public static final int TYPE_4G = 3;
	public static final int TYPE_UNKNOWN = 0;

	private static final String[] NETWORK_NAMES = { "UNKNOWN", "2G", "3G",
			"4G" };

	private static boolean receiverRegistered;

	private static volatile boolean connected;
	private static volatile boolean wifi;

	private static volatile int networkType;

	private static volatile String networkName = "UNKNOWN";

	/**
	 * Returns early if already registered. If registration throws, the flag stays false but the
	 * state is still read.
	 */
	public static void register(Context context) {
		if (receiverRegistered) {
			return;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		try {
			context.registerReceiver(INSTANCE, filter);
			receiverRegistered = true;
		} catch (Exception e) {
			ErrorReporter.report(false, e);
		}

		updateNetworkState(context);
	}

	/**
	 * The flag is cleared even when unregistering throws, so a later register call tries again.
	 */
	public static void unregister(Context context) {
		if (receiverRegistered) {
			try {
				context.unregisterReceiver(INSTANCE);
			} catch (Exception e) {
				ErrorReporter.report(false, e);
			}
			receiverRegistered = false;
		}
	}

	public static boolean isConnected() {
		return connected;
	}

	/**
	 * Same as isConnected.
	 */
	public static boolean isAvailable() {
		return isConnected();
	}

	public static boolean isWifi() {
		return isConnected() && wifi;
	}

	/**
	 * True for any connected non-wifi link, including types that are neither wifi nor mobile.
	 */
	public static boolean isMobile() {
		return isConnected() && !isWifi();
	}

	public static boolean is3GOrHigher() {
		boolean bool = (getNetworkType() == TYPE_3G || getNetworkType() == TYPE_4G);
		return isConnected() && bool;
	}

	public static boolean is3G() {
		return isConnected() && getNetworkType() == TYPE_3G;
	}

	public static boolean is4G() {
		return isConnected() && getNetworkType() == TYPE_4G;
	}

	public static boolean isHighSpeedNetwork() {
		return isWifi() || is3GOrHigher();
	}

	public static int getNetworkType() {
		return networkType;
	}

	public static String getNetworkName() {
		return networkName;
	}

	/**
	 * The one receiver that register and unregister both pass, so both refer to the same object.
	 */
	private static NetworkStateUtil INSTANCE = new NetworkStateUtil();

	@Override
	public final void onReceive(final Context context, Intent intent) {
		KwThreadPool.runThread(new Runnable() {
			@Override
			public void run() {
				boolean lastConnected = connected;
				boolean lastWifi = wifi;
				updateNetworkState(context);

				// 抛出网络状态改变事件
				if (lastConnected != connected || lastWifi != wifi) {
					ObserverManager.notifyObservers(ObserverType.OBSERVER_APP,
							new ObserverManager.ObserverCallback<AppObserver>() {
								@Override
								public void call() {
									observer.onNetworkStateChanged(connected, wifi);
								}
							});

				}
			}
		});
	}

	/**
	 * Resets every field first, so each early return leaves a disconnected, unknown state.
	 */
	public static void updateNetworkState(Context context) {
		connected = false;
		wifi = false;
		networkType = TYPE_UNKNOWN;
		networkName = "UNKNOWN";

		ConnectivityManager cm = null;
		try {
			cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		} catch (Exception e) {
			ErrorReporter.report(false, e);
		}
		if (null == cm) {
			return;
		}

		NetworkInfo network = null;
		try {
			network = cm.getActiveNetworkInfo();
		} catch (Exception e) {
			ErrorReporter.report(false, e);
		}
		if (null == network) {
			return;
		}

		int type = network.getType();
		connected = true;

		// Ethernet counts as wifi here.
		switch (type) {
		case ConnectivityManager.TYPE_WIFI:
		case ConnectivityManager.TYPE_ETHERNET:

			wifi = true;
			networkName = "wifi";
			break;
		default:
			break;
		}

		// Only mobile link types get a generation, and other non-wifi links stay connected with
		// type UNKNOWN. Subtypes not listed fall to 3G. The name is looked up by type, so TYPE_4G
		// (3) gives "4G".
		if (!wifi) {
			if (isConnectedType(type)) {
				switch (network.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_IDEN:
				case 16: // NETWORK_TYPE_GSM:
					networkType = TYPE_2G;
					break;

				case TelephonyManager.NETWORK_TYPE_LTE:
					networkType = TYPE_4G;
					break;
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_UMTS:
					networkType = TYPE_3G;
					break;
				default:
					networkType = TYPE_3G;
					break;
				}

				networkName = NETWORK_NAMES[networkType];

			}
		}
	}

	/**
	 * True only when connected over a non-wifi link with the config switch on. Disconnected or
	 * wifi always gives false.
	 */
	public static boolean isAuditionWifiOnly() {

		if (!connected) {
			return false;
		}
		if (wifi) {
			return false;
		}
		boolean enabled = ConfigFacade.getBoolean("",
				"audition_use_only_wifi_enable", false);
		return enabled;
	}
	public static boolean isConnectedType(int networkType) {
		switch (networkType) {
		case ConnectivityManager.TYPE_MOBILE:
		case ConnectivityManager.TYPE_MOBILE_HIPRI:
		case ConnectivityManager.TYPE_MOBILE_MMS:
		case ConnectivityManager.TYPE_MOBILE_DUN:
		case ConnectivityManager.TYPE_MOBILE_SUPL:
			return true;
		default:
			return false;
		}
	}

	// Whether the rooms may play now: not on a mobile network with "wifi only" switched on.
	public static boolean canPlayVideo() {
		return !isAuditionWifiOnly();
	}

	/**
	 * Same result as canPlayVideo.
	 */
	public static boolean isPlayAllowed() {
		return !isAuditionWifiOnly();
	}

	// Whether the current connection is wifi (the audio room warns otherwise).
	public static boolean isWifiOnly() {
		return isWifi();
	}
}
