/*
 * Declares the event identifiers the app reports as public string constants, and one lookup that
 * turns a page-entry identifier into a six-digit page code. Every value is a lowercase or
 * camel-case string that ends in a suffix such as _click, _success, _enter, _show or _count, and
 * callers pass these values wherever an event id is expected. getPageCode is the only logic. It
 * compares the exact text of an _enter id against literals in a switch and returns "400" followed
 * by the three digits carried in that id. The class holds no mutable state and needs no instance
 * or call order.
 */
package cn.zenrevik.show.base.constants;

/**
 * 新的事件Id
 */
public class EventNames2 {
    /**
     * The ten numeric gift ids differ only in the number between gift_ and _success. Nothing in
     * this class parses that number, so any code that needs the count as a value must keep its own
     * mapping from these constants.
     */
    public static final String GIFT_1_SUCCESS="gift_1_success";
    public static final String GIFT_10_SUCCESS="gift_10_success";
    public static final String GIFT_50_SUCCESS="gift_50_success";
    public static final String GIFT_99_SUCCESS="gift_99_success";
    public static final String GIFT_300_SUCCESS="gift_300_success";
    public static final String GIFT_520_SUCCESS="gift_520_success";
    public static final String GIFT_999_SUCCESS="gift_999_success";
    public static final String GIFT_1314_SUCCESS="gift_1314_success";
    public static final String GIFT_3344_SUCCESS="gift_3344_success";
    public static final String GIFT_9999_SUCCESS="gift_9999_success";

    /**
     * The named gift ids follow the same gift_..._success shape as the numeric ones above, with a
     * word in place of the count. None of them, and no other _success id, has a case in
     * getPageCode, so passing one there yields an empty page code.
     */
    public static final String GIFT_ALLIN_SUCCESS="gift_allin_success";
    /**
     * GIFT_RECHARGE_CLICK and GIFT_RECHARGE_SUCCESS are a click/success pair: the same prefix with
     * two suffixes, so the two ids can be told apart only by their last segment.
     */
    public static final String GIFT_RECHARGE_CLICK="gift_recharge_click";
    public static final String GIFT_RECHARGE_SUCCESS="gift_recharge_success";
    public static final String GIFT_ARTICLES_SUCCESS="gift_articles_success";
    public static final String GIFT_LUXURY_SUCCESS="gift_luxury_success";
    public static final String GIFT_EXCLUSIVE_SUCCESS="gift_exclusive_success";
    public static final String GIFT_LUCKY_SUCCESS="gift_lucky_success";
    public static final String GIFT_LUXURIOUS_SUCCESS="gift_luxurious_success";
    public static final String GIFT_ROMANTIC_SUCCESS="gift_romantic_success";
    public static final String GIFT_ORDINARY_SUCCESS="gift_ordinary_success";
    public static final String GIFT_CUSTOM_SUCCESS="gift_custom_success";
    public static final String GIFT_WAREHOUSE_SUCCESS="gift_warehouse_success";
    public static final String GIFT_INTEREST_SUCCESS="gift_interest_success";

    //贡献榜
    public static final String CONTRIBUTION_ACTIVE_CLICK="contribution_active_click";
    /**
     * Together with CONTRIBUTION_ACTIVE_CLICK just above, these four values share the
     * contribution_ prefix and the _click suffix.
     */
    public static final String CONTRIBUTION_RANK_CLICK="contribution_rank_click";
    public static final String CONTRIBUTION_GIFT_CLICK="contribution_gift_click";
    public static final String CONTRIBUTION_WEEKSTAR_CLICK="contribution_weekstar_click";

