/*
 * Parses one page of the community article list. The first element of "result" supplies the "cnt"
 * and "min_publishTm" strings, the "article" array, a "user" map keyed by user id, and a "comment"
 * map keyed by article id. Each article becomes an ArticleDetail appended to items, with at most
 * two comments. Most reads use optX, so a missing key gives "", 0 or null instead of an exception.
 */
package cn.zenrevik.show.base.article;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.model.LiveUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityListResult extends ArticleBaseResult {
	/**
	 * Kept as the raw strings from the reply. Both stay "" when their keys are absent.
	 */
	private String count = "";
	private String minPublishTime = "";

	/**
	 * Parsing appends to this list and never clears it, so a second successful parse adds to the
	 * first page's entries.
	 */
	private ArrayList<ArticleDetail> items;

	public CommunityListResult() {
		items = new ArrayList<ArticleDetail>();
	}

	public ArrayList<ArticleDetail> getItems() {
		return items;
	}

	public String getCount() {
		return count;
	}

	public String getMinPublishTime() {
		return minPublishTime;
	}

	@Override
	protected void onBody(Object dataObj) throws JSONException {
		LogMgr.d("CommunityListGetResult", "doParse() called with: dataObj = [" + dataObj + "]");
		JSONObject json = (JSONObject) dataObj;
		if (isSuccess()) {
			JSONArray jarrD = json.optJSONArray("result");
			JSONObject body = jarrD.optJSONObject(0);
			if (body.has("cnt")) {
				String cnt = body.optString("cnt");
				count = cnt;
			}
			if (body.has("min_publishTm")) {
				minPublishTime = body.optString("min_publishTm");
			}

			JSONArray article = body.has("article") ? body
					.optJSONArray("article") : null;
			JSONObject user = body.has("user") ? body.optJSONObject("user")
					: null;
			JSONObject comment = body.has("comment") ? body
					.optJSONObject("comment") : null;

			// Unlike the detail parser, this format stops at minutes.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			for (int i = 0; article != null && i < article.length(); i++) {
				ArticleDetail detail = new ArticleDetail();
				JSONObject atc = article.optJSONObject(i);
				// When user is missing or lacks the singerId, an empty author is used.
				JSONObject auser = user != null ? user.optJSONObject(atc
						.optString("singerId")) : null;
				if (auser == null) {
					auser = new JSONObject();
				}
				LiveUserInfo author = new LiveUserInfo();
				author.setNickname(auser.optString("nickname"));
				author.setPic(auser.optString("logo"));
				author.setId(auser.optString("id"));
				author.setRid(auser.optString("rid"));
				// The author's "status" becomes the article's authorStatus. An empty author object
				// gives 0.
				detail.setAuthorStatus(auser.has("status") ? auser.optInt("status") : 0);
				detail.setAuthor(author);
				detail.setStatus(atc.optInt("status"));
				detail.setReason(atc.optString("reason"));
				// The article id is stored as the title, as in ArticleDetailGetResult.
				detail.setTitle(atc.optString("id"));
				detail.setContent(atc.optString("content"));
				String pic = atc.optString("pic");
				if (StringUtils.isNotEmpty(pic)) {
					String[] pics = pic.split("\\$");
					ArrayList<String> list = new ArrayList<String>(pics.length);
					for (String picUrl : pics) {
						list.add(picUrl);
					}
					detail.setImages(list);
				}
				detail.setPraiseCount(atc.optInt("praiseCnt"));
				detail.setCurrentPraise(atc.has("currentPraise") ? atc
						.optInt("currentPraise") : 0);
				// optLong returns 0 for a missing modifyTm. Otherwise seconds become milliseconds:
				// 90 gives 90000.
				detail.setDate(sdf.format(new Date(atc.optLong("modifyTm") * 1000L)));
				detail.setReadCount(atc.has("readCnt") ? atc.optInt("readCnt") : 0);
				detail.setCommentCount(atc.has("commentCnt") ? atc
						.optInt("commentCnt") : 0);
				if (comment != null
						&& comment.has(atc.optString("id"))) {
					// 评论只显示两条
					JSONArray coms = comment.optJSONArray(atc
							.optString("id"));
					ArrayList<ArticleComment> comments = new ArrayList<ArticleComment>(
							coms.length());
					// The loop bound is min(length, 2). With 5 comments, j runs over 0 and 1; with
					// 1 comment, only j = 0.
					for (int j = 0; j < (coms.length() > 2 ? 2 : coms.length()); j++) {
						ArticleComment aComment = new ArticleComment();
						JSONObject com = coms.optJSONObject(j);
						aComment.setContent(com.optString("content"));
						aComment.setId(com.optString("id"));
						aComment.setDate(sdf.format(new Date(com.optLong("saveTm") * 1000L)));

						LiveUserInfo canthor = new LiveUserInfo();
						// Comment writers are looked up by "uid" in the same user map. This lookup
						// does not get the empty-object fallback that the article author gets.
						JSONObject cuser = user
								.optJSONObject(com.optString("uid"));
						canthor.setNickname(cuser.optString("nickname"));
						canthor.setPic(cuser.optString("logo"));
						canthor.setId(cuser.optString("id"));
						canthor.setRid(cuser.has("rid") ? cuser.optString("rid") : "");
						aComment.setAuthor(canthor);
						aComment.setCurrentPraise(com.has("currentPraise") ? com
								.optInt("currentPraise") : 0);
						comments.add(aComment);
					}
					detail.setComments(comments);
				}
				// Each article is added, even when most of its keys were missing and it holds only
				// defaults.
				items.add(detail);
			}

		}
	}
}
