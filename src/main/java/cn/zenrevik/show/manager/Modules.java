/*
 * Holds one lazily created instance of each app module in static fields and hands them out through
 * static getters, several of which are only other names for the same getter. A getter's first call
 * builds the concrete class, stores it and passes it to register, which starts it and appends it
 * to the shared modules list; later calls return the stored instance. releaseAll releases
 * everything in that list in creation order and then drops the list. Most getters first call
 * ErrorReporter.checkThread, since the fields are read and written without any locking.
 */
package cn.zenrevik.show.manager;

import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.mod.chat.ChatEventListener;
import cn.zenrevik.show.mod.chat.ChatManagerImpl;
import cn.zenrevik.show.mod.community.CommunityMgrImpl;
import cn.zenrevik.show.mod.community.CommunityMgr;
import cn.zenrevik.show.mod.community.shortvideo.CommunityService;
import cn.zenrevik.show.mod.community.shortvideo.CommunityServiceImpl;
import cn.zenrevik.show.mod.community.shortvideo.ShortVideoPlayer;
import cn.zenrevik.show.mod.liveplay.AudioLiveController;
import cn.zenrevik.show.mod.liveplay.AudioLivePlayer;
import cn.zenrevik.show.mod.liveplay.LivePlayImpl;
import cn.zenrevik.show.mod.liveplay.LivePlayList;
import cn.zenrevik.show.mod.liveplay.VideoLiveController;
import cn.zenrevik.show.mod.lyric.LyricService;
import cn.zenrevik.show.mod.lyric.LyricServiceImpl;
import cn.zenrevik.show.mod.online.parse.HallPresenter;
import cn.zenrevik.show.mod.playback.PlayBackBase;
import cn.zenrevik.show.mod.playback.PlayBackPresenter;
import cn.zenrevik.show.mod.playback2.RealMusicPlayer;
import cn.zenrevik.show.mod.rank.RankManager;
import cn.zenrevik.show.mod.rank.RankManagerImpl;
import cn.zenrevik.show.mod.response.ChatMessageSender;
import cn.zenrevik.show.mod.response.ChatView;
import cn.zenrevik.show.mod.response.H5Cache;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.mod.response.RoomMgrImpl;
import cn.zenrevik.show.mod.response.RoomView;
import cn.zenrevik.show.mod.response2.LiveRoomView;
import cn.zenrevik.show.mod.response2.UserInfoMgrImpl;
import cn.zenrevik.show.mod.signin.SignInPresenter;
import cn.zenrevik.show.mod.signin.SignInService;
import cn.zenrevik.show.mod.songlist.SongListService;
import cn.zenrevik.show.mod.songlist.SongSelectModule;
import cn.zenrevik.show.mod.task.TaskMgr;
import cn.zenrevik.show.mod.task.TaskMgrImpl;
import cn.zenrevik.show.mod.truevoice.TrueVoiceManager;
import cn.zenrevik.show.mod.truevoice.TrueVoiceService;
import cn.zenrevik.show.mod.voice.IflytekVoiceRecognizer;
import cn.zenrevik.show.ui.chat.gift.AudioGiftDataManager;
import cn.zenrevik.show.ui.chat.gift.GiftDataManager;

import java.util.LinkedList;

/**
 * 模块管理类
 * <ul>
 *   <li>整个应用的模块都由本类统一管理</li>
 *   <li>所有的模块在首次被调用时，惰性初始化</li>
 * </ul>
 */
public class Modules {
	
	/**
	 * Each field stays null until its getter first runs and is never set back to null in this
	 * class, releaseAll included.
	 */
	private static LiveRoomView liveModule = null;
	private static ChatEventListener userModule = null;
	private static RoomView roomModule = null;
	private static ChatView giftModule = null;
	
	private static HallPresenter chatModule = null;	
	private static RankManager accountModule = null;
	private static SongListService socketModule = null;
	private static AudioLiveController seatModule = null;
	private static VideoLiveController messageModule = null;
	private static LyricService profileModule = null;
	private static GiftDataManager giftPanel;
	private static AudioGiftDataManager giftController;
	private static SignInService followModule = null;
	private static PlayBackBase emojiModule = null;
	private static AudioLivePlayer giftRecordModule = null;
	private static H5Cache payModule = null;
	private static CommunityMgr audienceModule = null;
	private static CommunityService taskModule = null;
	private static ShortVideoPlayer noticeModule = null;
	private static IflytekVoiceRecognizer voiceModule = null;
	private static TaskMgr redPacketModule = null;
	private static RealMusicPlayer shareModule = null;
	private static TrueVoiceService loginModule = null;
	private static RoomStayReport reportModule = null;

