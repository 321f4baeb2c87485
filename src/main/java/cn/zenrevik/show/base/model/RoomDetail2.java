/*
 * Holds the descriptive and scheduling properties of one room as twelve independent strings. No
 * method derives one value from another or checks a format: open and close times, level and status
 * are stored as whatever text the setter receives, and every field is null until set.
 */
package cn.zenrevik.show.base.model;

/**
 * 房间详情
 */
public class RoomDetail2 {
    
    
    private String roomName;
    
    private String roomOwnerNote;
    
    /**
     * Kept as a string, so any ordering against closeTime has to be done by the caller after
     * parsing the format it stored.
     */
    private String openTime;
    
    private String closeTime;
    
    private String roomCover;
    
    private String roomNotice;
    
    private String roomTag;
    
    private String roomCategory;
    
    /**
     * Level and status are strings rather than numbers, so any equality test against a code is a
     * text comparison.
     */
    private String roomLevel;
    
    private String roomRegion;
    
    private String roomLanguage;
    
    private String roomStatus;
    
    public String getRoomOwnerNote() {
        return roomOwnerNote;
    }

    public void setRoomOwnerNote(String roomOwnerNote) {
        this.roomOwnerNote = roomOwnerNote;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }
    
    
    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }
    
    public String getRoomCover() {
        return roomCover;
    }

    public void setRoomCover(String roomCover) {
        this.roomCover = roomCover;
    }

    public String getRoomNotice() {
        return roomNotice;
    }

    public void setRoomNotice(String roomNotice) {
        this.roomNotice = roomNotice;
    }

    public String getRoomTag() {
        return roomTag;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public String getRoomCategory() {
        return roomCategory;
    }

    public void setRoomCategory(String roomCategory) {
        this.roomCategory = roomCategory;
    }

    public String getRoomLevel() {
        return roomLevel;
    }

    public void setRoomLevel(String roomLevel) {
        this.roomLevel = roomLevel;
    }

    public String getRoomRegion() {
        return roomRegion;
    }

    public void setRoomRegion(String roomRegion) {
        this.roomRegion = roomRegion;
    }

    public String getRoomLanguage() {
        return roomLanguage;
    }

    public void setRoomLanguage(String roomLanguage) {
        this.roomLanguage = roomLanguage;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        this.roomStatus = roomStatus;
    }
    
}
