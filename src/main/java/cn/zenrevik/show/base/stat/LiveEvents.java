/*
 * Turns live-streaming actions into events and hands them to EventDispatcher, one static method
 * per action. Each method creates an Event with its act name, appends its fields in a fixed order,
 * which is the order they take in the sent line, and posts it. The send*Log methods at the end
 * forward their arguments unchanged. The public string constants are values passed as the from
 * field or as error keys, and the private ones are field keys.
 */
package cn.zenrevik.show.base.stat;

import cn.zenrevik.show.observer.ObserverManager;

/**
 * 直播相关事件。
 */
public class LiveEvents {
	
	public static final int STATUS_NONE=0;
	public static final int STATUS_ONE=1;
	public static final int STATUS_TWO=2;
	
	/**
	 * Keys used by the error event alongside ERR.
	 */
	public static final String SUB_ERR="suberr";	
	public static final String DESC="desc";	
    
	
	/** 直播id */
	private static final String LIVE_ID = "liveid";

    /** 事件时间 */
    private static final String TIME = "time";

    /** 时长 */
	private static final String DURATION = "duration";
	
    /** 愿望文字描述 */
	private static final String WISH = "wish";	

	/** 地址文字描述 */
	private static final String LOCATION = "location";
	
	/** 操作结果 */
	private static final String RESULT = "result";
		

	/** 事件触发入口 */
	private static final String FROM ="from";
	
	/**
	 * Key for the share target, written as a decimal int.
	 */
	private static final String TARGET ="target";
	
	private static final String SIDE ="side";
	
	private static final String FUID ="fuid";
	
	/**
	 * Key for the follow flag, which follow writes as "0" or "1".
	 */
	private static final String IS_FOLLOW ="isfol";
	/**
	 * 直播入口。
	 */
	public static final String BANNER="banner";//首页banner
	public static final String HOT="hot";//首页热门
    public static final String FOCUS="focus";//首页关注
    public static final String NEW="new";//首页最新
    public static final String FOCUS_LIST="focuslist";//关注列表
	 
	public  static final String WORK="work";//作品列表
    public static final String LIVE_BEGIN="livebegin";//开始直播
	public static final String LIVE="live";//正在直播
	public static final String LIVE_END="liveend";//结束直播
	public static final String LIVE_PLAY="liveplay";//回放
	
    public static final String WEB_VIEW="webview";//推广
	/**
	 * Has the same value as LIVE, just as FOCUS_LIST_ALT equals FOCUS_LIST, so the two constants
	 * in each pair write identical field values.
	 */
	public static final String LIVE_CHANNEL="live";//二级目录
	public static final String STAR_REC="starrec";//首页推荐
 

	
	/****来源****/
	
	public static final String CONTACT_LIST="contactlist";//通讯录
	public static final String MY_FANS_LIST="myfanslist";//我的粉丝
	public static final String OTHER_FANS_LIST="otherfanslist";//他人粉丝
	public static final String FOLLOW_LIST="followlist";//关注列表
	public static final String SEARCH="search";//搜索
	public static final String OTHER="other";//其他
	
	public static final String ERR="err";//错误

	
	
  /*观众列表*/
	public static final String HOT_LIST="hotlist";//热门
	public static final String HOT_LIST_TO="hotlistto";//热门
	public static final String NEW_LIST="newlist";//最新
	public static final String NEW_LIST_TO="newlistto";//最新
	public static final String FOCUS_LIST_ALT="focuslist";//关注
	public static final String FOCUS_LIST_TO="focuslistto";//关注
   
   
    
	
    /**
     * 开始直播。act=startlive
     */
    public static void startLive(String liveId,
    		                      long time,
                                  long duration,
                                  String wish,
                                  String location,
                                  int result) {
    	// Field order fixes the output:
    	// act=startlive|liveid=…|time=…|duration=…|wish=…|location=…|result=…. Wish and location
    	// are percent-encoded, so spaces or Chinese text arrive escaped.
    	Event event = new Event("startlive");
		event.appendString(LIVE_ID, liveId);
    	event.appendLong(TIME, time);
    	event.appendLong(DURATION, duration);
    	event.appendString(WISH, wish);
    	event.appendString(LOCATION, location);
    	event.appendInt(RESULT, result);
    	
        EventDispatcher.post(event);
    }
    
