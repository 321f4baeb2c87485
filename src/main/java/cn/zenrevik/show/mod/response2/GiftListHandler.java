/*
 * Builds a list of ExpiringTicket entries from the "jsdata" array, pairing each with the
 * CoinActivity parsed from its "gift" object. Entries flagged "1" are dropped, and only gifts
 * whose newType is null or "1050" are kept. Kept entries are ordered with not-expired ones first,
 * then expired ones, and the list goes to UserInfoNotifier.notifyTaskList.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.CoinActivity;
import cn.zenrevik.show.base.model.ExpiringTicket;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftListHandler extends ResponseCallback {
	@Override
	protected void onFinish() {
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response == null || !response.isSuccess() || response.data == null) {
			UserInfoNotifier.notifyTaskList(false, null,"暂无数据");
			return;
		}

		String sresult;
		try {
			sresult = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			UserInfoNotifier.notifyTaskList(false, null,null);
			e.printStackTrace();
			return;
		}
		parseResponse(sresult);
	}

	public void parseResponse(String sresult) {
		List<ExpiringTicket> tempList;
		try {
			JSONObject json = new JSONObject(sresult);
			JSONArray datas = null;
			// A missing or empty "jsdata" array is reported as success with a null list and a
			// fixed message, not as a failure.
			if (json.has("jsdata")) {
				datas = json.getJSONArray("jsdata");
			}
			if(datas==null||datas.length()==0){
				UserInfoNotifier.notifyTaskList(true, null,"暂无数据");
				return;
			}
			List<ExpiringTicket> tempListNotExpired = null;
			tempList = null;
			List<ExpiringTicket> tempListExpired = null;
			for (int i = 0; i < datas.length(); i++) {
				JSONObject data = datas.getJSONObject(i);
				ExpiringTicket et = ExpiringTicket.parseExpiringTicket(data);
				// getJSONObject throws if an entry has no "gift" object, and that aborts the whole
				// list with a failure notification.
				CoinActivity ca = CoinActivity.parseCoinActivity(data.getJSONObject("gift"));
				if (et != null) {
					String flag = et.getFlags();
					// flags 为 1 时不显示该条
					if (flag != null && !flag.isEmpty()) {
						// flag is non-empty here, so "1".endsWith(flag) holds only when flag is
						// exactly "1".
						if ("1".endsWith(flag)) {
							continue;
						}
					}
					if (ca != null&&(ca.getNewType()==null||("1050".equals(ca.getNewType())))) {
						et.setCoinActivity(ca);
							// The three lists are created together, so tempList is non-null
							// whenever either sub-list is, which the addAll calls below rely on.
							if (tempList == null) {
								tempList = new ArrayList<ExpiringTicket>();
							}
							if (tempListExpired == null) {
								tempListExpired = new ArrayList<ExpiringTicket>();
							}
							if (tempListNotExpired == null) {
								tempListNotExpired = new ArrayList<ExpiringTicket>();
							}
							if ("1".equals(et.getExpireFlag())) {
								tempListExpired.add(et);
							} else {
								tempListNotExpired.add(et);
							}
					}
				}
			}
			// Not-expired entries are appended first: entries [A expired, B active] come out as
			// [B, A].
			if (tempListNotExpired != null && tempListNotExpired.size() != 0) {
				tempList.addAll(tempListNotExpired);
			}
			if (tempListExpired !=null && tempListExpired.size()!=0) 
				tempList.addAll(tempListExpired);
		} catch (JSONException e) {
			e.printStackTrace();
			UserInfoNotifier.notifyTaskList(false, null,null);
			return;
		}
		// If every entry was skipped, tempList is still null and success is reported with a null
		// list.
		UserInfoNotifier.notifyTaskList(true, tempList,null);
	}
}
