/*
 * Reports the result of a remove request through UserInfoNotifier.notifyMemberRemoved. On success
 * it passes along the SystemMessage given to the constructor.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.SystemMessage;

public class RemoveCallback extends ResponseCallback{

	private SystemMessage message;
	
	public RemoveCallback(SystemMessage message) {
		this.message = message;
	}
	@Override
	public void onResponse(HttpResponse response) {
		if (response != null && response.isSuccess()) {
			// A successful response with no message still reports false, but without error text,
			// unlike a failed request.
			if(message == null){
				UserInfoNotifier.notifyMemberRemoved(false,null,null);
			}else{
				UserInfoNotifier.notifyMemberRemoved(true,message,null);
			}
		} else {// 请求失败
			UserInfoNotifier.notifyMemberRemoved(false,null, "删除失败");
		}
	}

	@Override
	protected void onFinish() {
		
	}
	
}