    //主播主页
    public static final String HOMEPAGESTAR_FOLLOW_SUCCESS="homepagestar_follow_success";
    /**
     * The homepagestar_ and homepageuser_ groups run in parallel for fans, followuser and works.
     * Follow and album exist only on the homepagestar_ side, so a caller reporting the same action
     * for both page kinds must choose the matching constant from each group.
     */
    public static final String HOMEPAGESTAR_FANS_SUCCESS="homepagestar_fans_success";
    public static final String HOMEPAGESTAR_FOLLOWUSER_SUCCESS="homepagestar_followuser_success";
    public static final String HOMEPAGESTAR_WORKS_CLICK="homepagestar_works_click";
    public static final String HOMEPAGESTAR_ALBUM_CLICK="homepagestar_album_click";

    /**
     * These three ids mirror HOMEPAGESTAR_FANS_SUCCESS, HOMEPAGESTAR_FOLLOWUSER_SUCCESS and
     * HOMEPAGESTAR_WORKS_CLICK, differing only in the homepageuser_ prefix.
     */
    public static final String HOMEPAGEUSER_FANS_SUCCESS="homepageuser_fans_success";
    public static final String HOMEPAGEUSER_FOLLOWUSER_SUCCESS="homepageuser_followuser_success";
    public static final String HOMEPAGEUSER_WORKS_CLICK="homepageuser_works_click";

    /**
     * The two login ids end in _success, so they name completed actions rather than clicks.
     */
    public static final String LOGIN_REGISTER_SUCCESS="login_register_success";
    public static final String LOGIN_SIGNIN_SUCCESS="login_signin_success";

    //MV
    public static final String MV_DATA_CLICK="mv_data_click";
    /**
     * Together with MV_DATA_CLICK just above, these form the mv_ group, all with the _click
     * suffix.
     */
    public static final String MV_FOLLOWMORE_CLICK="mv_followmore_click";
    public static final String MV_FOLLOW_CLICK="mv_follow_click";

    //个人片段
    public static final String MY_RECOMMENDVIDEO_CLICK="my_recommendvideo_click";
    /**
     * The my_ ids differ only in the segment before video_click: recommend, drank and mrank are
     * kept exactly as written.
     */
    public static final String MY_DRANKVIDEO_CLICK="my_drankvideo_click";
    public static final String MY_MRANKVIDEO_CLICK="my_mrankvideo_click";

    //主播个人中心卡片
    public static final String PERSONAL_CARD_CLICK="personal_card_click";
    /**
     * With PERSONAL_CARD_CLICK just above, these four personal_ ids are click events. More
     * personal_ ids are declared further down, from PERSONAL_HEAD_SUCCESS on, so the prefix is not
     * kept in one block.
     */
    public static final String PERSONAL_APPLY_CLICK="personal_apply_click";
    public static final String PERSONAL_MALL_CLICK="personal_mall_click";
    public static final String PERSONAL_INFORMATION_CLICK="personal_information_click";

    /**
     * The home_ ids are split across this block and the long run that starts at
     * HOME_BANNER2_CLICK. HOME_BANNER1_CLICK sits here while banners two to six sit there, so
     * adding a banner means checking both places.
     */
    public static final String HOME_PHONETAB_CLICK="home_phonetab_click";
    public static final String HOME_RECORDTAB_CLICK="home_recordtab_click";
    public static final String HOME_SEARCH_CLICK="home_search_click";
    public static final String HOME_BANNER1_CLICK="home_banner1_click";
    public static final String HOME_PHONECLASS_CLICK="home_phoneclass_click";
    public static final String HOME_RANKCLASS_CLICK="home_rankclass_click";
    
