/*
 * Parses the reply for one article's detail into a single ArticleDetail. From the first element of
 * "result" it reads the "article" array (only its first entry is used), a "user" object keyed by
 * user id, a "comment" object keyed by article id, and a "praises" array. The author and each
 * comment's writer are looked up in the user map. Required keys are read with getX, so a missing
 * one throws JSONException out of parse.
 */
package cn.zenrevik.show.base.article;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.model.LiveUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailGetResult extends ArticleBaseResult {
	/**
	 * Created eagerly, so getDetail never returns null. After a failed reply it keeps its default,
	 * empty fields.
	 */
	private ArticleDetail detail = new ArticleDetail();

	public ArticleDetail getDetail() {
		return detail;
	}

	@Override
	protected void onBody(Object dataObj) throws JSONException {
		JSONObject json = (JSONObject) dataObj;
		if (isSuccess()) {
			JSONArray jarrD = json.getJSONArray("result");
			JSONObject body = jarrD.getJSONObject(0);

			// Each optional section becomes null when its key is absent. The later steps check for
			// null before using it.
			JSONArray article = body.has("article") ? body
					.getJSONArray("article") : null;
			JSONObject user = body.has("user") ? body.getJSONObject("user")
					: null;
			JSONObject comment = body.has("comment") ? body
					.getJSONObject("comment") : null;
			JSONArray praises = body.has("praises") ? body
					.getJSONArray("praises") : null;
			// Times are formatted down to the second. The server sends seconds, so each value is
			// multiplied by 1000 first: for example, 60 becomes 60000 ms.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (article != null) {
				JSONObject atc = article.optJSONObject(0);
				String singerId = atc.optString("singerId");
				if (user != null) {
					// The author entry is found under the article's singerId. getJSONObject throws
					// when that id is not in the map.
					JSONObject auser = user.getJSONObject(singerId);
					LiveUserInfo author = new LiveUserInfo();
					author.setNickname(auser.getString("nickname"));
					author.setPic(auser.getString("logo"));
					author.setId(auser.getString("id"));
					author.setRid(auser.getString("rid"));
					detail.setAuthor(author);
				}
				detail.setStatus(atc.getInt("status"));
				detail.setReason(atc.getString("reason"));
				// The article id is stored as the title. ArticleDetail.getId reads it back from
				// there.
				detail.setTitle(atc.getString("id"));
				detail.setContent(atc.getString("content"));
				String pic = atc.getString("pic");
				if (StringUtils.isNotEmpty(pic)) {
					// Splits the images on a literal "$", for example "a.jpg$b.jpg" gives two
					// URLs. An empty pic leaves images null.
					String[] pics = pic.split("\\$");
					ArrayList<String> list = new ArrayList<String>(pics.length);
					for (String picUrl : pics) {
						list.add(picUrl);
					}
					detail.setImages(list);
				}
				detail.setPraiseCount(atc.getInt("praiseCnt"));
				detail.setDate(sdf.format(new Date(atc.getLong("modifyTm") * 1000L)));
				detail.setReadCount(atc.has("readCnt") ? atc.getInt("readCnt") : 0);
				detail.setCurrentPraise(atc.has("currentPraise") ? atc
						.getInt("currentPraise") : 0);

				ArrayList<LiveUserInfo> praisers = new ArrayList<LiveUserInfo>();
				// The loop condition handles a missing praises array, so the detail always gets a
				// list, possibly an empty one.
				for (int i = 0; praises != null && i < praises.length(); i++) {
					JSONObject praiser = praises.getJSONObject(i);
					LiveUserInfo pUser = new LiveUserInfo();
					pUser.setId(praiser.getString("id"));
					pUser.setNickname(praiser.getString("nickname"));
					pUser.setPic(praiser.getString("logo"));
					pUser.setRid(praiser.getString("rid"));
					praisers.add(pUser);
				}
				detail.setPraisers(praisers);

				// Comments are grouped under the article id. Each group is an array of comment
				// objects.
				if (comment != null
						&& comment.has(atc.getString("id"))) {
					JSONArray coms = comment.getJSONArray(atc
							.getString("id"));
					ArrayList<ArticleComment> comments = new ArrayList<ArticleComment>(
							coms.length());
					for (int i = 0; i < coms.length(); i++) {
						ArticleComment aComment = new ArticleComment();
						JSONObject com = coms.getJSONObject(i);
						aComment.setContent(com.getString("content"));
						aComment.setId(com.getString("id"));
						aComment.setDate(sdf.format(new Date(com.getLong("saveTm") * 1000L)));
						aComment.setPraiseCount(com.getInt("praiseCnt"));

						LiveUserInfo canthor = new LiveUserInfo();
						// Each comment's writer is looked up by its "uid" in the same user map as
						// the author.
						JSONObject cuser = user
								.getJSONObject(com.getString("uid"));
						canthor.setNickname(cuser.getString("nickname"));
						canthor.setPic(cuser.getString("logo"));
						canthor.setId(cuser.getString("id"));
						// Here rid is optional and defaults to "". The author's rid, by contrast,
						// is required.
						canthor.setRid(cuser.has("rid") ? cuser.getString("rid") : "");
						aComment.setAuthor(canthor);
						aComment.setCurrentPraise(com.has("currentPraise") ? com
								.getInt("currentPraise") : 0);
						comments.add(aComment);
					}
					detail.setComments(comments);
				}
			}
		}
	}
}
