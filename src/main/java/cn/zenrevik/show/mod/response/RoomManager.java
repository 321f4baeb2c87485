/*
 * Holds the state of the current live room in a single instance created when the class loads: the
 * room, the audience as an ordered list plus an id map, gift catalogues and views derived from
 * them, badges and a few loose values. Gift data arrives through setGiftGroups, setServerGifts and
 * addLocalGift. setRoom or rebuildGifts turns giftGroups into visible per-tab groups and a sorted
 * default-gift list, using a server clock offset recorded on the first setRoom. Audience changes
 * arrive as JSON and update userList and userMap together, except that anonymous users may appear
 * only in the map. Many methods synchronize on the instance, but several that touch userMap,
 * badges or sortedGifts do not.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.jx.chat.entity.BadgeInfo;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.CollectionUtils;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.mod.response2.UserInfoNotifier;
import cn.zenrevik.show.ui.chat.gift.GiftItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomManager {

    /**
     * Show ids collected into sortedGifts on each rebuild and tested by isDefaultGift.
     */
    private static ArrayList<Integer> defaultGiftIds;
    /**
     * A subset of the default ids, tested by isSpecialGift.
     */
    private static ArrayList<Integer> specialGiftIds;

    RoomState room;
    /**
     * setUserList stores the caller's list itself, so later edits here also change that caller's
     * list.
     */
    ArrayList<LiveUserInfo> userList;
    ArrayList<LiveUserInfo> otherUsers;
    /**
     * Audience keyed by user id; it can hold anonymous users that never enter userList.
     */
    HashMap<String, LiveUserInfo> userMap = new HashMap<String, LiveUserInfo>();
    HashMap<Integer, ArrayList<GiftInfo>> giftGroups; // 所有礼物
    HashMap<Integer, ArrayList<GiftInfo>> visibleGiftGroups; // 过滤后的可见礼物
    /**
     * setGiftGroups keeps the previous names when it is given none.
     */
    private ArrayList<String> groupNames;
    private ArrayList<GiftInfo> serverGifts;
    private ArrayList<GiftInfo> localGifts;
    /**
     * Keyed by show id, not gift id; it covers server gifts and any local gifts added after the
     * index exists.
     */
    private HashMap<Integer, GiftInfo> giftsById;
    /**
     * Pack and bag gifts lose every entry with coin <= 0 each time their getters run.
     */
    ArrayList<GiftInfo> packGifts;
    ArrayList<GiftInfo> bagGifts;
    /**
     * Default gifts from all tabs, ascending by gift id; the same list object is cleared and
     * refilled on each rebuild, so a caller holding it sees every refill.
     */
    private ArrayList<GiftInfo> sortedGifts;
    private HashMap<String, BadgeInfo> badges;
    private String sessionId;
    private HashMap<String, String> extraInfo;
    /**
     * This list object is never replaced, only cleared and refilled by setBlockedIds.
     */
    private ArrayList<Integer> blockedIds = new ArrayList<Integer>();
    /**
     * Seconds between the local and server clocks; 0 means not yet measured, so an exact zero
     * difference is measured again on the next setRoom.
     */
    long serverTimeOffset = 0;
    long serverBaseTime = 0;

    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long ts) {
        timestamp = ts;
    }

    public HashMap<String, String> getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(HashMap<String, String> hm) {
        extraInfo = hm;
    }

    /**
     * Created in the static block below when the class loads.
     */
    static RoomManager instance;

    public static RoomManager getInstance() {
        return instance;
    }

    static {
        defaultGiftIds = new ArrayList<Integer>(8);
        defaultGiftIds.add(1973);
        defaultGiftIds.add(1974);
        defaultGiftIds.add(1975);
        defaultGiftIds.add(1976);
        defaultGiftIds.add(1977);
        defaultGiftIds.add(1978);
        defaultGiftIds.add(1979);
        defaultGiftIds.add(1980);

        specialGiftIds = new ArrayList<Integer>(3);
        specialGiftIds.add(1975);
        specialGiftIds.add(1976);
        specialGiftIds.add(1980);

        instance = new RoomManager();
    }

    public RoomState getRoom() {
        return room;
    }

    /**
     * The offset is taken only once, e.g. a local clock of 1000100 s and a server time of 1000000
     * s give 100, which getServerTime later subtracts. A null room clears the field without
     * rebuilding gifts.
     */
    public synchronized void setRoom(RoomState params) {
        room = params;
        if (serverTimeOffset == 0 && params != null) {
            serverBaseTime = params.getCurrentServerTime();
            serverTimeOffset = System.currentTimeMillis() / 1000 - serverBaseTime;
        }

        if (params != null) {
            rebuildGifts();
        }
    }

    /**
     * Uses the local clock in seconds until setRoom has recorded an offset.
     */
    public long getServerTime() {
        if (serverTimeOffset == 0) {
            return System.currentTimeMillis() / 1000;
        }
        return (System.currentTimeMillis() / 1000 - serverTimeOffset);
    }

    /**
     * Does nothing until setGiftGroups has supplied groups, and room must already be set because
     * the special-gift branch reads its config.
     */
    public synchronized void rebuildGifts() {
        if (giftGroups == null) {
            return;
        }

        visibleGiftGroups = new HashMap<Integer, ArrayList<GiftInfo>>();
        long now = getServerTime();
        // Each tab keeps only the gifts open at the server time now; tabs left empty are left out
        // of visibleGiftGroups rather than stored as empty lists.
        for (Map.Entry<Integer, ArrayList<GiftInfo>> gg : giftGroups.entrySet()) {
            int tab = gg.getKey();
            ArrayList<GiftInfo> gifts = gg.getValue();
            if (gifts == null) {
                continue;
            }
            ArrayList<GiftInfo> openGifts = new ArrayList<GiftInfo>();
            for (GiftInfo gift : gifts) {
                // 384、350 且描述为 "-2" 的礼物单独处理
                if ((384 == gift.getShowId() || 350 == gift.getShowId())
                        && gift.getDesc().equals("-2")) {
                    // Gifts with these ids pass only when the room config's birthday distance is
                    // 0. The gift object itself is rewritten to show id 350, so giftGroups sees
                    // the change too.
                    if (room.getConfig() != null
                            && room.getConfig().birthday != null
                            && room.getConfig().birthday.distance == 0) {
                        gift.setShowId(350);
                        openGifts.add(gift);
                    }
                } else {// 原有的礼物根据显示条件来处理
                    // A gift stays when its show flag is not "0" and now lies between its start
                    // and end times inclusive, e.g. now 1000 keeps start 900/end 1100 but drops
                    // one ending at 999.
                    if (gift != null && !"0".equals(gift.getShow())
                            && gift.getStartTime() <= now
                            && gift.getEndTime() >= now) {
                        openGifts.add(gift);
                    }
                }
            }
            if (!CollectionUtils.isEmpty(openGifts)) {
                visibleGiftGroups.put(gg.getKey(), openGifts);
            }
        }

        if (sortedGifts != null) {
            sortedGifts.clear();
        } else {
            sortedGifts = new ArrayList<GiftInfo>(8);
        }
        // Unlike the visible groups, this scan ignores the show flag and time window and matches
        // on show id, while the sort below orders by gift id.
        for (ArrayList<GiftInfo> gifts : giftGroups.values()) {
            if (gifts == null) {
                continue;
            }
            for (GiftInfo gift : gifts) {
                if (defaultGiftIds.contains(gift.getShowId())) {
                    sortedGifts.add(gift);
                }
            }
        }
        Collections.sort(sortedGifts, new Comparator<GiftInfo>() {
            @Override
            public int compare(GiftInfo gift, GiftInfo anotherGift) {
                return gift.getGiftId() - anotherGift.getGiftId();
            }
        });
    }


    public HashMap<String, LiveUserInfo> getUserMap() {
        return userMap;
    }

    /**
     * Returns a copy, so changes to it do not touch userList; an unset or empty list gives null,
     * not an empty list.
     */
    public synchronized ArrayList<LiveUserInfo> getUserList() {
        ArrayList<LiveUserInfo> ret = new ArrayList<LiveUserInfo>();
        if (userList == null || userList.size() == 0) {
            ret = null;
        } else {
            ret.addAll(userList);
        }
        return ret;
    }

    /**
     * A null list leaves userMap untouched. Otherwise the map is rebuilt from the new list, and
     * the room config takes its chat id from the list entry with the same id.
     */
    public synchronized void setUserList(ArrayList<LiveUserInfo> users) {
        userList = users;
        if (userList == null) {
            return;
        }
        if (userMap != null) {
            userMap.clear();
        }
        // With no room config, myId keeps this fixed value and me stays null, so the chat id copy
        // below runs only for a user whose id equals that value.
        String myId = "@@@";
        LiveUserInfo me = null;
        if (room != null && room.getConfig() != null) {
            me = room.getConfig();
            myId = me.getId();
        }
        for (LiveUserInfo u : userList) {
            if (myId.equals(u.getId())) {
                me.setChatId(u.getChatId());
            }
            userMap.put(u.getId(), u);
        }
    }

    public synchronized LiveUserInfo getUser(String uid) {
        LiveUserInfo result = null;
        if (userMap != null && StringUtils.isNotEmpty(uid)) {
            result = userMap.get(uid);
        }
        return result;
    }

    /**
     * Applies an audience delta, which is ignored when realOnly is false and the primary's type is
     * "3". Only the first type "2" entry (leaving users) and then the first type "1" entry
     * (arriving users) are read, so removals happen before additions.
     */
    public synchronized void updateUserList(JSONObject jobj, boolean realOnly)
    {
        if (!realOnly && room != null && room.getPrimary() != null
                && "3".equals(room.getPrimary().getType())) {
            return;
        }
        if (jobj == null || userList == null) {
            return;
        }
        try {
            JSONArray userarray = jobj.getJSONArray("userlist");
            for (int i = 0; i < userarray.length(); i++) {
                JSONObject obj = userarray.getJSONObject(i);
                if (obj.has("user") && obj.has("type")
                        && "2".equals(obj.getString("type"))) {
                    JSONArray offusers = obj.getJSONArray("user");
                    for (int k = 0; k < offusers.length(); k++) {
                        LiveUserInfo offuser = LiveUserInfo.fromJson(offusers
                                .getJSONObject(k));
                        // Each removal from userList inside this for-each is followed at once by
                        // break, so the iterator never advances after the change. A leaver whose
                        // status is "0" is dropped from the map only.
                        for (LiveUserInfo u : userList) {
                            if (u.getId().equals(offuser.getId())) {
                                if (!isAnonymousId(offuser.getOnlineStatus()))
                                    userList.remove(u);
                                userMap.remove(u.getId());
                                break;
                            }
                        }
                    }
                    break;
                }
            }

            for (int i = 0; i < userarray.length(); i++) {
                JSONObject obj = userarray.getJSONObject(i);
                if (obj.has("user") && obj.has("type")
                        && "1".equals(obj.getString("type"))) {
                    JSONArray onusers = obj.getJSONArray("user");
                    for (int k = 0; k < onusers.length(); k++) {
                        LiveUserInfo onuser = LiveUserInfo.fromJson(onusers
                                .getJSONObject(k));
                        // New arrivals go to the front of the list, and anonymous ones go into the
                        // map only. Users already mapped are skipped, so a duplicate within one
                        // delta is added once.
                        boolean exists = userMap.containsKey(onuser.getId());
                        if (!exists) {
                            if (!isAnonymousId(onuser.getOnlineStatus()))
                                userList.add(0, onuser);
                            userMap.put(onuser.getId(), onuser);
                        }
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the user from fcid, fn and fchatid and adds it to userMap only, and only when
     * ext.u1.o is "0" ignoring case.
     */
    public void addAnonymousUser(JSONObject jobj) {
        if (jobj == null || userList == null || userMap == null) {
            return;
        }
        String uid = jobj.optString("fcid", "0");
        JSONObject ext = jobj.optJSONObject("ext");
        if (ext != null) {
            JSONObject u1 = ext.optJSONObject("u1");
            if (u1 != null) {
                String status = u1.optString("o", "");
                if (isAnonymousId(status)) {
                    LiveUserInfo onuser = new LiveUserInfo();
                    onuser.setId(uid);
                    onuser.setNickname(jobj.optString("fn", ""));
                    onuser.setChatId(jobj.optString("fchatid", "0"));
                    onuser.setOnlineStatus(status);
                    userMap.put(onuser.getId(), onuser);
                }

            }

        }
    }

    /**
     * Takes the first entry of "user". When it is the current user, matched on display name
     * ignoring case, the posted callback stores the role with room.setCover and raises
     * admin-change events. The map entry's role is then updated in place.
     */
    public synchronized void updateUserRole(JSONObject jobj) {

        if (jobj == null || userList == null) {
            return;
        }
        try {
            LiveUserInfo userinfo = LiveUserInfo.fromJson(jobj
                    .getJSONArray("user").getJSONObject(0));
            if (this.room != null && this.room.getConfig() != null) {
                if (userinfo != null) {
                    // These values are copied into finals before posting, but the callback still
                    // reads the room field at the time it runs.
                    final String role = userinfo.getRole();
                    final String ownerId = this.room.getConfig().getId();
                    final String share = this.room.getConfig()
                            .getHasFav();
                    final String userId = userinfo.getId();
                    ObserverManager.post(new ObserverManager.Callback2() {
                        @Override
                        public void call() {
                            UserInfo2 myInfo = Modules.getLiveModule()
                                    .getCurrentUser();
                            String myId = null;
                            if (myInfo != null) {
                                myId = myInfo.getDisplayName();
                            }
                            if (StringUtils.isNotEmpty(myId) &&
                                    StringUtils.isNotEmpty(userId) &&
                                    StringUtils.equalsIgnoreCase(userId, myId)) {
                                room.setCover(role);
                                // Role "12" reports an admin change with true, true and role "21"
                                // with true, false; any other role raises no admin event.
                                if (StringUtils.isNotEmpty(role)
                                        && StringUtils.equalsIgnoreCase("12",
                                        role)) {
                                    UserInfoNotifier.notifyRoomAdminChange(true,
                                            true, null);
                                } else if (StringUtils.isNotEmpty(role)
                                        && StringUtils.equalsIgnoreCase("21",
                                        role)) {
                                    UserInfoNotifier.notifyRoomAdminChange(true,
                                            false, null);
                                }

                                // Role "12" together with a non-empty owner id and hasFav "1" also
                                // raises a text event for the owner with value 1.
                                if (StringUtils.isNotEmpty(role)
                                        && StringUtils.equalsIgnoreCase("12",
                                        role)
                                        && StringUtils
                                        .isNotEmpty(ownerId)
                                        && StringUtils.isNotEmpty(share)
                                        && StringUtils.equalsIgnoreCase("1",
                                        share)) {
                                    RoomNotifier
                                            .notifyRoomTextEvent(
                                                    RoomEnums.ResultCode.SUCCESS,
                                                    ownerId, 1, null);
                                }
                            }
                        }
                    });
                }
            }

            boolean exists = userMap.containsKey(userinfo.getId());
            if (exists) {
                LiveUserInfo old = userMap.get(userinfo.getId());
                if (old != null) {
                    old.setRole(userinfo.getRole());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Chat ids are set in both structures because userMap can hold users that are not in userList,
     * such as anonymous ones. Entries with an empty id or chat id are skipped.
     */
    public synchronized void updateChatIds(JSONObject jobj) {
        if (jobj == null || userList == null) {
            return;
        }
        try {
            // optJSONArray returns null when "user" is absent, so that input is ignored.
            JSONArray array = jobj.optJSONArray("user");
            if (array == null) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                String id = o.optString("id");
                String chatid = o.optString("chatid");
                if (StringUtils.isNotEmpty(id) && StringUtils.isNotEmpty(chatid)) {
                    for (LiveUserInfo u : userList) {
                        if (id.equals(u.getId())) {
                            u.setChatId(chatid);
                            break;
                        }
                    }
                    LiveUserInfo u = userMap.get(id);
                    if (u != null) {
                        u.setChatId(chatid);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike getUserList, an unset list gives an empty copy, never null.
     */
    public synchronized ArrayList<LiveUserInfo> getOtherUsers() {
        if (otherUsers == null) {
            return new ArrayList<LiveUserInfo>();
        }
        return new ArrayList<LiveUserInfo>(otherUsers);
    }

    public synchronized void setOtherUsers(ArrayList<LiveUserInfo> users) {
        otherUsers = users;
    }

    /**
     * Does not rebuild the derived views. getVisibleGiftGroups and getSortedGifts rebuild only
     * while their views are null, so new groups reach them through setRoom or rebuildGifts.
     */
    public synchronized void setGiftGroups(HashMap<Integer, ArrayList<GiftInfo>> groups, ArrayList<String> names) {
        giftGroups = groups;
        if (names != null && names.size() > 0) {
            groupNames = names;
        }
    }

    /**
     * Indexes gifts by show id, with a later duplicate replacing an earlier one. A null or empty
     * list leaves the old index intact. Otherwise, clearing the index also drops local gifts from
     * it while they stay in localGifts.
     */
    public synchronized void setServerGifts(ArrayList<GiftInfo> serverGifts) {
        this.serverGifts = serverGifts;
        if (serverGifts != null && serverGifts.size() > 0) {
            if (giftsById == null) {
                giftsById = new HashMap<Integer, GiftInfo>();
            }
            giftsById.clear();
            for (GiftInfo g : serverGifts) {
                giftsById.put(g.getShowId(), g);
            }
        }
    }

    /**
     * The gift enters the index only if setServerGifts has already created it.
     */
    public synchronized void addLocalGift(GiftInfo gift) {

        if (gift == null) {
            return;
        }
        if (localGifts == null) {
            localGifts = new ArrayList<GiftInfo>();
        }
        localGifts.add(gift);
        if (giftsById != null) {
            giftsById.put(gift.getShowId(), gift);
        }
    }

    public synchronized HashMap<Integer, ArrayList<GiftInfo>> getGiftGroups() {
        if (giftGroups == null) {
            return null;
        }

        return giftGroups;
    }

    /**
     * Null until server gifts are set; otherwise a new list with the server gifts first, then the
     * local ones.
     */
    public synchronized ArrayList<GiftInfo> getAllGifts() {
        if (serverGifts == null) {
            return null;
        }
        ArrayList<GiftInfo> gifts = new ArrayList<GiftInfo>();
        gifts.addAll(serverGifts);
        if (localGifts != null) {
            gifts.addAll(localGifts);
        }
        return gifts;
    }

    public synchronized ArrayList<GiftInfo> getLocalGifts() {
        return localGifts;
    }

    /**
     * Builds the view on first use once groups and a room exist; later calls return the stored
     * view until something rebuilds it.
     */
    public synchronized HashMap<Integer, ArrayList<GiftInfo>> getVisibleGiftGroups() {
        if (visibleGiftGroups == null && giftGroups != null && room != null) {
            rebuildGifts();
        }

        return visibleGiftGroups;
    }

    public synchronized ArrayList<String> getGroupNames() {
        return groupNames;
    }

    public synchronized boolean hasGift(int giftId) {
        if (giftsById != null) {
            return giftsById.containsKey(giftId);
        }
        return false;
    }

    public synchronized GiftInfo getGiftById(int giftId) {
        if (giftsById != null) {
            return giftsById.get(giftId);
        }
        return null;
    }

    /**
     * Searches every tab by show id and returns the first match, with tabs visited in HashMap
     * order. It returns null at once when no groups are loaded, before reaching the fallback
     * below.
     */
    public synchronized GiftInfo findGift(int giftId) {
        if (giftGroups == null) {
            return null;
        }
        for (Map.Entry<Integer, ArrayList<GiftInfo>> e : giftGroups.entrySet()) {
            ArrayList<GiftInfo> gg = e.getValue();
            if (gg == null) {
                continue;
            }
            for (GiftInfo g : gg) {
                if (giftId == g.getShowId()) {
                    return g;
                }
            }
        }
        // For these two ids a fresh GiftInfo is made on each call, carrying only a name and a show
        // id.
        if (giftId == 60) {
            GiftInfo mbg = new GiftInfo();
            mbg.setName("羽毛");
            mbg.setShowId(60);
            return mbg;
        }

        if (giftId == 91) {
            GiftInfo stg = new GiftInfo();
            stg.setName("金羽毛");
            stg.setShowId(91);
            return stg;
        }
        return null;
    }

    /**
     * A non-numeric id returns null straight away. A numeric id not found in the groups falls back
     * to the gift controller's item with the same string id.
     */
    public String getGiftName(String giftId) {
        try {
            int gid = Integer.parseInt(giftId);
            GiftInfo gift = findGift(gid);
            if (gift != null) {
                return gift.getName();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }

        GiftItem gitem = Modules.getGiftController().getGiftItem(giftId);
        if (gitem != null) {
            return gitem.getGiftName();
        }
        return null;
    }

    public synchronized ArrayList<GiftInfo> getPackGifts() {
        if (packGifts != null) {
            // Removing an entry shifts later entries down, so i steps back to recheck the same
            // index, e.g. coins 5,0,0,3 become 5,3. The list the caller set is changed in place.
            for (int i = 0; i < packGifts.size(); i++) {
                if (packGifts.get(i).getCoin() <= 0) {
                    packGifts.remove(i);
                    i--;
                }
            }
        }
        return packGifts;
    }

    public synchronized ArrayList<GiftInfo> getBagGifts() {
        if (bagGifts != null) {
            for (int i = 0; i < bagGifts.size(); i++) {
                if (bagGifts.get(i).getCoin() <= 0) {
                    bagGifts.remove(i);
                    i--;
                }
            }
        }

        return bagGifts;
    }

    public synchronized void setBagGifts(ArrayList<GiftInfo> bagGifts) {
        this.bagGifts = bagGifts;
    }

    public synchronized void setPackGifts(ArrayList<GiftInfo> packGifts) {
        this.packGifts = packGifts;
    }

    public void setBadges(HashMap<String, BadgeInfo> badges) {
        this.badges = badges;
    }

    public HashMap<String, BadgeInfo> getBadges() {
        return badges;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns null when badges are unset, the id is empty, no badge matches or the badge has no
     * image. A task id above 0 selects the task-badge base path; otherwise the plain badge path is
     * used.
     */
    public String getBadgeUrl(String id) {
        if (badges == null || !StringUtils.isNotEmpty(id)) {
            return null;
        }
        BadgeInfo bi = badges.get(id);
        if (bi != null) {
            String pic = bi.getImgurl();
            if (!StringUtils.isNotEmpty(pic)) {
                return null;
            }
            if (bi.getTaskId() > 0) {
                return "http://img.example/live/badge/task/light/" + pic;
            } else {
                return "http://img.example/live/badge/" + pic;
            }
        }
        return null;
    }

    public BadgeInfo getBadge(String id) {

        if (badges == null || !StringUtils.isNotEmpty(id)) {
            return null;
        }
        return badges.get(id);
    }

    /**
     * Removes each local gift's show id from the index; if a local gift had replaced a server gift
     * with the same show id, that id ends up with no entry.
     */
    public synchronized void clearLocalGifts() {
        if (localGifts != null && localGifts.size() > 0) {
            for (GiftInfo g : localGifts) {
                if (giftsById != null && g!=null) {
                    giftsById.remove(g.getShowId());
                }
            }
            localGifts.clear();
        }

    }

    /**
     * Adds the logged-in user when their online status is "0". Chat id and role come from the
     * room's notice and cover, which is where updateUserRole stores the role. An existing entry is
     * updated; a new one goes into the map and onto the end of the list.
     */
    public void addAnonymousSelf() {
        if (room == null)
            return;

        if (!Modules.getLiveModule().isLoggedIn()) {
            return;
        }
        UserInfo2 myInfo = Modules.getLiveModule().getCurrentUser();
        if (myInfo != null && StringUtils.isNotEmpty(myInfo.getOnlineStatus())
                && isAnonymousId(myInfo.getOnlineStatus())) {
            LiveUserInfo me = LiveUserInfo.fromShowUser(myInfo);
            if (StringUtils.isNotEmpty(room.getRoomNotice())) {
                me.setChatId(room.getRoomNotice());
            }
            if (StringUtils.isNotEmpty(room.getCover())) {
                me.setRole(room.getCover());
            }
            if (userList != null && userMap != null) {
                if (userMap.containsKey(me.getId())) {
                    LiveUserInfo old = userMap.get(me.getId());
                    if (old != null) {
                        old.setChatId(me.getChatId());
                        old.setRole(me.getRole());
                    }
                } else {

                    userMap.put(me.getId(), me);
                    userList.add(me);
                }
            }
        }

    }

    /**
     * Uses the same lazy build as getVisibleGiftGroups; the list returned is the one that later
     * rebuilds refill.
     */
    public synchronized ArrayList<GiftInfo> getSortedGifts() {
        if (sortedGifts == null && giftGroups != null && room != null) {
            rebuildGifts();
        }
        return sortedGifts;
    }

    /**
     * Reads sortedGifts as it stands without triggering a rebuild, so it returns null before the
     * first rebuild.
     */
    public GiftInfo findSortedGift(int giftId) {
        if (sortedGifts == null || sortedGifts.size() == 0) {
            return null;
        }

        for (GiftInfo gift : sortedGifts) {
            if (giftId == gift.getShowId()) {
                return gift;
            }
        }
        return null;
    }

    public boolean isDefaultGift(int giftId) {
        return defaultGiftIds.contains(giftId);
    }

    public boolean isSpecialGift(int giftId) {
        return specialGiftIds.contains(giftId);
    }

    public ArrayList<Integer> getBlockedIds() {
        return blockedIds;
    }

    /**
     * Copies into the existing list, so a list obtained from getBlockedIds reflects the change;
     * null just empties it.
     */
    public void setBlockedIds(ArrayList<Integer> blocks) {
        blockedIds.clear();
        if (blocks != null) {
            blockedIds.addAll(blocks);
        }
    }

    /**
     * Removes the map entry for "id" only when "onlinestatus" is "0"; userList is not touched.
     */
    public void removeAnonymousUser(JSONObject jobj) {
        if (jobj == null || userMap == null) {
            return;
        }

        String uid = jobj.optString("id", "");
        String status = jobj.optString("onlinestatus", "");
        if (StringUtils.isNotEmpty(status) && isAnonymousId(status)) {
            userMap.remove(uid);
        }

    }

    /**
     * Every caller in this class passes an online status rather than an id; the result is true
     * only for "0", compared ignoring case.
     */
    public boolean isAnonymousId(String fcid) {
        return StringUtils.equalsIgnoreCase("0", fcid);
    }

    /**
     * e.g. 1976 gives true and 1977 gives false.
     */
    public boolean isLowGiftId(int giftId) {
        return giftId <= 1976;
    }

    // Other names the callers use for the same calls

    public RoomState getRoomState() {
        return getRoom();
    }

    public RoomState getCurrentRoom() {
        return getRoom();
    }

    /**
     * getUserList already returns a copy, so this copies again; the result is still null when
     * there are no users.
     */
    public synchronized ArrayList<LiveUserInfo> getUserListCopy() {
        ArrayList<LiveUserInfo> list = getUserList();
        return list == null ? null : new ArrayList<LiveUserInfo>(list);
    }

    public void addSelfToUserList() {
        addAnonymousSelf();
    }

    public void removeOfflineUser(JSONObject jobj) {
        removeAnonymousUser(jobj);
    }

    public void onUserUpdate(JSONObject jobj) {
        updateUserRole(jobj);
    }

    public void removeLocalGifts() {
        clearLocalGifts();
    }

    public GiftInfo findGiftById(int giftId) {
        return findGift(giftId);
    }

    public GiftInfo getSortedGiftById(int giftId) {
        return findSortedGift(giftId);
    }

    public boolean isOldGift(int giftId) {
        return isLowGiftId(giftId);
    }

    public boolean isTargetGift(int giftId) {
        return isSpecialGift(giftId);
    }

    /** The bag gifts with their counts, merged as gifts arrive. */
    public ArrayList<GiftInfo> getGiftHistory() {
        // Returns the same list as getBagGifts, with zero-coin entries pruned in place.
        return getBagGifts();
    }

    public void setKeywordIds(ArrayList<Integer> ids) {
        setBlockedIds(ids);
    }

    /** When the last keyword effect was shown (keyword effects are shown at most every 5 s). */
    public long getLastKeywordTime() {
        // Returns the value last stored by setTimestamp, or 0 before any call.
        return getTimestamp();
    }

    /**
     * Both this getter and getKeywordEffects return the same extraInfo map object.
     */
    public HashMap<String, String> getKeywordMap() {
        return getExtraInfo();
    }

    public HashMap<String, String> getKeywordEffects() {
        return getExtraInfo();
    }

    /** The loaded keywords joined by ",", or null while the keyword list is not loaded. */
    public String getTitleKeywords() {
        HashMap<String, String> keywords = getExtraInfo();
        if (keywords == null || keywords.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Keys follow HashMap iteration order, so {a, b} may come out as "a,b" or "b,a"; an empty
        // map also gives null.
        for (String key : keywords.keySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(key);
        }
        return sb.toString();
    }

    /**
     * Returns the value stored by setSessionId.
     */
    public String getThemeId() {
        return getSessionId();
    }
}
