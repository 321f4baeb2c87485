/*
 * Turns the data array of a successful square response into SquareBirthday items, appended to
 * birthdays in array order. Each entry needs a live object with url, op, method, tm and md5, plus
 * uid, nickname, pic, singerLevel and rid. A missing key makes getString or getInt throw
 * JSONException, which leaves birthdays holding only the entries parsed before it.
 */
package cn.zenrevik.show.base.square;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.model.LiveStream;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SquareBirthdayRequest extends SquareBaseRequest {

	public List<SquareBirthday> birthdays;
	
	public SquareBirthdayRequest () {
		// The list starts empty and every parse appends to it, so parsing twice with one object
		// adds the entries again.
		birthdays = new ArrayList<>();
	}
	
	@Override
	protected void onBody(Object obj) throws JSONException {

		JSONObject dataObj = (JSONObject) obj;
		JSONArray array = dataObj.optJSONArray("data");
	
		if (array != null && array.length() > 0) {

			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObj = (JSONObject) array.get(i);
				JSONObject jsonLive=(JSONObject)jsonObj.opt("live");
				SquareBirthday birthday = new SquareBirthday();//创建一个Birthday实体,然后将json中的数据填入
				LiveStream livestream=new LiveStream();
				livestream.setUrl(jsonLive.getString("url"));
				livestream.setOp(jsonLive.getString("op"));
				// method arrives as a number and is stored as its decimal string, for example 2
				// becomes "2".
				livestream.setMethod(String.valueOf(jsonLive.getInt("method")));
				livestream.setTm(jsonLive.getString("tm"));
				livestream.setMd5(jsonLive.getString("md5"));
				// The stream's room id is the user's uid.
				livestream.setRoomId(jsonObj.getString("uid"));
				birthday.setLiveInfo(livestream);

				birthday.setUid(jsonObj.getString("uid"));
				birthday.setNickname(StringUtils.decodeUrlTry(jsonObj.getString("nickname")));
				birthday.setPic(StringUtils.decodeUrlTry(jsonObj.getString("pic")));
				birthday.setSingerLevel(jsonObj.getInt("singerLevel"));
				birthday.setRid(jsonObj.getString("rid"));
				
				this.birthdays.add(birthday);//将此birthday实体放入到list集合中
			}
			
			LogMgr.i("Square", "广场" + " - 大厅 - 推荐 - SquareBirthdayRequest: " 
					+ "解析生日数据完毕!!!  list.size()的值：" + this.birthdays.size());
		}
	}
}
