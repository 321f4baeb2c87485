/*
 * Callbacks the host receives from the SDK; extending Observer2 lets NMKuwoLive attach an
 * implementation to ObserverManager under OBSERVER_SDK, where it stays until
 * removeCallbackListener detaches it.
 */
package cn.zenrevik.show;

import cn.zenrevik.show.observer.Observer2;

public interface KwLiveCallbackListener extends Observer2 {

    /**
     * 获取我关注的数据
     */
    public void KwLiveCallbackListener_onGetMyFocusData(String data);

    /**
     * 获取房间任务列表
     */
    public void KwLiveCallbackListener_onGetRoomTaskData(String data);

    /**
     * MainActivity生命周期回调
     */
    public void KwLiveCallbackListener_onKwMainActivityLifeCycle(String str);

    public void KwLiveCallbackListener_onKwUserInfoPicRefresh(boolean isFromUpdate, String picUrl);

    /**
     * 关注(取消)主播
     */
    public void KwLiveCallbackListener_onKwjxUserFollowRefresh(boolean issuc, String kwjxuids);

    /**
     * 授权完成
     */
    public void KwLiveCallbackListener_onGetOAuthFinish(String str);

    /**
     * 未登录
     *
     * @param needReLogin 是否需要重新登录
     */
    public void KwLiveCallbackListener_onKwNotLogin(boolean needReLogin);
}
