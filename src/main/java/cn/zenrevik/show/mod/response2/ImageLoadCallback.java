/*
 * Reports the outcome of an image request through notifyUserAvatar. The bitmap and path given to
 * the constructor are handed over only when the request succeeds with HTTP 200.
 */
package cn.zenrevik.show.mod.response2;

import android.graphics.Bitmap;

import cn.zenrevik.show.base.http.HttpResponse;

/** 图片请求结果回调
 * 
 */
public class ImageLoadCallback extends ResponseCallback{
	
	/**
	 * Supplied by the creator, not read from the response body.
	 */
	Bitmap bitmap = null;
	String imagePath = null;
	public ImageLoadCallback(Bitmap bitmap, String imagePath){
		this.bitmap = bitmap;
		this.imagePath = imagePath;
	}
	
	@Override
	public void onResponse(HttpResponse response) {
		
		if( response!=null && response.isSuccess() && response.data != null){
            // A successful response with any other code is reported as a failure with no bitmap or
            // path.
            if(response.code == 200){
               
            	UserInfoNotifier.notifyUserAvatar(true, bitmap, imagePath, null);
            }else{
            	
                UserInfoNotifier.notifyUserAvatar(false, null, null, null);
            }
		}else{
			UserInfoNotifier.notifyUserAvatar(false, null, null, null);
		}
	}

	@Override
	protected void onFinish() {
		
	}
}
