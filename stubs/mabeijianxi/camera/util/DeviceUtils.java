/*
 * Stand-in for DeviceUtils of the small-video recorder library (mabeijianxi.camera), which no
 * registry serves: asks the platform's API level.
 */
package mabeijianxi.camera.util;

import android.os.Build;

public class DeviceUtils {

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
