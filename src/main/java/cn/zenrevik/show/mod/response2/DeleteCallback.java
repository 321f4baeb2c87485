/*
 * Reports the result of a delete request through UserInfoNotifier.notifyMemberItem. On success it
 * passes along the SystemMessage given to the constructor.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.SystemMessage;

public class DeleteCallback extends ResponseCallback{

	private SystemMessage message;
	
	

	public DeleteCallback(SystemMessage message) {
		this.message = message;
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response != null && response.isSuccess()) {
			// A successful response with no message still reports false, but with no error text;
			// only a failed request carries the failure string.
			if(message == null){
				UserInfoNotifier.notifyMemberItem(false,null,null);
			}else{
				UserInfoNotifier.notifyMemberItem(true,message,null);
			}
		} else// 请求失败
		{
			UserInfoNotifier.notifyMemberItem(false,null, "删除失败");
		}
	}

	@Override
	protected void onFinish() {
		
	}
	
}