	/**
	 * Every registered module in the order start was called on it; null only after releaseAll has
	 * run.
	 */
	protected static LinkedList<ModuleLifecycle> modules = new LinkedList<ModuleLifecycle>();

	/**
	 * Protected, so subclasses can reach register and modules; all state and methods are static.
	 */
	protected Modules() {
	}

	public static void releaseAll() {
		
		// A second call after teardown returns here, since the first one ends by nulling the list.
		if(modules == null) {
			return;
		}

		// Size before any release, compared after each module to see whether the list grew.
		int count = modules.size();
		// Head first, so modules are released in the order they were created.
		for(ModuleLifecycle module : modules) {
			// A Throwable from one release is caught and handed to ErrorReporter.check rather than
			// leaving the loop directly.
			try {
				module.release();
			} catch (Throwable t) {
				ErrorReporter.check(false, t);
			}
            //这个检查确保了release函数里只能释放自己占用的资源，不允许访问其它模块
            ErrorReporter.check(modules.size() == count,
            		"模块release函数里只能释放自己占用的资源，不允许访问其它模块" + module.toString() );
		}
		
		// 释放了所有模块后也清空模块链
		modules.clear();
		// From now on register still starts new modules but keeps none, so those are never
		// released here, and getters keep returning the instances already built.
		modules = null;
	}

	protected static void register(ModuleLifecycle module) {
		// start runs before the module is listed, so a module whose start throws never reaches the
		// list.
		module.start();
		if(modules != null) {
			modules.add(module);
		}
	}

	public static LiveRoomView getLiveModule() {
		// Checks the caller's thread before touching the unsynchronized field.
		ErrorReporter.checkThread();
		// The field is assigned before register runs, so a call back into this getter from start
		// returns the same instance instead of building a second one.
		if( liveModule == null ) {
			register(liveModule = new UserInfoMgrImpl());
		}
		return liveModule;
	}
	
	public static LiveRoomView getUserInfoMgr() {
		// Same UserInfoMgrImpl instance as getLiveModule.
		return getLiveModule();
	}

	public static RoomView getRoomMgr() {
		// Same RoomMgrImpl instance as getRoomModule.
		return getRoomModule();
	}

	public static ChatEventListener getUserModule() {
		ErrorReporter.checkThread();
		if( userModule == null ) {
			register(userModule = new ChatManagerImpl());
		}
		return userModule;
	}
	
	public static RoomView getRoomModule() {
		ErrorReporter.checkThread();
		// This one RoomMgrImpl is shared by getRoomMgr, getManager, getDoubleModule,
		// getPacketModule and getGuestModule.
		if( roomModule == null ) {
			register(roomModule = new RoomMgrImpl());
		}
		return roomModule;
	}
	
	public static ChatView getGiftModule() {
		ErrorReporter.checkThread();
		if( giftModule == null ) {
			register(giftModule = new ChatMessageSender());
		}
		return giftModule;
	}
	
	public static HallPresenter getChatModule() {
		ErrorReporter.checkThread();
		if(chatModule == null) {
			register(chatModule = new HallPresenter());
		}
		return chatModule;
	}
	
	public static RankManager getAccountModule() {
		ErrorReporter.checkThread();
		// Also returned by getRankMgr.
		if(accountModule == null) {
			register(accountModule = new RankManagerImpl());
		}
		return accountModule;
	}

	public static SongListService  getSocketModule() {
		ErrorReporter.checkThread();
		// Also returned by getSongModule.
		if(socketModule == null) {
			register(socketModule = new SongSelectModule());
		}
		return socketModule;
	}
	public static AudioLiveController getSeatModule() {
		ErrorReporter.checkThread();
		if(seatModule == null) {
			register(seatModule =new LivePlayImpl() );
		}
		return seatModule;
	}
	
	public static VideoLiveController getMessageModule() {
		ErrorReporter.checkThread();
		if(messageModule == null) {
			register(messageModule = new LivePlayList());
		}
		return messageModule;
	}
	
	public static LyricService getProfileModule() {
		if(profileModule == null) {
			register(profileModule = new LyricServiceImpl());
		}
		return profileModule;
	}

	/** Whether a user is logged in (the rank and guard pages ask this before they act). */
	public static boolean getRankModule() {
		// Goes through getLiveModule, so asking this can create and start the UserInfoMgrImpl as a
		// side effect.
		return getLiveModule().isLogin();
	}

