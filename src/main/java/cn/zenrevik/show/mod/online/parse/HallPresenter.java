/*
 * Starts every hall-module network request and tracks which ones are still in flight. Each loader
 * keeps its own RequestThread field as a busy marker: while it is non-null, a repeated call is
 * dropped. The matching callback from SearchCallbackAdapter sets the field back to null once a
 * result arrives. start() attaches the presenter under OBSERVER_ONLINELIST so those callbacks can
 * reach it, and release() detaches it. The request methods at the end are aliases that forward to
 * the load methods.
 */
package cn.zenrevik.show.mod.online.parse;

import android.text.Spanned;
import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.model.ItemInfo;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.MediaInfo;
import cn.zenrevik.show.base.model.NamedLink;
import cn.zenrevik.show.base.model.Profile;
import cn.zenrevik.show.base.model.ShowInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.result.SingerListResult;
import cn.zenrevik.show.base.request.HttpMethod;
import cn.zenrevik.show.base.request.NetRequestRunner;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.SearchCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class HallPresenter extends SearchCallbackAdapter implements HallApi {

  public HallPresenter() {
  }

  @Override
  public void start() {
    // Registration is what lets the on... overrides below receive results and clear the busy
    // fields.
    ObserverManager.attach(ObserverType.OBSERVER_ONLINELIST, this);
  }

  @Override
  public void release() {
    ObserverManager.detach(ObserverType.OBSERVER_ONLINELIST, this);
  }

  /**
   * Busy marker for loadCategoryList; onUsersUpdated resets it.
   */
  RequestThread categoryRequest = null;

  @Override
  public void loadCategoryList(String cattype) {
    // The busy check comes before isReady, so a repeated call while a request is in flight shows
    // no toast and triggers no login.
    if (categoryRequest != null) {
      return;
    }

    if (!isReady()) {
      return;
    }

    UserInfo2 myself = Modules.getLiveModule().getCurrentUser();
    // Empty defaults are kept, although isReady has just confirmed a current user.
    String uid = "";
    String pc = "";
    if (myself != null) {
      uid = myself.getDisplayName();
      pc = myself.getDisplayPic();
    }
    String url = LiveUrls.getCategoryUserListUrl(cattype, uid, pc);
    categoryRequest = new RequestThread(new UserListParser(), url);
    KwThreadPool.runThread(categoryRequest);
  }

  RequestThread hallRequest = null;

  @Override
  public void loadHallList() {
    if (hallRequest != null) {
      return;
    }

    String url = LiveUrls.getMyFocusForIndexUrl(3, Modules.getLiveModule().getUserId(), Modules.getLiveModule().getSessionId());
    hallRequest = new RequestThread(new RoomListHandler(), url);
    KwThreadPool.runThread(hallRequest);

    hallRequest = null;
  }

  /**
   * Clears hallRequest when a message-list result comes back.
   */
  @Override
  public void onMessagesLoaded(HallConstants.ResultCode result,
      ArrayList<Profile> items, final String msg, String cookie) {
    hallRequest = null;
  }

  RequestThread userListRequest = null;

  @Override
  public void loadUserList() {

    if (!isReady()) {
      return;
    }

    if (userListRequest != null) {
      return;
    }
    UserInfo2 myself = Modules.getLiveModule().getCurrentUser();

    // Safe to dereference here only because isReady returned true, which requires a non-null
    // current user.
    String url = LiveUrls.getUserListUrl(myself.getDisplayName(), myself.getDisplayPic());
    userListRequest = new RequestThread(new UserListHandler(), url);
    KwThreadPool.runThread(userListRequest);
  }

  RequestThread watchedRequest = null;

  @Override
  public void loadWatchedSingers() {
    // Watched singers are stored locally as one comma-joined string under "singer_watch".
    String values = ConfigFacade.getString("", "singer_watch", "");
    if (TextUtils.isEmpty(values)) {
      // With nothing stored, SUCCESS with a null list is reported at once and no request is made.
      OnlineListNotifier.notifyRoomList(HallConstants.ResultCode.SUCCESS,
          null);
    } else {
      // Unlike the other loaders this one has no busy check, so each call starts a new request and
      // overwrites the field.
      watchedRequest = new RequestThread(new RoomSearchParser(),
          LiveUrls.getMyWatchedSingerUrl(values));
      KwThreadPool.runThread(watchedRequest);
    }

  }

  @Override
  public void onUsersLoaded(HallConstants.ResultCode result,
      ArrayList<LiveRoom> items) {
    // Clears the watched-singers marker when its room list arrives.
    watchedRequest = null;
  }

  @Override
  public void addWatchedSinger(String nickname) {
    if (TextUtils.isEmpty(nickname)) {
      return;
    }

    String oldValue = ConfigFacade.getString("", "singer_watch", "");
    if (TextUtils.isEmpty(oldValue)) {
      // The first nickname is stored alone, with no separator.
      oldValue = nickname;
      ConfigFacade.setString("", "singer_watch", oldValue, false);
      return;
    }
    // This is a substring test on the joined string: with "abc,def" stored, adding "bc" is treated
    // as already present and nothing changes.
    if (oldValue.contains(nickname)) {
      return;
    }

    List<String> oldList = new ArrayList<String>(Arrays.asList(oldValue
        .split(Pattern.quote(","))));

    // At most one entry is dropped per call: with 30 stored nothing is removed and the list grows
    // to 31. With 31 stored the oldest is removed first, so the list settles at 31.
    if (oldList.size() > 30) {
      oldList.remove(0);
    }
    oldList.add(nickname);
    ConfigFacade.setString("", "singer_watch", StringUtils.join(oldList, ','), false);

  }

  @Override
  public void onJsonLoaded(HallConstants.ResultCode result, JSONArray array) {
    // Clears userListRequest when the raw user array is delivered.
    userListRequest = null;
  }

  @Override
  public void onUsersUpdated(HallConstants.ResultCode result,
      ArrayList<LiveRoom> items) {
    // Clears categoryRequest when the category user list arrives.
    categoryRequest = null;
  }

  /**
   * Returns false, with a side effect, for the two conditions every guarded loader needs. With no
   * network it shows the localized no-network toast. With no current user it asks the live module
   * to start a login.
   */
  private boolean isReady() {
    if (!NetworkStateUtil.isConnected()) {
      ToastUtil2.showToast(MainActivity.getInstance().getResources().getString(R.string.network_no_available));
      return false;
    }

    if (Modules.getLiveModule().getCurrentUser() == null) {
      Modules.getLiveModule().requestLogin();
      return false;
    }
    return true;
  }

  RequestThread roomDetailRequest = null;

  @Override
  public void loadRoomDetail(String siteUserId) {
    if (roomDetailRequest != null) {
      return;
    }

    // No login or network check is made; the site user id goes straight into the gift-list URL.
    String url = LiveUrls.getRoomGiftUrl(siteUserId);
    roomDetailRequest = new RequestThread(new GiftListParser(), url);
    KwThreadPool.runThread(roomDetailRequest);
  }

  @Override
  public void onRankLoaded(HallConstants.ResultCode result, ArrayList<MediaInfo> items, String msg) {
    // Clears roomDetailRequest when the gift/rank result arrives.
    roomDetailRequest = null;
  }

  RequestThread hallPageRequest = null;

  @Override
  public void loadHallPage(int pageno) {
    if (!isReady()) {
      return;
    }

    if (hallPageRequest != null) {
      return;
    }

    UserInfo2 myself = Modules.getLiveModule().getCurrentUser();
    // The current user's display name is used both as the requested user and as the requester,
    // with a fixed page size of 10.
    String uid = String.valueOf(myself.getDisplayName());
    String logoUrl = myself.getDisplayPic();
    String url = LiveUrls.getMyFansUrl(uid, uid, logoUrl, pageno, 10);
    PagedUserListHandler parser = new PagedUserListHandler();
    hallPageRequest = new RequestThread(parser, url);
    KwThreadPool.runThread(hallPageRequest);
  }

  /**
   * Besides clearing the busy marker, a SUCCESS result writes the total count into the current
   * user's fans as text; for example, a totalcount of 42 becomes "42".
   */
  @Override
  public void onGiftsLoaded(HallConstants.ResultCode result,
      ArrayList<ShowInfo> items, int totalcount, String title) {
    hallPageRequest = null;

    if (result == HallConstants.ResultCode.SUCCESS) {
      UserInfo2 myself = Modules.getLiveModule().getCurrentUser();
      if (myself != null) {
        myself.setFans(String.valueOf(totalcount));
      }
    }
  }

  RequestThread singerConfigRequest = null;

  @Override
  public void loadSingerConfig(String cattype) {
    if (singerConfigRequest != null) {
      return;
    }

    // The category is the only varying input; the other two URL parts are passed as null.
    String url = LiveUrls.getTopGiftWeekListUrl(cattype, null, null);
    singerConfigRequest = new RequestThread(new RankListParser(), url);
    KwThreadPool.runThread(singerConfigRequest);
  }

  @Override
  public void onItemsUpdated(HallConstants.ResultCode result,
      ArrayList<ItemInfo> items, String msg) {
    // Clears singerConfigRequest when the item list result arrives.
    singerConfigRequest = null;
  }

  RequestThread phoneConfigRequest = null;

  @Override
  public void loadPhoneConfig() {
    if (phoneConfigRequest != null) {
      return;
    }

    // Fixed endpoint built from the base URL, with no parameters.
    String url = LiveUrls.BASE_URL + "GetPhoneConfig";
    phoneConfigRequest = new RequestThread(new PayConfigHandler(), url);
    KwThreadPool.runThread(phoneConfigRequest);
  }

  @Override
  public void onListResult(boolean success, ArrayList<NamedLink> items, String msg) {
    // Clears phoneConfigRequest when the named-link result arrives.
    phoneConfigRequest = null;
  }

  RequestThread followersRequest = null;

  @Override
  public void loadFollowers(String id, int pageIndex) {
    if (followersRequest != null) {
      return;
    }

    UserInfo2 my = Modules.getLiveModule().getCurrentUser();
    // The id must not be null, since equals is called on it. A match with the current user's
    // display name selects a handler that marks every item live.
    if (my != null && id.equals(my.getDisplayName())) {
      followersRequest = new RequestThread(new FollowerListHandler(true), LiveUrls.getFollowerListUrl(id, pageIndex));
    } else {
      followersRequest = new RequestThread(new FollowerListHandler(), LiveUrls.getFollowerListUrl(id, pageIndex));
    }

    KwThreadPool.runThread(followersRequest);
  }

  RequestThread followingRequest = null;

  @Override
  public void loadFollowing(String userId, int pageIndex) {
    if (followingRequest != null) {
      return;
    }

    UserInfo2 my = Modules.getLiveModule().getCurrentUser();
    if (my != null && userId.equals(my.getDisplayName())) {
      followingRequest = new RequestThread(new FollowingListHandler(true), LiveUrls.getFollowingListUrl(userId, pageIndex));
    } else {
      followingRequest = new RequestThread(new FollowingListHandler(), LiveUrls.getFollowingListUrl(userId, pageIndex));
    }

    KwThreadPool.runThread(followingRequest);


  }

  RequestThread payRequest = null;

  @Override
  public void loadPayConfigs(String cmdType, int pageNo) {
    if (payRequest != null) {
      return;
    }

    // cmdType and page go straight into the URL; IdListParser handles the reply and
    // onResultWithMessage clears the marker.
    String url = LiveUrls.getPayConfigUrl(cmdType, pageNo);
    IdListParser parser = new IdListParser();
    payRequest = new RequestThread(parser, url);
    KwThreadPool.runThread(payRequest);
  }

  @Override
  public void onResultWithMessage(boolean success,
      String result, String msg) {
    payRequest = null;
  }

  RequestThread bannersRequest = null;

  @Override
  public void loadBanners() {
    if (bannersRequest != null) {
      return;
    }
    // String list endpoint; onStringListResult clears bannersRequest.
    String url = LiveUrls.getSingerNicknameUrl();
    bannersRequest = new RequestThread(new StringListParser(), url);
    KwThreadPool.runThread(bannersRequest);
  }

  @Override
  public void onStringListResult(boolean success, List<String> items,
      String msg) {
    bannersRequest = null;
  }

  RequestThread recommendRequest = null;

  @Override
  public void loadRecommend() {
    if (recommendRequest != null) {
      return;
    }

    // Hottest-singers endpoint parsed by RoomListParser; onUserListUpdated clears the marker.
    String url = LiveUrls.getHottestSingersUrl();
    recommendRequest = new RequestThread(new RoomListParser(), url);
    KwThreadPool.runThread(recommendRequest);
  }

  @Override
  public void onUserListUpdated(boolean success, List<LiveRoom> items,
      String msg) {
    recommendRequest = null;
  }

  @Override
  public void loadUserInfo(String id, final Boolean isMy) {
    // No busy marker and no readiness check, so concurrent calls each start their own request.
    String url = LiveUrls.getSingerRecAttrUrl("2", null, id);

    KwThreadPool.runThread(new NetRequestRunner<SingerListResult>(url, HttpMethod.GET, SingerListResult.class) {

      // A failure is turned into a SingerListResult with status -1102 and the error text, so
      // listeners get the same notifyFlag call for success and failure.
      @Override
      public void onFailure(String errorMsg, Throwable err) {
        SingerListResult result = new SingerListResult();
        result.setStatus(-1102);
        result.setStatusDesc(errorMsg);
        OnlineListNotifier.notifyFlag(result, isMy);
      }

      @Override
      public void onSuccess(SingerListResult result) {
        OnlineListNotifier.notifyFlag(result, isMy);
      }
    });
  }

  @Override
  public void onListUpdated(boolean success, ArrayList<NamedLink> items,
      String msg) {
  }

  @Override
  public void onGiftsAppended(HallConstants.ResultCode result,
      ArrayList<ShowInfo> items, String msg) {
    // Clears followersRequest when this callback fires.
    followersRequest = null;
  }

  @Override
  public void onGiftsRemoved(HallConstants.ResultCode result,
      ArrayList<ShowInfo> items, String msg) {
    // Clears followingRequest when this callback fires.
    followingRequest = null;
  }

  @Override
  public void onTextLoaded(List<Spanned> items) {
  }

  @Override
  public void onError(String error) {
  }

  /* Names the screens use for the requests above. */

  /** Fans of a user, page by page. */
  public void requestFansList(String userId, int pageIndex) {
    loadFollowers(userId, pageIndex);
  }

  /** Gift ranking of an anchor (the week's top givers). */
  public void requestRankList(String anchorId) {
    loadSingerConfig(anchorId);
  }

  /** The week-star gifts of a room. */
  public void requestWeekStarList(long roomId) {
    loadRoomDetail(String.valueOf(roomId));
  }

  /** Rooms with a label; silent is handed on with the result. */
  public void requestLabelList(String labelId, Boolean silent) {
    loadUserInfo(labelId, silent);
  }

  /** Room search by an url-encoded keyword. */
  public void searchRooms(String encodedKey, int pageIndex) {
    // Goes through the busy-guarded loadPayConfigs, so a second search before the first result
    // arrives is ignored.
    loadPayConfigs(encodedKey, pageIndex);
  }

  /** Hot words of the search page (the singer nicknames list). */
  public void requestHotWords() {
    loadBanners();
  }

  /** Rooms suggested on the search page (the hottest singers). */
  public void requestOnlineList() {
    loadRecommend();
  }
}
