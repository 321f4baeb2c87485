/*
 * Routes an incoming Intent to a page based on its PageType extra. The Intent must carry extras,
 * since they are used without a null check. A missing PageType does nothing. Otherwise the channel
 * extra is stored in AppInfo.deviceId, and an app type of 0 shows a toast and closes the current
 * fragment before any page opens. Each known PageType opens its page through JumpUtils; an unknown
 * one shows a toast and closes the fragment.
 */
package cn.zenrevik.show.mod.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.TransferSong;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.utils.JumpUtils;

/**
 * 页面路由分发器
 */
public class PageIntentHandler {
    /**
     * 页面路由
     * @param intent 用来传递数据的intent
     */
    public static void routePage(Activity mActivity, Intent intent) {
        Bundle data = intent.getExtras();
        String pageType = data.getString("PageType");
        if(pageType == null) {
            return;
        }
        //获取渠道号
        AppInfo.deviceId = data.getString("channel");
        //检测APPCode是否传入有误
        if (FeatureFlags.getAppType() == 0) {
            ToastUtil2.showToast("AppCode传入有误");
            FragmentControl.getInstance().closeFragment();
            return;
        }
        //打开直播间
        if (pageType.equals("LiveRoom")){
            String RoomID = data.getString("RoomID");
            //下面两句代码为了重置SDK传入的音频
            Modules.getSocketModule().setTransferSong(null);
            // The song cleared just above is set again only when both song and artist names are
            // non-empty. A call without a valid song therefore leaves none, rather than one from
            // an earlier routing.
            TransferSong transferSong = (TransferSong) data.getSerializable("transferSong");
            if (transferSong != null) {
                if (StringUtils.isNotEmpty(transferSong.getSongName())
                    && StringUtils.isNotEmpty(transferSong.getArtistName())) {
                    Modules.getSocketModule().setTransferSong(transferSong);
                }
            }
            if (StringUtils.isNotEmpty(RoomID)){
                // closeLiveRoomFragment runs before the id is parsed. A bad id such as "12ab", or
                // one beyond long range, closes the live room and then the current fragment, with
                // the same toast as an empty id. The catch also covers exceptions thrown by the
                // fragment and jump calls.
                try {

                    FragmentControl.getInstance().closeLiveRoomFragment();
                    LiveRoom liveRoom = new LiveRoom();
                    liveRoom.setId(Long.parseLong(RoomID));
                    // positionInList defaults to -1. Only a value of 0 or more sets the display
                    // type and copies homeTabCategoryType (default -1) into pageSize.
                    int positionInList = data.getInt("positionInList",-1);
                    if (positionInList >=0){
                        liveRoom.setDisplayType(positionInList);
                        int homeTabCategoryType = data.getInt("homeTabCategoryType",-1);
                        liveRoom.pageSize = homeTabCategoryType;
                    }
                    JumpUtils.jumpToLive(liveRoom,true);

                } catch (Exception e) {
                    ToastUtil2.showToast("房间号传入有误");
                    FragmentControl.getInstance().closeFragment();
                }
            }else {
                ToastUtil2.showToast("房间号传入有误");
                FragmentControl.getInstance().closeFragment();
            }
        }else if (pageType.equals("UserCentre")){
            JumpUtils.jumpToMyInfoTwo(null);
        }else if (pageType.equals("WebPage")){
            String url = data.getString("url");
            // An empty url does nothing: no toast and no fragment closed. By default the title bar
            // is shown and the background is not transparent.
            if (StringUtils.isNotEmpty(url)){
                String title = data.getString("title");
                boolean isShowTitle = data.getBoolean("isShowTitle",true);
                boolean isBgTransparent = data.getBoolean("isBgTransparent",false);
                //加载网页
                JumpUtils.jumpToWebMallNoBar(url, title,isShowTitle,isBgTransparent);
            }
        }else if (pageType.equals("TsAudioRanking")){ //语音:有声排行榜
            // Bundle.getInt yields 0 when TsAudioRankingType is absent.
            JumpUtils.jumpToAudioRanking(data.getInt("TsAudioRankingType"), false);
        }else if (pageType.equals("TsAudioSearch")){ //语音:搜索
            JumpUtils.jumpToAudioSearch();
        }else if (pageType.equals("AudioSingerList")) { //语音直播
            // Both list entries open the same plug-in title and differ only in the page key
            // passed.
            JumpUtils.jumpToSdkPlugIn("语音直播", "AudioSingerList");
        }else if (pageType.equals("AudioSingerListReturn")){ //语音直播间内的返回
            JumpUtils.jumpToSdkPlugIn("语音直播", "AudioSingerListReturn");
        }else {
            ToastUtil2.showToast("PageType传入有误");
            FragmentControl.getInstance().closeFragment();
        }


    }
}
