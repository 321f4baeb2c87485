/*
 * Reports the outcome of setting the online status through notifyUserLevel. Every call echoes the
 * status value given to the constructor, so the listener knows which value was requested.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class OnlineStatusHandle extends ResponseCallback {

    private int onlineStatus = 0;

    public OnlineStatusHandle(int onlineStatus){
        this.onlineStatus = onlineStatus;
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            UserInfoNotifier.notifyUserLevel(false, onlineStatus, null);
            return;
        }
        String ret = "";
        try {
            ret = new String(response.data, "UTF-8");
            // The raw reply is logged at debug level before it is parsed.
            LogMgr.d("show", "set online status return=" + ret);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyUserLevel(false, onlineStatus, null);
            return;
        }
        try{
            JSONObject j = new JSONObject(ret);
            // getString throws when status is missing. The broad catch below turns that, bad JSON
            // and any other exception into a failure, and only "1" counts as success.
            String status = j.getString("status");
            if(status.equals("1")){
                UserInfoNotifier.notifyUserLevel(true, onlineStatus, null);
            }else{
                UserInfoNotifier.notifyUserLevel(false, onlineStatus, null);
            }
        }catch(Exception e){
            e.printStackTrace();
            UserInfoNotifier.notifyUserLevel(false, onlineStatus, null);
        }
    }

    @Override
    protected void onFinish() {
    }
}
