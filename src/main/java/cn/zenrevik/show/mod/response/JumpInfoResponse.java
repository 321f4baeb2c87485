/*
 * Turns a JSON reply into a BannerInfo2 that holds a stat value plus a URL-decoded show URL, jump
 * title and jump URL, then reports it through RoomNotifier.notifyVideoH5Loaded. Any failure on the
 * way, from a missing response to a parse or decode error, reports FAILED with null. Listeners get
 * exactly one call per response.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.BannerInfo2;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class JumpInfoResponse extends ResponseHandler {
    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyVideoH5Loaded(ResultCode.FAILED, (BannerInfo2) null);
            return;
        }
        String body;
        try {
            body = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyVideoH5Loaded(ResultCode.FAILED, (BannerInfo2) null);
            return;
        }
        BannerInfo2 bannerInfo2;
        try {
            JSONObject json = new JSONObject(body);
            // optString returns an empty string for absent keys, so missing fields stay unset
            // below instead of throwing.
            String stat = json.optString("stat");
            String showUrl = json.optString("showUrl");
            String jumpTitle = json.optString("jumpTitle");
            String jumpUrl = json.optString("jumpUrl");
            bannerInfo2 = new BannerInfo2();
            bannerInfo2.setStat(stat);
            if (StringUtils.isNotEmpty(showUrl)) {
                // Values arrive URL-encoded, and a malformed escape throws
                // IllegalArgumentException, which the broad catch turns into a FAILED report.
                bannerInfo2.setShowUrl(URLDecoder.decode(showUrl, "utf-8"));
            }
            if (StringUtils.isNotEmpty(jumpTitle)) {
                bannerInfo2.setJumpTitle(URLDecoder.decode(jumpTitle, "utf-8"));
            }
            if (StringUtils.isNotEmpty(jumpUrl)) {
                bannerInfo2.setJumpUrl(URLDecoder.decode(jumpUrl, "utf-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            RoomNotifier.notifyVideoH5Loaded(ResultCode.FAILED, (BannerInfo2) null);
            return;
        }
        RoomNotifier.notifyVideoH5Loaded(ResultCode.SUCCESS, bannerInfo2);
    }

    @Override
    protected void reset() {
    }
}
