/*
 * Parses a paged JSON list of trade records into ItemTexts rows and reports them through
 * UserInfoNotifier.notifyContactList. Each row takes the amount, a URL-decoded channel, a currency
 * value, a formatted time and a URL-decoded state from the record's fields. A "stat" of "1" with a
 * non-empty "data" array is success, carrying the list and "totalPage"; otherwise the failure
 * carries a message.
 */
package cn.zenrevik.show.mod.response2;

import android.text.TextUtils;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.ItemTexts;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeRecordHandler extends ResponseCallback {
	
	@Override
	protected void onFinish() {
	}
	
	@Override
	public void onResponse(HttpResponse response) {
		if (response == null || !response.isSuccess() || response.data == null) {
			UserInfoNotifier.notifyContactList(false, null,"暂无记录");
			return;
		}

		String sresult;
		try {
			sresult = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			UserInfoNotifier.notifyContactList(false, null,null);
			return;
		}
		
		// A new list is built for each reply and handed to the listener.
		List<ItemTexts> list = new ArrayList<ItemTexts>();
		try {
			JSONObject json = new JSONObject(sresult);
			String stat = json.optString("stat", "");
			String statdesc = json.optString("statdesc", "");
			// The one-argument URLDecoder.decode uses the platform default charset, and "+"
			// becomes a space.
			statdesc = URLDecoder.decode(statdesc);
			String totalPage = json.optString("totalPage", "");
			if ("1".equals(stat)) {
				// getJSONArray throws when "data" is missing or not an array, which reports
				// failure with no message.
				JSONArray data = json.getJSONArray("data");
				// An empty array counts as a failure here, not an empty success.
				if (data.length() > 0) {
					for (int i = 0; i < data.length(); i++) {
						ItemTexts item = new ItemTexts();
						JSONObject subObj = data.getJSONObject(i);
						String czje = subObj.optString("czje", "");
						String cztd = subObj.optString("cztd", "");
						cztd = URLDecoder.decode(cztd);
						String czxb = subObj.optString("czxb", "");
						String jysj = subObj.optString("jysj", "");
						// A missing or non-numeric jysj formats to an empty string, so the time
						// is left unset.
						jysj = formatTime(jysj);
						String czzt = subObj.optString("czzt", "");
						czzt = URLDecoder.decode(czzt);
						// Each setter runs only for non-empty values, so absent fields keep the
						// ItemTexts defaults.
						if (!TextUtils.isEmpty(czje))
							item.setNameText(czje);// 交易额
						if (!TextUtils.isEmpty(cztd))
							item.setCodeText(cztd);// 交易途径——充值渠道
						if (!TextUtils.isEmpty(jysj))
							item.setIconText(jysj);// 交易时间
						if (!TextUtils.isEmpty(czxb))
							item.setDateText(czxb);// 交易现币
						if (!TextUtils.isEmpty(czzt))
							item.setTagText(czzt);// 充值状态
						list.add(item);
					}
					// On success the third argument is "totalPage", empty when absent.
					UserInfoNotifier.notifyContactList(true, list,totalPage);
				} else {
					UserInfoNotifier.notifyContactList(false, null,"暂无记录");
				}
			} else {
				// Any "stat" other than "1" reports the decoded statdesc, which may be empty.
				UserInfoNotifier.notifyContactList(false, null,statdesc);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			UserInfoNotifier.notifyContactList(false, null,null);
			return;
		}

	}
	
	/**
	 * 将秒级时间戳格式化为"MM月dd日 HH:mm"
	 */
	private static String formatTime(String time) {
		// The formatter uses the device's default locale and time zone, so the same timestamp can
		// display differently on different devices.
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
		long lcc_time;
		try {
			lcc_time = Long.parseLong(time);
		} catch (NumberFormatException e) {
			return "";
		}
		// The input is in seconds and Date expects milliseconds, so "60" becomes 60000 ms after
		// the epoch.
		return format.format(new Date(lcc_time * 1000L));
	}

}
