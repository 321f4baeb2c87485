/*
 * Turns a tap on a banner item view into navigation plus statistics. Each constructor builds a
 * click listener, stores the banner, the view and, depending on the form, the slot position,
 * context and page source in fields, then installs the listener on the view. On a click the
 * listener first asks ObserverManager to toggle the gift observer off and logs a page-level count.
 * It then branches on the banner's numeric type to open a web page, a home tab, an anchor page or
 * a live room through JumpUtils or PageLauncher, and finally logs a per-slot event. The static
 * bind methods are the entry points; the view's listener keeps the handler alive.
 */
package cn.zenrevik.show.ui.adapter.Item.banner;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.zenrevik.sdk.PageLauncher;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.callback.ToggleCallback2;
import cn.zenrevik.show.base.focus.FocusPic;
import cn.zenrevik.show.base.media.model.VideoRecord;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;

/**
 * The three constructors carry the same routing code; only the third sets context and page source,
 * so the PageLauncher branches gated on page source 5 can run only for handlers built by it.
 */
public class BannerClickHandler {
    /**
     * Banner being routed: its type picks the branch, and its address string is read differently
     * per type (a tab code, a numeric room id, a "roomId,extra" pair, or a value passed on
     * unchanged).
     */
    private FocusPic banner;
    private View itemView;
    /**
     * Built in the constructor as an inner class that captures this handler, so the handler stays
     * reachable for as long as the view keeps this listener.
     */
    View.OnClickListener clickListener;
    /**
     * Slot index for the per-click event; -1, kept by the two-argument constructor, matches no
     * tracked slot, so no slot event is sent.
     */
    private int position = -1;
    /**
     * Stays null unless the five-argument constructor supplies it; the page-source-5 branches also
     * require it to be non-null before using PageLauncher.
     */
    protected Context context = null;
    /**
     * -1 matches none of the checked sources (0, 4, 5), so handlers built without a page source
     * log no page count and use JumpUtils for types 1, 2 and 4.
     */
    private int pageSource=-1;
    /**
     * Two-argument form: position, context and page source keep their defaults, so a click sends
     * neither a page count nor a slot event.
     */
    public BannerClickHandler(FocusPic banner, View view)
    {
        // The listener reads the handler's fields when clicked, not when created, so assigning
        // them after this statement is enough.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs first on every click, before any routing: the callback casts the observer
                // it is handed to ToggleCallback2 and switches it off with false.
                ObserverManager.notifyObservers(ObserverType.OBSERVER_GLGIFT,new ObserverManager.ObserverCallback<ToggleCallback2>(){

                    @Override
                    public void call() {
                    	((ToggleCallback2) observer).onToggled(false);
                    }
                });
                // Page-level click count: source 0 and source 4 each log their own event; any
                // other source logs nothing here.
                if(pageSource==0){
                    StatUtils.onTrack("home_banner_click_count");
                }
                else if(pageSource==4){
                    StatUtils.onTrack("square_banner_click_count");
                }
                // The type checks are exclusive and tried in order; a type none of them lists,
                // such as 0, navigates nowhere and only reaches the slot event at the end.
                if (BannerClickHandler.this.banner.type == 1) {
                    // With page source 5 and a context, address and content go to PageLauncher and
                    // no web entry is recorded; otherwise the entry is recorded and JumpUtils
                    // opens the page.
                    if(pageSource==5&&context!=null) {
                        PageLauncher.openWebPage(context, banner.content, banner.address);
                    }
                    else {
                        Modules.getRoomModule().recordWebEnter("mainPage639_enter");
                        JumpUtils.jumpToWebMall(banner.address, banner.content, null, false);
                    }
                } else if (BannerClickHandler.this.banner.type == 3) {
                    // A switch on a String throws NullPointerException for a null address. "01" to
                    // "04" select tabs 1 to 4; "00" and any other code, for example "05", open the
                    // home tab.
                    switch (BannerClickHandler.this.banner.address) {
                        case "01":
                            JumpUtils.notifySelect(1);
                            break;
                        case "02":
                            JumpUtils.notifySelect(2);
                            break;
                        case "03":
                            JumpUtils.notifySelect(3);
                            break;
                        case "04":
                            JumpUtils.notifySelect(4);
                            break;
                        case "00":
                        default:
                            JumpUtils.jumpToHomeTab();
                            break;
                    }
                } else if (BannerClickHandler.this.banner.type == 4) {
                    // With page source 5 and a context the user centre opens and the address is
                    // ignored; otherwise the address goes to jumpToAnchorInfo with 0 as its second
                    // argument.
                    if(pageSource==5&&context!=null){
                        PageLauncher.openUserCentre(context);
                    }
                    else {
                        JumpUtils.jumpToAnchorInfo(banner.address, 0);
                    }
                } else if (BannerClickHandler.this.banner.type == 5) {
                    String address = BannerClickHandler.this.banner.address;
                    byte target = -1;
                    switch (address.hashCode()) {
                        case 1568:
                            if (address.equals("10")) {
                                target = 0;
                            }
                            break;
                        case 1569:
                            if (address.equals("11")) {
                                target = 1;
                            }
                            break;
                        case 1570:
                            if (address.equals("12")) {
                                target = 2;
                            }
                    }

                    switch (target) {
                        case 0:
                            JumpUtils.jumpToHomeTab();
                            break;
                        case 1:
                            JumpUtils.jumpToHomeTab();
                            break;
                        case 2:
                            // this page needs a logged-in user
                            if (Modules.getLiveModule().isLoggedIn()) {
                                JumpUtils.jumpToMyInfoTwo(null);
                            } else {
                                AlertDialogs.closeRoomAlert();
                            }
                    }
                } else if (BannerClickHandler.this.banner.type == 2) {
                    // Long.valueOf throws NumberFormatException for a null, non-numeric or
                    // out-of-range address, before either statistic is logged; the catch reports
                    // it and nothing opens. Address "8806" gives id 8806 and room id 8806.
                    try {
                        LiveRoom room = new LiveRoom();
                        room.setTitle("");
                        // The same address string is stored both as the numeric id and as the
                        // room id.
                        room.setId(Long.valueOf(BannerClickHandler.this.banner.address));
                        room.setRoomId(Long.valueOf(BannerClickHandler.this.banner.address));
                        StatUtils.onTrack("mainPage639_click");
                        Modules.getRoomModule().recordRoomEnter("mainPage639_enter");
                        // Page source 5 with a context opens the room from the raw address string
                        // through PageLauncher; otherwise JumpUtils receives the parsed room
                        // object.
                        if(pageSource==5&&context!=null){
                            PageLauncher.openLiveRoom(context,banner.address);
                        }
                        else {
                            JumpUtils.jumpToLive(room, true);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        ErrorReporter.report(false, e);
                    }
                } else if (BannerClickHandler.this.banner.type == 6) {
                    // Unlike type 2, nothing is parsed: after the same two statistics the address
                    // goes to jumpToLiveByUrl unchanged.
                    StatUtils.onTrack("mainPage639_click");
                    Modules.getRoomModule().recordRoomEnter("mainPage639_enter");
                    JumpUtils.jumpToLiveByUrl(BannerClickHandler.this.banner.address, true);
                } else if (BannerClickHandler.this.banner.type == 7) {
                    // Passes the context field as it stands, whatever the page source.
                    PageLauncher.openDefaultLiveRoom(context);
                } else if (BannerClickHandler.this.banner.type == 101) {
                    // Sharing is on only when share is exactly 1; 0, 2 or any other value turns it
                    // off.
                    boolean share = BannerClickHandler.this.banner.share == 1;
                    JumpUtils.jumpToWebMallNoBar(BannerClickHandler.this.banner.address, BannerClickHandler.this.banner.content, true, false, share);
                } else if (BannerClickHandler.this.banner.type == 102) {
                    // An address that StringUtils.isNotEmpty rejects opens nothing. Otherwise the
                    // address is stored under the key "VideoRecord", the simple name of that
                    // class, and opened through MainActivity's instance.
                    if (StringUtils.isNotEmpty(BannerClickHandler.this.banner.address)) {
                        Bundle bundle = new Bundle();
                        bundle.putString(VideoRecord.class.getSimpleName(), BannerClickHandler.this.banner.address);
                        JumpUtils.jumpToLiveFromBundle(MainActivity.getInstance(), bundle);
                    }
                } else if (BannerClickHandler.this.banner.type == 104 && StringUtils.isNotEmpty(BannerClickHandler.this.banner.address)) {
                    // address holds "roomId,extra"
                    jumpToRoomOfAddress();
                }

                // Slot event for the first six slots: position 0 logs home_banner1_click up to
                // position 5 logging home_banner6_click; -1 or 6 and above log nothing. Case 5
                // falls into the empty default, which also ends the method.
                switch (BannerClickHandler.this.position) {
                    case 0:
                        StatUtils.onTrack("home_banner1_click");
                        return;
                    case 1:
                        StatUtils.onTrack("home_banner2_click");
                        return;
                    case 2:
                        StatUtils.onTrack("home_banner3_click");
                        return;
                    case 3:
                        StatUtils.onTrack("home_banner4_click");
                        return;
                    case 4:
                        StatUtils.onTrack("home_banner5_click");
                        return;
                    case 5:
                        StatUtils.onTrack("home_banner6_click");
                    default:
                }
            }
        };

