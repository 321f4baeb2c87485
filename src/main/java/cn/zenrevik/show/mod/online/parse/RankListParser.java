/*
 * Parses a rank-list JSON reply into ItemInfo objects and reports them through notifyRankEntries
 * with a null page index. Success needs "stat" to equal "200". Each "data" entry's fields are
 * copied as strings onto ItemInfo setters; for example, "gname" goes to the tag and "rank" to the
 * link URL. An empty or missing array counts as SUCCESS with a null list.
 */
package cn.zenrevik.show.mod.online.parse;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.ItemInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankListParser extends ResponseHandler {
    @Override
    public void onResponse(HttpResponse response) {
        // A null, unsuccessful or bodiless response is reported as FAILED before any decoding.
        if (response == null || !response.isSuccess() || response.data == null) {
            OnlineListNotifier.notifyRankEntries(HallConstants.ResultCode.FAILED,null,null);
            return;
        }
        String currentText = null;
        try {
            currentText = new String(response.data,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            OnlineListNotifier.notifyRankEntries(HallConstants.ResultCode.FAILED,null,null);
            return;
        }
        try {
            JSONObject json=new JSONObject(currentText);
            // The status key here is "stat", while several sibling parsers use "status". A missing
            // key defaults to an empty string and fails.
            String curentStatus=json.optString("stat","");
            if(curentStatus.equals("200")){
                JSONArray jsonArray=json.optJSONArray("data");
                ArrayList<ItemInfo> menuInfolistnew=null;
                if (jsonArray != null && jsonArray.length() > 0) {
                    menuInfolistnew = new ArrayList<ItemInfo>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ItemInfo menuInfo=new ItemInfo();
                        // Each entry is fetched as text and parsed again. An entry that is not an
                        // object raises JSONException, and the whole reply is reported FAILED,
                        // discarding entries already built.
                        String uistr=jsonArray.optString(i);
                        JSONObject uistrObj=new JSONObject(uistr);
                        // Every field uses optString with an empty default, so a missing key
                        // yields an empty string instead of an error, and a numeric value comes
                        // through as its text.
                        menuInfo.setName(uistrObj.optString("id",""));
                        menuInfo.setPicUrl(uistrObj.optString("uid", ""));
                        menuInfo.setExtra(uistrObj.optString("diff",""));
                        menuInfo.setType(uistrObj.optString("cnt",""));
                        menuInfo.setDesc(uistrObj.optString("gid",""));
                        menuInfo.setLinkUrl(uistrObj.optString("rank",""));
                        menuInfo.setTag(uistrObj.optString("gname", ""));
                        menuInfolistnew.add(menuInfo);
                    }
                }else{
                    OnlineListNotifier.notifyRankEntries(HallConstants.ResultCode.SUCCESS,null,null);
                    return;
                }
                OnlineListNotifier.notifyRankEntries(HallConstants.ResultCode.SUCCESS,menuInfolistnew,null);
            }else{
                OnlineListNotifier.notifyRankEntries(HallConstants.ResultCode.FAILED,null,null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            OnlineListNotifier.notifyRankEntries(HallConstants.ResultCode.FAILED,null,null);
        }
    }

    @Override
    protected void onFinish() {
    }
}
