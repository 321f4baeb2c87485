/*
 * Parses a singer list reply: when successful, onBody reads the "singerlist" array and turns each
 * element into a SingerInfo, in array order. The mapping matches SingerInfoResponse key by key,
 * with rid read as well; present keys are copied, text fields through StringUtils.decodeUrlTry,
 * and absent ones are left unset.
 */
package cn.zenrevik.show.base.singer;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.request.BaseResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingerListResponse extends BaseResult {

    /**
     * Null until a successful reply has been parsed; getSingerList hands out this list itself.
     */
    private ArrayList<SingerInfo> singerList;

    public ArrayList<SingerInfo> getSingerList() {
        return singerList;
    }

    @Override
    protected void onBody(Object body) throws JSONException {
        JSONObject result = (JSONObject) body;
        if (isSuccess()) {
            // getJSONArray throws JSONException when "singerlist" is missing or not an array, so
            // the whole body fails then.
            JSONArray singerArray = result.getJSONArray("singerlist");
            if (singerArray != null) {
                // Sized to the array length, since each element adds one entry.
                singerList = new ArrayList<SingerInfo>(singerArray.length());
                for (int i = 0; i < singerArray.length(); i++) {
                    // getJSONObject throws for a non-object element, abandoning the rest;
                    // singerList keeps the entries added before it.
                    JSONObject singerObject = singerArray.getJSONObject(i);
                    SingerInfo singerInfo = new SingerInfo();

                    if (singerObject.has("uid")) {
                        singerInfo.setUid(singerObject.getString("uid"));
                    }
                    // rid is read only here; the single-singer parser leaves it null.
                    if (singerObject.has("rid")) {
                        singerInfo.setRid(singerObject.getString("rid"));
                    }

                    if (singerObject.has("imgUrl1")) {
                        singerInfo.setImgUrl1(StringUtils.decodeUrlTry(singerObject.getString("imgUrl1")));
                    }
                    if (singerObject.has("imgUrl2")) {
                        singerInfo.setImgUrl2(StringUtils.decodeUrlTry(singerObject.getString("imgUrl2")));
                    }
                    if (singerObject.has("mvUrl2")) {
                        singerInfo.setMvUrl2(StringUtils.decodeUrlTry(singerObject.getString("mvUrl2")));
                    }
                    if (singerObject.has("imgUrl3")) {
                        singerInfo.setImgUrl3(StringUtils.decodeUrlTry(singerObject.getString("imgUrl3")));
                    }
                    // As in the single reply, "mvUrl3" fills imgUrl3Alt.
                    if (singerObject.has("mvUrl3")) {
                        singerInfo.setImgUrl3Alt(StringUtils.decodeUrlTry(singerObject.getString("mvUrl3")));
                    }
                    if (singerObject.has("imgUrl4")) {
                        singerInfo.setImgUrl4(StringUtils.decodeUrlTry(singerObject.getString("imgUrl4")));
                    }
                    if (singerObject.has("mvUrl4")) {
                        singerInfo.setMvUrl4(StringUtils.decodeUrlTry(singerObject.getString("mvUrl4")));
                    }
                    if (singerObject.has("instruction")) {
                        singerInfo.setInstruction(StringUtils.decodeUrlTry(singerObject.getString("instruction")));
                    }
                    if (singerObject.has("nickname")) {
                        singerInfo.setNickname(StringUtils.decodeUrlTry(singerObject.getString("nickname")));
                    }
                    // getInt throws JSONException if "singerlvl" is present but not numeric, which
                    // ends the parse at this singer.
                    if (singerObject.has("singerlvl")) {
                        singerInfo.setSingerLevel(singerObject.getInt("singerlvl"));
                    }
                    if (singerObject.has("isalive")) {
                        singerInfo.setIsAlive(singerObject.getString("isalive"));
                    }
                    if (singerObject.has("recattr")) {
                        singerInfo.setRecAttr(singerObject.getString("recattr"));
                    }
                    // Added after all keys are read, so a failure inside an element never adds a
                    // half-filled entry.
                    singerList.add(singerInfo);
                }
            }
        }
    }
}
