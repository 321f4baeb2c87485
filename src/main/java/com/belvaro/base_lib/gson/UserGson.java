/*
 * Holds one user's profile as mapped from JSON and can be passed through Java serialization. Most
 * accessors just read or assign a field, but two getters decode the stored nickname and signature
 * through Base64Utils, and one turns the int star code into a boolean. Setters never encode, so
 * values must already be in stored form, and toString builds its text straight from the fields,
 * showing stored forms rather than getter results.
 */
package com.belvaro.base_lib.gson;

import com.belvaro.base_lib.util.Base64Utils;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable without a serialVersionUID, so the ID comes from the class's shape and changes with
 * any field edit; video_list's elements must also be Serializable, or writing a user with a
 * non-empty list throws NotSerializableException.
 */
public class UserGson implements Serializable {

    /**
     * is_observe and has_get are booleans; Gson maps JSON true or false to them and leaves false
     * when the key is absent.
     */
    private boolean is_observe;
    private boolean has_get;
    private int user_exp;
    private List<VideoGson> video_list;
    private String id;
    private String username;
    private String nickname;
    private String city;
    private String user_avatar;
    private String signature;
    private String create_at;
    private String user_thumb;
    /**
     * Counts such as fans, age and score are Strings; a JSON number lands as its text, so 25
     * becomes "25", and arithmetic needs parsing first.
     */
    private String user_fans;
    private String user_observe;
    private String user_age;
    private String birthday;
    private String user_sex;
    private String user_score;
    /**
     * is_verify, is_id_edit and is_robot stay raw ints with getters that return the code
     * unchanged, unlike is_star.
     */
    private int is_verify;
    private String is_prohibit;
    private String login_type;
    private String password;
    private String my_job;
    private String update_time;
    private String user_num;
    private int is_id_edit;
    private String store_money;
    private int medal_logo;
    private String decration_name;
    private int is_star;
    private int visit_count;
    private String invite_code;
    private int is_robot;
    private String avatar_decorate_id;
    private String avatar_decorate_url;
    private String create_time;
    private int examin_count;
    private String user_medal;
    private String location;
    /**
     * Time values such as create_at, update_time, create_time and member_time are kept as the text
     * the JSON gave; nothing here parses or checks their format.
     */
    private String member_time;

    @Override
    public String toString() {
        // Reads fields directly, so nickname and signature appear in stored form and is_star as
        // its int code; has_get and user_exp are left out. video_list prints through
        // List.toString, which calls each element's toString, or prints null.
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
                ", birthday='" + birthday + '\'' +
                ", user_sex='" + user_sex + '\'' +
                ", user_score='" + user_score + '\'' +
                ", is_verify=" + is_verify +
                ", is_prohibit='" + is_prohibit + '\'' +
                ", login_type='" + login_type + '\'' +
                ", password='" + password + '\'' +
                ", my_job='" + my_job + '\'' +
                ", update_time='" + update_time + '\'' +
                ", user_num='" + user_num + '\'' +
                ", is_id_edit=" + is_id_edit +
                ", store_money='" + store_money + '\'' +
                ", medal_logo=" + medal_logo +
                ", decration_name='" + decration_name + '\'' +
                ", is_star=" + is_star +
                ", visit_count=" + visit_count +
                ", invite_code='" + invite_code + '\'' +
                ", is_robot=" + is_robot +
                ", avatar_decorate_id='" + avatar_decorate_id + '\'' +
                ", avatar_decorate_url='" + avatar_decorate_url + '\'' +
                ", create_time='" + create_time + '\'' +
                ", examin_count=" + examin_count +
                ", video_list=" + video_list +
                ", user_medal='" + user_medal + '\'' +
                ", location='" + location + '\'' +
                ", member_time='" + member_time + '\'' +
                '}';
    }

    public boolean isIs_observe() {
        return is_observe;
    }

    public void setIs_observe(boolean is_observe) {
        this.is_observe = is_observe;
    }

    public boolean isHas_get() {
        return has_get;
    }

    public void setHas_get(boolean has_get) {
        this.has_get = has_get;
    }

    public int getUser_exp() {
        return user_exp;
    }

    public void setUser_exp(int user_exp) {
        this.user_exp = user_exp;
    }

    /**
     * Returns the stored list itself; edits through it change this user, and it is null when never
     * set.
     */
    public List<VideoGson> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(List<VideoGson> video_list) {
        this.video_list = video_list;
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

    // the nickname is kept Base64-encoded and decoded on read
    public String getNickname() {
        // Because the setter stores its argument unchanged, setNickname(x) followed by
        // getNickname() returns the decoding of x, not x itself, so only an encoded value survives
        // that round trip.
        return Base64Utils.decode(nickname);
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

    // the signature is kept Base64-encoded and decoded on read
    public String getSignature() {
        // Same asymmetry as the nickname; the stored value is decoded on every call, not cached,
        // so repeated reads repeat the decode.
        return Base64Utils.decode(signature);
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

    public String getUser_fans() {
        return user_fans;
    }

    public void setUser_fans(String user_fans) {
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

    public String getUser_medal() {
        return user_medal;
    }

    public void setUser_medal(String user_medal) {
        this.user_medal = user_medal;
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

    public int getIs_verify() {
        return is_verify;
    }

    public void setIs_verify(int is_verify) {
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    public int getIs_id_edit() {
        return is_id_edit;
    }

    public void setIs_id_edit(int is_id_edit) {
        this.is_id_edit = is_id_edit;
    }

    /**
     * store_money is text, so "0.10" and "0.1" compare unequal with equals even though they name
     * the same amount.
     */
    public String getStore_money() {
        return store_money;
    }

    public void setStore_money(String store_money) {
        this.store_money = store_money;
    }

    public int getMedal_logo() {
        return medal_logo;
    }

    public void setMedal_logo(int medal_logo) {
        this.medal_logo = medal_logo;
    }

    public String getDecration_name() {
        return decration_name;
    }

    public void setDecration_name(String decration_name) {
        this.decration_name = decration_name;
    }

    /**
     * Only the exact code 1 yields true: 1 gives true, while 0, 2 or -1 give false. The pair is
     * asymmetric, taking an int in and giving a boolean out, so setIs_star(getIs_star()) does not
     * compile.
     */
    public boolean getIs_star() {
        return is_star == 1 ;
    }

    public String getMember_time() {
        return member_time;
    }

    public void setMember_time(String member_time) {
        this.member_time = member_time;
    }

    /**
     * Takes the raw int code; any value other than 1 later reads back as false.
     */
    public void setIs_star(int is_star) {
        this.is_star = is_star;
    }

    public int getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(int visit_count) {
        this.visit_count = visit_count;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getIs_robot() {
        return is_robot;
    }

    public void setIs_robot(int is_robot) {
        this.is_robot = is_robot;
    }

    public String getAvatar_decorate_id() {
        return avatar_decorate_id;
    }

    public void setAvatar_decorate_id(String avatar_decorate_id) {
        this.avatar_decorate_id = avatar_decorate_id;
    }

    public String getAvatar_decorate_url() {
        return avatar_decorate_url;
    }

    public void setAvatar_decorate_url(String avatar_decorate_url) {
        this.avatar_decorate_url = avatar_decorate_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getExamin_count() {
        return examin_count;
    }

    /**
     * Like the rest, assigns without checks; a negative count is stored as given.
     */
    public void setExamin_count(int examin_count) {
        this.examin_count = examin_count;
    }
}