    /**
     * From here to the getPageCode method, ids of different prefixes are interleaved rather than
     * grouped, so search by prefix before adding one to avoid declaring the same value twice.
     */
    public static final String AUDIENCE_USERHEAD_CLICK="audience_userhead_click";
    public static final String AUDIENCE_PARKING_SUCCESS="audience_parking_success";
    public static final String AUDIENCE_TICKET_SUCCESS="audience_ticket_success";
    public static final String ROOM_SPEAK_CLICK="room_speak_click";
    public static final String PERSONAL_HEAD_SUCCESS="personal_head_success";
    public static final String PERSONAL_NEWS_CLICK="personal_news_click";
    public static final String PERSONAL_NICKNAME_SUCCESS="personal_nickname_success";
    public static final String PERSONAL_RETROACTIVE_SUCCESS="personal_retroactive_success";
    public static final String PERSONAL_SET_CLICK="personal_set_click";
    public static final String PERSONAL_SEX_SUCCESS="personal_sex_success";
    public static final String PERSONAL_SIGN_SUCCESS="personal_sign_success";
    public static final String PERSONAL_WORKS_CLICK="personal_works_click";
    /**
     * Only one phonetab_ id exists. It differs from HOME_PHONETAB_CLICK, whose value starts with
     * home_.
     */
    public static final String PHONETAB_PHONE_CLICK="phonetab_phone_click";
    /**
     * The four rank ids differ only in the digit after rank_rank. As with the banner ids, the
     * number lives only in the string.
     */
    public static final String RANK_RANK1_CLICK="rank_rank1_click";
    public static final String RANK_RANK2_CLICK="rank_rank2_click";
    public static final String RANK_RANK3_CLICK="rank_rank3_click";
    public static final String RANK_RANK4_CLICK="rank_rank4_click";
    /**
     * The recharge_ ids each end in _success with a different middle segment, so one constant
     * exists per segment value.
     */
    public static final String RECHARGE_ALIPAY_SUCCESS="recharge_alipay_success";
    public static final String RECHARGE_PHONECARD_SUCCESS="recharge_phonecard_success";
    public static final String RECHARGE_WEIXIN_SUCCESS="recharge_weixin_success";
    /**
     * The room_ ids here are all _click, apart from ROOM_FOLLOW_SUCCESS. ROOM_SPEAK_CLICK,
     * declared above, shares the prefix but sits outside this block.
     */
    public static final String ROOM_AUDIENCE_CLICK="room_audience_click";
    public static final String ROOM_CHAT_CLICK="room_chat_click";
    public static final String ROOM_CLOSE_CLICK="room_close_click";
    public static final String ROOM_CONTRIBUTION_CLICK="room_contribution_click";
    public static final String ROOM_GAME_CLICK="room_game_click";
    public static final String ROOM_GIFT_CLICK="room_gift_click";
    public static final String ROOM_PRIVATE_CLICK="room_private_click";
    public static final String ROOM_SHARE_CLICK="room_share_click";
    public static final String ROOM_SONG_CLICK="room_song_click";
    public static final String ROOM_FEATHER_CLICK="room_feather_click";
    public static final String ROOM_FOLLOW_SUCCESS="room_follow_success";
    /**
     * These five banner ids continue HOME_BANNER1_CLICK, making six numbered banner ids in all.
     * HOME_BANNER_CLICK_COUNT further down is a separate value with no number.
     */
    public static final String HOME_BANNER2_CLICK="home_banner2_click";
    public static final String HOME_BANNER3_CLICK="home_banner3_click";
    public static final String HOME_BANNER4_CLICK="home_banner4_click";
    public static final String HOME_BANNER5_CLICK="home_banner5_click";
    public static final String HOME_BANNER6_CLICK="home_banner6_click";
    public static final String HOME_BKTAB_CLICK="home_bktab_click";
    public static final String HOME_CITY_CLICK="home_city_click";
    public static final String HOME_CITYCLASS_CLICK="home_cityclass_click";
    public static final String HOME_CITYMORE_CLICK="home_citymore_click";
    public static final String HOME_CLASSIFICATION_CLICK="home_classification_click";
    public static final String HOME_EXCLUSIVE_CLICK="home_exclusive_click";
    public static final String HOME_EXCLUSIVECLASS_CLICK="home_exclusiveclass_click";
    public static final String HOME_EXCLUSIVEMORE_CLICK="home_exclusivemore_click";
    public static final String HOME_FOLLOW_CLICK="home_follow_click";
    public static final String HOME_FOLLOWMORE_CLICK="home_followmore_click";
    public static final String HOME_GODDESS_CLICK="home_goddess_click";
    public static final String HOME_GODDESSCLASS_CLICK="home_goddessclass_click";
    public static final String HOME_GODDESSMORE_CLICK="home_goddessmore_click";
    public static final String HOME_HISTORY_CLICK="home_history_click";
    public static final String HOME_HOMETAB_CLICK="home_hometab_click";
    public static final String HOME_HOT_CLICK="home_hot_click";
    public static final String HOME_MVCLASS_CLICK="home_mvclass_click";
    public static final String HOME_NEWSTAR_CLICK="home_newstar_click";
    public static final String HOME_NEWSTARCLASS_CLICK="home_newstarclass_click";
    public static final String HOME_NEWSTARMORE_CLICK="home_newstarmore_click";
    public static final String HOME_PERSONALTAB_CLICK="home_personaltab_click";
    /**
     * SET_LOGOUT_CLICK is the only set_ id.
     */
    public static final String SET_LOGOUT_CLICK="set_logout_click";
    /**
     * MAIN_FIRSTPAY_CLICK and MAIN_FIRSTPAY_SUCCESS are a click/success pair under the main_
     * prefix.
     */
    public static final String MAIN_FIRSTPAY_CLICK="main_firstpay_click";
    public static final String MAIN_FIRSTPAY_SUCCESS="main_firstpay_success";
    public static final String MAIN_SIGN_CLICK="main_sign_click";
    /**
     * The truelove ids include a click/success pair for addtruelove. ROOM_ADDVIP_CLICK has no
     * matching _success id.
     */
    public static final String ROOM_SHOWTRUELOVE_CLICK="room_showtruelove_click";
    public static final String ROOM_ADDTRUELOVE_CLICK="room_addtruelove_click";
    public static final String ROOM_ADDTRUELOVE_SUCCESS="room_addtruelove_success";
    public static final String ROOM_TRUELOVELIST_CLICK="room_truelovelist_click";
    public static final String ROOM_ADDVIP_CLICK="room_addvip_click";

