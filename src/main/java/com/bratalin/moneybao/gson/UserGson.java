/*
 * Serializable holder for one user's profile and account data, plus an is_observe flag and sign-in
 * counters. Most values are strings; user_fans and sign_days are ints and is_observe and is_sign
 * are booleans, so numeric-looking fields such as user_age, user_score and visit_count need
 * parsing by callers. toString prints 21 of the 29 fields and leaves out store_money, visit_count,
 * observe_time, medal_logo, logo_url, decration_name, sign_days and is_sign. Every field is a
 * String, int or boolean, so default Java serialization covers them.
 */
package com.bratalin.moneybao.gson;

import java.io.Serializable;

/**
 * 用户实体类
 */
public class UserGson implements Serializable {

    /**
     * A boolean declared apart from the profile fields; it reads false until set.
     */
    private boolean is_observe;

    /**
     * Stored as a string, while TopicGson keeps user_id as an int, so matching the two needs
     * conversion; compare ids with equals.
     */
    private String id;
    private String username;
    private String nickname;
    private String city;
    private String user_avatar;
    private String signature;
    private String create_at;
    private String user_thumb;
    private String user_num;
    private String store_money;
    /**
     * An int here, unlike the string user_fans in SearchResultGson; it reads 0 until set.
     */
    private int user_fans;
    private String user_observe;
    private String user_age;
    private String birthday;
    private String user_sex;
    private String user_score;
    /**
     * is_verify and is_prohibit are strings rather than booleans, so callers test them by content
     * with equals.
     */
    private String is_verify;
    private String is_prohibit;
    private String login_type;
    private String password;
    private String my_job;
    /**
     * Kept as text like the other counts, so numeric ordering needs parsing first.
     */
    private String visit_count;
    /**
     * Stored independently of is_observe; nothing here keeps the time and the flag in step.
     */
    private String observe_time;
    private String medal_logo;
    private String logo_url;
    private String decration_name;
    private int sign_days;//签到总天数
    private boolean is_sign;//true 已签到

    public String getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(String visit_count) {
        this.visit_count = visit_count;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getDecration_name() {
        return decration_name;
    }

    public void setDecration_name(String decration_name) {
        this.decration_name = decration_name;
    }

    public String getMedal_logo() {
        return medal_logo;
    }

    public void setMedal_logo(String medal_logo) {
        this.medal_logo = medal_logo;
    }

    public int getSign_days() {
        return sign_days;
    }

    public void setSign_days(int sign_days) {
        this.sign_days = sign_days;
    }

    @Override
    public String toString() {
        // Puts every value in single quotes, including the int user_fans, and a null string prints
        // as the text null, so a user with id "7" and no city gives id='7' and city='null'. Fields
        // are not printed in declaration order (user_num follows user_age), and any new field must
        // be added here by hand to appear.
        return "UserGson{" +
                "is_observe=" + is_observe +
                ", id='" + id + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", city='" + city + '\'' +
                ", user_avatar='" + user_avatar + '\'' +
                ", signature='" + signature + '\'' +
                ", create_at='" + create_at + '\'' +
                ", user_thumb='" + user_thumb + '\'' +
                ", user_fans='" + user_fans + '\'' +
                ", user_observe='" + user_observe + '\'' +
                ", user_age='" + user_age + '\'' +
                ", user_num='" + user_num + '\'' +
                ", birthday='" + birthday + '\'' +
                ", user_sex='" + user_sex + '\'' +
                ", user_score='" + user_score + '\'' +
                ", is_verify='" + is_verify + '\'' +
                ", is_prohibit='" + is_prohibit + '\'' +
                ", login_type='" + login_type + '\'' +
                ", password='" + password + '\'' +
                ", my_job='" + my_job + '\'' +
                '}';
    }

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    public boolean isIs_sign() {
        return is_sign;
    }

    public void setIs_sign(boolean is_sign) {
        // Sets only the flag; sign_days is not changed, so callers must update both themselves.
        this.is_sign = is_sign;
    }

    public String getStore_money() {
        return store_money;
    }

    public void setStore_money(String store_money) {
        this.store_money = store_money;
    }

    public String getObserve_time() {
        return observe_time;
    }

    public void setObserve_time(String observe_time) {
        this.observe_time = observe_time;
    }

    public boolean isIs_observe() {
        return is_observe;
    }

    public void setIs_observe(boolean is_observe) {
        this.is_observe = is_observe;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getUser_thumb() {
        return user_thumb;
    }

    public void setUser_thumb(String user_thumb) {
        this.user_thumb = user_thumb;
    }

    public int getUser_fans() {
        return user_fans;
    }

    public void setUser_fans(int user_fans) {
        // Overwrites the count with no lower bound, so negative values are stored as given.
        this.user_fans = user_fans;
    }

    public String getUser_observe() {
        return user_observe;
    }

    public void setUser_observe(String user_observe) {
        this.user_observe = user_observe;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_score() {
        return user_score;
    }

    public void setUser_score(String user_score) {
        this.user_score = user_score;
    }

    public String getIs_verify() {
        return is_verify;
    }

    public void setIs_verify(String is_verify) {
        this.is_verify = is_verify;
    }

    public String getIs_prohibit() {
        return is_prohibit;
    }

    public void setIs_prohibit(String is_prohibit) {
        this.is_prohibit = is_prohibit;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMy_job() {
        return my_job;
    }

    public void setMy_job(String my_job) {
        this.my_job = my_job;
    }
}
