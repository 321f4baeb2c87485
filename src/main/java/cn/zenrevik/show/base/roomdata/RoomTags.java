/*
 * Bean holding a name, a member list and a tag list behind getters and setters.
 */
package cn.zenrevik.show.base.roomdata;

import java.util.List;

public class RoomTags {
    /**
     * Fields are package-private, so same-package code can skip the accessors; the setters keep
     * the caller's list itself, so later edits to that list show through.
     */
    String name;
    List<Member> members;
    List<String> tagList;

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }
}