    /**
     * The page-numbered ids use camel case (mainPage, mobilePage, findPage, liveroomPage, myPage).
     * Their three-digit numbers do not repeat across families. mainPage holds 601–612, 636, 637
     * and 639. mobilePage holds 613–614. findPage holds 615–635, 638 and 640. liveroomPage holds
     * 641–647. myPage holds 648. So the number alone picks out one page.
     */
    public static final String MAINPAGE601_CLICK="mainPage601_click";
    public static final String MAINPAGE602_CLICK="mainPage602_click";
    public static final String MAINPAGE603_CLICK="mainPage603_click";
    public static final String MAINPAGE604_CLICK="mainPage604_click";
    public static final String MAINPAGE605_CLICK="mainPage605_click";
    public static final String MAINPAGE606_CLICK="mainPage606_click";
    public static final String MAINPAGE607_CLICK="mainPage607_click";
    public static final String MAINPAGE608_CLICK="mainPage608_click";
    public static final String MAINPAGE609_CLICK="mainPage609_click";
    public static final String MAINPAGE610_CLICK="mainPage610_click";
    public static final String MAINPAGE611_CLICK="mainPage611_click";
    public static final String MAINPAGE612_CLICK="mainPage612_click";
    public static final String MAINPAGE636_CLICK="mainPage636_click";
    public static final String MAINPAGE637_CLICK="mainPage637_click";
    public static final String MAINPAGE639_CLICK="mainPage639_click";

