/*
 * Declares one callback delivering a RoomEnums.ResultCode, an AccountInfo and two int values named
 * num and vip.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.model2.AccountInfo;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.observer.Observer2;

public interface GiftPanelCallback extends Observer2  {
    void onGiftResult(RoomEnums.ResultCode orderType, AccountInfo bill, int num, int vip);
}
