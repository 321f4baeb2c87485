/*
 * Static helpers. One builds the device query-string suffix for requests. Two map a rich level to
 * a drawable and to a display name using the same thresholds. One picks a third-party login type
 * from the app type.
 */
package cn.zenrevik.show.mod.response2;

import android.os.Build;
import android.text.TextUtils;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.UserInfo2.LoginType;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.DeviceInfo;

public class ShowUtils {
    public static String buildDeviceParams() {
        String model = "&devType=";
        // Spaces are removed from the model name before it goes into the parameter string, and an
        // empty model is replaced with arr.
        if (Build.MODEL.contains(" ")) {
            model += Build.MODEL.replaceAll(" ", "");
        } else if (TextUtils.isEmpty(Build.MODEL)) {
            model += "arr";
        } else {
            model += Build.MODEL;
        }
        String resolution = "&devResolution=" + DeviceInfo.screenShortSide + "*" + DeviceInfo.screenLongSide;
        String version = "&version=" + AppInfo.versionName;
        String src = "&src=" + AppInfo.apkName;
        String sx = "&sx=" + AppInfo.sessionSeed;
        // The result starts with & so it can be appended directly after existing parameters.
        // Resolution is written as short side * long side, for example 720*1280.
        String params = "&from=show_ar&dev_id=show_mobile&dev_name=jx" + model + resolution + version + src + sx;

        return params;
    }

    public static int getLevelIcon(long rich_level) {
        // The bands are half-open: 149 gives ff0, 150 gives ff1, and 8000 or more gives ff5.
        // getLevelName uses the same bounds, so change both together.
        if (rich_level < 150)
            return R.drawable.ff0;
        else if (rich_level < 900)
            return R.drawable.ff1;
        else if (rich_level < 1800)
            return R.drawable.ff2;
        else if (rich_level < 5000)
            return R.drawable.ff3;
        else if (rich_level < 8000)
            return R.drawable.ff4;
        else
            return R.drawable.ff5;
    }

    public static String getLevelName(long rich_level) {
        if (rich_level < 150)
            return "路转";
        else if (rich_level < 900)
            return "小粉";
        else if (rich_level < 1800)
            return "铁杆";
        else if (rich_level < 5000)
            return "真爱";
        else if (rich_level < 8000)
            return "挚爱";
        else
            return "一生";
    }
    
    public static LoginType getThirdPartyType(){
    	// Any app type other than 501 or 801 yields THIRD_XIAOMI.
    	LoginType loginType = LoginType.THIRD_XIAOMI;
    	if(FeatureFlags.getAppType() == 301){
    		loginType = LoginType.THIRD_XIAOMI;
    	}else if(FeatureFlags.getAppType() == 501){
    		loginType = LoginType.THIRD_DIYI;
    	}else if(FeatureFlags.getAppType() == 801){
    		loginType = LoginType.THIRD_WAKA;
    	}
    	return loginType;
    }
    
}