    /**
     * Each mainPage _enter value below has a matching case in getPageCode. For example,
     * MAINPAGE636_ENTER maps to "400636". The _click ids above have no case and map to an empty
     * page code.
     */
    public static final String MAINPAGE601_ENTER="mainPage601_enter";
    public static final String MAINPAGE602_ENTER="mainPage602_enter";
    public static final String MAINPAGE603_ENTER="mainPage603_enter";
    public static final String MAINPAGE604_ENTER="mainPage604_enter";
    public static final String MAINPAGE605_ENTER="mainPage605_enter";
    public static final String MAINPAGE606_ENTER="mainPage606_enter";
    public static final String MAINPAGE607_ENTER="mainPage607_enter";
    public static final String MAINPAGE608_ENTER="mainPage608_enter";
    public static final String MAINPAGE609_ENTER="mainPage609_enter";
    public static final String MAINPAGE610_ENTER="mainPage610_enter";
    public static final String MAINPAGE611_ENTER="mainPage611_enter";
    public static final String MAINPAGE612_ENTER="mainPage612_enter";
    public static final String MAINPAGE636_ENTER="mainPage636_enter";
    public static final String MAINPAGE637_ENTER="mainPage637_enter";
    public static final String MAINPAGE639_ENTER="mainPage639_enter";

    /**
     * MAINPAGE603_SHOW is the only _show id. It has no case in getPageCode, so only
     * MAINPAGE603_ENTER yields "400603".
     */
    public static final String MAINPAGE603_SHOW="mainPage603_show";

    /**
     * The mobilePage ids come as a click/enter pair for each of 613 and 614. Only the _enter
     * values are mapped by getPageCode.
     */
    public static final String MOBILEPAGE613_CLICK="mobilePage613_click";
    public static final String MOBILEPAGE614_CLICK="mobilePage614_click";

    public static final String MOBILEPAGE613_ENTER="mobilePage613_enter";
    public static final String MOBILEPAGE614_ENTER="mobilePage614_enter";

    /**
     * The findPage click ids skip 636, 637 and 639, which belong to mainPage, and cover 615–635,
     * 638 and 640.
     */
    public static final String FINDPAGE615_CLICK="findPage615_click";
    public static final String FINDPAGE616_CLICK="findPage616_click";
    public static final String FINDPAGE617_CLICK="findPage617_click";
    public static final String FINDPAGE618_CLICK="findPage618_click";
    public static final String FINDPAGE619_CLICK="findPage619_click";
    public static final String FINDPAGE620_CLICK="findPage620_click";
    public static final String FINDPAGE621_CLICK="findPage621_click";
    public static final String FINDPAGE622_CLICK="findPage622_click";
    public static final String FINDPAGE623_CLICK="findPage623_click";
    public static final String FINDPAGE624_CLICK="findPage624_click";
    public static final String FINDPAGE625_CLICK="findPage625_click";
    public static final String FINDPAGE626_CLICK="findPage626_click";
    public static final String FINDPAGE627_CLICK="findPage627_click";
    public static final String FINDPAGE628_CLICK="findPage628_click";
    public static final String FINDPAGE629_CLICK="findPage629_click";
    public static final String FINDPAGE630_CLICK="findPage630_click";
    public static final String FINDPAGE631_CLICK="findPage631_click";
    public static final String FINDPAGE632_CLICK="findPage632_click";
    public static final String FINDPAGE633_CLICK="findPage633_click";
    public static final String FINDPAGE634_CLICK="findPage634_click";
    public static final String FINDPAGE635_CLICK="findPage635_click";
    public static final String FINDPAGE638_CLICK="findPage638_click";
    public static final String FINDPAGE640_CLICK="findPage640_click";


