/*
 * Parses a configuration reply into NamedLink items and reports a success flag plus the list
 * through OnlineListNotifier.notifyStatusWithItems. No status field is checked: any parseable body
 * counts as success. Items come from the "pay" array.
 */
package cn.zenrevik.show.mod.online.parse;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.NamedLink;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayConfigHandler extends ResponseHandler {

	@Override
	public void onResponse(HttpResponse response) {
		// Transport failure, a non-success response or no body gives false with no items.
		if (response == null || !response.isSuccess() || response.data == null) {
			OnlineListNotifier.notifyStatusWithItems(false,
					null, null);
		} else {
			
			String json = null;
			try {
				json = new String(response.data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				OnlineListNotifier.notifyStatusWithItems(false,
						null, null);
				return;
			}
			
			try {
				JSONObject root = new JSONObject(json);
				// A missing or non-array "pay" is not an error; it leads to the success-with-null
				// report below.
				JSONArray array = root.optJSONArray("pay");                            
				if (array != null && array.length() > 0) {
					ArrayList<NamedLink> items = new ArrayList<NamedLink>();
					for (int i = 0; i < array.length(); ++i) {
						NamedLink profile = new NamedLink();
						
						String fcon = array.optString(i);
						JSONObject jparam = new JSONObject(fcon);
						// Mapping: "configname" to name, "configid" to logo, "comment" to url.
						profile.setName(jparam.optString("configname", ""));
						profile.setLogo(jparam.optString("configid", ""));
						profile.setUrl(jparam.optString("comment", ""));
						items.add(profile);
					}
					OnlineListNotifier.notifyStatusWithItems(true,
							items, null);
					// The early return keeps the empty-list report below from also firing.
					return;
				}
				
			OnlineListNotifier.notifyStatusWithItems(true, null, null);
				
			} catch (JSONException e) {
				// Invalid JSON in the body or in any entry reports false and drops the items
				// parsed so far.
				e.printStackTrace();
				OnlineListNotifier.notifyStatusWithItems(false,
						null, null);
			}

		}

	}

	@Override
	protected void onFinish() {

	}

}
