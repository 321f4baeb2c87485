/*
 * Holds one boolean flag, read by isMember and written by setMember. It is false until set.
 */
package com.belvaro.base_lib.gson;

public class MemberGson {

    /**
     * isMember : true
     */
    /**
     * isMember
     * 是否为VIP
     */
    private boolean isMember;

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }
}
