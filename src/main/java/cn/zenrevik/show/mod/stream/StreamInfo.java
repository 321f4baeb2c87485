/*
 * Result of a stream request. onBody requires a "live" JSON object and builds two LiveStream
 * descriptors from it: the main stream and the PK stream. The two share the same method value but
 * use separate room id keys. The two URL getters join a stream's URL with a query carrying its op,
 * tm, the current user id, its room id and md5. The URL getters and getLiveRoomId need onBody to
 * have run first, because the stream fields start null.
 */
package cn.zenrevik.show.mod.stream;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.model.LiveStream;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.request.BaseResult;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.manager.Modules;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamInfo extends BaseResult {
    /**
     * Constants used to tell the main live stream apart from the PK stream.
     */
    public interface StreamType {
        public static final int TYPE_LIVE = 0x0;
        public static final int TYPE_PK = 0x1;
    }
    private String liveId;
    public long startTime;
    private List<SocketAddress> socketAddresses;
    private String pushHost;
    private String pushApp;
    private String pushStream;
    private String pushParams;
    private String pushToken;
    private String pushDomain;
    public LiveStream liveStream;
    public LiveStream pkStream;
    private String streamTitle;
    public RoomState pushConfig;

    public StreamInfo() {
        super();
        this.liveId = "";
        this.socketAddresses = new ArrayList();
        this.pushHost = "";
        this.pushApp = "";
        this.pushStream = "";
        this.pushParams = "";
        this.pushToken = "";
        this.pushDomain = "";
        this.streamTitle = "";
    }

    @Override
    protected void onBody(Object obj) throws JSONException {
        JSONObject jsonObj = (JSONObject)obj;
        LogMgr.e(this.getClass().getName(), "jsonObj:" + jsonObj.toString());
        // getJSONObject throws JSONException when "live" is missing. optString returns an empty
        // string for any missing key.
        JSONObject liveJsonObj = jsonObj.getJSONObject("live");
        this.liveStream = new LiveStream();
        this.liveStream.setOp(liveJsonObj.optString(""));
        this.liveStream.setTm(liveJsonObj.optString(""));
        this.liveStream.setUrl(liveJsonObj.optString("url"));
        this.liveStream.setMd5(liveJsonObj.optString(""));
        this.liveStream.setRoomId(liveJsonObj.optString("roomid"));
        this.liveStream.setMethod(liveJsonObj.optString("method"));
        this.pkStream = new LiveStream();
        this.pkStream.setOp(liveJsonObj.optString(""));
        this.pkStream.setTm(liveJsonObj.optString(""));
        this.pkStream.setUrl(liveJsonObj.optString(""));
        this.pkStream.setMd5(liveJsonObj.optString(""));
        // The PK stream has its own room id key but reuses the main stream's method key.
        this.pkStream.setRoomId(liveJsonObj.optString("pkroomid"));
        this.pkStream.setMethod(liveJsonObj.optString("method"));
        // startTime takes the systemTime field inherited from BaseResult.
        this.startTime = this.systemTime;
    }

    public String getStreamTitle() {
        return this.streamTitle;
    }

    public String getLiveRoomId() {
        // liveStream is null until onBody has run, so calling this earlier throws
        // NullPointerException.
        return this.liveStream.getRoomId();
    }

    public String getPushStreamUrl() {
        StringBuilder streamOpen = new StringBuilder();
        // The user id is fetched when this is called, not when the body was parsed, so the URL
        // reflects the current user at call time.
        StringBuilder tokenUrl = new StringBuilder().append("opstr=").append(this.liveStream.getOp()).append("")
                .append(this.liveStream.getTm()).append("&uid=").append(Modules.getLiveModule().getCurrentUserId())
                .append("&roomid=").append(this.liveStream.getRoomId()).append("").append(this.liveStream.getMd5());
        streamOpen.append(this.liveStream.getUrl());
        streamOpen.append("?");
        streamOpen.append(tokenUrl);
        LogMgr.e(this.getClass().getName(), "getPushSteamUrl:" + streamOpen);
        return streamOpen.toString();
    }

    public String getPkPushStreamUrl() {
        StringBuilder streamOpen = new StringBuilder();
        StringBuilder tokenUrl = new StringBuilder().append("opstr=").append(this.pkStream.getOp()).append("")
                .append(this.pkStream.getTm()).append("&uid=").append(Modules.getLiveModule().getCurrentUserId())
                .append("&roomid=").append(this.pkStream.getRoomId()).append("").append(this.pkStream.getMd5());
        streamOpen.append(this.pkStream.getUrl());
        streamOpen.append("?");
        streamOpen.append(tokenUrl);
        LogMgr.e(this.getClass().getName(), "getPKPushSteamUrl:" + streamOpen);
        return streamOpen.toString();
    }

    public String getLiveId() {
        return this.liveId;
    }

    public List<SocketAddress> getSocketAddresses() {
        List<SocketAddress> addresses = this.socketAddresses;
        // The check's outcome does not change the result; the same list is returned either way.
        ErrorReporter.check(addresses != null && addresses.size() > 0);
        return this.socketAddresses;
    }

    public String getPushHost() {
        return this.pushHost;
    }

    public String getPushApp() {
        return this.pushApp;
    }

    public String getPushStream() {
        return this.pushStream;
    }

    public String getPushParams() {
        return this.pushParams;
    }

    public String getPushToken() {
        return this.pushToken;
    }

    public String getPushDomain() {
        return this.pushDomain;
    }
}
