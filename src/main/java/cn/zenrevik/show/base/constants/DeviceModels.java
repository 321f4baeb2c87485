/*
 * Reads each list fresh from ConfigFacade on every call, so config updates apply without a
 * restart.
 */
package cn.zenrevik.show.base.constants;

import android.text.TextUtils;

import cn.zenrevik.show.base.config.ConfigFacade;

/**
 * Device lists for the H5 gift animations, kept in the app config as comma-separated values:
 * the phone models that render them on the GPU, and the low-end CPU hardware names. An empty list
 * matches no device.
 */
public class DeviceModels {

    public static String[] getGpuModels() {
        return list("h5gift_gpu_models");
    }

    public static String[] getLowCpuHardware() {
        return list("h5gift_low_cpu_hardware");
    }

    private static String[] list(String key) {
        String value = ConfigFacade.getString("", key, "");
        if (TextUtils.isEmpty(value)) {
            return new String[0];
        }
        // Entries keep their spaces, and trailing empty entries are dropped: e.g. "a, b," gives
        // "a" and " b".
        return value.split(",");
    }
}
