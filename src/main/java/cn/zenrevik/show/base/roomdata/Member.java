/*
 * Pairs a user's avatar URL with a nickname, with no behavior.
 */
package cn.zenrevik.show.base.roomdata;

public class Member {
    public String avatarUrl;

    public String nickname;
}
