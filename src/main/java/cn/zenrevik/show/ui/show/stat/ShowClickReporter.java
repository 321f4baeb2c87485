/*
 * Builds a two-field event for a clicked activity or game entry and sends it to StatUtils under
 * one fixed event name.
 */
package cn.zenrevik.show.ui.show.stat;

import java.util.HashMap;
import java.util.Map;

import cn.zenrevik.show.base.utils.StatUtils;

/**
 * 直播间里活动、游戏入口被点击时的统计：事件带上入口 id 和入口类型，交给宿主的统计。
 */
public class ShowClickReporter {
    public static final String EVENT_ITEM_CLICK = "show_item_click";

    public void report(String itemId, int type) {
        Map<String, String> params = new HashMap<String, String>();
        // A null id is sent as an empty string, so the map never holds null.
        params.put("id", itemId == null ? "" : itemId);
        params.put("type", String.valueOf(type));
        StatUtils.trackEventWithParams(EVENT_ITEM_CLICK, params, 1);
    }
}