    /**
     * 结束直播。act=stoplive
     */
    public static void stopLive(String liveId,
								              long time,
								              long duration) {
    	// Carries the same id, time and duration fields as startLive, without wish, location or
    	// result.
    	Event event = new Event("stoplive");
    	event.appendString(LIVE_ID, liveId);
    	event.appendLong(TIME, time);
    	event.appendLong(DURATION, duration);
    	
        EventDispatcher.post(event);
    }
    

    
    /**
     * 进入直播。act=inlive
     */
    public static void inLive(String liveId,
    						                 long time,
                                             long duration,
                                             int result,
                                             String from) {
    	// The from value names the entry point; the entry constants above, such as HOT, are values
    	// for it.
    	Event event = new Event("inlive");
    	event.appendString(LIVE_ID, liveId);
    	event.appendLong(TIME, time);
    	event.appendLong(DURATION, duration);
    	event.appendInt(RESULT, result);
    	event.appendString(FROM,from);
    	
        EventDispatcher.post(event);
    }
    
    /**
     * 退出直播。act=outlive
     */
    public static void outLive(String liveId,
    						                  long time,
                                              long duration) {
    	Event event = new Event("outlive");
        event.appendString(LIVE_ID, liveId);
        event.appendLong(TIME, time);
        event.appendLong(DURATION, duration);

        EventDispatcher.post(event);
    }

	
	/**
     * 回放。act=replay
     */
	public static void replay(String liveId,
			                                   long time,
                                               String from) {
    	// Carries a single numeric field, taken from the time argument, plus the entry point.
    	Event event = new Event("replay");
        event.appendString(LIVE_ID, liveId);
        event.appendLong(DURATION, time);
        event.appendString(FROM, from);

        EventDispatcher.post(event);
	}

    /**
     * 分享。act=share
     */
	public static void share(String liveId,
			                          int result,
                                      int target,
                                      String from) {
    	// result and target are written as plain decimal ints, so a target of 2 becomes target=2.
    	Event event = new Event("share");
    	event.appendString(LIVE_ID, liveId);
        event.appendInt(RESULT, result);
        event.appendInt(TARGET, target);
        event.appendString(FROM, from);

        EventDispatcher.post(event);
	}

    /**
     * 摄像头。act=camera
     */
	public static void camera(String liveId,
							   int side,
			                            int result) {
    	// side is written unchanged as the caller's int, for example side=1.
    	Event event = new Event("camera");
    	event.appendString(LIVE_ID, liveId);
    	event.appendInt(SIDE, side);
    	event.appendInt(RESULT, result);
    	
        EventDispatcher.post(event);
	}

	
	/**
     * 关注。act=follow
     */
    public static void follow(String fuid,
              String from,
              boolean isFollow) {
    	Event event = new Event("follow");
    	event.appendString(FUID, fuid);
    	event.appendString(FROM, from);
    	// true is written as isfol=0 and false as isfol=1.
    	event.appendString(IS_FOLLOW, isFollow ? "0" :"1");
    	EventDispatcher.post(event);
    }
    
    
	/**
	 * Building and posting happen inside an ObserverManager callback, so the time field records
	 * when that callback runs, not when reportError was called. The error text is captured through
	 * the final parameter for use there.
	 */
	public static void reportError(final String error) {
		ObserverManager.post(new ObserverManager.Callback2() {
			@Override
			public void call() {
			    Event event = new Event("error");
				event.appendString(ERR, error);
				// suberr is always 0, and desc is always empty, which writes as "desc=".
				event.appendInt(SUB_ERR, 0);
				event.appendLong(TIME,System.currentTimeMillis());		
				event.appendString(DESC, "");	
				EventDispatcher.post(event);
			}
		});
        
    }

	/**
	 * 进入直播，同 inLive。
	 */
	public static void sendEnterLog(String liveId, long time, long duration, int result, String from) {
		// Produces exactly the event inLive does, with the same argument order.
		inLive(liveId, time, duration, result, from);
	}

	/**
	 * 退出直播，同 outLive。
	 */
	public static void sendExitLog(String liveId, long time, long duration) {
		// Produces exactly the event outLive does.
		outLive(liveId, time, duration);
	}

	/**
	 * 分享，同 share。
	 */
	public static void sendShareLog(String liveId, int result, int target, String from) {
		// Produces exactly the event share does.
		share(liveId, result, target, from);
	}
}
