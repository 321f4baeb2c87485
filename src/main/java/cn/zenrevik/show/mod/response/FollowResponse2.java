/*
 * Handles the reply to a follow-state change for one target id. The status code chooses between a
 * cache update, a toast or both, and each handled path ends in RoomNotifier.notifyRoomTextEvent
 * carrying targetId and actionType. actionType 1 adds the target to the live module's extras map
 * on success, and any other value removes it. The cache update goes through ObserverManager.post
 * and toasts through ObserverManager.postOnUi, so neither runs inline in onResponse.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.request.BaseResult;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.mod.sdk.ReportTrigger;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

public class FollowResponse2 extends ResponseHandler {

    String targetId;
    int actionType = -1;
    /**
     * Stays null when actionType is neither 1 nor 2. It is shown only for a status that none of
     * the known codes match.
     */
    private String errorMessage;

    public FollowResponse2(String targetId, int actionType) {
        super();
        this.targetId = targetId;
        this.actionType = actionType;
        if (actionType == 1) {
            errorMessage = "关注失败";
        } else if (actionType == 2) {
            errorMessage = "取消失败";
        }
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyRoomTextEvent(ResultCode.FAILED, targetId, actionType, "操作失败，系统错误");
            return;
        }

        String json;
        try {
            json = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyRoomTextEvent(ResultCode.FAILED, targetId, actionType, "操作失败，系统错误");
            return;
        }

        String text = null;
        try {
            JSONObject jobj = new JSONObject(json);
            BaseResult.handleSessionExpired(jobj);
            String status = jobj.optString("status", "");
            // The status is compared as a string. A numeric 1 also matches because optString turns
            // it into "1", and a missing status becomes "" and falls into the failure branch.
            if ("1".equals(status)) {
                updateFollowCache();
                RoomNotifier.notifyRoomTextEvent(ResultCode.SUCCESS, targetId, actionType, null);
            } else if ("34".equals(status)) {
                text = "您已经关注";
                showToast(text);
                RoomNotifier.notifyRoomTextEvent(ResultCode.SUCCESS, targetId, actionType, status);
            } else if ("35".equals(status)) {
                text = "取消失败,您还没有关注";
                showToast(text);
                RoomNotifier.notifyRoomTextEvent(ResultCode.SUCCESS, targetId, actionType, status);
            } else {
                showToast(errorMessage);
                text = URLDecoder.decode(jobj.optString("statusdesc", ""), "utf-8");
                RoomNotifier.notifyRoomTextEvent(ResultCode.FAILED, targetId, actionType, text);
            }
        } catch (Throwable e) {
            RoomNotifier.notifyRoomTextEvent(ResultCode.FAILED, targetId, actionType, "操作失败，系统错误");
            return;
        }
    }

    private void showToast(final String message) {
        if (!StringUtils.isNotEmpty(message)) {
            return;
        }
        ObserverManager.postOnUi(new ObserverManager.Callback2() {

            @Override
            public void call() {
                ToastUtil2.showToast(message);
            }
        });
    }

    /**
     * Mirrors the follow state into the live module's extras map, using targetId as both key and
     * value. An empty targetId leaves the map unchanged, and the ReportTrigger call runs only when
     * the map exists.
     */
    public void updateFollowCache() {
        ObserverManager.post(new ObserverManager.Callback2() {

            @Override
            public void call() {

                HashMap<String, String> shareMap = Modules.getLiveModule().getExtras();
                if (shareMap != null) {
                    if (actionType == 1) {
                        if (StringUtils.isNotEmpty(targetId)) {
                            shareMap.put(targetId, targetId);
                        }
                    } else {
                        if (StringUtils.isNotEmpty(targetId)) {
                            shareMap.remove(targetId);
                        }
                    }
                    ReportTrigger.b(actionType == 1 ? true : false, targetId);
                }
            }
        });
    }

    @Override
    protected void reset() {
    }

}
