/*
 * Carries three int counters read from JSON, each defaulting to 0 when its key is missing, with
 * plain getters and setters.
 */
package com.belvaro.base_lib.gson;

public class UserInviteScoreGson {

    private int had_invite;
    private int today_online;
    private int had_get;

    public int getHad_invite() {
        return had_invite;
    }

    public void setHad_invite(int had_invite) {
        this.had_invite = had_invite;
    }

    public int getToday_online() {
        return today_online;
    }

    public void setToday_online(int today_online) {
        this.today_online = today_online;
    }

    public int getHad_get() {
        return had_get;
    }

    public void setHad_get(int had_get) {
        this.had_get = had_get;
    }
}