        // A click can only arrive after setOnClickListener below has run, and by then these fields
        // are set.
        this.banner = banner;
        this.itemView = view;
        // Replaces any listener the view already had, so binding a reused view again routes clicks
        // only to the newest banner.
        this.itemView.setOnClickListener(clickListener);
    }

    /**
     * Adds the slot position; page source stays -1 and context stays null, so the PageLauncher
     * branches for types 1, 2 and 4 are never taken here.
     */
    public BannerClickHandler(FocusPic banner, View view,int position)
    {
        // Same listener body as the first constructor; a change to the routing has to be made in
        // all three copies to keep the entry points consistent.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObserverManager.notifyObservers(ObserverType.OBSERVER_GLGIFT, new ObserverManager.ObserverCallback<ToggleCallback2>(){

                    @Override
                    public void call() {
                    	((ToggleCallback2) observer).onToggled(false);
                    }
                });
                // Page source is never set by this constructor, so neither count is logged by
                // handlers built here.
                if(pageSource==0){
                    StatUtils.onTrack("home_banner_click_count");
                }
                else if(pageSource==4){
                    StatUtils.onTrack("square_banner_click_count");
                }
                if (BannerClickHandler.this.banner.type == 1) {
                    if(pageSource==5&&context!=null) {
                        PageLauncher.openWebPage(context, banner.content, banner.address);
                    }
                    else {
                        Modules.getRoomModule().recordWebEnter("mainPage639_enter");
                        JumpUtils.jumpToWebMall(banner.address, banner.content, null, false);
                    }
                } else if (BannerClickHandler.this.banner.type == 3) {
                    // As in the other copies, a null address throws from the String switch and
                    // unknown codes fall back to the home tab.
                    switch (BannerClickHandler.this.banner.address) {
                        case "01":
                            JumpUtils.notifySelect(1);
                            break;
                        case "02":
                            JumpUtils.notifySelect(2);
                            break;
                        case "03":
                            JumpUtils.notifySelect(3);
                            break;
                        case "04":
                            JumpUtils.notifySelect(4);
                            break;
                        case "00":
                        default:
                            JumpUtils.jumpToHomeTab();
                            break;
                    }
                } else if (BannerClickHandler.this.banner.type == 4) {
                    if(pageSource==5&&context!=null){
                        PageLauncher.openUserCentre(context);
                    }
                    else {
                        JumpUtils.jumpToAnchorInfo(banner.address, 0);
                    }
                } else if (BannerClickHandler.this.banner.type == 5) {
                    String address = BannerClickHandler.this.banner.address;
                    byte target = -1;
                    switch (address.hashCode()) {
                        case 1568:
                            if (address.equals("10")) {
                                target = 0;
                            }
                            break;
                        case 1569:
                            if (address.equals("11")) {
                                target = 1;
                            }
                            break;
                        case 1570:
                            if (address.equals("12")) {
                                target = 2;
                            }
                    }

                    switch (target) {
                        case 0:
                            JumpUtils.jumpToHomeTab();
                            break;
                        case 1:
                            JumpUtils.jumpToHomeTab();
                            break;
                        case 2:
                            // this page needs a logged-in user
                            if (Modules.getLiveModule().isLoggedIn()) {
                                JumpUtils.jumpToMyInfoTwo(null);
                            } else {
                                AlertDialogs.closeRoomAlert();
                            }
                    }
                } else if (BannerClickHandler.this.banner.type == 2) {
                    // Parsing comes first, so a bad address skips both statistics and the jump and
                    // is only reported.
                    try {
                        LiveRoom room = new LiveRoom();
                        room.setTitle("");
                        room.setId(Long.valueOf(BannerClickHandler.this.banner.address));
                        room.setRoomId(Long.valueOf(BannerClickHandler.this.banner.address));
                        StatUtils.onTrack("mainPage639_click");
                        Modules.getRoomModule().recordRoomEnter("mainPage639_enter");
                        if(pageSource==5&&context!=null){
                            PageLauncher.openLiveRoom(context,banner.address);
                        }
                        else {
                            JumpUtils.jumpToLive(room, true);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        ErrorReporter.report(false, e);
                    }
                } else if (BannerClickHandler.this.banner.type == 6) {
                    StatUtils.onTrack("mainPage639_click");
                    Modules.getRoomModule().recordRoomEnter("mainPage639_enter");
                    JumpUtils.jumpToLiveByUrl(BannerClickHandler.this.banner.address, true);
                } else if (BannerClickHandler.this.banner.type == 7) {
                    PageLauncher.openDefaultLiveRoom(context);
                } else if (BannerClickHandler.this.banner.type == 101) {
                    boolean share = BannerClickHandler.this.banner.share == 1;
                    JumpUtils.jumpToWebMallNoBar(BannerClickHandler.this.banner.address, BannerClickHandler.this.banner.content, true, false, share);
                } else if (BannerClickHandler.this.banner.type == 102) {
                    // The bundle is built only when the address passes the emptiness check.
                    if (StringUtils.isNotEmpty(BannerClickHandler.this.banner.address)) {
                        Bundle bundle = new Bundle();
                        bundle.putString(VideoRecord.class.getSimpleName(), BannerClickHandler.this.banner.address);
                        JumpUtils.jumpToLiveFromBundle(MainActivity.getInstance(), bundle);
                    }
                } else if (BannerClickHandler.this.banner.type == 104 && StringUtils.isNotEmpty(BannerClickHandler.this.banner.address)) {
                    // address holds "roomId,extra"
                    jumpToRoomOfAddress();
                }

                // Position is set by this constructor, so values 0 to 5 log their slot event here.
                switch (BannerClickHandler.this.position) {
                    case 0:
                        StatUtils.onTrack("home_banner1_click");
                        return;
                    case 1:
                        StatUtils.onTrack("home_banner2_click");
                        return;
                    case 2:
                        StatUtils.onTrack("home_banner3_click");
                        return;
                    case 3:
                        StatUtils.onTrack("home_banner4_click");
                        return;
                    case 4:
                        StatUtils.onTrack("home_banner5_click");
                        return;
                    case 5:
                        StatUtils.onTrack("home_banner6_click");
                    default:
                }
            }
        };

        this.banner = banner;
        this.itemView = view;
        // Position is the only field this form sets beyond banner and view.
        this.position=position;
        this.itemView.setOnClickListener(clickListener);
    }
    /**
     * Full form: page source 0 or 4 adds a page-level count, and page source 5 with a non-null
     * context moves types 1, 2 and 4 to PageLauncher.
     */
    public BannerClickHandler(FocusPic banner, View view,int position,Context context,int pageSource)
    {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObserverManager.notifyObservers(ObserverType.OBSERVER_GLGIFT, new ObserverManager.ObserverCallback<ToggleCallback2>(){

                    @Override
                    public void call() {
                    	((ToggleCallback2) observer).onToggled(false);
                    }
                });
                // The fields are read through BannerClickHandler.this because the constructor
                // parameters with the same names would otherwise be captured; both hold the same
                // values once the constructor finishes.
                if(BannerClickHandler.this.pageSource==0){
                    StatUtils.onTrack("home_banner_click_count");
                }
                else if(BannerClickHandler.this.pageSource==4){
                    StatUtils.onTrack("square_banner_click_count");
                }
                if (BannerClickHandler.this.banner.type == 1) {
                    if(BannerClickHandler.this.pageSource==5&&BannerClickHandler.this.context!=null) {
                        // The unqualified banner here is the captured constructor parameter, the
                        // same object that is stored in the field.
                        PageLauncher.openWebPage(BannerClickHandler.this.context, banner.content, banner.address);
                    }
                    else {
                        Modules.getRoomModule().recordWebEnter("mainPage639_enter");
                        JumpUtils.jumpToWebMall(banner.address, banner.content, null, false);
                    }
                } else if (BannerClickHandler.this.banner.type == 3) {
                    switch (BannerClickHandler.this.banner.address) {
                        case "01":
                            JumpUtils.notifySelect(1);
                            break;
                        case "02":
                            JumpUtils.notifySelect(2);
                            break;
                        case "03":
                            JumpUtils.notifySelect(3);
                            break;
                        case "04":
                            JumpUtils.notifySelect(4);
                            break;
                        case "00":
                        default:
                            JumpUtils.jumpToHomeTab();
                            break;
                    }
                } else if (BannerClickHandler.this.banner.type == 4) {
                    if(BannerClickHandler.this.pageSource==5&&BannerClickHandler.this.context!=null){
                        PageLauncher.openUserCentre(BannerClickHandler.this.context);
                    }
                    else {
                        JumpUtils.jumpToAnchorInfo(banner.address, 0);
                    }
                } else if (BannerClickHandler.this.banner.type == 5) {
                    String address = BannerClickHandler.this.banner.address;
                    byte target = -1;
                    switch (address.hashCode()) {
                        case 1568:
                            if (address.equals("10")) {
                                target = 0;
                            }
                            break;
                        case 1569:
                            if (address.equals("11")) {
                                target = 1;
                            }
                            break;
                        case 1570:
                            if (address.equals("12")) {
                                target = 2;
                            }
                    }

                    switch (target) {
                        case 0:
                            JumpUtils.jumpToHomeTab();
                            break;
                        case 1:
                            JumpUtils.jumpToHomeTab();
                            break;
                        case 2:
                            // this page needs a logged-in user
                            if (Modules.getLiveModule().isLoggedIn()) {
                                JumpUtils.jumpToMyInfoTwo(null);
                            } else {
                                AlertDialogs.closeRoomAlert();
                            }
                    }
                } else if (BannerClickHandler.this.banner.type == 2) {
                    // Same numeric parse as the other copies; a value beyond the long range, such
                    // as "99999999999999999999", also raises NumberFormatException and is caught.
                    try {
                        LiveRoom room = new LiveRoom();
                        room.setTitle("");
                        room.setId(Long.valueOf(BannerClickHandler.this.banner.address));
                        room.setRoomId(Long.valueOf(BannerClickHandler.this.banner.address));
                        StatUtils.onTrack("mainPage639_click");
                        Modules.getRoomModule().recordRoomEnter("mainPage639_enter");
                        if(BannerClickHandler.this.pageSource==5&&BannerClickHandler.this.context!=null){
                            PageLauncher.openLiveRoom(BannerClickHandler.this.context,banner.address);
                        }
                        else {
                            JumpUtils.jumpToLive(room, true);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        ErrorReporter.report(false, e);
                    }
                } else if (BannerClickHandler.this.banner.type == 6) {
                    StatUtils.onTrack("mainPage639_click");
                    Modules.getRoomModule().recordRoomEnter("mainPage639_enter");
                    JumpUtils.jumpToLiveByUrl(BannerClickHandler.this.banner.address, true);
                } else if (BannerClickHandler.this.banner.type == 7) {
                    PageLauncher.openDefaultLiveRoom(BannerClickHandler.this.context);
                } else if (BannerClickHandler.this.banner.type == 101) {
                    boolean share = BannerClickHandler.this.banner.share == 1;
                    JumpUtils.jumpToWebMallNoBar(BannerClickHandler.this.banner.address, BannerClickHandler.this.banner.content, true, false, share);
                } else if (BannerClickHandler.this.banner.type == 102) {
                    if (StringUtils.isNotEmpty(BannerClickHandler.this.banner.address)) {
                        Bundle bundle = new Bundle();
                        bundle.putString(VideoRecord.class.getSimpleName(), BannerClickHandler.this.banner.address);
                        JumpUtils.jumpToLiveFromBundle(MainActivity.getInstance(), bundle);
                    }
                } else if (BannerClickHandler.this.banner.type == 104 && StringUtils.isNotEmpty(BannerClickHandler.this.banner.address)) {
                    // address holds "roomId,extra"
                    jumpToRoomOfAddress();
                }

                // As in the other copies, slot events fire only for positions 0 to 5.
                switch (BannerClickHandler.this.position) {
                    case 0:
                        StatUtils.onTrack("home_banner1_click");
                        return;
                    case 1:
                        StatUtils.onTrack("home_banner2_click");
                        return;
                    case 2:
                        StatUtils.onTrack("home_banner3_click");
                        return;
                    case 3:
                        StatUtils.onTrack("home_banner4_click");
                        return;
                    case 4:
                        StatUtils.onTrack("home_banner5_click");
                        return;
                    case 5:
                        StatUtils.onTrack("home_banner6_click");
                    default:
                }
            }
        };

        this.banner = banner;
        this.itemView = view;
        this.position=position;
        // Assigned before the listener is installed, which is what the page-source-5 branches need
        // when a click arrives.
        this.context =context;
        this.pageSource=pageSource;
        this.itemView.setOnClickListener(clickListener);
    }

    /** Opens the room of a type-104 address; a malformed address is reported and opens nothing. */
    private void jumpToRoomOfAddress() {
        try {
            // split drops trailing empty strings, so "8806," yields one part and reading parts[1]
            // throws ArrayIndexOutOfBoundsException. "8806,live" gives id and room id 8806 and
            // extra "live"; any parts after the second are ignored.
            String[] parts = (new String(banner.address)).split(",");
            LiveRoom room = new LiveRoom();
            room.setTitle("");
            // A non-numeric first part throws here; if parts[1] is missing, the id is already set
            // when the exception comes, but the room is dropped and never opened.
            room.setId(Long.valueOf(parts[0]));
            room.setRoomId(Long.valueOf(parts[0]));
            room.setExtra(parts[1]);
            JumpUtils.jumpToLiveNoFragment(room, true, true);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            ErrorReporter.report(false, e);
        }
    }

    /**
     * The new handler is not returned; it stays reachable only through the listener it installs.
     * This form logs no page count and no slot event.
     */
    public static  void bind(FocusPic banner, View view)
    {
        new BannerClickHandler(banner, view);
    }

    /**
     * Adds the slot position for the per-slot event; page-source routing stays off.
     */
    public static void bind(FocusPic banner, View view,int position)
    {
        new BannerClickHandler(banner, view,position);
    }
    /**
     * The only entry point that supplies a context and page source, and so the only one that can
     * reach the page-source-5 PageLauncher paths.
     */
    public static void bind(FocusPic banner, View view,int position,Context context,int pageSource)
    {
        new BannerClickHandler(banner, view,position,context,pageSource);
    }


}
