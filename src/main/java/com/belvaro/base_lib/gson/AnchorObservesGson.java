/*
 * Reply payload wrapping a list of followed anchors, each a ListBean of string fields plus the int
 * singerlvl. Both classes are Serializable so they can be passed in an Intent or Bundle; that
 * works because every field is a String, an int or a list of ListBean.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;
import java.util.List;

/**
 * 关注的主播列表
 */
public class AnchorObservesGson implements Serializable {
    /**
     * Null until set, so callers should check before iterating.
     */
    private List<AnchorObservesGson.ListBean> list;

    public List<AnchorObservesGson.ListBean> getList() {
        return list;
    }

    public void setList(List<AnchorObservesGson.ListBean> list) {
        this.list = list;
    }

    /**
     * 关注的主播
     */
    public static class ListBean implements Serializable {
        private String uid;
        private String rid;
        private String nickname;
        private String songname;
        /**
         * The only primitive field; it reads 0 until set, unlike the string fields, which read
         * null.
         */
        private int singerlvl;
        private String logo;
        private String artpic;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSongname() {
            return songname;
        }

        public void setSongname(String songname) {
            this.songname = songname;
        }

        public int getSingerlvl() {
            return singerlvl;
        }

        public void setSingerlvl(int singerlvl) {
            this.singerlvl = singerlvl;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getArtpic() {
            return artpic;
        }

        public void setArtpic(String artpic) {
            this.artpic = artpic;
        }
    }
}
