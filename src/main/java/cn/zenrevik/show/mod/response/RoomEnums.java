/*
 * Groups the enums passed with room notifications: result codes, user roles, ranking time ranges
 * and rank periods.
 */
package cn.zenrevik.show.mod.response;

public class RoomEnums {
    public enum ResultCode {
        SUCCESS, FAILED, CANCLE, RequestStatus, OnlineListMgrDefine, NONE
    }

    public enum UserRole {
        FANS, SINGER
    }

    public enum TimeRange {
        WEEK, MONTH, ALL
    }

    public enum RankPeriod {
        CURRENT, THIRTY, WEEK;
    }

}
