package com.belvaro.base_lib.gson;

import java.util.List;

/**
 * 直播 SDK 回调的已关注主播列表
 */
public class AnchorObservesGson {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一位已关注的主播：昵称和歌名是 URL 编码的
     */
    public static class ListBean {
        private int uid;
        private int rid;
        private String nickname;
        private String logo;
        private String artpic;
        private String songname;
        private int singerlvl;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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
    }
}
