/*
 * Holds the pay-back red-dot response. onBody reads the status fields from the top-level object
 * and the show flag and time window from its data object, and keeps that data object's JSON text.
 * parseRedDotState reads the same three window fields back from such saved text, and
 * logoutIfNeeded returns the kept text for saving.
 */
package cn.zenrevik.show.mod.task;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskStatus extends BaseResult {
     @Override
     protected void onBody(Object bizObj) throws JSONException {
          JSONObject jsonObj = (JSONObject) bizObj;
          LogMgr.e(this.getClass().getName(), "jsonObj:" + jsonObj.toString());
          // getJSONObject throws JSONException when data is absent or is not an object, and that
          // exception propagates out of onBody.
          JSONObject data = jsonObj.getJSONObject("data");
          if (data != null) {
               rawJson = data.toString();

               status3 = jsonObj.optInt("status");
               statusDesc2 = jsonObj.optString("statusdesc");

               isShow = data.optInt("isShow");
               // The JSON keys are startStmp and endStmp, and parseRedDotState reads the same
               // keys.
               startStamp = data.optString("startStmp");
               endStamp = data.optString("endStmp");
          }
     }

     public int status3;
     public String statusDesc2;
     
     public int isShow;
     public String startStamp;
     public String endStamp;
     
     private String rawJson;
     
     /**
      * Returns a new object with only the window fields set. It returns null for empty input or
      * for text that is not a JSON object.
      */
     public TaskStatus parseRedDotState(String logoutData){
    	 if(StringUtils.isNotEmpty(logoutData)){
    		 try {
				JSONObject jsonObj = new JSONObject(logoutData);
				TaskStatus taskStatus = new TaskStatus();
				taskStatus.isShow = jsonObj.optInt("isShow");
				taskStatus.startStamp = jsonObj.optString("startStmp");
				taskStatus.endStamp = jsonObj.optString("endStmp");
				return taskStatus;
    		 } catch (JSONException e) {
				return null;
			}
    	 }
    	 return null;
     }
     
     public String logoutIfNeeded() {
          // Null until onBody has read a data object.
          return this.rawJson;

     }
}
