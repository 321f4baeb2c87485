// Stand-in for the JPush/JMessage SDK (cn.jpush, not served): an IM user, held locally.
package cn.jpush.im.android.api.model;

import java.io.File;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.api.BasicCallback;

public class UserInfo {
    public enum Field {
        nickname, birthday, signature, gender, region, address, extras, all
    }

    private final long userID;
    private final String userName;
    private String nickname;
    private String signature;
    private File avatarFile;
    private int noDisturb;

    public UserInfo(long userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public File getAvatarFile() {
        return avatarFile;
    }

    void setAvatarFile(File avatarFile) {
        this.avatarFile = avatarFile;
    }

    public int getNoDisturb() {
        return noDisturb;
    }

    /** 免打扰只保存在本地 */
    public void setNoDisturb(int noDisturb, BasicCallback callback) {
        this.noDisturb = noDisturb;
        if (callback != null) {
            // The callback runs at once on the calling thread, before setNoDisturb returns, unlike
            // the JMessage SDK, which answers only after its request to the IM server.
            callback.gotResult(0, "Success");
        }
    }

    /** 头像只有本地文件，没有时回调失败 */
    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        if (callback == null) {
            return;
        }
        if (avatarFile != null && avatarFile.exists()) {
            callback.gotResult(0, "Success", android.graphics.BitmapFactory.decodeFile(avatarFile.getAbsolutePath()));
        } else {
            callback.gotResult(871311, "avatar not found", null);
        }
    }
}
