/*
 * Collects a JSON array of id strings into a List and reports it through notifyIdList. "status"
 * must be "1". Entries that StringUtils.isNotEmpty rejects are skipped, so ["a","","b"] yields [a,
 * b]. When no entry remains, success is reported with a null list instead of an empty one.
 */
package cn.zenrevik.show.mod.online.parse;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringListParser extends ResponseHandler {
    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            OnlineListNotifier.notifyIdList(false,null,null);
            return;
        }
        String currentText = null;
        try {
            currentText = new String(response.data,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            OnlineListNotifier.notifyIdList(false,null,null);
            return;
        }
        try {
            JSONObject json=new JSONObject(currentText);
            String curentStatus=json.optString("status", "");
            if(curentStatus.equals("1")){
                // A missing "data" array gives null here. The loop then adds nothing,
                // so the list stays empty.
                JSONArray jsonArray=json.optJSONArray("data");
                List<String> list=new ArrayList<String>();
                for(int i=0;jsonArray!=null && i<jsonArray.length();i++){
                    // optString reads each element as text, so a numeric entry such as 42 is kept
                    // as "42".
                    String id= jsonArray.optString(i);
                    if(StringUtils.isNotEmpty(id)) {
                        list.add(id);
                    }
                }
                // An empty result becomes null here, so observers see null both for "no ids" on
                // success and on failure; only the boolean tells the two apart.
                if(list.size()==0){
                    OnlineListNotifier.notifyIdList(true,null,null);
                    return;
                }
                OnlineListNotifier.notifyIdList(true,list,null);
            }else{
                OnlineListNotifier.notifyIdList(false,null,null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            OnlineListNotifier.notifyIdList(false,null,null);
        }
    }

    @Override
    protected void onFinish() {
    }
}
