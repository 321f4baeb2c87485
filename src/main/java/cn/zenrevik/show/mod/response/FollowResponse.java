/*
 * Handles the reply to a follow or unfollow request for one target id. The constructor captures
 * the id, action, list position and source type. These are echoed back in every
 * notifyRoomDetailsChanged call, so a listener can match the result to the item it came from. On
 * status "1", syncFollowMap updates the shared follow map before SUCCESS is reported; every other
 * outcome reports FAILED with a message.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.request.BaseResult;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverManager.Callback2;
import cn.zenrevik.show.mod.sdk.ReportTrigger;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

public class FollowResponse extends ResponseHandler {
    String targetId;
    /**
     * The constructor always overwrites the -1 default. syncFollowMap acts only on 1 (add) and 2
     * (remove); any other value leaves the map unchanged but is still reported.
     */
    int action = -1;
    int position;
    int sourceType;

    /**
     * Stores the values that each notification carries back unchanged.
     */
    public FollowResponse(String id, int act, int pos, int srcType) {
        this.targetId = id;
        this.action = act;
        this.position = pos;
        this.sourceType = srcType;
    }

    @Override
    public void onResponse(HttpResponse response) {
        String content = null;
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyRoomDetailsChanged(ResultCode.FAILED, this.targetId, this.action, this.position, this.sourceType, "操作失败，系统错误");
            return;
        }
        try {
            content = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyRoomDetailsChanged(ResultCode.FAILED, this.targetId, this.action, this.position, this.sourceType, "操作失败，系统错误");
            return;
        }
        try {
            JSONObject json = new JSONObject(content);
            BaseResult.handleSessionExpired(json);
            // Status is read as a string with a "" default, so a missing status reaches the final
            // else and sends statusdesc.
            String status = json.optString("status", "");
            if ("1".equals(status)) {
                syncFollowMap();
                RoomNotifier.notifyRoomDetailsChanged(ResultCode.SUCCESS, this.targetId, this.action, this.position, this.sourceType, null);
            } else if ("34".equals(status)) {
                RoomNotifier.notifyRoomDetailsChanged(ResultCode.FAILED, this.targetId, this.action, this.position, this.sourceType, status);
            } else if ("35".equals(status)) {
                RoomNotifier.notifyRoomDetailsChanged(ResultCode.FAILED, this.targetId, this.action, this.position, this.sourceType, status);
            } else {
                RoomNotifier.notifyRoomDetailsChanged(ResultCode.FAILED, this.targetId, this.action, this.position, this.sourceType, json.optString("statusdesc", ""));
            }
        } catch (Throwable es) {
            RoomNotifier.notifyRoomDetailsChanged(ResultCode.FAILED, this.targetId, this.action, this.position, this.sourceType, "操作失败，系统错误");
        }
    }

    /**
     * The map returned by getExtras is keyed and valued by the target id, and the update runs
     * through ObserverManager.execute. When the map is null, neither the update nor the report
     * happens.
     */
    public void syncFollowMap() {
        ObserverManager.execute(new Callback2() {
            @Override
            public void call() {
                HashMap<String, String> userFollowsMap = Modules.getLiveModule().getExtras();
                if (userFollowsMap != null) {
                    // action 1 adds the followed id, action 2 removes it
                    if (FollowResponse.this.action == 1) {
                        if (StringUtils.isNotEmpty(FollowResponse.this.targetId)) {
                            userFollowsMap.put(FollowResponse.this.targetId, FollowResponse.this.targetId);
                        }
                    } else if (FollowResponse.this.action == 2 && StringUtils.isNotEmpty(FollowResponse.this.targetId)) {
                        userFollowsMap.remove(FollowResponse.this.targetId);
                    }
                    // Runs whenever the map exists, even if targetId is empty and the map was left
                    // unchanged.
                    ReportTrigger.b(FollowResponse.this.action == 1, FollowResponse.this.targetId);
                }
            }
        });
    }

    @Override
    protected void reset() {
    }
}
