/*
 * Parses a single singer reply: when the result is successful, onBody reads the "singerinfo"
 * object and copies each present key into a new SingerInfo. Keys are checked with has(), so absent
 * ones leave their fields unset, and text fields go through StringUtils.decodeUrlTry.
 */
package cn.zenrevik.show.base.singer;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SingerInfoResponse extends BaseResult{
    
    /**
     * Null until a successful reply has been parsed.
     */
    private SingerInfo singerInfo;

    public SingerInfo getSingerInfo() {
        return singerInfo;
    }

    @Override
    protected void onBody(Object body) throws JSONException {
        JSONObject result = (JSONObject) body;
        // When the reply is not successful the body is ignored and singerInfo keeps its previous
        // value.
        if (isSuccess()) {
            singerInfo = new SingerInfo();
            // getJSONObject throws JSONException when "singerinfo" is missing or not an object;
            // singerInfo is then already a new empty instance.
            JSONObject singerInfoObject = result.getJSONObject("singerinfo");
            if (singerInfoObject.has("uid")) {
                singerInfo.setUid(singerInfoObject.getString("uid"));
            }
            if (singerInfoObject.has("imgUrl1")) {
                singerInfo.setImgUrl1(StringUtils.decodeUrlTry(singerInfoObject.getString("imgUrl1")));
            }
            if (singerInfoObject.has("imgUrl2")) {
                singerInfo.setImgUrl2(StringUtils.decodeUrlTry(singerInfoObject.getString("imgUrl2")));
            }
            if (singerInfoObject.has("mvUrl2")) {
                singerInfo.setMvUrl2(StringUtils.decodeUrlTry(singerInfoObject.getString("mvUrl2")));
            }
            if (singerInfoObject.has("imgUrl3")) {
                singerInfo.setImgUrl3(StringUtils.decodeUrlTry(singerInfoObject.getString("imgUrl3")));
            }
            // The "mvUrl3" value goes into imgUrl3Alt, not into a field named after it.
            if (singerInfoObject.has("mvUrl3")) {
                singerInfo.setImgUrl3Alt(StringUtils.decodeUrlTry(singerInfoObject.getString("mvUrl3")));
            }
            if (singerInfoObject.has("imgUrl4")) {
                singerInfo.setImgUrl4(StringUtils.decodeUrlTry(singerInfoObject.getString("imgUrl4")));
            }
            if (singerInfoObject.has("mvUrl4")) {
                singerInfo.setMvUrl4(StringUtils.decodeUrlTry(singerInfoObject.getString("mvUrl4")));
            }
            if (singerInfoObject.has("instruction")) {
                singerInfo.setInstruction(StringUtils.decodeUrlTry(singerInfoObject.getString("instruction")));
            }
            if (singerInfoObject.has("nickname")) {
                singerInfo.setNickname(StringUtils.decodeUrlTry(singerInfoObject.getString("nickname")));
            }
            // getInt throws JSONException if "singerlvl" is present but not numeric.
            if (singerInfoObject.has("singerlvl")) {
                singerInfo.setSingerLevel(singerInfoObject.getInt("singerlvl"));
            }
            // The uid, isalive and recattr values are copied without decoding; rid is not read in
            // this reply.
            if (singerInfoObject.has("isalive")) {
                singerInfo.setIsAlive(singerInfoObject.getString("isalive"));
            }
            if (singerInfoObject.has("recattr")) {
                singerInfo.setRecAttr(singerInfoObject.getString("recattr"));
            }
            
        }
        
    }
}
