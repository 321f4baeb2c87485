/*
 * Holds a user's online flag, avatar and nickname.
 */
package cn.zenrevik.show.base.roomdata;

public class UserState {
    public boolean online;

    public String avatar;

    public String nickname;
}