	public static GiftDataManager getGiftPanel() {
		ErrorReporter.checkThread();
		if (giftPanel == null) {
			// As with every getter, the module is listed in modules only after both its
			// constructor and start have returned.
			register(giftPanel = new GiftDataManager());
		}
		return giftPanel;
	}

	public static AudioGiftDataManager getGiftController() {
		ErrorReporter.checkThread();
		if (giftController == null) {
			register(giftController = new AudioGiftDataManager());
		}
		return giftController;
	}
	public static SignInService getFollowModule(){
		ErrorReporter.checkThread();
		if (followModule == null) {
			register(followModule = new SignInPresenter());
		}
		return followModule;
		
	}

    public static PlayBackBase getEmojiModule(){
        ErrorReporter.checkThread();
        if(emojiModule==null){
            register(emojiModule=new PlayBackPresenter());
        }
        return emojiModule;
    }
	public static AudioLivePlayer getGiftRecordModule(){
        ErrorReporter.checkThread();
        if (giftRecordModule == null) {
            // AudioLivePlayer is both the field type and the concrete class, so callers get the
            // class itself rather than an interface.
            register(giftRecordModule = new AudioLivePlayer());
        }
        return giftRecordModule;
    }

	public static H5Cache getPayModule() {
		ErrorReporter.checkThread();
		if (payModule == null) {
			register(payModule = new H5Cache());
		}
		return payModule;
	}

	public static CommunityMgr getAudienceModule() {
		ErrorReporter.checkThread();
		// Also returned by getCommunityModule.
		if (audienceModule == null) {
			register(audienceModule = new CommunityMgrImpl());
		}
		return audienceModule;
	}

	public static CommunityService getTaskModule() {
		ErrorReporter.checkThread();
		if (taskModule == null) {
			register(taskModule = new CommunityServiceImpl());
		}
		return taskModule;
	}

	public static ShortVideoPlayer getNoticeModule(){
		ErrorReporter.checkThread();
		if(noticeModule==null){
			register(noticeModule = new ShortVideoPlayer());
		}
		return noticeModule;
	}

	public static IflytekVoiceRecognizer getVoiceModule(){
		ErrorReporter.checkThread();
		if (voiceModule == null){
			register(voiceModule = new IflytekVoiceRecognizer());
		}
		return voiceModule;
	}

	public static TaskMgr getRedPacketModule(){
		ErrorReporter.checkThread();
		// Also returned by getFeatureMgr.
		if (redPacketModule == null){
			register(redPacketModule = new TaskMgrImpl());
		}
		return redPacketModule;
	}
	public static RealMusicPlayer getShareModule() {
		ErrorReporter.checkThread();
		// Also returned by getPlayController.
		if (shareModule == null) {
			register(shareModule = new RealMusicPlayer());
		}
		return shareModule;
	}

	public static TrueVoiceService getLoginModule() {
		ErrorReporter.checkThread();
		if (loginModule == null) {
			register(loginModule = new TrueVoiceManager());
		}
		return loginModule;
	}

	// Other names the callers use for the same modules

	public static RankManager getRankMgr() {
		return getAccountModule();
	}

	public static RoomManager getGiftMgr() {
		// Not passed to register, so this class never calls start or release on this object and
		// releaseAll leaves it alone.
		return RoomManager.getInstance();
	}

	public static SongListService getSongModule() {
		return getSocketModule();
	}

	public static TaskMgr getFeatureMgr() {
		return getRedPacketModule();
	}

	public static RealMusicPlayer getPlayController() {
		return getShareModule();
	}

	public static RoomStayReport getReportModule() {
		ErrorReporter.checkThread();
		// Registered like the other modules, so it is released with them in releaseAll.
		if (reportModule == null) {
			register(reportModule = new RoomStayReport());
		}
		return reportModule;
	}

	public static CommunityMgr getCommunityModule() {
		return getAudienceModule();
	}

	public static RoomView getManager() {
		// These remaining aliases create nothing of their own; each returns the single RoomMgrImpl
		// or UserInfoMgrImpl instance.
		return getRoomModule();
	}

	public static RoomView getDoubleModule() {
		return getRoomModule();
	}

	public static LiveRoomView getUserInfoModule() {
		// Same UserInfoMgrImpl as getLiveModule and getUserInfoMgr.
		return getLiveModule();
	}

	public static RoomView getPacketModule() {
		return getRoomModule();
	}

	public static RoomView getGuestModule() {
		// Returns the shared RoomMgrImpl; nothing here tells the callers of these aliases apart.
		return getRoomModule();
	}
}
