/*
 * Plain data holder for one user's mission status: flags, score strings, a money total, a marquee
 * list and a list of invited users. Each private field is reached only through its getter and
 * setter pair. These read or write the field directly, with no validation. Lists are stored and
 * returned as the same reference, so a caller that changes a returned list also changes this
 * object. The nested MarqueenDataBean describes one list entry in the same getter and setter
 * style.
 */
package com.bratalin.moneybao.gson;

import java.util.List;

public class UserMissionGson {
    /**
     * Like every boolean field here, this is false until set.
     */
    private boolean is_post;
    private boolean is_post_receice;


    private boolean is_sign;
    /**
     * Scores are kept as text and never parsed here. Callers that need numbers must parse them and
     * handle null or non-numeric values themselves.
     */
    private String score_persent;
    private String user_score;
    private String total_score;
    /**
     * Unlike the String scores and the String money of each marquee entry, this is an int and
     * defaults to 0 when unset.
     */
    private int total_money;
    /**
     * Null until set. The getter hands back the stored list itself, so callers must check for null
     * before iterating.
     */
    private List<MarqueenDataBean> marqueen_data;
    /**
     * Also null until set, and shared by reference the same way as marqueen_data.
     */
    private List<UserGson> invite_users;


    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public boolean isIs_post_receice() {
        return is_post_receice;
    }

    public void setIs_post_receice(boolean is_post_receice) {
        this.is_post_receice = is_post_receice;
    }

    public boolean isIs_sign() {
        return is_sign;
    }

    public void setIs_sign(boolean is_sign) {
        this.is_sign = is_sign;
    }

    public String getUser_score() {
        return user_score;
    }

    public void setUser_score(String user_score) {
        this.user_score = user_score;
    }

    public int getTotal_money() {
        return total_money;
    }

    public void setTotal_money(int total_money) {
        this.total_money = total_money;
    }

    public boolean isIs_post() {
        return is_post;
    }

    public void setIs_post(boolean is_post) {
        this.is_post = is_post;
    }

    public String getScore_persent() {
        return score_persent;
    }

    public void setScore_persent(String score_persent) {
        this.score_persent = score_persent;
    }

    public List<MarqueenDataBean> getMarqueen_data() {
        return marqueen_data;
    }

    public void setMarqueen_data(List<MarqueenDataBean> marqueen_data) {
        this.marqueen_data = marqueen_data;
    }

    public List<UserGson> getInvite_users() {
        return invite_users;
    }

    public void setInvite_users(List<UserGson> invite_users) {
        this.invite_users = invite_users;
    }

    /**
     * Declared static, so an entry can be created without an enclosing UserMissionGson instance,
     * as reflection-based object creation requires.
     */
    public static class MarqueenDataBean {

        private int id;
        private String money;
        private String nickname;
        private String score;
        /**
         * Kept as raw text; no date parsing or format check happens here.
         */
        private String create_at;
        private String user_avatar;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }
    }
}
