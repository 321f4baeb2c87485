/*
 * Lists pages by name. Each constant overrides getPageName to return a fixed lowercase identifier.
 * All 24 identifiers are distinct, but they do not always follow the constant's spelling:
 * PLY_BACK_EMPTY_ATTENTION returns play_back_empty_attention and FIND_MOIL_FRIEDN returns
 * find_mail_friend. Code that matches these strings must go through getPageName, not name(). Only
 * some identifiers end in _page, so that suffix cannot be used to recognise them.
 */
package cn.zenrevik.show.ui.state;

public enum PageName {

    //热门search
    HOT_MAIN {
        @Override
        public String getPageName() {
            return "hot_page";
        }
    },
    //排行榜
    RANK_MAIN {
        @Override
        public String getPageName() {
            return "rank_page";
        }
    },
    //排行榜列表详情
    RANK_LIST_DETAILS_MAIN {
        @Override
        public String getPageName() {
            return "rank_list_page";
        }
    },
    USER_MSG {
        @Override
        public String getPageName() {
            return "user_msg_page";
        }
    },
    /**
     * MESSAGE_LIST and MESSAGE_LIST_FANS return different identifiers, so anything keyed by
     * getPageName treats them as separate pages.
     */
    MESSAGE_LIST {
        @Override
        public String getPageName() {
            return "message_list_page";
        }
    },
    MESSAGE_LIST_FANS {
        @Override
        public String getPageName() {
            return "message_list_fans_page";
        }
    },
    CHAT_LIST {
        @Override
        public String getPageName() {
            return "chat_list_page";
        }
    },
    //最新
    NEW_MAIN {
        @Override
        public String getPageName() {
            return "new_page";
        }
    },
    USER_SEARCH {
        @Override
        public String getPageName() {
            return "user_search_page";
        }
    },
    USER_LOGIN {
        @Override
        public String getPageName() {
            return "user_login_page";
        }
    },
    //关注
    ATTENTION_MAIN {
        @Override
        public String getPageName() {
            return "attention_page";
        }
    },
    //推介(关注)
    RECOMMEND_ATTENTION {
        @Override
        public String getPageName() {
            return "recommend_attention";
        }
    },
    //分类连接(关注)
    CATEGORY_TITLE_ATTENTION {
        @Override
        public String getPageName() {
            return "category_title_attention";
        }
    },
    //分类无结果(关注)
    EMPTY_CATEGORY_TITLE_ATTENTION {
        @Override
        public String getPageName() {
            return "empty_category_title_attention";
        }
    },
    //回放(关注)
    PLAY_BACK_ATTENTION {
        @Override
        public String getPageName() {
            return "play_back_attention";
        }
    },
    //回放无结果(关注)
    PLY_BACK_EMPTY_ATTENTION {
        @Override
        public String getPageName() {
            return "play_back_empty_attention";
        }
    },
    //其他人信息
    USER_INFO_OTHER{
        @Override
        public String getPageName() {
            return "user_info_other";
        }
    },
    //房间列表
    ROOM_USER_LIST{
        @Override
        public String getPageName() {
            return "room_user_list";
        }
    },
    //用户消息关注
    MESSAGE_ATTENTION{
        @Override
        public String getPageName() {
            return "message_attention";
        }
    },
    //推送list
    PUSH_LIST{
        @Override
        public String getPageName() {
            return "push_list";
        }
    },
    USER_SHOP{
        @Override
        public String getPageName() {
            return "user_shop";
        }
    },
    USER_SHOP_ADD{
        @Override
        public String getPageName() {
            return "user_shop_add";
        }
    },
    //找朋友
    FIND_FRIEDN{
        @Override
        public String getPageName() {
            return "find_friend";
        }
    },
    FIND_MOIL_FRIEDN{
        @Override
        public String getPageName() {
            return "find_mail_friend";
        }
    };


    /**
     * Abstract, so every constant must override it, and a new constant without an override will
     * not compile.
     */
    public abstract String getPageName();
}
