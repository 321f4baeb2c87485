/*
 * Models a page of book data in three layers: a single recent record, a list of banners, and a
 * list of titled groups. Each ListBeanX holds ListBean groups, and each ListBean holds two lists
 * of RecombooksBean. The purse list reuses RecombooksBean directly, so the same book shape appears
 * at the top level and deep inside the groups. Every member is a plain field with a getter and
 * setter, nothing is computed, copied or checked, and any field not set stays null.
 */
package com.belvaro.base_lib.gson;

import java.util.List;

public class NovelPurseGson {

    /**
     * recently is a single object, not a list, so at most one RecentlyBean is held at a time.
     */
    private RecentlyBean recently;
    /**
     * banner, list and purse stay null until set, and iterating an unset one throws
     * NullPointerException.
     */
    private List<BannerList> banner;
    private List<ListBeanX> list;
    /**
     * The element type is named through two enclosing classes. It is the same static nested class
     * the groups use, so items from both places can share handling code.
     */
    private List<ListBeanX.ListBean.RecombooksBean> purse;

    public RecentlyBean getRecently() {
        return recently;
    }

    public void setRecently(RecentlyBean recently) {
        this.recently = recently;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits through the result change this
     * object.
     */
    public List<BannerList> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerList> banner) {
        this.banner = banner;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    /**
     * Like the other getters, this one hands the caller the live purse list.
     */
    public List<ListBeanX.ListBean.RecombooksBean> getPurse() {
        return purse;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here too.
     */
    public void setPurse(List<ListBeanX.ListBean.RecombooksBean> purse) {
        this.purse = purse;
    }

    /**
     * A static nested class for one recent book entry. All nine fields are Strings. user_id and
     * book_image do not appear in the sample, so they stay null unless set.
     */
    public static class RecentlyBean {
        /**
         * book_title : 凡人修仙传
         * chapter_id : 1127
         * book_infor : 凡人修仙
         * create_time : 2018-09-04 14:17:15
         * update_time : 2018-09-04 14:17:15
         * id : 18e0fb0b-b07a-11e8-a617-00163e101920
         * book_id : 246509
         */

        private String book_title;
        /**
         * chapter_id and book_id are numeric in the sample but held as Strings, so parse them
         * before any arithmetic or numeric comparison.
         */
        private String chapter_id;
        private String book_infor;
        /**
         * create_time and update_time are plain text in a year-month-day hour:minute:second layout
         * in the sample. Nothing here parses or orders them.
         */
        private String create_time;
        private String update_time;
        private String book_image;
        /**
         * id is kept as an opaque String and never parsed here.
         */
        private String id;
        private String book_id;
        private String user_id;

        /**
         * The accessors are declared in a different order from the fields, starting with id. The
         * order has no effect on behaviour.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBook_title() {
            return book_title;
        }

        public void setBook_title(String book_title) {
            this.book_title = book_title;
        }

        public String getChapter_id() {
            return chapter_id;
        }

        public void setChapter_id(String chapter_id) {
            this.chapter_id = chapter_id;
        }

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getBook_image() {
            return book_image;
        }

        public void setBook_image(String book_image) {
            this.book_image = book_image;
        }

        public String getBook_infor() {
            return book_infor;
        }

        public void setBook_infor(String book_infor) {
            this.book_infor = book_infor;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * A static nested class for one banner entry. All six fields are Strings, and its two image
     * fields, book_img and banner_img, are both missing from the sample.
     */
    public static class BannerList {
        /**
         * book_id : 800
         * book_title : 灵界仙途
         * book_intro : 我欲临仙，求取长生！
         * id : 8023ab72-8f99-11e8-a4b2-00163e101920
         */

        private String book_id;
        private String book_title;
        /**
         * book_img and banner_img are independent, so setting one does not fill the other.
         */
        private String book_img;
        private String book_intro;
        /**
         * id and book_id are separate Strings. In the sample they differ in form: book_id is all
         * digits, while id is a hyphenated token.
         */
        private String id;
        private String banner_img;

        public String getBook_img() {
            return book_img;
        }

        public void setBook_img(String book_img) {
            this.book_img = book_img;
        }

        public String getBook_title() {
            return book_title;
        }

        public void setBook_title(String book_title) {
            this.book_title = book_title;
        }

        public String getBook_intro() {
            return book_intro;
        }

        public void setBook_intro(String book_intro) {
            this.book_intro = book_intro;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        /**
         * Returns null when banner_img was never set. There is no fallback to book_img.
         */
        public String getBanner_img() {
            return banner_img;
        }

        public void setBanner_img(String banner_img) {
            this.banner_img = banner_img;
        }
    }

    /**
     * A static nested class for one titled group. Its list holds ListBean entries, the middle of
     * the three layers.
     */
    public static class ListBeanX {
        /**
         * title : 女生热门新书
         */

        private String title;
        /**
         * The name list also appears on the outer class with a different element type: there it
         * holds ListBeanX, here it holds ListBean.
         */
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * The middle layer: one recomname plus two separate lists of the same RecombooksBean type,
         * bookrecom2s and recombooks.
         */
        public static class ListBean {
            /**
             * recomname : 女生热门新书
             */

            private String recomname;
            /**
             * bookrecom2s and recombooks are filled independently. A group may have one set and
             * the other null, and nothing merges them.
             */
            private List<RecombooksBean> bookrecom2s;
            private List<RecombooksBean> recombooks;

            public String getRecomname() {
                return recomname;
            }

            public void setRecomname(String recomname) {
                this.recomname = recomname;
            }

            /**
             * Returns the live recombooks list, so a caller that adds to it changes this group.
             */
            public List<RecombooksBean> getRecombooks() {
                return recombooks;
            }

            public void setRecombooks(List<RecombooksBean> recombooks) {
                this.recombooks = recombooks;
            }

            /**
             * Returns the stored bookrecom2s reference, the second list of this group.
             */
            public List<RecombooksBean> getBookrecom2s() {
                return bookrecom2s;
            }

            public void setBookrecom2s(List<RecombooksBean> bookrecom2s) {
                this.bookrecom2s = bookrecom2s;
            }

            /**
             * The deepest layer, one book with thirty String fields. Every count, status, time and
             * reward value is text, so numeric use needs parsing, and each field stays null unless
             * set.
             */
            public static class RecombooksBean {
                /**
                 * id : 703
                 * bookname : 全民罗汉堂
                 * bookintro : 罗汉堂中不乏高手，《楞严经》云：“罗汉长生便得自在力”，罗汉堂是巨富们的私人俱乐部，也是...
                 * endstatus : 1
                 * publishstatus : 1
                 * publishtime : 1530511121
                 * recomtext :
                 * bookcnt : 1650941
                 * classname : 玄幻言情
                 * shortname : 玄幻
                 * collect : 5042
                 * weekcollect : 28
                 * monthcollect : 5021
                 * weekviewnum : 10800
                 * monthviewnum : 26115
                 * viewnum : 15963
                 * weeksubnum : 19
                 * monthsubnum : 44
                 * subnum : 10100
                 * reward : 0.00
                 * weekreward : 0.00
                 * monthreward : 0.00
                 * weekyuepiao : 0
                 * monthyuepiao : 0
                 * yuepiao : 0
                 * endstatusstr : 连载中
                 * formatbookintro : 罗汉堂中不乏高手，《楞严经》云：“罗汉长生便得自在力”，罗汉堂是巨富们的私人俱乐部，也是...
                 * bookcntwan : 165.09
                 */

                private String id;
                /**
                 * bookimg and writername are not in the sample, so they stay null unless the data
                 * supplies them.
                 */
                private String bookimg;
                private String bookname;
                private String writername;
                private String bookintro;
                /**
                 * endstatus and publishstatus are codes kept as Strings, while endstatusstr holds
                 * separate display text. Nothing keeps a code and its text in step.
                 */
                private String endstatus;
                private String publishstatus;
                /**
                 * publishtime is a digit string in the sample. It is stored as is and never
                 * converted here.
                 */
                private String publishtime;
                private String recomtext;
                /**
                 * bookcnt and bookcntwan are independent fields. In the sample, 1650941 divided by
                 * 10000 and shown to two decimals gives 165.09, but nothing here computes or
                 * checks that link.
                 */
                private String bookcnt;
                private String classname;
                /**
                 * classname and shortname are separate texts. In the sample, shortname is the
                 * first part of classname, but the class does not derive one from the other.
                 */
                private String shortname;
                /**
                 * The collect, viewnum and subnum fields each come in total, week and month forms,
                 * nine fields in all, and all of them are text. In the sample, monthcollect 5021
                 * is below collect 5042, while monthviewnum 26115 exceeds viewnum 15963, so no
                 * ordering between the forms can be assumed.
                 */
                private String collect;
                private String weekcollect;
                private String monthcollect;
                private String weekviewnum;
                private String monthviewnum;
                private String viewnum;
                private String weeksubnum;
                private String monthsubnum;
                private String subnum;
                /**
                 * reward, weekreward and monthreward are decimal text such as 0.00. Parse them as
                 * decimals, since Integer.parseInt("0.00") throws NumberFormatException.
                 */
                private String reward;
                private String weekreward;
                private String monthreward;
                /**
                 * weekyuepiao, monthyuepiao and yuepiao follow the same total, week and month
                 * pattern and are also kept as text.
                 */
                private String weekyuepiao;
                private String monthyuepiao;
                private String yuepiao;
                private String endstatusstr;
                /**
                 * formatbookintro is separate from bookintro. In the sample, both hold the same
                 * shortened text ending in an ellipsis, but neither is derived from the other
                 * here.
                 */
                private String formatbookintro;
                private String bookcntwan;

                /**
                 * Every accessor below returns or replaces its field directly, with no trimming,
                 * parsing or null handling.
                 */
                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getBookimg() {
                    return bookimg;
                }

                public void setBookimg(String bookimg) {
                    this.bookimg = bookimg;
                }

                public String getBookname() {
                    return bookname;
                }

                public void setBookname(String bookname) {
                    this.bookname = bookname;
                }

                public String getWritername() {
                    return writername;
                }

                public void setWritername(String writername) {
                    this.writername = writername;
                }

                public String getBookintro() {
                    return bookintro;
                }

                public void setBookintro(String bookintro) {
                    this.bookintro = bookintro;
                }

                public String getEndstatus() {
                    return endstatus;
                }

                public void setEndstatus(String endstatus) {
                    this.endstatus = endstatus;
                }

                public String getPublishstatus() {
                    return publishstatus;
                }

                public void setPublishstatus(String publishstatus) {
                    this.publishstatus = publishstatus;
                }

                public String getPublishtime() {
                    return publishtime;
                }

                public void setPublishtime(String publishtime) {
                    this.publishtime = publishtime;
                }

                public String getRecomtext() {
                    return recomtext;
                }

                public void setRecomtext(String recomtext) {
                    this.recomtext = recomtext;
                }

                /**
                 * Returns bookcnt as text. The sample value passed to Integer.parseInt gives
                 * 1650941, while a null or empty value throws NumberFormatException.
                 */
                public String getBookcnt() {
                    return bookcnt;
                }

                public void setBookcnt(String bookcnt) {
                    this.bookcnt = bookcnt;
                }

                public String getClassname() {
                    return classname;
                }

                public void setClassname(String classname) {
                    this.classname = classname;
                }

                public String getShortname() {
                    return shortname;
                }

                public void setShortname(String shortname) {
                    this.shortname = shortname;
                }

                public String getCollect() {
                    return collect;
                }

                public void setCollect(String collect) {
                    this.collect = collect;
                }

                public String getWeekcollect() {
                    return weekcollect;
                }

                public void setWeekcollect(String weekcollect) {
                    this.weekcollect = weekcollect;
                }

                public String getMonthcollect() {
                    return monthcollect;
                }

                public void setMonthcollect(String monthcollect) {
                    this.monthcollect = monthcollect;
                }

                public String getWeekviewnum() {
                    return weekviewnum;
                }

                public void setWeekviewnum(String weekviewnum) {
                    this.weekviewnum = weekviewnum;
                }

                public String getMonthviewnum() {
                    return monthviewnum;
                }

                public void setMonthviewnum(String monthviewnum) {
                    this.monthviewnum = monthviewnum;
                }

                public String getViewnum() {
                    return viewnum;
                }

                public void setViewnum(String viewnum) {
                    this.viewnum = viewnum;
                }

                public String getWeeksubnum() {
                    return weeksubnum;
                }

                public void setWeeksubnum(String weeksubnum) {
                    this.weeksubnum = weeksubnum;
                }

                public String getMonthsubnum() {
                    return monthsubnum;
                }

                public void setMonthsubnum(String monthsubnum) {
                    this.monthsubnum = monthsubnum;
                }

                public String getSubnum() {
                    return subnum;
                }

                public void setSubnum(String subnum) {
                    this.subnum = subnum;
                }

                /**
                 * Returns reward as stored. For the sample 0.00, new BigDecimal keeps the
                 * two-decimal scale, while Double.parseDouble gives 0.0 and loses it.
                 */
                public String getReward() {
                    return reward;
                }

                public void setReward(String reward) {
                    this.reward = reward;
                }

                public String getWeekreward() {
                    return weekreward;
                }

                public void setWeekreward(String weekreward) {
                    this.weekreward = weekreward;
                }

                public String getMonthreward() {
                    return monthreward;
                }

                public void setMonthreward(String monthreward) {
                    this.monthreward = monthreward;
                }

                public String getWeekyuepiao() {
                    return weekyuepiao;
                }

                public void setWeekyuepiao(String weekyuepiao) {
                    this.weekyuepiao = weekyuepiao;
                }

                public String getMonthyuepiao() {
                    return monthyuepiao;
                }

                public void setMonthyuepiao(String monthyuepiao) {
                    this.monthyuepiao = monthyuepiao;
                }

                public String getYuepiao() {
                    return yuepiao;
                }

                public void setYuepiao(String yuepiao) {
                    this.yuepiao = yuepiao;
                }

                public String getEndstatusstr() {
                    return endstatusstr;
                }

                public void setEndstatusstr(String endstatusstr) {
                    this.endstatusstr = endstatusstr;
                }

                public String getFormatbookintro() {
                    return formatbookintro;
                }

                public void setFormatbookintro(String formatbookintro) {
                    this.formatbookintro = formatbookintro;
                }

                /**
                 * Returns bookcntwan unchanged. Updating bookcnt through its setter does not touch
                 * this value.
                 */
                public String getBookcntwan() {
                    return bookcntwan;
                }

                public void setBookcntwan(String bookcntwan) {
                    this.bookcntwan = bookcntwan;
                }
            }
        }
    }
}
