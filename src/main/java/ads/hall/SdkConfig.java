/*
 * Holds login and platform values, each with a default in place until a setter replaces it: empty
 * strings, gender "0" and login type 2. The token and the platform are always set together.
 */
package ads.hall;

public class SdkConfig {

    public int platform;

    public String token = "";

    public String userName = "";

    public String loginName = "";

    public String avatar = "";

    public String gender = "0";

    public int loginType = 2;

    public String appId = "YOUR_APP_ID";

    public SdkConfig() {
    }

    public void setSdkVersion(String sdkVersion) {
    }

    public void setChannelId(String channelId) {
    }

    public int getPlatform() {
        return platform;
    }

    public String getToken() {
        return token;
    }

    public void setTokenAndPlatform(String token, int platform) {
        this.token = token;
        this.platform = platform;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        // Setting a user name always changes loginType from its default of 2 to 1, and no setter
        // here sets it back.
        this.loginType = 1;
        this.userName = userName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
