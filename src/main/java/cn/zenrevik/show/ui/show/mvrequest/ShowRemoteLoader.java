/*
 * Fetches show, song, music and comment data over HTTP and hands each outcome to observers
 * registered under OBSERVER_COFFEE through one ProfileCallback method per kind of request. Each
 * request checks a guard field, stores a new Runnable in it and gives that to
 * KwThreadPool.runThread. The task builds a URL with LiveUrls, fetches it through the inherited
 * requestWithRetry, parses the JSON reply into model objects, sends exactly one success or failure
 * notification on its normal paths, then clears its guard. Several requests share a guard, so they
 * exclude one another. Two cursor fields keep the id of the last item from the most recent paged
 * show list and comment list, and those ids travel with later callbacks.
 */
package cn.zenrevik.show.ui.show.mvrequest;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.base.content.Comment;
import cn.zenrevik.show.base.content.ShowResult;
import cn.zenrevik.show.base.content.SongDetail;
import cn.zenrevik.show.base.content.SongInfo;
import cn.zenrevik.show.base.media.model.VideoRecord;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.callback.ProfileCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.mod.task.DataRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request method has the same shape: test the guard, assign and submit a Runnable, fetch,
 * parse, notify, reset the guard. Each method decides success its own way: a non-empty array, a
 * non-empty "data" object, a true "success" flag, or a status of 200 in the body.
 */
public class ShowRemoteLoader extends DataRequest {
    /**
     * The guard fields are shared in groups, not one per method. pendingListTask serves
     * requestShowList, requestSearchList, requestCategoryList (and through it requestTabList),
     * requestPagedShows and searchMusic. pendingActionTask serves requestOperation and
     * requestSimpleResult. pendingQueryTask serves requestMessageList, requestActionResult and
     * requestShowProfile. A call made while its group's field is non-null returns at once and
     * never produces a callback.
     */
    private Runnable pendingActionTask;
    /**
     * Used only by requestShowDetail, so detail loads block only each other.
     */
    private Runnable pendingDetailTask;
    /**
     * Used only by requestShowInfo.
     */
    private Runnable pendingInfoTask;
    private Runnable pendingListTask;
    private Runnable pendingQueryTask;
    /**
     * Used only by requestSongList.
     */
    private Runnable pendingSongTask;

    /**
     * Written only by requestPagedShows, from the id of the last SongDetail in a non-empty page.
     * It starts null, so a failure before any successful page reports null. After a success, later
     * failures report the old cursor unchanged.
     */
    private String lastRoomCursor; //记录上次列表最后一项的id
    /**
     * Written only by requestMessageList, from the id of the last parsed Comment. It follows the
     * same rules as lastRoomCursor: null until the first non-empty page, then kept across failed
     * calls.
     */
    private String lastItemCursor; //记录上次评论列表最后一条的id

