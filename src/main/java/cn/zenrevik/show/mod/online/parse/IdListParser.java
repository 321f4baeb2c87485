/*
 * Reads a JSON reply that carries an ids string and a total count, and reports it through
 * notifyStatusMessage with the ids string in the message slot. Transport and decoding failures
 * carry a fixed failure text. A wrong status or unparsable JSON sends false with no message.
 */
package cn.zenrevik.show.mod.online.parse;

import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class IdListParser extends ResponseHandler {
	@Override
	public void onResponse(HttpResponse response) {
		if (response == null || !response.isSuccess() || response.data == null) {
			OnlineListNotifier.notifyStatusMessage(false,null,"网络请求失败");
			return;
		}
        String currentText = null;
        try {
            currentText = new String(response.data,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            OnlineListNotifier.notifyStatusMessage(false,null,"网络请求失败");
            return;
        }
		try {
			JSONObject json=new JSONObject(currentText);
			String curentStatus = json.optString("status","");
			// Success needs "status" to equal "200". If "totalSize" is 0 or absent, the parser
			// reports true with no ids, even when "ids" holds text.
			if(curentStatus.equals("200")){
				String arr = json.optString("ids","");
				int upperPage=json.optInt("totalSize",0);
				if(upperPage==0){
					OnlineListNotifier.notifyStatusMessage(true,null,null);
					return;
				}
				OnlineListNotifier.notifyStatusMessage(true,arr,null);
			}else {
				OnlineListNotifier.notifyStatusMessage(false,null,null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			OnlineListNotifier.notifyStatusMessage(false,null,null);
		}
	}

    @Override
    protected void onFinish() {
    }
}