    /**
     * Each findPage _enter value has a case in getPageCode that yields "400" plus its number. For
     * example, FINDPAGE640_ENTER maps to "400640".
     */
    public static final String FINDPAGE615_ENTER="findPage615_enter";
    public static final String FINDPAGE616_ENTER="findPage616_enter";
    public static final String FINDPAGE617_ENTER="findPage617_enter";
    public static final String FINDPAGE618_ENTER="findPage618_enter";
    public static final String FINDPAGE619_ENTER="findPage619_enter";
    public static final String FINDPAGE620_ENTER="findPage620_enter";
    public static final String FINDPAGE621_ENTER="findPage621_enter";
    public static final String FINDPAGE622_ENTER="findPage622_enter";
    public static final String FINDPAGE623_ENTER="findPage623_enter";
    public static final String FINDPAGE624_ENTER="findPage624_enter";
    public static final String FINDPAGE625_ENTER="findPage625_enter";
    public static final String FINDPAGE626_ENTER="findPage626_enter";
    public static final String FINDPAGE627_ENTER="findPage627_enter";
    public static final String FINDPAGE628_ENTER="findPage628_enter";
    public static final String FINDPAGE629_ENTER="findPage629_enter";
    public static final String FINDPAGE630_ENTER="findPage630_enter";
    public static final String FINDPAGE631_ENTER="findPage631_enter";
    public static final String FINDPAGE632_ENTER="findPage632_enter";
    public static final String FINDPAGE633_ENTER="findPage633_enter";
    public static final String FINDPAGE634_ENTER="findPage634_enter";
    public static final String FINDPAGE635_ENTER="findPage635_enter";
    public static final String FINDPAGE638_ENTER="findPage638_enter";
    public static final String FINDPAGE640_ENTER="findPage640_enter";

    /**
     * BK_UPLOAD_SUCCESS is the only bk_ id with a _success suffix. The other bk values are
     * HOME_BKTAB_CLICK and BKTAB_BK_CLICK.
     */
    public static final String BK_UPLOAD_SUCCESS="bk_upload_success";
    /**
     * The enter ids for liveroomPage 646 and 647 are declared here, apart from their click ids
     * near the end of the class. Both enter ids are mapped in getPageCode.
     */
    public static final String LIVEROOMPAGE646_ENTER="liveroomPage646_enter";
    public static final String LIVEROOMPAGE647_ENTER="liveroomPage647_enter";

    /**
     * MYPAGE648_ENTER is the last case in getPageCode and maps to "400648". MYPAGE648_CLICK is not
     * mapped.
     */
    public static final String MYPAGE648_CLICK="myPage648_click";
    public static final String MYPAGE648_ENTER="myPage648_enter";

    public static final String PUSH_RECEIVE="push_receive";//推送消息接收
    public static final String PUSH_CLICK="push_click";//点击推送消息
    /**
     * The three push_pay_ ids differ only in their last segment: week, day or month.
     */
    public static final String PUSH_PAY_WEEK="push_pay_week";
    public static final String PUSH_PAY_DAY="push_pay_day";
    public static final String PUSH_PAY_MONTH="push_pay_month";


    public static final String AD_KP_CLICK="ad_kp_click";//开屏点击
    public static final String AD_KP_SHOW="ad_kp_show";//开屏显示


    /**
     * These values break the suffix pattern of the rest of the class. Some end in _count, PAY_TYPE
     * ends in _type, and SQUARE_ENTERROOM_COUNT mixes case as square_enterRoom_count, so anything
     * matching ids by suffix or by lowercase text will treat them differently.
     */
    public static final String OFFICIAL_RECOMMENDATION_CLICK = "official_recommendation_click";
    public static final String SQUARE_ENTERROOM_COUNT = "square_enterRoom_count";
    public static final String SQUARE_BANNER_CLICK_COUNT = "square_banner_click_count";
    public static final String SQUARE_CLICK_COUNT = "square_click_count";
    public static final String HOME_BANNER_CLICK_COUNT = "home_banner_click_count";
    public static final String PAY_TOTAL_COUNT = "pay_total_count";
    public static final String PAY_TYPE = "pay_type";
    public static final String ROOM_BULLET_SEND="room_bullet_send";//发送弹幕

