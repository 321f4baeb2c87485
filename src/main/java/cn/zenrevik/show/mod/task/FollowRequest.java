/*
 * Fetches follow-related data on the thread pool and reports the outcome to observers registered
 * under the follow and user-info observer types. Each load method builds a Runnable, stores it in
 * a field and runs it. A non-null field acts as a busy guard, so a call made while that task is
 * pending is ignored, and the task clears the field when it finishes. loadFollowList and
 * loadFollowCount share one field. Every network call goes through requestWithRetry with three
 * attempts.
 */
package cn.zenrevik.show.mod.task;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.callback.RoomListCallback;
import cn.zenrevik.show.callback.ShowRoomView;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.RoomPage;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据请求（关注数据请求）
 */
public class FollowRequest extends DataRequest {

	/**
	 * Busy guards: each is non-null from the time its task is created until that task's run method
	 * ends.
	 */
	private Runnable userInfoTask;
	private Runnable listTask;
	private Runnable followTask;

	public void loadFollowList(final String uid) {
		if (followTask == null) {
			followTask = new Runnable() {
				@Override
				public void run() {
					// Uses the same URL as loadFollowUsers, but hands observers the raw array
					// instead of parsed rooms.
					String url = LiveUrls.getUsersInfoByIdsType1Url(uid);
					HttpResponse resp = requestWithRetry(url, 3);
					if (resp != null && resp.isSuccess() && resp.getString() != null) {
						final String data = resp.getString();
						try {
							JSONObject obj = new JSONObject(data);
							// getJSONArray throws when the key is missing or is not an array, so
							// that case goes to the catch, which only prints the trace.
							final JSONArray jsonArray = obj.getJSONArray("userliststr");
							if (jsonArray != null) {
								ObserverManager.notifyObservers(ObserverType.OBSERVER_FOLLOW,
										new ObserverManager.ObserverCallback<RoomListCallback>() {

									@Override
									public void call() {
										observer.onJsonArray(jsonArray);
									}
								});
							} else {
								ObserverManager.notifyObservers(ObserverType.OBSERVER_FOLLOW,
										new ObserverManager.ObserverCallback<RoomListCallback>() {

									@Override
									public void call() {
										observer.onJsonArray(null);
									}
								});
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						// No usable response after three attempts: follow observers get a null
						// array.
						ObserverManager.notifyObservers(ObserverType.OBSERVER_FOLLOW,
								new ObserverManager.ObserverCallback<RoomListCallback>() {

							@Override
							public void call() {
								observer.onJsonArray(null);
							}
						});
					}

					// Cleared only at the end of run, so the next loadFollowList is accepted only
					// after this one finishes.
					followTask = null;
				}
			};

			KwThreadPool.runThread(followTask);
		}
	}

	public void loadFollowUsers(final String uid) {
		if (listTask == null) {
			listTask = new Runnable() {
				@Override
				public void run() {
					String url = LiveUrls.getUsersInfoByIdsType1Url(uid);
					HttpResponse resp = requestWithRetry(url, 3);
					if (resp != null && resp.isSuccess() && resp.getString() != null) {
						final String data = resp.getString();
						try {
							JSONObject obj = new JSONObject(data);
							// optJSONArray returns null instead of throwing, so a missing key and
							// an empty array both end in onRooms(false, null).
							JSONArray jsonArray = obj.optJSONArray("userliststr");
							if (jsonArray != null && jsonArray.length() > 0) {
								final List list = new ArrayList<>();
								for (int i = 0; i < jsonArray.length(); i++) {
									LiveRoom room = new LiveRoom();
									// A non-object element throws JSONException, so the whole list
									// is dropped and no observer is notified.
									room.updateFromJson(jsonArray.getJSONObject(i));
									list.add(room);
								}

								ObserverManager.notifyObservers(ObserverType.OBSERVER_FOLLOW,
										new ObserverManager.ObserverCallback<RoomListCallback>() {

									@Override
									public void call() {
										observer.onRooms(true, list);
									}
								});
							} else {
								ObserverManager.notifyObservers(ObserverType.OBSERVER_FOLLOW,
										new ObserverManager.ObserverCallback<RoomListCallback>() {

									@Override
									public void call() {
										observer.onRooms(false, null);
									}
								});
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						ObserverManager.notifyObservers(ObserverType.OBSERVER_FOLLOW,
								new ObserverManager.ObserverCallback<RoomListCallback>() {

							@Override
							public void call() {
								observer.onRooms(false, null);
							}
						});
					}

					listTask = null;
				}
			};

			KwThreadPool.runThread(listTask);
		}
	}

	
	/**
	 * Has no busy guard. Each call replaces followTask and starts a new task, and it writes the
	 * same field that loadFollowList checks.
	 */
	public void loadFollowCount(final String uid, final String sid) {
		followTask = new Runnable() {
			@Override
			public void run() {
				String url = LiveUrls.getMyFocusForIndexUrl(2, uid, sid);
				HttpResponse resp = requestWithRetry(url, 3);
				if (resp != null && resp.isSuccess() && resp.getString() != null) {
					final String data = resp.getString();
					try {
						JSONObject obj = new JSONObject(data);
						// getInt throws if cnt is missing or not numeric, and the catch then
						// reports failure with a count of 0.
						final int cnt = obj.getInt("cnt");
						// A count of 0 is reported as result false but still passes cnt. A count
						// of 5 gives (true, 5).
						if (cnt == 0) {
							ObserverManager.notifyObservers(ObserverType.OBSERVER_USERINFO,
									new ObserverManager.ObserverCallback<ShowRoomView>() {

								@Override
								public void call() {
									observer.onResult(false, null, cnt, "");
								}
							});
						} else {
							ObserverManager.notifyObservers(ObserverType.OBSERVER_USERINFO,
									new ObserverManager.ObserverCallback<ShowRoomView>() {

								@Override
								public void call() {
									observer.onResult(true, null, cnt, "");
								}
							});
						}
					} catch (JSONException e) {
						e.printStackTrace();

						ObserverManager.notifyObservers(ObserverType.OBSERVER_USERINFO,
								new ObserverManager.ObserverCallback<ShowRoomView>() {

							@Override
							public void call() {
								observer.onResult(false, null, 0, "");
							}
						});
					}
				}

				// Also reached when the response failed, in which case no observer was told
				// anything.
				followTask = null;
			}
		};

		KwThreadPool.runThread(followTask);
	}
	
	/** The name the live rooms use: asks for the user's follow count. */
	public void send(String uid, String sid) {
		loadFollowCount(uid, sid);
	}

	public void loadUserInfo(String uid, String sid) {
		loadUserInfoByType(uid, sid, 1);
	}

	public void loadUserInfoByType(final String uid, final String sid, final int type) {
		// Guards against a second concurrent load. It is cleared at the end of run, or just before
		// the early return.
		if (userInfoTask == null) {
			userInfoTask = new Runnable() {
				@Override
				public void run() {
					// Type 1 selects the by-type focus URL, and any other type selects the
					// singer-type URL with that type passed through. Both pass 3 as the third
					// argument.
					String url = 1 == type ?
							LiveUrls.getMyFocusForIndexByTypeUrl(uid, sid, 3) :
							LiveUrls.getMyFocusForIndexWithSingerTypeUrl(uid, sid, 3, type);
					HttpResponse resp = requestWithRetry(url, 3);
					if (resp != null && resp.isSuccess() && resp.getString() != null) {
						final String data = resp.getString();
						LogMgr.e(getClass().getSimpleName(), "data:" + data);
						try {
							JSONObject json = new JSONObject(data);
							// Only stat 1 counts as success. A missing stat reads as 0 through
							// optInt and is treated as a failure.
							if (1 == json.optInt("stat")) {
								// info may be null. The follow observers then get a count of 0.
								final RoomPage info = RoomPage.parse(json);
								// Both observer types are told: user-info observers get the page
								// first, then follow observers get its count.
								ObserverManager.notifyObservers(ObserverType.OBSERVER_USERINFO,
										new ObserverManager.ObserverCallback<ShowRoomView>() {

											@Override
											public void call() {
												observer.onPageLoaded(true, null, info);
											}
										});
								ObserverManager.notifyObservers(ObserverType.OBSERVER_FOLLOW,
										new ObserverManager.ObserverCallback<RoomListCallback>() {

											@Override
											public void call() {
												observer.onPage(true, info == null ? 0 : info.count);
											}
										});
							} else {
								// Cleared here because the return below skips the clearing at the
								// end of run.
								userInfoTask = null;
								ObserverManager.notifyObservers(ObserverType.OBSERVER_USERINFO,
										new ObserverManager.ObserverCallback<ShowRoomView>() {

											@Override
											public void call() {
												observer.onPageLoaded(false, null, null);
											}
										});

								ObserverManager.notifyObservers(ObserverType.OBSERVER_FOLLOW,
										new ObserverManager.ObserverCallback<RoomListCallback>() {

											@Override
											public void call() {
												observer.onPage(false, 0);
											}
										});
								return;
							}
						} catch (JSONException e) {
							// A parse failure is reported to both observer types exactly like a
							// server failure.
							e.printStackTrace();
							ObserverManager.notifyObservers(ObserverType.OBSERVER_USERINFO,
									new ObserverManager.ObserverCallback<ShowRoomView>() {

										@Override
										public void call() {
											observer.onPageLoaded(false, null, null);
										}
									});

							ObserverManager.notifyObservers(ObserverType.OBSERVER_FOLLOW,
									new ObserverManager.ObserverCallback<RoomListCallback>() {

										@Override
										public void call() {
											observer.onPage(false, 0);
										}
									});
						}
					} else {
						ObserverManager.notifyObservers(ObserverType.OBSERVER_USERINFO,
								new ObserverManager.ObserverCallback<ShowRoomView>() {

									@Override
									public void call() {
										observer.onPageLoaded(false, null, null);
									}
								});

						ObserverManager.notifyObservers(ObserverType.OBSERVER_FOLLOW,
								new ObserverManager.ObserverCallback<RoomListCallback>() {

									@Override
									public void call() {
										observer.onPage(false, 0);
									}
								});
					}

					userInfoTask = null;
				}
			};

			KwThreadPool.runThread(userInfoTask);
		}
	}
}
