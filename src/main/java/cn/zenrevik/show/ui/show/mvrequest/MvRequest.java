/*
 * Runs the MV-related network requests on background threads and passes the results to every
 * LevelCallback registered under ObserverType.OBSERVER_MV. Each public method builds a URL through
 * LiveUrls and fetches it with the inherited requestWithRetry. It then parses the body with
 * org.json into model objects such as VideoRecord, MvDetail, CommentItem, SingerInfo or
 * VideoDetail, and reports the outcome through ObserverManager.notifyObservers. Three Runnable
 * fields act as busy flags. A method only starts work when its field is null and stores its new
 * task there, and the task clears the field as its final step, so a repeat call made while a
 * request is running does nothing. mvListTask guards the list load, checkTask guards the check,
 * and mvDetailTask is shared by the other seven methods, so at most three requests from one
 * instance run at once.
 */
package cn.zenrevik.show.ui.show.mvrequest;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.media.model.CommentItem;
import cn.zenrevik.show.base.media.model.MvDetail;
import cn.zenrevik.show.base.media.model.SingerInfo;
import cn.zenrevik.show.base.media.model.VideoDetail;
import cn.zenrevik.show.base.media.model.VideoRecord;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.callback.LevelCallback;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.mod.task.DataRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MvRequest extends DataRequest {

	/**
	 * Loads one page of video records and reports it through one of three list callbacks, chosen
	 * by type. The type only selects the callback and never reaches the URL.
	 */
	public void loadMvList( final String uid, final String token, final String remark, final String rid, final int page, final int pageSize , final int type) {
		// A call made while an earlier list load is still running returns here without notifying
		// anyone.
		if (mvListTask == null) {
			mvListTask = new Runnable() {

				@Override
				public void run() {
					// remark is not sent to the server; it is only copied onto each parsed record
					// below.
					String targeturl = LiveUrls.getPersonMvUrl(uid, token, 4, rid, page, pageSize);
					HttpResponse httpResponse = requestWithRetry(targeturl, 3);
					// A reply counts as usable only when it exists, reports success and has a
					// non-null body; anything else goes to the request-failed branch at the end.
					if (httpResponse != null && httpResponse.isSuccess() && httpResponse.getString() != null) {
						String response = httpResponse.getString();
						try {
							JSONObject obj = new JSONObject(response);
							JSONArray array = obj.optJSONArray("data");
							if (array != null && array.length() > 0) {
								// Declared final so the anonymous callback below can capture it;
								// it holds VideoRecord objects in server order.
								final ArrayList list = new ArrayList();
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonChild = array.getJSONObject(i);
									VideoRecord videoRecord = new VideoRecord();
									// setRemark runs before fromJson on each new record, so every
									// record in the page carries the caller's remark.
									videoRecord.setRemark(remark);
									videoRecord.fromJson(jsonChild);
									list.add(videoRecord);
								}
								ObserverManager.notifyObservers(ObserverType.OBSERVER_MV,
										new ObserverManager.ObserverCallback<LevelCallback>() {
											
											@Override
											public void call() {
												// type 1, 2 and 3 each map to their own callback
												// method; any other value still notifies observers
												// but calls no method on them.
												if(type==1)
													((LevelCallback) observer).onMvListLoadedForType1(true, list);
												else if(type==2)
													((LevelCallback) observer).onMvListLoadedForType2(true, list);
												else if(type==3){
													((LevelCallback) observer).onMvListLoadedForType3(true, list);
												}
											}
										});
							} else {
								// 空数据
								ObserverManager.notifyObservers(ObserverType.OBSERVER_MV,
										new ObserverManager.ObserverCallback<LevelCallback>() {
											
											@Override
											public void call() {
												// An absent or zero-length "data" array is reported
												// as a failure with a null list, the same way as a
												// parse error.
												if(type==1)
													((LevelCallback) observer).onMvListLoadedForType1(false, null);
												else if(type==2)
													((LevelCallback) observer).onMvListLoadedForType2(false, null);
												else if(type==3){
													((LevelCallback) observer).onMvListLoadedForType3(false, null);
												}
											}
										});
							}
						} catch (JSONException e) {
							// This catch handles only JSONException; the list is reported as
							// failed with a null list.
							e.printStackTrace();
							// 解析异常
							ObserverManager.notifyObservers(
									ObserverType.OBSERVER_MV, new ObserverManager.ObserverCallback<LevelCallback>() {
										
										@Override
										public void call() {
											if(type==1)
												((LevelCallback) observer).onMvListLoadedForType1(false, null);
											else if(type==2)
												((LevelCallback) observer).onMvListLoadedForType2(false, null);
											else if(type==3){
												((LevelCallback) observer).onMvListLoadedForType3(false, null);
											}
										}
									});
						}
					} else {
						// 请求失败
						ObserverManager.notifyObservers(
								ObserverType.OBSERVER_MV, new ObserverManager.ObserverCallback<LevelCallback>() {
									
									@Override
									public void call() {
										if(type==1)
											((LevelCallback) observer).onMvListLoadedForType1(false, null);
										else if(type==2)
											((LevelCallback) observer).onMvListLoadedForType2(false, null);
										else if(type==3){
											((LevelCallback) observer).onMvListLoadedForType3(false, null);
										}
									}
								});
					}
					// Clearing the field is the last step, so a loadMvList call that arrives
					// before this point is dropped. That includes a call made by an observer
					// notified above, if observers run on this thread.
					mvListTask = null;
				}
			};
			// The HTTP work and JSON parsing happen on the thread started here, never on the
			// caller's thread.
			KwThreadPool.runThread(mvListTask);
		}
	}
	
	/**
	 * Loads the play details for rid and reports them through onMvDetailLoaded, with a VideoDetail
	 * on success and null otherwise.
	 */
	public void loadMvDetail(final String uid, final String token, final String rid) {
		if (mvDetailTask == null) {
			mvDetailTask = new Runnable() {

				@Override
				public void run() {
					// The fixed argument 2 is passed to LiveUrls as it stands, alongside the
					// caller's uid, token and rid.
					String targeturl = LiveUrls.getMvPlayInfoUrl(uid, token, 2, rid);
					HttpResponse httpResponse = requestWithRetry(targeturl, 3);
					if (httpResponse != null && httpResponse.isSuccess() && httpResponse.getString() != null) {
						String response = httpResponse.getString();
						try {
							JSONObject obj = new JSONObject(response);
							JSONObject content = obj.optJSONObject("data");
							// A "data" object that is missing or has no keys is treated as empty
							// data and reported as a failure.
							if (content != null && content.length() > 0) {
								// fromJson returns the VideoDetail itself, which lets construction
								// and parsing sit in one final expression that the callback
								// captures.
								final VideoDetail detail = new VideoDetail().fromJson(content);
								ObserverManager.notifyObservers(ObserverType.OBSERVER_MV,
										new ObserverManager.ObserverCallback<LevelCallback>() {
											
											@Override
											public void call() {
												((LevelCallback) observer).onMvDetailLoaded(true, detail);
											}
										});
							} else {
								// 空数据
								ObserverManager.notifyObservers(ObserverType.OBSERVER_MV,
										new ObserverManager.ObserverCallback<LevelCallback>() {
											
											@Override
											public void call() {
												((LevelCallback) observer).onMvDetailLoaded(false, (VideoDetail) null);
											}
										});
							}
						} catch (Exception e) {
							// Any exception thrown while parsing or building the detail, not just
							// JSONException, ends in a failure callback.
							e.printStackTrace();
							// 解析异常
							ObserverManager.notifyObservers(
									ObserverType.OBSERVER_MV, new ObserverManager.ObserverCallback<LevelCallback>() {
										
										@Override
										public void call() {
											((LevelCallback) observer).onMvDetailLoaded(false, (VideoDetail) null);
										}
									});
						}
					} else {
						// 请求失败
						ObserverManager.notifyObservers(
								ObserverType.OBSERVER_MV, new ObserverManager.ObserverCallback<LevelCallback>() {
									
									@Override
									public void call() {
										((LevelCallback) observer).onMvDetailLoaded(false, (VideoDetail) null);
									}
								});
					}
					mvDetailTask = null;
				}
			};
			KwThreadPool.runThread(mvDetailTask);
		}
	}

	public void loadMvRecords( final int page, final int size , final int type) {
		// This method shares mvDetailTask with loadMvDetail, loadPagedList, loadMvSearch,
		// postComment, submitAction and loadUserDetail, so only one of these seven requests can
		// be in flight at a time. A call made while any of them is running is dropped without any
		// callback to observers.
		if (mvDetailTask == null) {
			mvDetailTask = new Runnable() {

				@Override
				public void run() {
					// Only paging and type go into this URL; no user identity is sent.
					String targeturl = LiveUrls.getTopMvListUrl( page, size, type);
					HttpResponse httpResponse = requestWithRetry(targeturl, 3);
					if (httpResponse != null && httpResponse.isSuccess() && httpResponse.getString() != null) {
						String response = httpResponse.getString();
						try {
							JSONObject obj = new JSONObject(response);
							// optInt gives 0 when "stat" is missing, so a reply without it takes
							// the failure branch just like any other value besides 200.
							int stat = obj.optInt("stat");
							if(stat==200){
								JSONArray array = obj.optJSONArray("data");
								if (array != null && array.length() > 0) {
									final ArrayList list = new ArrayList();
									for (int i = 0; i < array.length(); i++) {
										JSONObject jsonChild = array.getJSONObject(i);
										MvDetail videoRecord = new MvDetail();
										videoRecord.fromJson(jsonChild);
										list.add(videoRecord);
									}
									ObserverManager.notifyObservers(ObserverType.OBSERVER_MV,
											new ObserverManager.ObserverCallback<LevelCallback>() {
												
												@Override
												public void call() {
													((LevelCallback) observer).onMvRecordsLoaded(true, list,page);
												}
											});
								} else {
									// 空数据
									ObserverManager.notifyObservers(ObserverType.OBSERVER_MV,
											new ObserverManager.ObserverCallback<LevelCallback>() {
												
												@Override
												public void call() {
													((LevelCallback) observer).onMvRecordsLoaded(false, null,page);
												}
											});
								}
							}else{
								// 请求失败
								ObserverManager.notifyObservers(
										ObserverType.OBSERVER_MV, new ObserverManager.ObserverCallback<LevelCallback>() {
											
											@Override
											public void call() {
												((LevelCallback) observer).onMvRecordsLoaded(false, null,page);
											}
										});
							}
							
						} catch (Exception e) {
							// Parse errors are reported with the same false, null, page arguments
							// as an empty page or a non-200 stat.
							e.printStackTrace();
							// 解析异常
							ObserverManager.notifyObservers(
									ObserverType.OBSERVER_MV, new ObserverManager.ObserverCallback<LevelCallback>() {
										
										@Override
										public void call() {
											((LevelCallback) observer).onMvRecordsLoaded(false, null,page);
										}
									});
						}
					} else {
						// 请求失败
						ObserverManager.notifyObservers(
								ObserverType.OBSERVER_MV, new ObserverManager.ObserverCallback<LevelCallback>() {
									
									@Override
									public void call() {
										((LevelCallback) observer).onMvRecordsLoaded(false, null,page);
									}
								});
					}
					mvDetailTask = null;
				}
			};
			KwThreadPool.runThread(mvDetailTask);
		}
	}
	
	/**
	 * Holds the total count from the most recent loadPagedList reply that got as far as reading
	 * it. Callbacks read this field when they run, so a failure can report a count left over from
	 * an earlier page.
	 */
	private int totalCount = 0;
	/**
	 * Loads one page of CommentItem entries for rid from "data.list" and reports them with the
	 * total count through onCommentListLoaded.
	 */
	public void loadPagedList(final String uid, final String token, final String rid, final int page, final int pageSize) {
		if (mvDetailTask == null) {
			mvDetailTask = new Runnable() {

				@Override
				public void run() {
					// The fixed argument 5 goes to LiveUrls as it stands, together with rid and
					// the paging values.
					String targeturl = LiveUrls.getMvPlayInfoByActUrl(5, rid, page, pageSize);
					HttpResponse httpResponse = requestWithRetry(targeturl, 3);
					if (httpResponse != null && httpResponse.isSuccess() && httpResponse.getString() != null) {
						String response = httpResponse.getString();
						try {
							JSONObject obj = new JSONObject(response);
							JSONObject data = obj.optJSONObject("data");
							// When "data" is missing, optJSONObject returns null and this call
							// throws; the catch below then reports a failure.
							JSONArray array = data.optJSONArray("list");
							// The count is stored before the list is checked, so an empty page
							// still reports the fresh total. For example, a reply with count 12
							// and an empty list gives false, 12, null.
							totalCount = data.optInt("count", 0);
							if (array != null && array.length() > 0) {
								final ArrayList list = new ArrayList();
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonChild = array.getJSONObject(i);
									CommentItem videoRecord = new CommentItem();
									videoRecord.fromJson(jsonChild);
									list.add(videoRecord);
								}
								ObserverManager.notifyObservers(ObserverType.OBSERVER_MV,
										new ObserverManager.ObserverCallback<LevelCallback>() {
											
											@Override
											public void call() {
												((LevelCallback) observer).onCommentListLoaded(true, totalCount, list);
											}
										});
							} else {
								// 空数据
								ObserverManager.notifyObservers(ObserverType.OBSERVER_MV,
										new ObserverManager.ObserverCallback<LevelCallback>() {
											
											@Override
											public void call() {
												((LevelCallback) observer).onCommentListLoaded(false, totalCount, null);
											}
										});
							}
						} catch (Exception e) {
							// If the exception came from a missing "data", totalCount was not
							// updated and keeps its previous value in this callback.
							e.printStackTrace();
							// 解析异常
							ObserverManager.notifyObservers(
									ObserverType.OBSERVER_MV, new ObserverManager.ObserverCallback<LevelCallback>() {
										
										@Override
										public void call() {
											((LevelCallback) observer).onCommentListLoaded(false, totalCount, null);
										}
									});
						}
					} else {
						// 请求失败
						ObserverManager.notifyObservers(
								ObserverType.OBSERVER_MV, new ObserverManager.ObserverCallback<LevelCallback>() {
									
									@Override
									public void call() {
										((LevelCallback) observer).onCommentListLoaded(false, totalCount, null);
									}
								});
					}
					mvDetailTask = null;
				}
			};
			KwThreadPool.runThread(mvDetailTask);
		}
	}

	/**
	 * Despite its name, this method fetches a paged list from getMyFocusForIndexPagedUrl and
	 * reports SingerInfo entries through onSingerListLoaded.
	 */
	public void loadMvSearch(final String uid, final String token, final int page, final int size , final int type) {
		if (mvDetailTask == null) {
			mvDetailTask = new Runnable() {

				@Override
				public void run() {
					String targeturl = LiveUrls.getMyFocusForIndexPagedUrl(uid, token, page, size,type);
					HttpResponse httpResponse = requestWithRetry(targeturl, 3);
					if (httpResponse != null && httpResponse.isSuccess() && httpResponse.getString() != null) {
						String response = httpResponse.getString();
						try {
							JSONObject obj = new JSONObject(response);
							// The array is read from the top-level "list" key, not from inside
							// "data" as in the other list loads.
							JSONArray array = obj.optJSONArray("list");
							if (array != null && array.length() > 0) {
								final ArrayList list = new ArrayList();
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonChild = array.getJSONObject(i);
									// Each array element becomes one SingerInfo, kept in server
									// order.
									SingerInfo idolFollowers = new SingerInfo();
									idolFollowers.fromJson(jsonChild);
									list.add(idolFollowers);
								}
								ObserverManager.notifyObservers(ObserverType.OBSERVER_MV,
										new ObserverManager.ObserverCallback<LevelCallback>() {
											
											@Override
											public void call() {
												((LevelCallback) observer).onSingerListLoaded(true, list);
											}
										});
							} else {
								// 空数据
								ObserverManager.notifyObservers(ObserverType.OBSERVER_MV,
										new ObserverManager.ObserverCallback<LevelCallback>() {
											
											@Override
											public void call() {
												((LevelCallback) observer).onSingerListLoaded(false, (ArrayList) null);
											}
										});
							}
						} catch (Exception e) {
							e.printStackTrace();
							// 解析异常
							ObserverManager.notifyObservers(
									ObserverType.OBSERVER_MV, new ObserverManager.ObserverCallback<LevelCallback>() {
										
										@Override
										public void call() {
											((LevelCallback) observer).onSingerListLoaded(false, (ArrayList) null);
										}
									});
						}
					} else {
						// 请求失败
						ObserverManager.notifyObservers(
								ObserverType.OBSERVER_MV, new ObserverManager.ObserverCallback<LevelCallback>() {
									
									@Override
									public void call() {
										((LevelCallback) observer).onSingerListLoaded(false, (ArrayList) null);
									}
								});
					}
					mvDetailTask = null;
				}
			};
			KwThreadPool.runThread(mvDetailTask);
		}
	}

	/**
	 * Posts through the comment URL and reports through onCommentResult with the comment that
	 * comes back.
	 */
	public void postComment(final int opType, final String uid, final String rid, final String token, final String content) {
		// The login type and local nickname are read on the calling thread, before the task is
		// queued. The background thread only sees these captured copies.
		if (mvDetailTask == null) {
			int loginType = Modules.getRoomModule().getLoginTypeCode();
			// String concatenation turns the int code into text for the URL builder; a code of 3
			// becomes "3".
			final String ltype = loginType+"";
			final String nnickname = Modules.getRoomModule().getNickname();
			mvDetailTask = new Runnable() {

				@Override
				public void run() {
					String targeturl = LiveUrls.getMvCommentUrl(opType, uid, rid, token, content, ltype);
					HttpResponse httpResponse = requestWithRetry(targeturl, 3);
					if (httpResponse != null && httpResponse.isSuccess() && httpResponse.getString() != null) {
						String response = httpResponse.getString();
						try {
							JSONObject obj = new JSONObject(response);
							JSONObject data = obj.optJSONObject("data");
							// Only a missing "data" object counts as empty here. An object with no
							// keys still produces a CommentItem and a success callback.
							if (data!= null) {
								final CommentItem videoRecord = new CommentItem();
								videoRecord.fromJson(data);
								// optString with a "" default gives an empty string, never null,
								// when the reply has no "fnickname".
								String fromNickName = data.optString("fnickname", "");
								// 返回数据没有昵称时用本地昵称补上
								if(!StringUtils.isNotEmpty(fromNickName) && StringUtils.isNotEmpty(nnickname)){
									videoRecord.setFromNickname(nnickname);
								}
								ObserverManager.notifyObservers(ObserverType.OBSERVER_MV,
										new ObserverManager.ObserverCallback<LevelCallback>() {
											
											@Override
											public void call() {
												((LevelCallback) observer).onCommentResult(true, videoRecord);
											}
										});
							} else {
								// 空数据
								ObserverManager.notifyObservers(ObserverType.OBSERVER_MV,
										new ObserverManager.ObserverCallback<LevelCallback>() {
											
											@Override
											public void call() {
												((LevelCallback) observer).onCommentResult(false, (CommentItem) null);
											}
										});
							}
						} catch (Exception e) {
							e.printStackTrace();
							// 解析异常
							ObserverManager.notifyObservers(
									ObserverType.OBSERVER_MV, new ObserverManager.ObserverCallback<LevelCallback>() {
										
										@Override
										public void call() {
											((LevelCallback) observer).onCommentResult(false, (CommentItem) null);
										}
									});
						}
					} else {
						// 请求失败
						ObserverManager.notifyObservers(
								ObserverType.OBSERVER_MV, new ObserverManager.ObserverCallback<LevelCallback>() {
									
									@Override
									public void call() {
										((LevelCallback) observer).onCommentResult(false, (CommentItem) null);
									}
								});
					}
					mvDetailTask = null;
				}
			};
			KwThreadPool.runThread(mvDetailTask);
		}
	}

	/**
	 * Sends a user action for rid and reports the outcome and server message through
	 * onActionResult.
	 */
	public void submitAction(final int action, final String uid, final String rid, final String token){
		if (mvDetailTask == null) {
			// As in postComment, the login type is captured on the calling thread and sent as text
			// with the action.
			int loginType = Modules.getRoomModule().getLoginTypeCode();
			final String ltype = loginType+"";
			mvDetailTask = new Runnable() {

				@Override
				public void run() {
					String targeturl = LiveUrls.getMvPlayInfoUserUrl(action, uid, rid, token, ltype);
					HttpResponse httpResponse = requestWithRetry(targeturl, 3);
					if (httpResponse != null && httpResponse.isSuccess() && httpResponse.getString() != null) {
						String response = httpResponse.getString();
						try {
							JSONObject obj = new JSONObject(response);
							// Success requires stat to be exactly the string "success"; the
							// comparison is case-sensitive, and a missing stat becomes "" and
							// fails.
							String stat = obj.optString("stat","");
							// msg is passed to observers on both success and failure, and is ""
							// when the reply has no "msg".
							final String msg = obj.optString("msg", "");
							if (stat.equals("success")) {
								ObserverManager.notifyObservers(ObserverType.OBSERVER_MV,
										new ObserverManager.ObserverCallback<LevelCallback>() {
											
											@Override
											public void call() {
												((LevelCallback) observer).onActionResult(true, msg);
											}
										});
							} else {
								// 操作失败
								ObserverManager.notifyObservers(ObserverType.OBSERVER_MV,
										new ObserverManager.ObserverCallback<LevelCallback>() {
											
											@Override
											public void call() {
												((LevelCallback) observer).onActionResult(false, msg);
											}
										});
							}
						} catch (Exception e) {
							// On a parse error or failed request, observers get a null message
							// rather than "".
							e.printStackTrace();
							// 解析异常
							ObserverManager.notifyObservers(
									ObserverType.OBSERVER_MV, new ObserverManager.ObserverCallback<LevelCallback>() {
										
										@Override
										public void call() {
											((LevelCallback) observer).onActionResult(false, (String) null);
										}
									});
						}
					} else {
						// 请求失败
						ObserverManager.notifyObservers(
								ObserverType.OBSERVER_MV, new ObserverManager.ObserverCallback<LevelCallback>() {
									
									@Override
									public void call() {
										((LevelCallback) observer).onActionResult(false, (String) null);
									}
								});
					}
					mvDetailTask = null;
				}
			};
			KwThreadPool.runThread(mvDetailTask);
		}
	}
	/**
	 * Fetches user-level details for rid and reports them through onUserDetailLoaded. Unlike
	 * loadMvDetail, it has no separate empty-data branch.
	 */
	public void loadUserDetail(final int opType, final String uid, final String rid) {
		if (mvDetailTask == null) {
			Modules.getRoomModule().getLoginTypeCode();
			mvDetailTask = new Runnable() {

				@Override
				public void run() {
					// Neither a token nor the login type is passed to this URL; only opType, uid
					// and rid are.
					String targeturl = LiveUrls.getMvPlayInfoActorUrl(opType, uid, rid);
					HttpResponse httpResponse = requestWithRetry(targeturl, 3);
					if (httpResponse != null && httpResponse.isSuccess() && httpResponse.getString() != null) {
						String response = httpResponse.getString();
						try {
							JSONObject obj = new JSONObject(response);
							JSONObject data = obj.optJSONObject("data");
							// Success is reported whenever the body parses as JSON and fromJson
							// returns without throwing.
							final VideoDetail videoRecord = new VideoDetail();
							videoRecord.fromJson(data);
							ObserverManager.notifyObservers(ObserverType.OBSERVER_MV,
									new ObserverManager.ObserverCallback<LevelCallback>() {
										
										@Override
										public void call() {
											((LevelCallback) observer).onUserDetailLoaded(true, videoRecord);
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
							// 解析异常
							ObserverManager.notifyObservers(
									ObserverType.OBSERVER_MV, new ObserverManager.ObserverCallback<LevelCallback>() {
										
										@Override
										public void call() {
											((LevelCallback) observer).onUserDetailLoaded(false, (VideoDetail) null);
										}
									});
						}
					} else {
						// 请求失败
						ObserverManager.notifyObservers(
								ObserverType.OBSERVER_MV, new ObserverManager.ObserverCallback<LevelCallback>() {
									
									@Override
									public void call() {
										((LevelCallback) observer).onUserDetailLoaded(false, (VideoDetail) null);
									}
								});
					}
					mvDetailTask = null;
				}
			};
			KwThreadPool.runThread(mvDetailTask);
		}
	}

	/**
	 * Runs a check for rid under its own checkTask guard, so it can overlap with the other
	 * requests, and reports through onCheckResult.
	 */
	public void checkSuccess(final String rid) {
		if (checkTask == null) {
			// The room module is looked up once and kept in showManager; later calls reuse the
			// cached object.
			if(showManager == null){
				showManager = Modules.getLiveModule().getRoomModule();
			}
			checkTask = new Runnable() {
				
				@Override
				public void run() {
					// The display name and picture are read when the task runs on the background
					// thread, not when checkSuccess is called.
					String targeturl = LiveUrls.getPersonMvByVideoIdUrl(showManager.getDisplayName(), showManager.getDisplayPic(), 2, rid);
					HttpResponse httpResponse = requestWithRetry(targeturl, 3);
					if (httpResponse != null && httpResponse.isSuccess() && httpResponse.getString() != null) {
						String response = httpResponse.getString();
						try {
							JSONObject obj = new JSONObject(response);
							// optBoolean gives false when "success" is missing or not a boolean,
							// which leads to the failure callback.
							boolean isSuccess = obj.optBoolean("success");
							if(isSuccess){
								ObserverManager.notifyObservers(ObserverType.OBSERVER_MV,
										new ObserverManager.ObserverCallback<LevelCallback>() {
									
									@Override
									public void call() {
										((LevelCallback) observer).onCheckResult(true, null, null);
									}
								});
							}else{
								ObserverManager.notifyObservers(ObserverType.OBSERVER_MV,
										new ObserverManager.ObserverCallback<LevelCallback>() {
									
									@Override
									public void call() {
										((LevelCallback) observer).onCheckResult(false, null, null);
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
							// 解析异常
							ObserverManager.notifyObservers(
									ObserverType.OBSERVER_MV, new ObserverManager.ObserverCallback<LevelCallback>() {
										
										@Override
										public void call() {
											((LevelCallback) observer).onCheckResult(false, null, null);
										}
									});
						}
					} else {
						// 请求失败
						ObserverManager.notifyObservers(
								ObserverType.OBSERVER_MV, new ObserverManager.ObserverCallback<LevelCallback>() {
									
									@Override
									public void call() {
										((LevelCallback) observer).onCheckResult(false, null, null);
									}
								});
					}
					// Releases the check guard so the next checkSuccess call can start a new
					// request.
					checkTask = null;
				}
			};
			KwThreadPool.runThread(checkTask);
		}
	}
	
	/**
	 * Each of these three fields is null while no request of its group is running and holds the
	 * running task otherwise; every task resets its own field as its last step.
	 */
	private Runnable mvListTask;
	private Runnable mvDetailTask;
	private Runnable checkTask;
	/**
	 * Filled lazily by checkSuccess and then reused; no other method here reads it.
	 */
	UserInfo2 showManager = null;
}