    /**
     * The liveroomPage 641–645 ids are declared as click/enter pairs. Each _enter value has a case
     * in getPageCode, while the _click values return an empty page code.
     */
    public static final String LIVEROOMPAGE641_CLICK="liveroomPage641_click";
    public static final String LIVEROOMPAGE641_ENTER="liveroomPage641_enter";

    public static final String LIVEROOMPAGE642_CLICK="liveroomPage642_click";
    public static final String LIVEROOMPAGE642_ENTER="liveroomPage642_enter";

    public static final String LIVEROOMPAGE643_CLICK="liveroomPage643_click";
    public static final String LIVEROOMPAGE643_ENTER="liveroomPage643_enter";

    public static final String LIVEROOMPAGE644_CLICK="liveroomPage644_click";
    public static final String LIVEROOMPAGE644_ENTER="liveroomPage644_enter";

    public static final String LIVEROOMPAGE645_CLICK="liveroomPage645_click";
    public static final String LIVEROOMPAGE645_ENTER="liveroomPage645_enter";

    /**
     * LIVEROOMPAGE646_CLICK and LIVEROOMPAGE647_CLICK complete the pairs whose _enter ids were
     * declared earlier, beside BK_UPLOAD_SUCCESS.
     */
    public static final String LIVEROOMPAGE646_CLICK="liveroomPage646_click";

    public static final String LIVEROOMPAGE647_CLICK="liveroomPage647_click";

    /**
     * The card_ and chat_ ids are click events inside a room view. CHAT_ANCHORHEAD_CLICK and
     * CHAT_USERHEAD_CLICK differ only in the segment before head.
     */
    public static final String BKTAB_BK_CLICK="bktab_bk_click";
    public static final String CARD_FOLLOW_CLICK="card_follow_click";
    public static final String CARD_GIFT_CLICK="card_gift_click";
    public static final String CARD_HOMEPAGE_CLICK="card_homepage_click";
    public static final String CHAT_ANCHORHEAD_CLICK="chat_anchorhead_click";
    public static final String CHAT_USERHEAD_CLICK="chat_userhead_click";
    /**
     * The fourteen classification_ ids differ only in their middle segment and all end in _click.
     * HOME_CLASSIFICATION_CLICK is a separate value under the home_ prefix.
     */
    public static final String CLASSIFICATION_ANGEL_CLICK="classification_angel_click";
    public static final String CLASSIFICATION_CHAT_CLICK="classification_chat_click";
    public static final String CLASSIFICATION_CITY_CLICK="classification_city_click";
    public static final String CLASSIFICATION_DANCE_CLICK="classification_dance_click";
    public static final String CLASSIFICATION_EXCLUSIVE_CLICK="classification_exclusive_click";
    public static final String CLASSIFICATION_GODDESS_CLICK="classification_goddess_click";
    public static final String CLASSIFICATION_HUGESTAR_CLICK="classification_hugestar_click";
    public static final String CLASSIFICATION_MEN_CLICK="classification_men_click";
    public static final String CLASSIFICATION_NEWSTAR_CLICK="classification_newstar_click";
    public static final String CLASSIFICATION_NOWSING_CLICK="classification_nowsing_click";
    public static final String CLASSIFICATION_RECOMMEND_CLICK="classification_recommend_click";
    public static final String CLASSIFICATION_REDSTAR_CLICK="classification_redstar_click";
    public static final String CLASSIFICATION_SOUND_CLICK="classification_sound_click";
    public static final String CLASSIFICATION_SUPERSTAR_CLICK="classification_superstar_click";


