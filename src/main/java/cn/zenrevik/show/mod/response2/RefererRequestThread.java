/*
 * Runs one HTTP request on its own thread with a Referer header set to LiveUrls.webHost. The
 * response, which may be null or failed, goes to the callback on that same thread.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.LiveUrls;

/** 带referer请求
 */ 
public class RefererRequestThread  extends Thread{

	private boolean cancelled = false;
	private String url = null;
	private ResponseCallback callback = null;
	public RefererRequestThread(String url, ResponseCallback callback){
		this.url = url;
		this.callback = callback;
	}
	@Override
	public  void run() {
		
		HttpSession httpSession = new HttpSession();
		httpSession.addHeader("Referer", LiveUrls.webHost);
		HttpResponse res = httpSession.request(url);
		// cancel only suppresses delivery, since the request still runs to completion. A cancel
		// that comes after this check is too late to stop the callback.
		if(cancelled){
			return;
		}
		callback.onResponse(res);
		
	}
	
	public void cancel(){
		cancelled = true;
	}
	
	
}
