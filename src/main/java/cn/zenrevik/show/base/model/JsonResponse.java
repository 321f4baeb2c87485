/*
 * Generic result envelope whose parse reads result, code and msg from a JSON text. data is never
 * filled here.
 */
package cn.zenrevik.show.base.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponse<T> {
    public int result;
    public T data;
    public int resultCode;
    public String msg;
    
    /**
     * Malformed JSON is logged and still yields an object with result 0, resultCode 0 and msg
     * null, never null.
     */
    public static JsonResponse parse(String result) {
    	JsonResponse r = new JsonResponse();
		try {
			JSONObject jsonObj = new JSONObject(result);
			r.result = jsonObj.optInt("result");
			r.resultCode = jsonObj.optInt("code");
			r.msg = jsonObj.optString("msg");
		}catch ( JSONException e) {
			
			e.printStackTrace();
		}
		return r;
    }
	public static boolean isSessionExpired(JsonResponse<?>response){
		// resultCode comes from the "code" key, so this is true only when that key held 20001.
		return response.resultCode ==20001;
	}
}