    /**
     * Loads the hot list for the given type and reports it through onSongInfos. An empty "data"
     * array counts as a failure, so the list passed on success always has at least one element.
     */
    public void requestShowList(int type) {
        // Only one list-group task runs at a time. If requestSearchList, requestPagedShows or
        // another list request is still running, this call is dropped and no onSongInfos arrives
        // for it.
        if (pendingListTask == null) {
            // The field is assigned inside the argument expression, so it is already non-null when
            // runThread receives the task. A second call made right after this one on the same
            // thread sees the guard set and returns.
            KwThreadPool.runThread(pendingListTask = new Runnable() {
                @Override
                public void run() {
                    // type goes straight to the URL builder with no range check here.
                    String url = LiveUrls.getPersonShowHotUrl(type);
                    // Passes 3 as the retry argument. A null response is handled the same way as
                    // an unsuccessful one below.
                    HttpResponse response = requestWithRetry(url, 3);
                    // Parsing needs three things: a response object, a success status from
                    // HttpResponse and a non-null body string. If any one is missing, control goes
                    // to the final else, which reports failure.
                    if (response != null && response.isSuccess() && response.getString() != null) {
                        String json = response.getString();
                        try {
                            JSONObject jsonData = new JSONObject(json);
                            // optJSONArray returns null instead of throwing when "data" is missing
                            // or is not an array, so both cases reach the failure branch.
                            JSONArray array = jsonData.optJSONArray("data");
                            if (array != null && array.length() > 0) {
                                final ArrayList<SongInfo> list = new ArrayList<SongInfo>();
                                for (int i = 0; i < array.length(); i++) {
                                    // getJSONObject throws JSONException if an element is not an
                                    // object. That drops the whole list and reports failure
                                    // through the catch; no partial list is ever delivered.
                                    JSONObject item = array.getJSONObject(i);
                                    SongInfo songInfo = new SongInfo();
                                    // Field mapping is left to SongInfo.parse. Each array element
                                    // gives exactly one entry, kept in server order.
                                    songInfo.parse(item);
                                    list.add(songInfo);
                                }
                                // The list is final so the anonymous callback can capture it. It
                                // is fully built before notifyObservers is called, so observers
                                // never see it half-filled.
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                observer.onSongInfos(true, list);
                                            }
                                        });
                            } else {
                                // Reached when the reply parsed but "data" is missing, is not an
                                // array, or is empty.
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                observer.onSongInfos(false, (ArrayList<SongInfo>) null);
                                            }
                                        });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Reached on a malformed body or a non-object element in the array.
                            ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                    new ObserverManager.ObserverCallback<ProfileCallback>() {
                                        @Override
                                        public void onNotify() {
                                            observer.onSongInfos(false, (ArrayList<SongInfo>) null);
                                        }
                                    });
                        }
                    } else {
                        // Reached on a null response, a non-success status or a null body.
                        ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                new ObserverManager.ObserverCallback<ProfileCallback>() {
                                    @Override
                                    public void onNotify() {
                                        observer.onSongInfos(false, (ArrayList<SongInfo>) null);
                                    }
                                });
                    }
                    // Clearing the guard last lets the next list-group request start. If
                    // notifyObservers runs the callbacks before it returns, a request issued from
                    // inside a callback finds the guard still set and is dropped.
                    pendingListTask = null;
                }
            });
        }
    }

    /**
     * Search or follow list keyed by keywd, keyType and page. It reports through onSongInfoUpdated,
     * using the same empty-is-failure rule as requestShowList.
     */
    public void requestSearchList(final String keywd, final String keyType, final int page) {
        // Shares pendingListTask with requestShowList and the other list requests, so it is
        // ignored while any of them is running.
        if (pendingListTask == null) {
            KwThreadPool.runThread(pendingListTask = new Runnable() {
                @Override
                public void run() {
                    // keywd, keyType and page go to the follow-URL builder as given. No encoding
                    // is done here, unlike searchMusic, which encodes its text first.
                    String url = LiveUrls.getPersonShowFollowUrl(keywd, keyType, page);
                    HttpResponse response = requestWithRetry(url, 3);
                    if (response != null && response.isSuccess() && response.getString() != null) {
                        String json = response.getString();
                        try {
                            JSONObject jsonData = new JSONObject(json);
                            JSONArray array = jsonData.optJSONArray("data");
                            if (array != null && array.length() > 0) {
                                final ArrayList<SongInfo> list = new ArrayList<SongInfo>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    SongInfo songInfo = new SongInfo();
                                    songInfo.parse(item);
                                    list.add(songInfo);
                                }
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                // The result goes to onSongInfoUpdated, not
                                                // onSongInfos, so an observer can tell a search or
                                                // follow page from a hot-list page even though both
                                                // carry SongInfo lists.
                                                observer.onSongInfoUpdated(true, list);
                                            }
                                        });
                            } else {
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                observer.onSongInfoUpdated(false, null);
                                            }
                                        });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSON error here ends the whole page, and the observer gets false
                            // with a null list.
                            ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                    new ObserverManager.ObserverCallback<ProfileCallback>() {
                                        @Override
                                        public void onNotify() {
                                            observer.onSongInfoUpdated(false, null);
                                        }
                                    });
                        }
                    } else {
                        ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                new ObserverManager.ObserverCallback<ProfileCallback>() {
                                    @Override
                                    public void onNotify() {
                                        observer.onSongInfoUpdated(false, null);
                                    }
                                });
                    }
                    // Reset on every path through run, so the list group is free again once the
                    // callback has been issued.
                    pendingListTask = null;
                }
            });
        }
    }

    /**
     * Loads one show's detail and echoes type back in onShowDetail, so a receiver can match the
     * answer to the request that asked for it. Success depends only on a non-empty "data" object;
     * the top-level "success" flag is not read.
     */
    public void requestShowDetail(final String key, final String primaryMobile, final String type) {
        // Only this method uses pendingDetailTask, so a detail load is never blocked by list,
        // action or comment requests.
        if (pendingDetailTask == null) {
            KwThreadPool.runThread(pendingDetailTask = new Runnable() {
                @Override
                public void run() {
                    // Uses the same URL builder as requestShowInfo. The only difference in the
                    // call is the numeric argument, 1 here and 5 there, and the two replies are
                    // parsed differently.
                    String url = LiveUrls.getPersonShowInfoUrl(key, primaryMobile, 1, type);
                    HttpResponse response = requestWithRetry(url, 3);
                    if (response != null && response.isSuccess() && response.getString() != null) {
                        String json = response.getString();
                        try {
                            JSONObject jsonData = new JSONObject(json);
                            // optJSONObject returns null when "data" is missing or is not an
                            // object. length() counts its keys, so an empty {} also counts as
                            // failure.
                            JSONObject data = jsonData.optJSONObject("data");
                            if (data != null && data.length() > 0) {
                                final SongDetail showDetail = new SongDetail();
                                // SongDetail.parse reads from the "data" object, not from the
                                // top-level reply.
                                showDetail.parse(data);
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                observer.onShowDetail(true, type, showDetail);
                                            }
                                        });
                            } else {
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                observer.onShowDetail(false, type, (SongDetail) null);
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            // This catches Exception, not only JSONException, so any exception
                            // thrown while parsing into SongDetail also becomes a failure callback
                            // and the guard is still reset below.
                            e.printStackTrace();
                            ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                    new ObserverManager.ObserverCallback<ProfileCallback>() {
                                        @Override
                                        public void onNotify() {
                                            observer.onShowDetail(false, type, (SongDetail) null);
                                        }
                                    });
                        }
                    } else {
                        ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                new ObserverManager.ObserverCallback<ProfileCallback>() {
                                    @Override
                                    public void onNotify() {
                                        observer.onShowDetail(false, type, (SongDetail) null);
                                    }
                                });
                    }
                    // Frees the detail guard for the next requestShowDetail call.
                    pendingDetailTask = null;
                }
            });
        }
    }

    /**
     * Fetches a result object for a show. Unlike requestShowDetail, success comes from the
     * top-level "success" flag, and the whole reply is handed to ShowResult, not just "data".
     */
    public void requestShowInfo(final String key, final String primaryMobile, final String type) {
        if (pendingInfoTask == null) {
            KwThreadPool.runThread(pendingInfoTask = new Runnable() {
                @Override
                public void run() {
                    // Same builder as requestShowDetail, with 5 as the numeric argument.
                    String url = LiveUrls.getPersonShowInfoUrl(key, primaryMobile, 5, type);
                    HttpResponse response = requestWithRetry(url, 3);
                    if (response != null && response.isSuccess() && response.getString() != null) {
                        String json = response.getString();
                        try {
                            JSONObject jsonData = new JSONObject(json);
                            // optBoolean without a default gives false when "success" is missing,
                            // so such replies count as failure and no ShowResult is built.
                            boolean success = jsonData.optBoolean("success");
                            if (success) {
                                final ShowResult showResult = new ShowResult();
                                // Parses jsonData itself, so ShowResult sees "success" and all its
                                // sibling keys.
                                showResult.parse(jsonData);
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                observer.onShowResult(true, type, showResult);
                                            }
                                        });
                            } else {
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                observer.onShowResult(false, type, (ShowResult) null);
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            // Catches Exception, so errors from ShowResult.parse also end as a
                            // failure with a null result.
                            e.printStackTrace();
                            ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                    new ObserverManager.ObserverCallback<ProfileCallback>() {
                                        @Override
                                        public void onNotify() {
                                            observer.onShowResult(false, type, (ShowResult) null);
                                        }
                                    });
                        }
                    } else {
                        ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                new ObserverManager.ObserverCallback<ProfileCallback>() {
                                    @Override
                                    public void onNotify() {
                                        observer.onShowResult(false, type, (ShowResult) null);
                                    }
                                });
                    }
                    // Frees the info guard, which only requestShowInfo uses.
                    pendingInfoTask = null;
                }
            });
        }
    }

    /**
     * Loads a list of song records and builds each VideoRecord by hand instead of through a parse
     * method. It reports the last record's id as a cursor. All five arguments go only into the
     * URL.
     */
    public void requestSongList(final String musicrid, final int cmdType, final String limit, final String color, final String size) {
        if (pendingSongTask == null) {
            KwThreadPool.runThread(pendingSongTask = new Runnable() {
                @Override
                public void run() {
                    // musicrid, cmdType, limit, color and size pass to the builder unchanged.
                    String url = LiveUrls.getPersonShowUrl(musicrid, cmdType, limit, color, size);
                    HttpResponse response = requestWithRetry(url, 3);
                    if (response != null && response.isSuccess() && response.getString() != null) {
                        String json = response.getString();
                        try {
                            JSONObject jsonData = new JSONObject(json);
                            JSONArray array = jsonData.optJSONArray("data");
                            // A non-empty array is required here, which keeps list.get(list.size()
                            // - 1) in the success callback from going out of range.
                            if (array != null && array.length() > 0) {
                                final ArrayList<VideoRecord> list = new ArrayList<VideoRecord>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    VideoRecord videoRecord = new VideoRecord();
                                    // Each field is read with optString and an empty-string
                                    // default, so a missing key gives "" rather than null or an
                                    // exception. Counts such as playCnt and praiseCnt stay as
                                    // strings.
                                    videoRecord.setId(item.optString("id", ""));
                                    // songname and picpath go through StringUtils.decodeUrlTry
                                    // before they are stored. The id and the counts are stored
                                    // exactly as received.
                                    videoRecord.setFromName(StringUtils.decodeUrlTry(item.optString("songname", "")));
                                    videoRecord.setPlayCnt(item.optString("playCnt", ""));
                                    videoRecord.setPicPath(StringUtils.decodeUrlTry(item.optString("picpath", "")));
                                    videoRecord.setPraiseCount(item.optString("praiseCnt", ""));
                                    // Every record built here gets type 1; nothing in this method
                                    // sets any other value.
                                    videoRecord.setType(1);
                                    list.add(videoRecord);
                                }
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                // The cursor is the id of the last record in the
                                                // list, read when the callback runs. For example,
                                                // records with ids "a", "b", "c" report "c". If the
                                                // last item had no id, the cursor is "" and not
                                                // null.
                                                observer.onVideoRecords(true, list.get(list.size() - 1).getId(), list);
                                            }
                                        });
                            } else {
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                // Failures send null for both the cursor and the
                                                // list, so a failed load carries no cursor.
                                                observer.onVideoRecords(false, (String) null, (ArrayList<VideoRecord>) null);
                                            }
                                        });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                    new ObserverManager.ObserverCallback<ProfileCallback>() {
                                        @Override
                                        public void onNotify() {
                                            observer.onVideoRecords(false, (String) null, (ArrayList<VideoRecord>) null);
                                        }
                                    });
                        }
                    } else {
                        ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                new ObserverManager.ObserverCallback<ProfileCallback>() {
                                    @Override
                                    public void onNotify() {
                                        observer.onVideoRecords(false, (String) null, (ArrayList<VideoRecord>) null);
                                    }
                                });
                    }
                    // Frees the song guard, which only requestSongList uses.
                    pendingSongTask = null;
                }
            });
        }
    }

    /**
     * Fire-and-forget operation on a show by key. Only the "success" flag matters, and
     * onPair always receives null for both strings.
     */
    public void requestOperation(final String key) {
        // Shares pendingActionTask with requestSimpleResult, so each one blocks the other until it
        // finishes.
        if (pendingActionTask == null) {
            KwThreadPool.runThread(pendingActionTask = new Runnable() {
                @Override
                public void run() {
                    // The URL is built from key alone.
                    String url = LiveUrls.getPersonShowInfoByIdUrl(key);
                    HttpResponse response = requestWithRetry(url, 3);
                    if (response != null && response.isSuccess() && response.getString() != null) {
                        String json = response.getString();
                        try {
                            JSONObject jsonData = new JSONObject(json);
                            // A missing "success" reads as false. No other part of the reply is
                            // looked at.
                            boolean success = jsonData.optBoolean("success");
                            if (success) {
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                observer.onPair(true, (String) null, (String) null);
                                            }
                                        });
                            } else {
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                observer.onPair(false, (String) null, (String) null);
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            // Any exception while reading the reply ends as onPair(false, ...).
                            e.printStackTrace();
                            ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                    new ObserverManager.ObserverCallback<ProfileCallback>() {
                                        @Override
                                        public void onNotify() {
                                            observer.onPair(false, (String) null, (String) null);
                                        }
                                    });
                        }
                    } else {
                        ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                new ObserverManager.ObserverCallback<ProfileCallback>() {
                                    @Override
                                    public void onNotify() {
                                        observer.onPair(false, (String) null, (String) null);
                                    }
                                });
                    }
                    // Frees the action group for requestOperation and requestSimpleResult.
                    pendingActionTask = null;
                }
            });
        }
    }

    /**
     * Shortcut for requestCategoryList with type 2. Because 2 is not 1, its results always arrive
     * through onMusicUpdated.
     */
    public void requestTabList(int pageNo) {
        // Runs under pendingListTask like the other list requests, so it is dropped without a
        // callback if any list request is busy.
        requestCategoryList(2, pageNo);
    }

    /**
     * The type value also picks the callback: exactly 1 goes to onMusicList, and every other
     * value goes to onMusicUpdated. This holds for success and every failure path, so an observer
     * waiting on one of them always gets an answer.
     */
    public void requestCategoryList(final int type, final int pageNo) {
        // Same list-group guard as requestShowList, requestSearchList, requestPagedShows and
        // searchMusic.
        if (pendingListTask == null) {
            KwThreadPool.runThread(pendingListTask = new Runnable() {
                @Override
                public void run() {
                    // type and pageNo build the song URL. type is read again inside every callback
                    // to pick the receiver.
                    String url = LiveUrls.getPersonShowSongUrl(type, pageNo);
                    HttpResponse response = requestWithRetry(url, 3);
                    if (response != null && response.isSuccess() && response.getString() != null) {
                        String json = response.getString();
                        try {
                            JSONObject jsonData = new JSONObject(json);
                            JSONArray array = jsonData.optJSONArray("data");
                            if (array != null && array.length() > 0) {
                                final ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    MusicInfo musicInfo = new MusicInfo();
                                    // Uses parseSearchJson, while searchMusic and
                                    // requestShowProfile fill MusicInfo with parseRecommendJson.
                                    // The parser should match the endpoint that produced the item.
                                    musicInfo.parseSearchJson(item);
                                    list.add(musicInfo);
                                }
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                // The test uses the captured final parameter, so the
                                                // choice of receiver is fixed for the whole life of
                                                // this task.
                                                if (1 == type) {
                                                    observer.onMusicList(true, list);
                                                } else {
                                                    observer.onMusicUpdated(true, list);
                                                }
                                            }
                                        });
                            } else {
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                if (1 == type) {
                                                    observer.onMusicList(false, null);
                                                } else {
                                                    observer.onMusicUpdated(false, null);
                                                }
                                            }
                                        });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // JSON errors take the same 1-or-other split, so the failure reaches
                            // the same method a success would.
                            ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                    new ObserverManager.ObserverCallback<ProfileCallback>() {
                                        @Override
                                        public void onNotify() {
                                            if (1 == type) {
                                                observer.onMusicList(false, null);
                                            } else {
                                                observer.onMusicUpdated(false, null);
                                            }
                                        }
                                    });
                        }
                    } else {
                        ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                new ObserverManager.ObserverCallback<ProfileCallback>() {
                                    @Override
                                    public void onNotify() {
                                        if (1 == type) {
                                            observer.onMusicList(false, null);
                                        } else {
                                            observer.onMusicUpdated(false, null);
                                        }
                                    }
                                });
                    }
                    // Reset after the callback is issued, on every path through run.
                    pendingListTask = null;
                }
            });
        }
    }


    /**
     * Loads one page of show details and keeps the last item's id in lastRoomCursor. cmdSortType
     * picks the endpoint: -1 means the act URL built with melolatlng, and any other value means
     * the paged URL built with cmdSortType. The other argument is not used in each case.
     */
    public void requestPagedShows(final int page, int pageSize, String musicrid, String melolatlng, final int inittype, final int cmdSortType) {
        if (pendingListTask == null) {
            KwThreadPool.runThread(pendingListTask = new Runnable() {
                @Override
                public void run() {
                    // For example, cmdSortType -1 and page 2 call getPersonShowByActUrl(2,
                    // pageSize, musicrid, melolatlng, inittype), while cmdSortType 3 and page 2
                    // call getPersonShowPagedUrl(2, pageSize, musicrid, 3, inittype).
                    String url = cmdSortType == -1 ? LiveUrls.getPersonShowByActUrl(page, pageSize, musicrid, melolatlng, inittype) : LiveUrls.getPersonShowPagedUrl(page, pageSize, musicrid, cmdSortType, inittype);
                    // If the builder returns an empty string, the task stops without any request
                    // and sends no onSongDetails, so a caller waiting for a reply gets nothing on
                    // this path.
                    if (url.isEmpty()) {
                        // The guard must be cleared here as well, because this path returns before
                        // the reset at the end of the else branch. Without it every later
                        // list-group request would be dropped.
                        pendingListTask = null;
                        return;
                    } else {
                        HttpResponse response = requestWithRetry(url, 3);
                        if (response != null && response.isSuccess() && response.getString() != null) {
                            String json = response.getString();
                            try {
                                JSONObject jsonData = new JSONObject(json);
                                // Success needs both a "success" flag that is true (the default
                                // here is false) and a non-empty "data" array.
                                boolean success = jsonData.optBoolean("success", false);
                                List<SongDetail> list;
                                if (success) {
                                    JSONArray array = jsonData.optJSONArray("data");
                                    if (array != null && array.length() > 0) {
                                        list = new ArrayList<SongDetail>();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject item = array.getJSONObject(i);
                                            SongDetail songDetail = new SongDetail();
                                            songDetail.parse(item);
                                            // Only items fetched through the act URL are set to
                                            // position 1. Items from the paged URL keep whatever
                                            // position SongDetail.parse gave them.
                                            if (cmdSortType == -1) {
                                                songDetail.setPosition(1);
                                            }
                                            list.add(songDetail);
                                            // Only the last element updates the cursor. For
                                            // example, a page of ids "7", "8", "9" leaves
                                            // lastRoomCursor at "9". Earlier ids in the page never
                                            // reach the field.
                                            if (i == array.length() - 1) {
                                                lastRoomCursor = songDetail.getId();
                                            }
                                        }
                                        ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                                new ObserverManager.ObserverCallback<ProfileCallback>() {
                                                    @Override
                                                    public void onNotify() {
                                                        // lastRoomCursor is read from the field when the
                                                        // callback runs; it is not captured at parse time.
                                                        observer.onSongDetails(true, lastRoomCursor, list);
                                                    }
                                                });
                                    } else {
                                        ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                                new ObserverManager.ObserverCallback<ProfileCallback>() {
                                                    @Override
                                                    public void onNotify() {
                                                        // On failure the stored cursor is still passed on.
                                                        // It holds the value from the last successful page,
                                                        // or null if there has been none.
                                                        observer.onSongDetails(false, lastRoomCursor, (List<SongDetail>) null);
                                                    }
                                                });
                                    }
                                } else {
                                    // Reached when "success" is false or missing. The "data" array
                                    // is not examined at all.
                                    ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                            new ObserverManager.ObserverCallback<ProfileCallback>() {
                                                @Override
                                                public void onNotify() {
                                                    observer.onSongDetails(false, lastRoomCursor, (List<SongDetail>) null);
                                                }
                                            });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Malformed JSON or a non-object element leaves lastRoomCursor as
                                // it was, unless the last element had already been parsed.
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                observer.onSongDetails(false, lastRoomCursor, (List<SongDetail>) null);
                                            }
                                        });
                            }
                        } else {
                            ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                    new ObserverManager.ObserverCallback<ProfileCallback>() {
                                        @Override
                                        public void onNotify() {
                                            observer.onSongDetails(false, lastRoomCursor, (List<SongDetail>) null);
                                        }
                                    });
                        }
                        // Resets the guard for every path that made a request. The empty-URL path
                        // does its own reset above.
                        pendingListTask = null;
                    }
                }
            });
        }
    }

    /**
     * Searches music by text and reports through onMusicRefreshed. Unlike the other requests, it
     * passes 1 as the retry argument and reads its list from "data"."musicList" instead of a
     * top-level "data" array.
     */
    public void searchMusic(final String musicrid, final int pageNo, final int rows) {
        // Uses the list-group guard, so a search is dropped while a hot, follow, category or paged
        // list is loading.
        if (pendingListTask == null) {
            KwThreadPool.runThread(pendingListTask = new Runnable() {
                @Override
                public void run() {
                    // musicrid is URL-encoded before it goes into the search URL. pageNo and rows
                    // are passed as numbers.
                    String url = LiveUrls.getBdSearchUrl(URLEncoder.encode(musicrid), pageNo, rows);
                    HttpResponse response = requestWithRetry(url, 1);
                    if (response != null && response.isSuccess() && response.getString() != null) {
                        String json = response.getString();
                        try {
                            JSONObject jsonData = new JSONObject(json);
                            // Unlike the other requests, getJSONObject throws when "data" is
                            // missing. That JSONException is caught below and becomes
                            // onMusicRefreshed(false, null).
                            JSONObject data = jsonData.getJSONObject("data");
                            // optJSONArray gives null for a missing or non-array "musicList", and
                            // that goes to the failure branch.
                            JSONArray array = data.optJSONArray("musicList");
                            if (array != null && array.length() > 0) {
                                final ArrayList<MusicInfo> list = new ArrayList<MusicInfo>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    MusicInfo musicInfo = new MusicInfo();
                                    // Items here are read with parseRecommendJson, the same parser
                                    // requestShowProfile uses.
                                    musicInfo.parseRecommendJson(item);
                                    list.add(musicInfo);
                                }
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                observer.onMusicRefreshed(true, list);
                                            }
                                        });
                            } else {
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                observer.onMusicRefreshed(false, null);
                                            }
                                        });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                    new ObserverManager.ObserverCallback<ProfileCallback>() {
                                        @Override
                                        public void onNotify() {
                                            observer.onMusicRefreshed(false, null);
                                        }
                                    });
                        }
                    } else {
                        ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                new ObserverManager.ObserverCallback<ProfileCallback>() {
                                    @Override
                                    public void onNotify() {
                                        observer.onMusicRefreshed(false, null);
                                    }
                                });
                    }
                    // Frees the list group for the next search or list request.
                    pendingListTask = null;
                }
            });
        }
    }

    /**
     * Runs an action on a show and reports the server's flag and "msg" through onStatus. It shares
     * pendingActionTask with requestOperation.
     */
    public void requestSimpleResult(final String key, final String primaryMobile, final String type) {
        if (pendingActionTask == null) {
            KwThreadPool.runThread(pendingActionTask = new Runnable() {
                @Override
                public void run() {
                    // key, primaryMobile and type all go into the action URL.
                    String url = LiveUrls.getPersonShowInfoActUrl(key, primaryMobile, type);
                    HttpResponse response = requestWithRetry(url, 3);
                    if (response != null && response.isSuccess() && response.getString() != null) {
                        String json = response.getString();
                        try {
                            JSONObject jsonData = new JSONObject(json);
                            boolean success = jsonData.optBoolean("success", false);
                            // optString with a "" default means every reply that parsed sends a
                            // non-null msg, even on failure. Only network or parse failures send
                            // null, so an observer can tell a server refusal from a request that
                            // failed outright.
                            final String msg = jsonData.optString("msg", "");
                            if (success) {
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                observer.onStatus(true, msg);
                                            }
                                        });
                            } else {
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                observer.onStatus(false, msg);
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            // Any exception while reading the reply leaves msg unread, so null is
                            // sent.
                            e.printStackTrace();
                            ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                    new ObserverManager.ObserverCallback<ProfileCallback>() {
                                        @Override
                                        public void onNotify() {
                                            observer.onStatus(false, (String) null);
                                        }
                                    });
                        }
                    } else {
                        ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                new ObserverManager.ObserverCallback<ProfileCallback>() {
                                    @Override
                                    public void onNotify() {
                                        observer.onStatus(false, (String) null);
                                    }
                                });
                    }
                    // Frees the action group for this method and requestOperation.
                    pendingActionTask = null;
                }
            });
        }
    }

    /**
     * Loads one page of comments for key and keeps the last comment's id in lastItemCursor.
     * timestamp goes into the URL as given, and key is echoed back in every onComments call.
     */
    public void requestMessageList(final String key, final String primaryMobile, final int timestamp) {
        // Shares pendingQueryTask with requestActionResult and requestShowProfile, so a comment
        // load is dropped while a post or profile request is running.
        if (pendingQueryTask == null) {
            KwThreadPool.runThread(pendingQueryTask = new Runnable() {
                @Override
                public void run() {
                    String url = LiveUrls.getPersonShowCommentUrl(key, primaryMobile, timestamp);
                    HttpResponse response = requestWithRetry(url, 3);
                    if (response != null && response.isSuccess() && response.getString() != null) {
                        String json = response.getString();
                        try {
                            JSONObject jsonData = new JSONObject(json);
                            // "success" defaults to false, so a reply without it takes the failure
                            // branch below.
                            boolean success = jsonData.optBoolean("success", false);
                            List<Comment> list;
                            // The comment list sits two levels down, under "data"."list", not
                            // directly under "data".
                            if (success) {
                                JSONObject data = jsonData.optJSONObject("data");
                                // When success is true but "data" is absent, none of the branches
                                // below run and no onComments callback is sent for this
                                // request.
                                if (data != null) {
                                    JSONArray array = data.optJSONArray("list");
                                    // An empty or missing "list" is reported as failure, not as an
                                    // empty page.
                                    if (array != null && array.length() > 0) {
                                        list = new ArrayList<Comment>();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject item = array.getJSONObject(i);
                                            Comment comment = new Comment();
                                            comment.parse(item);
                                            list.add(comment);
                                            // Only the last element moves the cursor. For example,
                                            // comments with ids "c1", "c2" leave lastItemCursor at
                                            // "c2".
                                            if (i == array.length() - 1) {
                                                lastItemCursor = comment.getCommentId();
                                            }
                                        }
                                        ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                                new ObserverManager.ObserverCallback<ProfileCallback>() {
                                                    @Override
                                                    public void onNotify() {
                                                        // key is echoed so observers can match comments to
                                                        // the show they asked about. The cursor is read from
                                                        // the field when the callback runs.
                                                        observer.onComments(true, key, lastItemCursor, list);
                                                    }
                                                });
                                    } else {
                                        ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                                new ObserverManager.ObserverCallback<ProfileCallback>() {
                                                    @Override
                                                    public void onNotify() {
                                                        // This failure still carries the stored cursor: the
                                                        // one from the previous successful page, or null if
                                                        // there has been none.
                                                        observer.onComments(false, key, lastItemCursor, (List<Comment>) null);
                                                    }
                                                });
                                    }
                                }
                            } else {
                                // Reached when "success" is false or missing.
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                observer.onComments(false, key, lastItemCursor, (List<Comment>) null);
                                            }
                                        });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                    new ObserverManager.ObserverCallback<ProfileCallback>() {
                                        @Override
                                        public void onNotify() {
                                            observer.onComments(false, key, lastItemCursor, (List<Comment>) null);
                                        }
                                    });
                        }
                    } else {
                        ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                new ObserverManager.ObserverCallback<ProfileCallback>() {
                                    @Override
                                    public void onNotify() {
                                        observer.onComments(false, key, lastItemCursor, (List<Comment>) null);
                                    }
                                });
                    }
                    // Reset on every path that reaches the end of run, including the one where
                    // "data" was absent and no callback was sent.
                    pendingQueryTask = null;
                }
            });
        }
    }


    /**
     * Posts a comment or related action. The cmd is echoed through onUpdate so one observer
     * can tell which action finished.
     */
    public void requestActionResult(final String key, final String type, final String musicRid, final String cmd, final String content, final String listtype) {
        // Shares pendingQueryTask with requestMessageList and requestShowProfile, so a post is
        // skipped while comments or a profile are loading, and no onUpdate arrives for it.
        if (pendingQueryTask == null) {
            KwThreadPool.runThread(pendingQueryTask = new Runnable() {
                @Override
                public void run() {
                    // All six arguments go into the add-comment URL. content is passed to the
                    // builder as given, with no encoding here.
                    String url = LiveUrls.getPersonShowCommentAddUrl(key, type, musicRid, cmd, content, listtype);
                    HttpResponse response = requestWithRetry(url, 3);
                    if (response != null && response.isSuccess() && response.getString() != null) {
                        String json = response.getString();
                        try {
                            JSONObject jsonData = new JSONObject(json);
                            boolean success = jsonData.optBoolean("success", false);
                            // msg defaults to "", so any reply that parsed sends a non-null
                            // message, and cmd is echoed on both the success path and the refused
                            // path.
                            final String msg = jsonData.optString("msg", "");
                            if (success) {
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                observer.onUpdate(true, msg, cmd);
                                            }
                                        });
                            } else {
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                observer.onUpdate(false, msg, cmd);
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                    new ObserverManager.ObserverCallback<ProfileCallback>() {
                                        @Override
                                        public void onNotify() {
                                            // On a parse failure both msg and cmd are null, so
                                            // here the observer cannot tell from cmd which action
                                            // failed.
                                            observer.onUpdate(false, null, null);
                                        }
                                    });
                        }
                    } else {
                        ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                new ObserverManager.ObserverCallback<ProfileCallback>() {
                                    @Override
                                    public void onNotify() {
                                        // A network or status failure also reports null for both
                                        // msg and cmd.
                                        observer.onUpdate(false, null, null);
                                    }
                                });
                    }
                    // Frees the query group for comments, posts and profile loads.
                    pendingQueryTask = null;
                }
            });
        }
    }

    /**
     * Loads a single MusicInfo by key and echoes primaryMobile back in onMusicLoaded.
     * primaryMobile is not used in the URL; it only travels with the result.
     */
    public void requestShowProfile(final String key, final String primaryMobile) {
        if (pendingQueryTask == null) {
            KwThreadPool.runThread(pendingQueryTask = new Runnable() {
                @Override
                public void run() {
                    // The URL is built from key alone.
                    String url = LiveUrls.getMusicInfoByIdUrl(key);
                    HttpResponse response = requestWithRetry(url, 3);
                    if (response != null && response.isSuccess() && response.getString() != null) {
                        String json = response.getString();
                        try {
                            JSONObject jsonData = new JSONObject(json);
                            // Success here is a numeric status of 200 in the body, read with a
                            // default of 0, so a reply with no status counts as failure.
                            int status = jsonData.optInt("status", 0);
                            if (status == 200) {
                                // optJSONObject can return null for a missing "data". It is passed
                                // to parseRecommendJson as is, and any exception from that call is
                                // caught below and reported as failure.
                                JSONObject data = jsonData.optJSONObject("data");
                                final MusicInfo musicInfo = new MusicInfo();
                                musicInfo.parseRecommendJson(data);
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                // The parsed MusicInfo and the caller's
                                                // primaryMobile are sent together.
                                                observer.onMusicLoaded(true, musicInfo, primaryMobile);
                                            }
                                        });
                            } else {
                                ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                        new ObserverManager.ObserverCallback<ProfileCallback>() {
                                            @Override
                                            public void onNotify() {
                                                observer.onMusicLoaded(false, (MusicInfo) null, primaryMobile);
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            // Catches Exception, so any error while building the MusicInfo becomes
                            // onMusicLoaded(false, null, primaryMobile).
                            e.printStackTrace();
                            ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                    new ObserverManager.ObserverCallback<ProfileCallback>() {
                                        @Override
                                        public void onNotify() {
                                            observer.onMusicLoaded(false, (MusicInfo) null, primaryMobile);
                                        }
                                    });
                        }
                    } else {
                        ObserverManager.notifyObservers(ObserverType.OBSERVER_COFFEE,
                                new ObserverManager.ObserverCallback<ProfileCallback>() {
                                    @Override
                                    public void onNotify() {
                                        observer.onMusicLoaded(false, (MusicInfo) null, primaryMobile);
                                    }
                                });
                    }
                    // Frees the query group, so later requestMessageList, requestActionResult or
                    // requestShowProfile calls can run.
                    pendingQueryTask = null;
                }
            });
        }
    }

}
