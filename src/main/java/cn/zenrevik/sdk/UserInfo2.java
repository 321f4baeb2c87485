/*
 * A mutable holder for a user's identity, credentials and profile fields, passed to
 * LiveSdk.setUserInfo and to the ActivityHandler user callbacks. Fields are package-private, so
 * classes in cn.zenrevik.sdk can read and write them directly. They carry only Java defaults: null
 * strings and loginType, and false for verified.
 */
package cn.zenrevik.sdk;

public class UserInfo2 {
    String nickname;
    String userId;
    LoginType loginType;
    boolean verified;
    String token;
    String openId;
    String phone;
    String email;
    String sessionId;
    String avatarUrl;
    String signature;

    /**
     * Ordinals do not line up with LoginTypeCodes. ANONY through THIRD_SINA have ordinals 0 to 3,
     * matching codes "0" to "3", but THIRD_WX has ordinal 4 and code "5". So ordinal() cannot
     * serve as the code.
     */
    public enum LoginType {
        ANONY,
        ACCOUNT,
        THIRD_QQ,
        THIRD_SINA,
        THIRD_WX,
        THIRD_HUAWEI
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String url) {
        this.avatarUrl = url;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * String codes for five of the six LoginType values; THIRD_HUAWEI has no entry here.
     */
    public interface LoginTypeCodes {
        String TYPE_ANONYMOUS = "0";
        String TYPE_ACCOUNT = "1";
        String TYPE_THIRD_QQ = "2";
        String TYPE_THIRD_SINA = "3";
        String TYPE_THIRD_WX = "5";
    }

}
