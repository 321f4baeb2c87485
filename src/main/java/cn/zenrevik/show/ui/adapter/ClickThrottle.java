/*
 * Ignores clicks that come too soon after the previous one by keeping the time of the last click.
 * Each handleClick call first asks isClickAllowed, which compares the current clock time with the
 * stored one and turns down any gap under one second.
 */
package cn.zenrevik.show.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.zenrevik.show.ui.state.OnlineExtra;

/**
 * 点击事件优化
 */
public final class ClickThrottle {
    private long lastClickTime = 0;
    
    /**
     * A stored time of zero means no click yet, so the first call always passes. Every later call
     * stores its own time, even when it is turned down. Taps at 5000, 5900 and 6800 ms give:
     * allowed, then 900 ms gap refused, then 900 ms gap refused again.
     */
    private boolean isClickAllowed() {
        if(lastClickTime==0){
        	lastClickTime = System.currentTimeMillis();
        	return true;
        }
        long currentTime = System.currentTimeMillis();
        long temp = (currentTime-lastClickTime);
        lastClickTime = currentTime;
        if (temp < 1000) {
            return false;
        } else {
           return true;
        }
    }
    
    public void handleClick(Context context, View view, String text, OnlineExtra host, String hintName, Object data) {
        if (!isClickAllowed()) {
            return;
        } else {
        	
        }
    }
}
