/*
 * Reads battle data from a UTF-8 JSON response and reports it through
 * RoomNotifier.notifySingerFight. When status is 1 and a singerfight key exists, its object is
 * parsed by BattleInfo.parse and sent with true. Otherwise false and null are sent.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.battle.BattleInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class SingerFightHandler extends ResponseHandler {
    /**
     * Resetting sends the same false/null report as a failed lookup.
     */
    @Override
    protected void reset() {
        RoomNotifier.notifySingerFight(false, null);
    }

    @Override
    public void onResponse(HttpResponse response) {
        // Unlike the other handlers in this package, an unsuccessful or bodyless response sends no
        // report at all.
        if (response != null && response.isSuccess() && response.data != null) {
            String sresult = "";
            try {
                sresult = new String(response.data, "UTF-8");
                LogMgr.i("GetSingerFightHandler", "sresult:" + sresult);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            try {
                JSONObject jobj = new JSONObject(sresult);
                if (jobj.optInt("status") == 1) {

                    if (jobj.has("singerfight")) {
                        // has() is true even when the value is JSON null or not an object;
                        // optJSONObject then returns null, and that null is what BattleInfo.parse
                        // receives.
                        RoomNotifier.notifySingerFight(true, BattleInfo.parse(jobj.optJSONObject("singerfight")));
                    } else {
                        RoomNotifier.notifySingerFight(false, null);
                    }
                } else {
                    RoomNotifier.notifySingerFight(false, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                RoomNotifier.notifySingerFight(false, null);
            }
        }
    }
}