    /**
     * 获取对应事件的页面id
     * @param eventId
     * @return
     */
    public static String getPageCode(String eventId){
        // pageCode starts empty and is replaced only when a case matches. So any id with no case,
        // including every _click, _success and _show value, returns an empty string. Every case
        // ends in break, so no case falls through to overwrite another.
        String pageCode="";
        // A switch on a String compares with equals, so matching is exact and case-sensitive:
        // "mainpage601_enter" with a lowercase p matches nothing and returns empty. Passing null
        // throws a NullPointerException before any case is tried. The labels are literal copies of
        // the constants' values, not references to them, so changing a constant's value without
        // editing its case here silently drops its page code.
        switch (eventId){
            // Each mainPage case maps its id to "400" plus the id's three digits. For example,
            // "mainPage607_enter" takes this branch family and returns "400607".
            case "mainPage601_enter":pageCode="400601";break;
            case "mainPage602_enter":pageCode="400602";break;
            case "mainPage603_enter":pageCode="400603";break;
            case "mainPage604_enter":pageCode="400604";break;
            case "mainPage605_enter":pageCode="400605";break;
            case "mainPage606_enter":pageCode="400606";break;
            case "mainPage607_enter":pageCode="400607";break;
            case "mainPage608_enter":pageCode="400608";break;
            case "mainPage609_enter":pageCode="400609";break;
            case "mainPage610_enter":pageCode="400610";break;
            case "mainPage611_enter":pageCode="400611";break;
            case "mainPage612_enter":pageCode="400612";break;
            case "mainPage636_enter":pageCode="400636";break;
            // The two mobilePage cases follow the same rule: "mobilePage614_enter" returns
            // "400614".
            case "mobilePage613_enter":pageCode="400613";break;
            case "mobilePage614_enter":pageCode="400614";break;
            // The findPage cases run in numeric order from 615 to 635. Ids 638 and 640 are placed
            // among the mainPage cases further down.
            case "findPage615_enter":pageCode="400615";break;
            case "findPage616_enter":pageCode="400616";break;
            case "findPage617_enter":pageCode="400617";break;
            case "findPage618_enter":pageCode="400618";break;
            case "findPage619_enter":pageCode="400619";break;
            case "findPage620_enter":pageCode="400620";break;
            case "findPage621_enter":pageCode="400621";break;
            case "findPage622_enter":pageCode="400622";break;
            case "findPage623_enter":pageCode="400623";break;
            case "findPage624_enter":pageCode="400624";break;
            case "findPage625_enter":pageCode="400625";break;
            case "findPage626_enter":pageCode="400626";break;
            case "findPage627_enter":pageCode="400627";break;
            case "findPage628_enter":pageCode="400628";break;
            case "findPage629_enter":pageCode="400629";break;
            case "findPage630_enter":pageCode="400630";break;
            case "findPage631_enter":pageCode="400631";break;
            case "findPage632_enter":pageCode="400632";break;
            case "findPage633_enter":pageCode="400633";break;
            case "findPage634_enter":pageCode="400634";break;
            case "findPage635_enter":pageCode="400635";break;
            // Cases 637 to 640 alternate between mainPage and findPage. Case order does not affect
            // the result, because the compiler rejects duplicate labels and each label can match
            // only its own id.
            case "mainPage637_enter":pageCode="400637";break;
            case "findPage638_enter":pageCode="400638";break;
            case "mainPage639_enter":pageCode="400639";break;
            case "findPage640_enter":pageCode="400640";break;
            // The liveroomPage cases map 641–647 to "400641"–"400647". For example,
            // "liveroomPage645_enter" returns "400645".
            case "liveroomPage641_enter":pageCode="400641";break;
            case "liveroomPage642_enter":pageCode="400642";break;
            case "liveroomPage643_enter":pageCode="400643";break;
            case "liveroomPage644_enter":pageCode="400644";break;
            case "liveroomPage645_enter":pageCode="400645";break;
            case "liveroomPage646_enter":pageCode="400646";break;
            case "liveroomPage647_enter":pageCode="400647";break;
            case "myPage648_enter":pageCode="400648";break;
        }
        // The returned value is either a six-digit code starting with 400 or the empty string.
        // Callers can tell a mapped id from an unmapped one by checking for emptiness.
        return pageCode;
    }

}
